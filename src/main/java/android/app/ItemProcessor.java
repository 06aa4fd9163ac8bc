package android.app;

public interface ItemProcessor {
    BaseAd process(BaseAd ad);
}
