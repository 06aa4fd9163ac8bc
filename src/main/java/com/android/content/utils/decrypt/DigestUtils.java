/*
 * Computes a message digest of a byte array with a JDK MessageDigest and turns it into lowercase
 * hex text. md5DigestAsHex passes an algorithm name to digestHexString, which goes through
 * digestHexChars, getMessageDigest and toHexChars in turn. An unknown algorithm becomes an
 * IllegalStateException. toHexChars writes exactly 32 characters, so it fits a 16-byte digest.
 */
package com.android.content.utils.decrypt;

import android.content.A1;
import android.content.g1;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtils {
    /**
     * Indexed by a nibble value from 0 to 15, so the lookup always gives a lowercase hex digit.
     */
    private static final char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    /**
     * A new instance is fetched on every call, so no digest state is shared between callers.
     */
    private static MessageDigest getMessageDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // The message joins text from A1.a, the algorithm name and text from g1.a, and the
            // original exception is kept as the cause.
            String message = A1.a(new byte[]{}, new byte[]{}, new StringBuilder(), algorithm)
                    .append(g1.a(new byte[]{}, new byte[]{}))
                    .toString();
            throw new IllegalStateException(message, e);
        }
    }

    private static char[] digestHexChars(String algorithm, byte[] data) {
        return toHexChars(getMessageDigest(algorithm).digest(data));
    }

    private static String digestHexString(String algorithm, byte[] data) {
        return new String(digestHexChars(algorithm, data));
    }

    public static String md5DigestAsHex(byte[] data) {
        return digestHexString(g1.a(new byte[]{}, new byte[]{}), data);
    }

    private static byte[] digest(String algorithm, byte[] data) {
        return getMessageDigest(algorithm).digest(data);
    }

    /**
     * Reads only the first 16 bytes: a shorter array throws ArrayIndexOutOfBoundsException and a
     * longer one is cut off.
     */
    private static char[] toHexChars(byte[] bytes) {
        char[] hexChars = new char[32];

        for (int i = 0; i < 32; i += 2) {
            byte b = bytes[i / 2];
            // Bytes are signed, so the shift is followed by a mask of 15 to keep one nibble. For
            // 0xAB (-85), (b >>> 4) & 15 gives 10 ('a') and b & 15 gives 11 ('b').
            hexChars[i] = HEX_CHARS[(b >>> 4) & 15];
            hexChars[i + 1] = HEX_CHARS[b & 15];
        }

        return hexChars;
    }
}
