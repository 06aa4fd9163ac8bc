package android.app;

public final class AdConfig {
    public boolean state = true;
    

    public boolean requestParallel = true;
            

    public boolean supportSmartWaterfall;
    public String bigoHostRules; 

    public InterceptLimits maxAdmobRule;

    public int supportSmartWaterfallStrategy = 31000;
    public String amazonAppId; 
    public long requestIntervalTime;

    public String amazonSlotId; 
    public InterceptLimits maxFacebookRule;

    public boolean primaryFb;
    public boolean invalidDisplayFb;
    public Long forceLoadingTime;

    public int todayMaxShowCount = 999;
    public boolean requestAfterClose;
    public long requestAutoTime;

    
    public Long requestTimeout;

    public final boolean getState() {
        return state;
    }

    public final void setState(boolean v) {
        this.state = v;
    }

    public final boolean getRequestParallel() {
        return requestParallel;
    }

    public final void setRequestParallel(boolean v) {
        this.requestParallel = v;
    }

    public final boolean getSupportSmartWaterfall() {
        return supportSmartWaterfall;
    }

    public final void setSupportSmartWaterfall(boolean v) {
        this.supportSmartWaterfall = v;
    }

    public final String getBigoHostRules() {
        return bigoHostRules;
    }

    public final void setBigoHostRules(String v) {
        this.bigoHostRules = v;
    }

    public final InterceptLimits getMaxAdmobRule() {
        return maxAdmobRule;
    }

    public final void setMaxAdmobRule(InterceptLimits v) {
        this.maxAdmobRule = v;
    }

    public final int getSupportSmartWaterfallStrategy() {
        return supportSmartWaterfallStrategy;
    }

    public final void setSupportSmartWaterfallStrategy(int v) {
        this.supportSmartWaterfallStrategy = v;
    }

    public final String getAmazonAppId() {
        return amazonAppId;
    }

    public final void setAmazonAppId(String v) {
        this.amazonAppId = v;
    }

    

    public final long getRequestIntervalTime() {
        return requestIntervalTime;
    }

    public final void setRequestIntervalTime(long v) {
        this.requestIntervalTime = v;
    }

    

    public final String getAmazonSlotId() {
        return amazonSlotId;
    }

    public final void setAmazonSlotId(String v) {
        this.amazonSlotId = v;
    }

    public final InterceptLimits getMaxFacebookRule() {
        return maxFacebookRule;
    }

    public final void setMaxFacebookRule(InterceptLimits v) {
        this.maxFacebookRule = v;
    }

    

    

    public final boolean getPrimaryFb() {
        return primaryFb;
    }

    public final void setPrimaryFb(boolean v) {
        this.primaryFb = v;
    }

    public final boolean getInvalidDisplayFb() {
        return invalidDisplayFb;
    }

    public final void setInvalidDisplayFb(boolean v) {
        this.invalidDisplayFb = v;
    }

    

    public final Long getForceLoadingTime() {
        return forceLoadingTime;
    }

    public final void setForceLoadingTime(Long v) {
        this.forceLoadingTime = v;
    }

    

    public final int getTodayMaxShowCount() {
        return todayMaxShowCount;
    }

    public final void setTodayMaxShowCount(int v) {
        this.todayMaxShowCount = v;
    }

    public final boolean getRequestAfterClose() {
        return requestAfterClose;
    }

    public final void setRequestAfterClose(boolean v) {
        this.requestAfterClose = v;
    }

    

    public final long getRequestAutoTime() {
        return requestAutoTime;
    }

    public final void setRequestAutoTime(long v) {
        this.requestAutoTime = v;
    }

    

    public final Long getRequestTimeout() {
        return requestTimeout;
    }

    public final void setRequestTimeout(Long timeout) {
        this.requestTimeout = timeout;
    }

    // 1 for strategy values 1 and 2, otherwise 2.
    public final int getNormalizedStrategy() {
        return this.supportSmartWaterfallStrategy != 1 && this.supportSmartWaterfallStrategy != 2 ?
                2 : 1;
    }

    @Override
    public String toString() {
        return "AdConfig(state=" + this.state + ", forceLoadingTime=" + this.forceLoadingTime + ", todayMaxShowCount=" + this.todayMaxShowCount + ", requestIntervalTime=" + this.requestIntervalTime
                + ", requestTimeout=" + this.requestTimeout + ", requestParallel=" + this.requestParallel + ", requestAutoTime=" + this.requestAutoTime
                + ", requestAfterClose=" + this.requestAfterClose + ", bigoHostRules=" + this.bigoHostRules + ", supportSmartWaterfall=" + this.supportSmartWaterfall
                + ", supportSmartWaterfallStrategy=" + this.supportSmartWaterfallStrategy
                + ", maxFacebookRule=" + this.maxFacebookRule + ", maxAdmobRule=" + this.maxAdmobRule + ", amazonAppId="
                + this.amazonAppId + ", amazonSlotId=" + this.amazonSlotId + ", invalidDisplayFb="
                + this.invalidDisplayFb + ",primaryFb=" + primaryFb + ")";
    }
}
