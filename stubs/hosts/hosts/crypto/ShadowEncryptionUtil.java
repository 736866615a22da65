package hosts.crypto;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native library "dmpencrypt" behind com.ralrevio.sdk.encrypt.EncryptionUtil:
 * a Robolectric shadow of its static initializer (which loads the library) and of its native
 * methods, doing the work with {@link ApiCrypto} keyed by the sign keys the SDK hands over in
 * nativeUpdateSignKey. EncryptionUtil's Java stays as it is. As with a loaded library, the keys
 * stay for the life of the process (the sandbox), across tests.
 */
@Implements(className = "com.ralrevio.sdk.encrypt.EncryptionUtil", isInAndroidSdk = false)
public class ShadowEncryptionUtil {

    private static volatile ApiCrypto crypto = new ApiCrypto(null);

    /** The library's state as the app configured it; the cloud stand-in is given the same keys. */
    public static ApiCrypto current() {
        return crypto;
    }

    @Implementation
    protected static void __staticInitializer__() {
        // The library is this class: nothing to load.
    }

    @Implementation
    protected static String customEncrypt(String input) {
        return crypto.encrypt(input);
    }

    @Implementation
    protected static String customDecrypt(String input) {
        return crypto.decrypt(input);
    }

    @Implementation
    protected static String signViaIndex(String[] params, String[] values, int index) {
        return crypto.sign(params, values, index);
    }

    @Implementation
    protected static void nativeUpdateSignKey(String[] s) {
        crypto = new ApiCrypto(s);
    }
}
