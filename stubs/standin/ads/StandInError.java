// Shared plumbing of the ad-network stand-ins in stubs/ (no vendor code): an error as a code and a message, what
// AppLovin MAX's MaxError, Bigo's AdError and Google Mobile Ads' AdError (and so LoadAdError) hold.
package standin.ads;

public class StandInError {
    private final int code;
    private final String message;

    public StandInError(int code, String message) {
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
