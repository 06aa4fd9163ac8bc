package android.content;

/** Short name of the application context (see AppContextHolder). */
public final class d0 {
    public static Context a() {
        return AppContextHolder.getApplication();
    }
}
