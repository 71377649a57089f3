// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the library is not served by the
// registry. Ads are a service that is not rebuilt; this stand-in serves no ad.
package com.bytedance.sdk.openadsdk;

/** The personalised-ads notice attached to a loaded ad's dislike info (only held by callers). */
public interface PersonalizationPrompt {
}
