/*
 * Mutable holder for one config response: its code, data, entity tag, name, body and expiry time,
 * each with a plain getter and setter. Nothing is validated, so every string may be null.
 */
package android.app;

public final class ConfigResponse {
    public String code;
    public String data;
    public String eTag;
    public String name;
    public String body;
    /**
     * Zero until set; this class applies no unit or range check.
     */
    public long expireTime;

    public final String getCode() {
        return this.code;
    }

    public final String getData() {
        return this.data;
    }

    public final String getETag() {
        return this.eTag;
    }

    public final String getName() {
        return this.name;
    }

    public final String getBody() {
        return this.body;
    }

    public final long getExpireTime() {
        return this.expireTime;
    }

    public final void setCode(String str) {
        this.code = str;
    }

    public final void setData(String str) {
        this.data = str;
    }

    public final void setETag(String str) {
        this.eTag = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setBody(String str) {
        this.body = str;
    }

    public final void setExpireTime(long time) {
        this.expireTime = time;
    }
}
