/*
 * Holds string constants computed once when each class is initialized, through
 * StringDecoder.decode for the tags and StringDecoder.fog.decrypt for the rest. Defaults is a
 * nested holder of the same shape with extra NAME and TYPE entries; both expose a singleton
 * INSTANCE but carry no instance state.
 */
package android.app;

public final class StringKeys {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY = StringDecoder.fog.decrypt(new byte[]{}, new byte[]{});
    public static final String VALUE = StringDecoder.fog.decrypt(new byte[]{}, new byte[]{});
    public static final StringKeys INSTANCE = new StringKeys();

    public static final class Defaults {
        public static final Defaults INSTANCE = new Defaults();
        public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

        public static final String KEY = StringDecoder.fog.decrypt(new byte[]{}, new byte[]{});

        public static final String VALUE = StringDecoder.fog.decrypt(new byte[]{}, new byte[]{});

        public static final String NAME = StringDecoder.fog.decrypt(new byte[]{}, new byte[]{});

        public static final String TYPE = StringDecoder.fog.decrypt(new byte[]{}, new byte[]{});
    }
}
