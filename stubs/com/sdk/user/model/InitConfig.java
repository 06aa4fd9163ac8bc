/* Stand-in for the user-model SDK's InitConfig (see UserModelSdk). */
package com.sdk.user.model;

public final class InitConfig {
    final boolean debug;
    final int adsVersion;
    final String adsVersionName;

    private InitConfig(Builder builder) {
        debug = builder.debug;
        adsVersion = builder.adsVersion;
        adsVersionName = builder.adsVersionName;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean debug;
        private int adsVersion;
        private String adsVersionName;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder adsVersion(int adsVersion) {
            this.adsVersion = adsVersion;
            return this;
        }

        public Builder adsVersionName(String adsVersionName) {
            this.adsVersionName = adsVersionName;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
