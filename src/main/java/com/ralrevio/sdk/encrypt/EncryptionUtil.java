/*
 * Hashes byte arrays and files with MD5 into lowercase hex and converts strings to and from
 * Base64. It forwards parameter signing, custom encryption and sign-key updates to a native
 * library loaded when the class is initialized. Parameters are sorted by key before signing, so
 * the native signer receives them in a stable order. Most hashing and Base64 failures return null,
 * or an empty string in getMD5Sum.
 */
package com.ralrevio.sdk.encrypt;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EncryptionUtil {
    private static final String TAG = "EncryptionUtil";
    private static native String customEncrypt(String input);

    private static native String customDecrypt(String input);

    /**
     * Takes parallel arrays of parameter names and values plus a key index. encodeWithKey builds
     * these arrays.
     */
    public static native String signViaIndex(String[] params, String[] values, int index);

    /**
     * 对字节数组进行MD5签名
     *
     * @param clearText 原文
     * @return MD5签名结果
     */
    public static String encode(byte[] clearText) {
        return encode(clearText, false);
    }

    /**
     * 对字节数组进行MD5签名
     *
     * @param clearText 原文
     * @param shortForm true, 返回第8到24位, 否则返回32位
     * @return MD5签名结果
     */
    public static String encode(byte[] clearText, boolean shortForm) {
        try {
            final char[] hexDigit = {
                    '0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
            };
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(clearText);
            byte[] data = md5.digest();
            // MD5 always yields 16 bytes, so 32 hex characters fill the array exactly.
            char[] result = new char[16 * 2];
            int index = 0;
            for (byte b : data) {
                // The mask undoes sign extension. For byte 0xAB, which is -85, b >> 4 is -6, which
                // masks to 0xA and gives 'a'; b & 0x0f gives 'b'.
                result[index++] = hexDigit[(b >> 4) & 0x0f];
                result[index++] = hexDigit[b & 0x0f];
            }
            String MD5 = new String(result);
            if (shortForm) {
                // Keeps the middle 16 characters, indexes 8 through 23 of the 32-character hex
                // string.
                MD5 = MD5.substring(8, 24);
            }
            return MD5;
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
            return null;
        }
    }

    /**
     * 对文件进行MD5签名
     *
     * @param file 文件
     * @return MD5签名结果
     */
    public static String encode(File file) {
        try {
            MessageDigest md5Algo = MessageDigest.getInstance("MD5");
            final int BUFFER_SIZE = 8192;
            byte[] buffer = new byte[BUFFER_SIZE];
            try (FileInputStream fileInputStream = new FileInputStream(file)) {

                int len;
                // Reads in 8 KB chunks, so a large file is never held in memory at once.
                // Try-with-resources closes the stream even on error.
                while ((len = fileInputStream.read(buffer)) != -1) {
                    md5Algo.update(buffer, 0, len);
                }
            }
            byte[] byteArray = md5Algo.digest();
            // byteArrayToHex emits uppercase, so lowering the result matches the output of
            // encode(byte[]).
            String FileMD5 = byteArrayToHex(byteArray).toLowerCase();
            return FileMD5;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encodeWithKey(int keyIndex, Map<String, String> keyValuePair) {
        // Keys are sorted in natural String order. For {b=2, a=1} the native call gets names [a,
        // b] and values [1, 2]. A key mapped to null passes a null value.
        List<String> keys = new ArrayList<String>(keyValuePair.keySet());
        Collections.sort(keys);
        String[] nvPairs = new String[keyValuePair.size()];
        String[] nvValues = new String[keyValuePair.size()];
        int i = 0;
        for (String key : keys) {
            nvPairs[i] = key;
            nvValues[i] = keyValuePair.get(key);
            i++;
        }

        return signViaIndex(nvPairs, nvValues, keyIndex);
    }

    public static String customParamEncrypt(String param) {
        return customEncrypt(param);
    }

    public static String customParamDecrypt(String param) {
        return customDecrypt(param);
    }

    /**
     * Base64的编码
     *
     * @param bytes 原文
     * @return 编码结果
     */
    public static String encodeBase64(String bytes) {
        // The bytes use the platform default charset. NO_WRAP keeps the output on one line with no
        // trailing newline.
        return Base64.encodeToString(bytes.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Base64的解码
     *
     * @param base64 Base64字符串
     * @return 解码结果，失败时返回null
     */
    public static String decodeBase64(String base64) {
        try {
            // Invalid Base64 throws IllegalArgumentException, which is caught below so the method
            // returns null. Decoded bytes are read with the default charset.
            return new String(Base64.decode(base64.getBytes(), Base64.NO_WRAP));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String byteArrayToHex(byte[] a) {
        StringBuilder sb = new StringBuilder(a.length * 2);
        for(byte b: a) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    static {
        // Runs once on class initialization, before any native method here can be called. If the
        // library is missing, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("dmpencrypt");
    }

    public static String getMD5Sum(String filePath) {
        // Stays empty on failure because the catch below swallows every exception.
        String value = "";

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            try (InputStream fis = new FileInputStream(filePath)) {

                byte[] dataBytes = new byte[4096];
                int nread;
                while ((nread = fis.read(dataBytes)) > 0) {
                    md.update(dataBytes, 0, nread); //计算md5需要文件的数据流
                }
            }

            byte[] mdbytes = md.digest();
            // Padded to 32 lowercase hex characters, so leading zero nibbles are kept and the
            // result matches encode(File). Any failure returns the empty string.
            value = String.format("%032x", new BigInteger(1, mdbytes));
        } catch (Exception e) {
        }
        return value;
    }
    private static native void nativeUpdateSignKey(String[] s);
    public static void updateSignKey(String[] s) {
        // A null or empty array is never sent to the native side.
        if (null != s && s.length >= 1) {
            nativeUpdateSignKey(s);
        }
    }
}
