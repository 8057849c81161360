package cn.k3.gamesdk.push.crypto;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaKeyCipher
{
	public static final byte PART_MARKER[] = "#PART#".getBytes();

	public static byte[] encryptWithPublicKey(byte cleartext[], byte keyBytes[])
		throws Exception
	{
		// keyBytes must be a DER-encoded X.509 public key; anything else fails in generatePublic.
		X509EncodedKeySpec x509 = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey key = keyFactory.generatePublic(x509);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		// With PKCS#1 padding the input can be at most the key length in bytes minus 11.
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(cleartext);
	}

	public static byte[] decryptWithPublicKey(byte ciphertext[], byte keyBytes[])
		throws Exception
	{
		X509EncodedKeySpec x509 = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey key = keyFactory.generatePublic(x509);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		// This recovers data that was encrypted with the matching private key.
		cipher.init(Cipher.DECRYPT_MODE, key);
		return cipher.doFinal(ciphertext);
	}
}
