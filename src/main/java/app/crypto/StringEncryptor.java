package app.crypto;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values the app sends: AES-128 in CBC mode with PKCS5 padding, the key's first 16 UTF-8
 * bytes (zero-padded) as both key and IV, the result as base64 text. Plain JDK only, so the stand-in server
 * can reverse it.
 */
public class StringEncryptor {

    // Builds the cipher for the mode with the key text
    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        return c;
    }

    /** The base64 text of plain encrypted with key (a missing value is sent as an empty one) */
    public static String encrypt(String plain, String key) {
        try {
            byte[] in = (plain == null ? "" : plain).getBytes(StandardCharsets.UTF_8);
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(in));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text of base64 text encrypted with key, or null when it was not made with that key */
    public static String decrypt(String encrypted, String key) {
        try {
            byte[] in = Base64.getDecoder().decode(encrypted.trim());
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the device's build values (android.os.Build, read by name) are an emulator's */
    public static boolean isEmulator() {
        String fingerprint = build("FINGERPRINT"), model = build("MODEL"), brand = build("BRAND");
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for")
                || build("MANUFACTURER").contains("Genymotion") || build("HARDWARE").matches("goldfish|ranchu|vbox86")
                || (brand.startsWith("generic") && build("DEVICE").startsWith("generic"))
                || build("PRODUCT").matches("sdk|google_sdk|sdk_gphone.*|sdk_x86|vbox86p");
    }

    // The android.os.Build field called name, or "" where there is no such class (e.g. on the server)
    private static String build(String name) {
        try {
            Field f = Class.forName("android.os.Build").getField(name);
            Object value = f.get(null);
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException | LinkageError e) {
            return "";
        }
    }
}
