/*
 * Static string helpers: null-tolerant trimming and case conversion, conversion between bytes and
 * String or JSONObject using one shared decoded charset, numeric parsing with fallbacks, hashing
 * to uppercase hex, keyword escaping and parsing sizes with unit suffixes. Many methods depend on
 * regexes, charset names or suffixes produced by StringDecoder.decrypt, so those decoded values
 * fix their exact behaviour. Numeric parsers return a caller-supplied default, or -1 for sizes,
 * instead of throwing.
 */
package android.content;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字符串处理工具
 */

public class StringUtils {
    /**
     * Decoded once when the class loads and shared by toBytes and bytesToString, so bytes produced
     * by one decode back through the other, which jsonToBytes and bytesToJson rely on.
     */
    private static final String CHARSET = StringDecoder.decrypt(new byte[]{}, new byte[]{});

    /**
     * Removes characters matching a decoded regex and then parses. isNumeric applies the same
     * removal, so the parse sees exactly what was validated. Non-numeric input, an empty remainder
     * or an int overflow (a NumberFormatException that is caught) all leave defaultValue.
     */
    public static Integer toInteger(Object srcStr, Integer defaultValue) {
        try {
            if (srcStr != null && isNumeric(srcStr)) {
                String s = srcStr.toString().replaceAll(StringDecoder.decrypt(new byte[]{}, new byte[]{}), "");
                if (s.length() > 0)
                    defaultValue = Integer.valueOf(s);
            }
        } catch (Exception ex) {
        }
        return defaultValue;
    }

    /**
     * Null is treated as an empty string, and toLowerCase without arguments uses the device's
     * default locale.
     */
    public static String toLowerTrimmed(Object obj) {
        if(obj == null)
            obj = "";
        return obj.toString().trim().toLowerCase();
    }

    public static String toTrimmedString(Object obj) {
        if(obj == null)
            obj = "";
        return obj.toString().trim();
    }

    public static String toUpperTrimmed(Object obj) {
        if(obj == null)
            obj = "";
        return obj.toString().trim().toUpperCase();
    }

    /**
     * Unlike toTrimmedString, this keeps null as null instead of turning it into an empty string.
     */
    public static String trimOrNull(Object srcStr) {
        if(srcStr != null) {
            return srcStr.toString().trim();
        }
        return null;
    }

