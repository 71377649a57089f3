// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the library is not served by the
// registry. Ads are a service that is not rebuilt; this stand-in serves no ad.
package com.bytedance.sdk.openadsdk;

/** Constants used in ad requests. */
public interface TTAdConstant {
    int VERTICAL = 1;
}
