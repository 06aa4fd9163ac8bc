/*
 * An intercept hook: given a BaseAd, returns a BaseAd to use in its place.
 */
package android.app;

public interface AdInterceptor {
    BaseAd intercept(BaseAd ad);
}
