/* Stand-in for the user-model SDK's AdDisplay (see UserModelSdk): one ad shown, stamped when built. */
package com.sdk.user.model;

public final class AdDisplay {
    public final String id;
    public final String mediation;
    public final String network;
    public final String type;
    public final String placement;
    public final double revenue;
    public final long time;

    private AdDisplay(Builder builder) {
        id = builder.id;
        mediation = builder.mediation;
        network = builder.network;
        type = builder.type;
        placement = builder.placement;
        revenue = builder.revenue;
        time = System.currentTimeMillis();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String id;
        private String mediation;
        private String network;
        private String type;
        private String placement;
        private double revenue;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder mediation(String mediation) {
            this.mediation = mediation;
            return this;
        }

        public Builder network(String network) {
            this.network = network;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder placement(String placement) {
            this.placement = placement;
            return this;
        }

        public Builder revenue(double revenue) {
            this.revenue = revenue;
            return this;
        }

        public AdDisplay build() {
            return new AdDisplay(this);
        }
    }
}
