// Stand-in for Bigo Ads' sg.bigo.ads.api.AdError (an ad network, not rebuilt).
package sg.bigo.ads.api;

public final class AdError {
    public static final int NOT_INITIALIZED = 1000;
    public static final int NOT_READY = 1001;

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
