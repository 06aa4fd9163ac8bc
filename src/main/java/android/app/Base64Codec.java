/*
 * Converts between byte arrays and standard Base64 text, using the A-Z, a-z, 0-9, '+', '/'
 * alphabet with '=' padding. A static initializer fills DECODE_TABLE and ENCODE_TABLE, and both
 * encode and decode read them. decode strips whitespace, checks each character against the table
 * and treats the last group separately so it can accept padding. encode packs each 3 bytes into 4
 * characters and pads the tail. decode reports malformed input by returning null.
 */
package android.app;

import java.util.Arrays;

public final class Base64Codec {
    public static final int ALPHABET_LIMIT = 128;
    public static final int ALPHABET_SIZE = 64;
    public static final int BITS_PER_GROUP = 24;
    public static final int BITS_PER_BYTE = 8;
    public static final int BITS_PER_TWO_BYTES = 16;
    public static final int CHARS_PER_GROUP = 4;
    /**
     * Masking a byte with -128 keeps only bit 7, so the result is nonzero exactly when the byte is
     * negative and >> has sign-extended it.
     */
    public static final int SIGN_BIT = -128;
    public static final char PAD_CHAR = '=';
    
    public static final boolean WRAP_LINES = false;
    
    /**
     * Indexed by character code below 128; holds the 6-bit value, or -1 for characters outside the
     * alphabet, including '='.
     */
    public static final byte[] DECODE_TABLE = new byte[ALPHABET_LIMIT];

    public static final char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

    /**
     * Builds the result String with the platform default charset. Returns null for null input, for
     * a stripped length not divisible by 4, for any non-alphabet character, or for padding whose
     * leftover bits are nonzero; returns an empty string when only whitespace remains.
     */
    public static String decode(String str) { 
        if (str == null) {
            return null;
        }

        char[] strChars = str.toCharArray();
        // Whitespace is compacted out of the local char copy in place, and only the first
        // strLength entries are meaningful afterwards.
        int strLength = removeWhitespace(strChars);
        
        if (strLength % CHARS_PER_GROUP != 0) {
            return null;
        }

        int groupCount = strLength / CHARS_PER_GROUP;
        if (groupCount == 0) {
            return "";
        }

        byte[] decoded = new byte[groupCount * 3];
        int offset = 0;
        int outputOffset = 0;
        
        for (int i = 0; i < groupCount - 1; i++) {
            char ch = strChars[offset++];
            if (!isBase64Char(ch))
                return null;
            char ch2 = strChars[offset++];
            if (!isBase64Char(ch2))
                return null;
            char ch3 = strChars[offset++];
            if (!isBase64Char(ch3))
                return null;
            char ch4 = strChars[offset++];
            if (!isBase64Char(ch4))
                return null;

            byte b0 = DECODE_TABLE[ch];
            byte b1 = DECODE_TABLE[ch2];
            byte b2 = DECODE_TABLE[ch3];
            byte b3 = DECODE_TABLE[ch4];

            // Four 6-bit values give three bytes: the 6 bits of b0 with the top 2 of b1, the low 4
            // of b1 with the top 4 of b2, and the low 2 of b2 with all of b3.
            decoded[outputOffset++] = (byte) (b0 << 2 | b1 >> 4);
            decoded[outputOffset++] = (byte) ((b1 & 0xf) << 4 | b2 >> 2 & 0xf);
            decoded[outputOffset++] = (byte) (b2 << 6 | b3);
        }

        // The last group may end in one or two padding characters.
        char ch = strChars[offset++];
        if (!isBase64Char(ch))
            return null;
        char ch2 = strChars[offset++];
        if (!isBase64Char(ch2))
            return null;
        byte b0 = DECODE_TABLE[ch];
        byte b1 = DECODE_TABLE[ch2];

        char ch3 = strChars[offset++];
        char ch4 = strChars[offset++];
        if (isBase64Char(ch3) && isBase64Char(ch4)) {
            byte b2 = DECODE_TABLE[ch3];
            byte b3 = DECODE_TABLE[ch4];
            decoded[outputOffset++] = (byte) (b0 << 2 | b1 >> 4);
            decoded[outputOffset++] = (byte) ((b1 & 0xf) << 4 | b2 >> 2 & 0xf);
            decoded[outputOffset] = (byte) (b2 << 6 | b3);
            return new String(decoded);
        } else {
            if (isPadChar(ch3) && isPadChar(ch4)) {
                // With two pads the group carries one byte in 12 bits, so the low 4 bits of b1
                // must be zero, or the text is rejected.
                if ((b1 & 0xf) == 0) {
                    byte[] trimmed = new byte[(groupCount - 1) * 3 + 1];
                    System.arraycopy(decoded, 0, trimmed, 0, (groupCount - 1) * 3);
                    trimmed[trimmed.length - 1] = (byte) (b0 << 2 | b1 >> 4);
                    return new String(trimmed);
                }
                return null;
            } else if (!isPadChar(ch3) && isPadChar(ch4)) {
                byte b2 = DECODE_TABLE[ch3];
                // With one pad the group carries two bytes in 18 bits, so the low 2 bits of b2
                // must be zero. For "TWE=", T=19, W=22 and E=4: 19<<2|22>>4 is 77 and 6<<4|4>>2 is
                // 97, giving "Ma".
                if ((b2 & 3) == 0) {
                    byte[] trimmed = new byte[(groupCount - 1) * 3 + 2];
                    System.arraycopy(decoded, 0, trimmed, 0, (groupCount - 1) * 3);
                    trimmed[trimmed.length - 2] = (byte) (b0 << 2 | b1 >> 4);
                    trimmed[trimmed.length - 1] = (byte) ((b1 & 0xf) << 4 |
                            b2 >> 2 & 0xf);
                    return new String(trimmed);
                }
                return null;
            } else {
                // A pad followed by a data character, or any other non-alphabet character here, is
                // rejected.
                return null;
            }
        }
    }

