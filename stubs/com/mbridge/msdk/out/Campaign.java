// Stand-in for Mintegral's com.mbridge.msdk.out.Campaign (an ad network, not rebuilt): a loaded native ad, named
// by its unit id; it has no icon, and no ad-choice size of its own (0 x 0). Its call to action is "Install".
package com.mbridge.msdk.out;

public final class Campaign {
    private final String unitId;

    Campaign(String unitId) {
        this.unitId = unitId;
    }

    public String getAppName() {
        return unitId;
    }

    public String getAppDesc() {
        return "";
    }

    public String getAdCall() {
        return "Install";
    }

    public String getIconUrl() {
        return null;
    }

    public int getAdchoiceSizeWidth() {
        return 0;
    }

    public int getAdchoiceSizeHeight() {
        return 0;
    }
}
