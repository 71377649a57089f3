// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the library is not served by the
// registry. Ads are a service that is not rebuilt; this stand-in serves no ad.
package com.bytedance.sdk.openadsdk;

import java.util.List;

/** The "not interested" reasons that come with a loaded ad. */
public interface DislikeInfo {

    List<FilterWord> getFilterWords();

    PersonalizationPrompt getPersonalizationPrompt();
}
