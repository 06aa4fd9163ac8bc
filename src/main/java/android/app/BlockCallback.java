/*
 * Receives the outcome of an AdBlock run, success or failure.
 */
package android.app;

public interface BlockCallback {
    void onSuccess();

    void onFail();
}
