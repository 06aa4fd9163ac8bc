package com.android.promotion;

import android.os.Bundle;

/** PromotionSdk settings: where reported events go and whether to log. */
public final class PromotionConfig {
    /** Receives each event a task reports: its name and its bundle. */
    public interface Observer {
        void onEvent(String event, Bundle arguments);
    }

    final Observer observer;
    final boolean debug;

    private PromotionConfig(Builder builder) {
        observer = builder.observer;
        debug = builder.debug;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Observer observer;
        private boolean debug;

        public Builder observe(Observer observer) {
            this.observer = observer;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public PromotionConfig build() {
            return new PromotionConfig(this);
        }
    }
}