    /**
     * Returns null for null input and an empty string for an empty array; otherwise the output
     * length is always a multiple of 4.
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        
        int totalBits = data.length * BITS_PER_BYTE;
        if (totalBits == 0) {
            return "";
        }
        
        // remainingBits is 0, 8 or 16, meaning no byte, one byte or two bytes are left after the
        // full 3-byte groups.
        int remainingBits = totalBits % BITS_PER_GROUP;
        int fullGroups = totalBits / BITS_PER_GROUP;
        int groupCount = (remainingBits != 0) ? (fullGroups + 1) : fullGroups;
        char[] output = new char[groupCount * CHARS_PER_GROUP];
        byte lastByte;
        byte high, tmp, mid0, mid1;
        int dataOffset = 0, outputOffset = 0, i;

        for (i = 0; i < fullGroups; i++) {
            byte b0 = data[dataOffset++];
            byte b1 = data[dataOffset++];
            byte b2 = data[dataOffset++];

            lastByte = (byte) (b1 & 0xf);           
            high = (byte) (b0 & 3);                   
            tmp = (byte) (b0 >> 2);                 

            // Clear the bits that sign extension set for negative bytes.
            if ((b0 & SIGN_BIT) != 0) {
                // For b0 = -1 (0xFF), b0 >> 2 is again 0xFF, and XOR with 192 leaves 63, the true
                // top six bits.
                tmp ^= 192;
            }
            mid0 = tmp;

            tmp = (byte) (b1 >> 4);          

            if ((b1 & SIGN_BIT) != 0) {
                tmp ^= 240;
            }
            
            mid1 = tmp;

            tmp = (byte) (b2 >> 6);     

            if ((b2 & SIGN_BIT) != 0) {
                tmp ^= 252;
            }
            
            byte mid2 = tmp;

            // For "Man" (77, 97, 110) the four indices are 19, 1<<4|6 = 22, 1<<2|1 = 5 and 46,
            // giving "TWFu".
            output[outputOffset++] = ENCODE_TABLE[mid0];
            output[outputOffset++] = ENCODE_TABLE[mid1 | (high << 4)];
            output[outputOffset++] = ENCODE_TABLE[lastByte << 2 | mid2];
            output[outputOffset++] = ENCODE_TABLE[b2 & 0x3f];
        }
        switch (remainingBits) {
            case BITS_PER_BYTE :
                lastByte = data[dataOffset];
                high = (byte) (lastByte & 3);                 
                tmp = (byte) (lastByte >> 2);                               

                if ((lastByte & SIGN_BIT) != 0) {
                    tmp ^= 192;
                }

                mid0 = tmp;
                output[outputOffset++] = ENCODE_TABLE[mid0];
                // One trailing byte gives 12 bits: its top 6, then its low 2 shifted up past four
                // zero bits, followed by two pads.
                output[outputOffset++] = ENCODE_TABLE[(high << 4)];
                output[outputOffset++] = PAD_CHAR  ;
                output[outputOffset] = PAD_CHAR ;
                break;
            case BITS_PER_TWO_BYTES :
                lastByte = data[dataOffset++];
                byte lastByte2 = data[dataOffset];
                byte lastLow = (byte) (lastByte2 & 0xf); 
                high = (byte) (lastByte & 3);                     
                tmp = (byte) (lastByte >> 2);                               

                if ((lastByte & SIGN_BIT) != 0) {
                    tmp ^= 192;
                }

                mid0 = tmp;
                tmp = (byte) (lastByte2 >> 4);        

                if ((lastByte2 & SIGN_BIT) != 0) {
                    tmp ^= 240;
                }

                mid1 = tmp;
                output[outputOffset++] = ENCODE_TABLE[mid0];
                output[outputOffset++] = ENCODE_TABLE[mid1 | (high << 4)];
                // Two trailing bytes give 18 bits; the third character holds the low 4 bits of the
                // second byte and two zero bits, followed by one pad.
                output[outputOffset++] = ENCODE_TABLE[(lastLow << 2)];
                output[outputOffset] = PAD_CHAR ;
                break;
        }
        return new String(output);
    }

    public static boolean isBase64Char(char ch) {
        // The range check comes first, so characters at or above 128 never index past the table.
        return ch < ALPHABET_LIMIT && DECODE_TABLE[ch] != -1;
    }

    /**
     * Shifts non-whitespace characters to the front and returns how many were kept; entries past
     * that count are left unchanged. A null array counts as length 0.
     */
    public static int removeWhitespace(char[] input) {
        if (input == null) {
            return 0;
        }
        int readIdx = 0, writeIdx = 0;
        int length = input.length;
        for (readIdx = 0; readIdx < length; readIdx++)
            if (!isWhitespace(input[readIdx])) {
                input[writeIdx++] = input[readIdx];
            }
        return writeIdx;
    }

    public static boolean isPadChar(char ch) {
        return ch == PAD_CHAR ;
    }

    public static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    static {
        int i, j;

        // Every entry starts as -1, so only the characters assigned below count as part of the
        // alphabet.
        Arrays.fill(DECODE_TABLE, (byte) -1);

        for (i = 'Z'; i >= 'A'; --i) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (i = 'z'; i >= 'a'; --i) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (i = '9'; i >= '0'; --i) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        // '+' and '/' take 62 and 63, after A-Z at 0-25, a-z at 26-51 and the digits at 52-61.
        DECODE_TABLE['+'] = (ALPHABET_SIZE - 2);
        DECODE_TABLE['/'] = (ALPHABET_SIZE - 1);

        for (i = 0; i <= 25; i++)
            ENCODE_TABLE[i] = (char) ('A' + i);

        for (i = 26, j = 0; i <= 51; i++, j++)
            ENCODE_TABLE[i] = (char) ('a' + j);

        for (i = 52, j = 0; i <= 61; i++, j++)
            ENCODE_TABLE[i] = (char) ('0' + j);
        ENCODE_TABLE[(ALPHABET_SIZE - 2)] = '+';
        ENCODE_TABLE[(ALPHABET_SIZE - 1)] = '/';
    }
}
