package hosts.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the request signing and encryption of the native library "dmpencrypt" behind
 * com.ralrevio.sdk.encrypt.EncryptionUtil (signViaIndex, customEncrypt, customDecrypt,
 * nativeUpdateSignKey). The native scheme is not available, so this is a scheme of its own; the
 * app side (ShadowEncryptionUtil) and the cloud stand-in use this same class.
 * <ul>
 * <li>Sign: lowercase hex HMAC-SHA256, keyed with sign key [mode] (key 0 when the array is
 * shorter), over "k1=v1&amp;k2=v2…" of the keys in natural order. Empty values are left out, so a
 * null parameter that JSON drops signs the same on both sides; in mode 0 values that start with
 * '[' or '{' are left out too, since the legacy callers flatten lists and maps with toString()
 * (modes 1 and 2 get them as Gson JSON, which the receiver can write again).</li>
 * <li>Encryption: AES-128-CBC with PKCS5 padding, key = the first 16 bytes of SHA-256 over the
 * sign keys joined by '\n', a random IV in front of the ciphertext, Base64 without wrapping.
 * The sign keys are the only configuration that reaches the library.</li>
 * </ul>
 */
public class ApiCrypto {

    private final String[] signKeys;
    private final SecretKeySpec aesKey;
    private final SecureRandom random = new SecureRandom();

    public ApiCrypto(String[] signKeys) {
        this.signKeys = signKeys == null ? new String[0] : signKeys.clone();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(String.join("\n", this.signKeys).getBytes(StandardCharsets.UTF_8));
            aesKey = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String[] getSignKeys() {
        return signKeys.clone();
    }

    private String keyFor(int mode) {
        if (signKeys.length == 0) {
            return "";
        }
        return mode >= 0 && mode < signKeys.length ? signKeys[mode] : signKeys[0];
    }

    /** Whether a value takes part in the sign (see the class comment). */
    public static boolean isSigned(String value, int mode) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        return mode != 0 || value.charAt(0) != '[' && value.charAt(0) != '{';
    }

    public String sign(String[] names, String[] values, int mode) {
        Map<String, String> sorted = new TreeMap<>();
        for (int i = 0; i < names.length; i++) {
            sorted.put(names[i], i < values.length ? values[i] : null);
        }
        return sign(sorted, mode);
    }

    public String sign(Map<String, String> params, int mode) {
        List<String> parts = new ArrayList<>();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (isSigned(e.getValue(), mode)) {
                parts.add(e.getKey() + "=" + e.getValue());
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] key = keyFor(mode).getBytes(StandardCharsets.UTF_8);
            mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA256"));
            byte[] out = mac.doFinal(String.join("&", parts).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(body, 0, all, iv.length, body.length);
            return Base64.getEncoder().encodeToString(all);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns null when the text is not something this key encrypted, as a failed decrypt does. */
    public String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] all = Base64.getDecoder().decode(encrypted);
            if (all.length < 32) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return null;
        }
    }
}
