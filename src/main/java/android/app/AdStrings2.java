/*
 * Holds string constants that are computed once, when the class is initialized, by calling decrypt
 * on byte arrays. The first field of each class goes through StringDecryptor.decrypt, and the rest
 * go through the shared StringDecryptor.stringFog instance. The nested Keys class has its own
 * static initializer, so its fields are computed only when Keys is first used, separately from the
 * outer class.
 */
package android.app;

import com.github.megatronking.stringfog.xor.StringFogImpl;

public final class AdStrings2 {
    /**
     * Static initializers run in textual order, so this field is set before the static block below
     * runs.
     */
    public static final String prefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String secretA;
    public static final String secretB;

    public static final AdStrings2 INSTANCE;

    static {
        byte [] buffer = {};
        // Reading the shared instance initializes StringDecryptor first if needed, so its setup
        // must succeed before any field here can be assigned.
        StringFogImpl fog = StringDecryptor.stringFog;
        secretA = fog.decrypt(buffer, new byte[]{});
        secretB = fog.decrypt(new byte[]{}, new byte[]{});
        // The singleton is created last, after every string field has been assigned.
        INSTANCE = new AdStrings2();
    }

    public static final class Keys {
        public static final String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        public static final String keyC;
        public static final String keyD;
        public static final String keyE;
        public static final String keyF;
        public static final String keyG;
        public static final String keyH;
        public static final String keyI;
        public static final String keyJ;
        public static final String keyK;
        public static final String keyL;
        public static final String keyM;
        public static final Keys INSTANCE;

        static {
            byte[] buffer = {};
            // Keys reads the same shared instance as the outer class, so both classes depend on
            // StringDecryptor having been initialized.
            StringFogImpl fog = StringDecryptor.stringFog;
            keyC = fog.decrypt(buffer, new byte[]{});
            keyD = fog.decrypt(new byte[]{}, new byte[]{});
            keyE = fog.decrypt(new byte[]{}, new byte[]{});
            keyF = fog.decrypt(new byte[]{}, new byte[]{});
            keyG = fog.decrypt(new byte[]{}, new byte[]{});
            keyH = fog.decrypt(new byte[]{}, new byte[]{});
            keyI = fog.decrypt(new byte[]{}, new byte[]{});
            keyJ = fog.decrypt(new byte[]{}, new byte[]{});
            keyK = fog.decrypt(new byte[]{}, new byte[]{});
            keyL = fog.decrypt(new byte[]{}, new byte[]{});
            keyM = fog.decrypt(new byte[]{}, new byte[]{});
            // As in the outer class, the singleton is built only after all of its key fields are
            // set.
            INSTANCE = new Keys();
        }
    }
}
