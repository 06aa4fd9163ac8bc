/*
 * Holds the sentinel defaults and the string keys that name the messages and queries passed across
 * the bridge. Each key is built at run time by StringDecoder.decode from two byte arrays while the
 * class initializes, so the keys are not compile-time constants. Because of that they cannot be
 * used as switch case labels, and other classes read them through this class instead of inlining
 * them. The first use of any field here runs every decode call, and an exception from decode makes
 * class initialization fail with ExceptionInInitializerError.
 */
package com.dorvebex;

public class BridgeConstants {
	/**
	 * The float literal -1F widens to the double -1.0 exactly, so comparing against this default
	 * with == behaves the same as comparing against -1.0.
	 */
	public static final double DEFAULT_DOUBLE = -1F;
	/**
	 * The numeric defaults all use -1, so a genuine result of -1 reads the same as "no value" to
	 * any caller that tests against these fields.
	 */
	public static final float DEFAULT_FLOAT = -1F;
	public static final int DEFAULT_INT = -1;
	public static final long DEFAULT_LONG = -1L;
	/**
	 * Unlike the numeric defaults, the string default is null, so callers that receive it must
	 * null-check before calling any String method.
	 */
	public static final String DEFAULT_STRING = null;

	// Message keys are stored encoded and decoded when the class loads
	public static final String GAME = StringDecoder.decode(new byte[]{}, new byte[]{});
	/**
	 * Static initializers run in the order they appear in the file, so these keys are decoded top
	 * to bottom; a key that read a field declared below it would still see null.
	 */
	public static final String BRIDGE_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

	/**
	 * Every call builds its own new byte arrays, so the decode calls share no array between keys,
	 * and editing one key's bytes cannot change another key.
	 */
	public static final String SUC_UPDATE_SERVER_TIMESTAMP = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String SUC_GET_REMOTE_CONFIG = StringDecoder.decode(new byte[]{}, new byte[]{});

	/**
	 * All of these keys are computed once and then stay fixed for the life of the loaded class;
	 * nothing in this class changes them after initialization.
	 */
	public static final String AD_LOADED = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String AD_DISPLAYED = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String AD_DISPLAY_FAIL = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String AD_CLICKED = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String AD_CLOSED = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String AD_REWARDED = StringDecoder.decode(new byte[]{}, new byte[]{});

	/**
	 * Keys are plain String values rather than an enum, so nothing here stops two keys from
	 * decoding to the same text; a receiver that dispatches on text alone would then not be able
	 * to tell them apart.
	 */
	public static final String DEBUG_CLEAR_UUID = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String DEBUG_CLEAR_DATA_CACHE = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String PRINTLN_STRING = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String ENTER_GAME = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String INIT_GAME = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String START_SPLASH = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String SHOW_ATT_DIALOG = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String LOG_EVENT = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String LOAD_AD = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String LOAD2SHOW_AD = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String AD_PAGE_SHOW = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String AD_PAGE_CLICK = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String DESTROY_AD = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String VISIBLE_BANNER = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String ADJUST_NATIVE_AD_LOCATION = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String IS_BUNDLE_EXISTED = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String IS_UPGRADE = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String IS_NETWORK_CONNECTED = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String JSON_FILE_BOOL_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String REMOTE_BOOL_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String HAS_GOT_SERVER_TIMESTAMP = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String IS_TARGET = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String LOGGABLE = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String IS_PROXY_NETWORK = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String IS_VPN_NETWORK = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String HAS_AD_CACHE_FOR_FREQUENTLY = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String HAS_AD_CACHE = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String SHOW_AD = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String OPEN_PRIVACY_LINK = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String OPEN_TERMS_LINK = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String OPEN_MAIL = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String OPEN_MAIL_FEEDBACK = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GOTO_STORE_RATING = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GOTO_INAPP_RATING = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GOTO_STORE_DETAILS = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String OPEN_WITH_BROWSER = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String OPEN_BUNDLE_APP = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GOTO_SETTINGS = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String LOG_APPSFLYER_EVENT = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String LOG_APPSFLYER_REVENUE_EVENT = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String LOG_FIREBASE_EVENT = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String LOG_ADJUST_EVENT = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String LOG_ADJUST_REVENUE_EVENT = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String SET_LOGGABLE = StringDecoder.decode(new byte[]{}, new byte[]{});
	
	/**
	 * The keys from here on are grouped by their GET_ name prefix; the grouping is only by name,
	 * since every field in the class is built by the same decode call.
	 */
	public static final String GET_NOTCH_HEIGHT_PX = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_VERSION_CODE = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_JSON_FILE_INT_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_REMOTE_INT_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_REMOTE_AB_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_INSTALLED_DAYS = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_NATIVE_AD_LAYOUT_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_ALL_TEST_VALUES = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_LANG_CODE = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_COUNTRY_CODE = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_REMOTE_COUNTRY_CODE = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_APP_TITLE = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_VERSION_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_BUNDLE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_HTTP_HEADER = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_HTTP_BODY = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_IFA = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_APP_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_JSON_FILE_VALUES = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_JSON_FILE_STRING_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_REMOTE_STRING_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_MS = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_CAM = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_ADG = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_ADS = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_PLATFORM_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
	
	/**
	 * The four numbered keys follow the same pattern; they differ only in the byte arrays passed
	 * to decode.
	 */
	public static final String V1API = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String V2API = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String V3API = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String V4API = StringDecoder.decode(new byte[]{}, new byte[]{});

	/**
	 * These last two keys are decoded after every earlier field, so they are the final values set
	 * before class initialization completes.
	 */
	public static final String GET_REMOTE_TIMESTAMP = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GET_REMOTE_FLOAT_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});

}
