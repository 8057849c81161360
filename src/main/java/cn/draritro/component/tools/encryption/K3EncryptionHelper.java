package cn.draritro.component.tools.encryption;

import android.util.Base64;

import cn.draritro.component.tools.log.K3Logger;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signatures for the orders that channel SDKs check.
 */
public final class K3EncryptionHelper {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private K3EncryptionHelper() {
    }

    /**
     * Signs {@code content} with SHA1withRSA.
     *
     * @param privateKey the RSA private key, PKCS#8, Base64
     * @return the signature in Base64 (no line breaks), or null when the key is unusable
     */
    public static String encryptForSign(String content, String privateKey) {
        try {
            byte[] keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key);
            signature.update(content.getBytes(UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            K3Logger.e("encryptForSign failed: " + e);
            return null;
        }
    }
}
