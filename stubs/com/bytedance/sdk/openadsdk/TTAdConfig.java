// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the library is not served by the
// registry. Ads are a service that is not rebuilt; this stand-in serves no ad.
package com.bytedance.sdk.openadsdk;

/** SDK settings. The stand-in keeps the app id and the data string; the rest is accepted. */
public final class TTAdConfig {
    final String appId;
    String data;

    private TTAdConfig(Builder builder) {
        this.appId = builder.appId;
        this.data = builder.data;
    }

    public String getAppId() {
        return appId;
    }

    public String getData() {
        return data;
    }

    public static final class Builder {
        private String appId;
        private String data;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
