package com.android.promotion;

import org.json.JSONObject;

/** One task of the strategy: type 2 reports once when the amount reaches the threshold, others on each gain of it. */
public final class PromotionTaskConfig {
    public final String name;
    public final String label;
    public final int type;
    public final double threshold;

    PromotionTaskConfig(JSONObject json) {
        name = json.optString("name");
        label = json.optString("label");
        type = json.optInt("type");
        threshold = json.optDouble("threshold", 0);
    }
}
