package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle (ByteDance) ad SDK, which is not served: the SDK's set-up.
 */
public class TTAdConfig {

    public static class Builder {

        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
