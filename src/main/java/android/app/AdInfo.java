package android.app;

public final class AdInfo {
    public String id;
    public String bidToken;
    public String token;
    public String name;
    public String adType;
    public long expireTime;

    public final String getId() {
        return this.id;
    }

    public final String getBidToken() {
        return this.bidToken;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getName() {
        return this.name;
    }

    public final String getAdType() {
        return this.adType;
    }

    public final long getExpireTime() {
        return this.expireTime;
    }

    public final void setId(String str) {
        this.id = str;
    }

    public final void setBidToken(String str) {
        this.bidToken = str;
    }

    public final void setToken(String str) {
        this.token = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setAdType(String str) {
        this.adType = str;
    }

    public final void setExpireTime(long time) {
        this.expireTime = time;
    }
}
