/*
 * Static helpers for encoding request data: Triple-DES in ECB mode with PKCS7 padding (raw byte
 * forms plus String forms that add UTF-8 and Android Base64), an MD5 hex digest, a SHA-512 hex
 * signature over sorted key/value pairs plus a secret, and a hand-written Base64 encoder built on
 * the lookup table and bit constants below. No mutable state is kept, so the methods do not depend
 * on call order.
 */
package com.fenletix.supremesdk.common;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class EncryptUtils {
    /**
     * lookup table for converting values in range 0..63 to base64 characters
     */
    private static char[] lookUpBase64Alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    private static char PAD = '=';
    /**
     * These are bit counts: encode compares the leftover bits of the input (0, 8 or 16) with them
     * to choose the padding branch.
     */
    private static final int EIGHTBIT = 8;
    private static final int SIXTEENBIT = 16;
    private static final int TWENTYFOURBITGROUP = 24;
    private static final int LOOKUPLENGTH = 64;
    //符号位
    private static final int SIGN = -128;

    //默认的Cipher算法
    private static final String KEY_ALGORITHM = "DESede";
    private static final String DEFAULT_CIPHER_ALGORITHM = "DESede/ECB/PKCS7Padding";

    public static byte[] des3EncodeECB(byte[] key, byte[] data)
            throws Exception {

        // DESedeKeySpec needs at least 24 key bytes and uses only the first 24; a shorter key
        // throws InvalidKeyException, which the String wrappers catch.
        DESedeKeySpec dks = new DESedeKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(KEY_ALGORITHM);
        SecretKey secretKey = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return cipher.doFinal(data);
    }

    //3des加密，传入和返回都是string
    public static String des3EncodeECB(String data, String key) {
        try {
            // The key uses the platform default charset while the data is UTF-8; Base64.DEFAULT
            // wraps at 76 characters and ends with a newline, so the result contains line breaks.
            // Any failure returns null.
            byte[] bytes = des3EncodeECB(key.getBytes(), data.getBytes("UTF-8"));
            return new String(Base64.encode(bytes, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] des3DecodeECB(byte[] key, byte[] data)
            throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(KEY_ALGORITHM);
        SecretKey secretKey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, secretKey);

        return cipher.doFinal(data);
    }

    //3des解密,传入和返回都是string
    public static String des3DecodeECB(String data, String key) {
        try {
            // Expects the Base64 text that des3EncodeECB(String, String) produces; bad Base64, a
            // wrong key or bad padding all return an empty string here rather than null.
            byte[] bytes = des3DecodeECB(key.getBytes(), Base64.decode(data, Base64.DEFAULT));
            return new String(bytes, "UTF-8");
        } catch (Exception e) {

            e.printStackTrace();
        }
        return "";
    }

    //md5加密
    public static String MD5(String key) {
        byte[] digest;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            digest = messageDigest.digest(key.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder builder = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking with 255 turns the signed byte into 0..255, and the leading zero keeps two
            // hex digits per byte, e.g. -1 gives "ff" and 10 gives "0a", for 32 characters in all.
            int i = b & 255;
            if (i < 16) builder.append("0");
            builder.append(Integer.toHexString(i));
        }
        return builder.toString();
    }

    //sha512加密
    public static String encryptSHA512(Map<String, String> params, String secret) throws NoSuchAlgorithmException {
        // TreeMap orders keys by String.compareTo, so the signature does not depend on the
        // caller's map order; pairs are joined with no separator, e.g. {b=2, a=1} with secret s
        // signs "a=1b=2s". A null key throws.
        Map<String, String> sorted = new TreeMap<>(params);
        StringBuilder toSign = new StringBuilder();

        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            toSign.append(entry.getKey()).append("=").append(entry.getValue());
        }
        toSign.append(secret);

        MessageDigest messageDigest = MessageDigest.getInstance("SHA-512");
        messageDigest.update(toSign.toString().getBytes());
        byte[] bytes = messageDigest.digest();

        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }


    //base64编码
    public static String encode(byte[] binaryData) {

        if (binaryData == null) {
            return null;
        }

        int lengthDataBits = binaryData.length * EIGHTBIT;
        if (lengthDataBits == 0) {
            return "";
        }

        // fewerThan24bits is 0, 8 or 16: one leftover byte needs two padding characters, two
        // leftover bytes need one. Five bytes, for example, give one full triplet plus 16 bits, so
        // two quartets and 8 characters.
        int fewerThan24bits = lengthDataBits % TWENTYFOURBITGROUP;
        int numberTriplets = lengthDataBits / TWENTYFOURBITGROUP;
        int numberQuartet = fewerThan24bits != 0 ? numberTriplets + 1 : numberTriplets;
        char encodedData[] = null;

        encodedData = new char[numberQuartet * 4];

        byte k = 0, l = 0, b1 = 0, b2 = 0, b3 = 0;

        int encodedIndex = 0;
        int dataIndex = 0;

        for (int i = 0; i < numberTriplets; i++) {
            b1 = binaryData[dataIndex++];
            b2 = binaryData[dataIndex++];
            b3 = binaryData[dataIndex++];

            k = (byte) (b2 & 0x0f);
            l = (byte) (b1 & 0x03);
            // Java's >> on a negative byte shifts copies of the sign bit in, so the XOR clears
            // them; for b1 = -1 (0xFF), -1 >> 2 is still -1, and XOR 0xc0 with the byte cast
            // leaves 0x3F, i.e. 63, the same as an unsigned shift.
            byte val1 = ((b1 & SIGN) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & SIGN) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
            byte val3 = ((b3 & SIGN) == 0) ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ 0xfc);

            // The four indexes split 24 bits into 6-bit groups; tracing "Man" (77, 97, 110) gives
            // 19, 22, 5 and 46, which is "TWFu".
            encodedData[encodedIndex++] = lookUpBase64Alphabet[val1];

            encodedData[encodedIndex++] = lookUpBase64Alphabet[val2 | (l << 4)];

            encodedData[encodedIndex++] = lookUpBase64Alphabet[(k << 2) | val3];

            encodedData[encodedIndex++] = lookUpBase64Alphabet[b3 & 0x3f];
        }

        // A single leftover byte yields two characters and two pads, e.g. "M" becomes "TQ==".
        if (fewerThan24bits == EIGHTBIT) {
            b1 = binaryData[dataIndex];
            k = (byte) (b1 & 0x03);
            byte val1 = ((b1 & SIGN) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            encodedData[encodedIndex++] = lookUpBase64Alphabet[val1];
            encodedData[encodedIndex++] = lookUpBase64Alphabet[k << 4];
            encodedData[encodedIndex++] = PAD;
            encodedData[encodedIndex++] = PAD;
        }
        else if (fewerThan24bits == SIXTEENBIT) {
            b1 = binaryData[dataIndex];
            b2 = binaryData[dataIndex + 1];
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);
            byte val1 = ((b1 & SIGN) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & SIGN) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
            encodedData[encodedIndex++] = lookUpBase64Alphabet[val1];
            encodedData[encodedIndex++] = lookUpBase64Alphabet[val2 | (k << 4)];
            encodedData[encodedIndex++] = lookUpBase64Alphabet[l << 2];
            // Last slot, so the index is not advanced; unlike Base64.DEFAULT above, this encoder
            // never inserts line breaks.
            encodedData[encodedIndex] = PAD;
        }


        return new String(encodedData);
    }



}
