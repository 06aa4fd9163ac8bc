package android.app;

public final class BuildConfig {

    // 是否调试模式
    public static final boolean DEBUG = false;

    // 应用包名
    public static final String APPLICATION_ID = "defpackage";

    // 构建类型
    public static final String BUILD_TYPE = "release";

    // 应用版本号
    public static final int VERSION_CODE = 21400;

    // 版本名
    public static final String VERSION_NAME = "";

}
