// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the library is not served by the
// registry. Ads are a service that is not rebuilt; this stand-in serves no ad.
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

/** One "not interested" reason, possibly with second-level reasons below it. */
public class FilterWord {
    private final String id;
    private final String name;
    private final List<FilterWord> options = new ArrayList<>();

    public FilterWord(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<FilterWord> getOptions() {
        return options;
    }

    public boolean hasSecondOptions() {
        return !options.isEmpty();
    }
}