    /**
     * Empty input gives null rather than an empty array.
     */
    public static byte[] toBytes(String src) {
        if(TextUtils.isEmpty(src))
            return null;

        byte[] dest = null;
        try {
            dest = src.getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return dest;
    }

    /**
     * Runs nine literal replacements in a fixed order. Each replace acts on the previous result,
     * so text inserted by an earlier step can be rewritten by a later one, and reordering the
     * steps changes the output. keyWord must be non-null.
     */
    public static String escapeKeyword(String keyWord) {
        return keyWord.replace(StringDecoder.decrypt(new byte[]{}, new byte[]{}), StringDecoder.decrypt(new byte[]{}, new byte[]{})).replace(StringDecoder.decrypt(new byte[]{}, new byte[]{}), StringDecoder.decrypt(new byte[]{}, new byte[]{})).replace(StringDecoder.decrypt(new byte[]{}, new byte[]{}), StringDecoder.decrypt(new byte[]{}, new byte[]{})).replace(StringDecoder.decrypt(new byte[]{}, new byte[]{}), StringDecoder.decrypt(new byte[]{}, new byte[]{})).replace(StringDecoder.decrypt(new byte[]{}, new byte[]{}), StringDecoder.decrypt(new byte[]{}, new byte[]{})).replace(StringDecoder.decrypt(new byte[]{}, new byte[]{}), StringDecoder.decrypt(new byte[]{}, new byte[]{})).replace(StringDecoder.decrypt(new byte[]{}, new byte[]{}), StringDecoder.decrypt(new byte[]{}, new byte[]{})).replace(StringDecoder.decrypt(new byte[]{}, new byte[]{}), StringDecoder.decrypt(new byte[]{}, new byte[]{}))
                .replace(StringDecoder.decrypt(new byte[]{}, new byte[]{}), StringDecoder.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Follows the same strip, validate and parse steps as toInteger, with Long.parseLong in place
     * of Integer.valueOf.
     */
    public static Long toLong(Object srcStr, Long defaultValue) {
        try {
            if (srcStr != null && isNumeric(srcStr)) {
                String s = srcStr.toString().replaceAll(StringDecoder.decrypt(new byte[]{}, new byte[]{}), "");
                return s.length() > 0 ? Long.parseLong(s) : defaultValue;
            }
        } catch (Exception ex) {

        }
        return defaultValue;
    }

    public static String bytesToString(byte[] src) {
        if(src == null)
            return null;
        String dest = null;
        try {
            dest = new String(src, CHARSET);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return dest;
    }

    /**
     * 判断字符串是否空(空or空格)
     */
    public static boolean isBlank(String str) {
        // True for null, an empty string or whitespace only; for example, "  " trims to "".
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim());
    }

    public static boolean matchesPattern(String str) {
        return str.matches(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * 字节数组转16进制
     */
    public static final String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF treats the byte as unsigned, so -1 becomes "ff" rather than
            // "ffffffff". Single digits get a leading zero, so 0x0A becomes "0A".
            String tempStr = Integer.toHexString(0xFF & bytes[i]);
            if (tempStr.length() < 2) {
                md5str.append("0");
            }
            md5str.append(tempStr.toUpperCase());
        }

        return md5str.toString();
    }

    /**
     * 判断字符串是否为数字
     */
    public static boolean isNumeric(Object srcStr) {
        if (srcStr == null)
            return false;


        // After characters matching one decoded regex are removed, the whole remainder must match
        // a second decoded regex, because Matcher.matches requires a full-string match.
        String regex = srcStr.toString().replaceAll(StringDecoder.decrypt(new byte[]{}, new byte[]{}), "");
        Pattern pattern = Pattern.compile(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        Matcher matcher = pattern.matcher(regex);
        return matcher.matches();
    }

    /** The MD5 of [text] in hex (it names the stored id file, so it stays the same). */
    public static String md5(String text) {
        try {
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on that charset.
            return bytesToHex(MessageDigest.getInstance("MD5").digest(text.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(text.hashCode());
        }
    }

    public static String hashKey(String key) {
        String cacheKey;
        try {
            // The algorithm name is decoded at runtime. An unknown name falls back to the decimal
            // String.hashCode and prints the trace.
            MessageDigest mDigest = MessageDigest.getInstance(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
            mDigest.update(key.getBytes());
            cacheKey = StringUtils.bytesToHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
            e.printStackTrace();
        }
        return cacheKey;
    }

    /**
     * @see #bytesToString(byte[])
     */
    public static byte[] jsonToBytes(JSONObject json) {
        if (json == null)
            return null;
        return StringUtils.toBytes(json.toString());
    }

    /**
     * @see #bytesToString(byte[])
     */
    public static JSONObject bytesToJson(byte[] src) {
        // Returns null for null input, bytes that cannot be decoded, or text that is not valid
        // JSON.
        if(src == null)
            return null;
        String s = bytesToString(src);
        if(s == null)
            return null;

        JSONObject json = null;
        try {
            json = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * IntegerArr->List<Integer>
     */
    public static List<Integer> toList(Integer[] arr) {
        // A null or empty array gives null rather than an empty list. Null elements are copied as
        // they are.
        if (arr == null || arr.length < 1)
            return null;

        List<Integer> list = new ArrayList<Integer>();

        for (Integer i : arr)
            list.add(i);

        return list;
    }

    /**
     * List<String>->StringArr
     */
    public static String[] toArray(List<String> list) {
        // A null list gives null, and an empty list gives an empty array.
        if (list == null || list.size() < 0)
            return null;

        String[] arr = new String[list.size()];

        for (int i = 0; i < list.size(); i++)
            arr[i] = list.get(i);

        return arr;
    }

    /**
     * 按单位后缀解析大小，无法识别时返回 -1
     */
    public static long parseSize(String text) {
        if (TextUtils.isEmpty(text))
            return -1;
        long multiplier;
        int indexByte = -1;
        long rt = -1;
        // Upper-casing with Locale.ENGLISH makes the suffix tests ignore case whatever the device
        // locale is.
        String memSize = text.toUpperCase(Locale.ENGLISH);
        if (memSize.endsWith(StringDecoder.decrypt(new byte[]{}, new byte[]{}))) {
            indexByte = memSize.lastIndexOf(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
            multiplier = 1024;
        } else if (memSize.endsWith(StringDecoder.decrypt(new byte[]{}, new byte[]{}))) {
            indexByte = memSize.lastIndexOf(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
            multiplier = (long) Math.pow(1024, 2);
        } else if (memSize.endsWith(StringDecoder.decrypt(new byte[]{}, new byte[]{})) == false) {

            if (memSize.endsWith(StringDecoder.decrypt(new byte[]{}, new byte[]{}))) {
                indexByte = memSize.lastIndexOf(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                multiplier = 1;
            } else {
                indexByte = -1;
                multiplier = -1;
            }
        } else {
            indexByte = memSize.lastIndexOf(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
            multiplier = (long) Math.pow(1024, 3);
        }
        if (indexByte != -1) {
            // The text before the last occurrence of the suffix is the number.
            String memValue = memSize.substring(0, indexByte);
            try {
                // The product is truncated to a long; for example, "1.5" with the 1024 multiplier
                // gives 1536. An unparsable number or an unrecognised suffix leaves -1.
                rt = (long) (Float.parseFloat(memValue) * multiplier);
            } catch (NumberFormatException e) {

            }
        }
        return rt;
    }
}
