/*
 * Holds two fixed integer event codes and a mutable static default level.
 */
package android.app;

public class BusEvents {
    public static final int AUTO_REFRESH = 0;
    public static final int BID_RESULT = 1;
    public static int defaultLevel = 2;

}
