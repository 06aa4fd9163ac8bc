package android.app;

public class IntConstants {
    public static final int LEVEL_ZERO = 0;
    public static final int LEVEL_ONE = 1;
    public static int defaultLevel = 2;

}
