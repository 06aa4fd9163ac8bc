/*
 * Converts strings and byte arrays to and from text that uses two hex digits per byte. toHex
 * encodes each byte with appendHexByte, and toByte reads pairs of digits back. fromHex then builds
 * a String from those bytes with the platform default charset, the same charset toHex(String) uses
 * to encode.
 */
package com.android.content.utils.decrypt;

import android.content.g1;
import android.text.TextUtils;

public class SimpleCryptoUtils {
    /**
     * Must hold at least 16 characters, because appendHexByte indexes it with values from 0 to 15.
     */
    private static final String HEX_ALPHABET = g1.a(new byte[]{}, new byte[]{});

    private static void appendHexByte(StringBuffer sb, byte b) {
        // High nibble first, then low nibble, each masked to 0–15 after sign extension.
        sb.append(HEX_ALPHABET.charAt((b >> 4) & 15)).append(HEX_ALPHABET.charAt(b & 15));
    }

    public static String fromHex(String str) {
        // A null or empty input is returned as it is and is not decoded.
        return TextUtils.isEmpty(str) ? str : new String(toByte(str));
    }

    /**
     * An odd last character is ignored, and a non-hex pair throws NumberFormatException. For
     * "7f80", "7f" gives 127 and "80" gives 128, which byteValue wraps to -128.
     */
    public static byte[] toByte(String str) {
        int length = str.length() / 2;
        byte[] byteArray = new byte[length];

        for(int i = 0; i < length; ++i) {
            int index = i * 2;
            byteArray[i] = Integer.valueOf(str.substring(index, index + 2), 16).byteValue();
        }

        return byteArray;
    }

    public static String toHex(String text) {
        // Null or empty text is returned unchanged, but the byte[] overload turns null into "".
        return TextUtils.isEmpty(text) ? text : toHex(text.getBytes());
    }

    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        // The initial capacity is exactly two characters per byte.
        StringBuffer hexBuffer = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            appendHexByte(hexBuffer, data[i]);
        }

        return hexBuffer.toString();
    }
}
