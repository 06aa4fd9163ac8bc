package android.content;

/** Hidden names of the attribution keys that TrackServiceImpl keeps reserved. */
public final class ReservedKeys {
    public static String a() {
        return g1.a(new byte[]{}, new byte[]{});
    }

    public static String b() {
        return g1.a(new byte[]{}, new byte[]{});
    }

    public static String i() {
        return g1.a(new byte[]{}, new byte[]{});
    }
}
