/*
 * Decrypts len bytes of in, starting at off. The key bytes serve both as the AES key and, padded,
 * as the CBC IV, so only data encrypted with the same key under the same IV rule decrypts
 * correctly.
 */
package cn.k3.gamesdk.push.crypto.aes;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reverses AesEncryptor: AES/CBC/PKCS5Padding, IV = KeyPadder.padToBlock(key).
 */
public class AesDecryptor
{
	private final byte key[];

	public AesDecryptor(byte key[])
	{
		this.key = key;
	}

	public byte[] decrypt(byte in[], int off, int len)
		throws Exception
	{
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// A fresh Cipher is made on every call, so calls share no cipher state. A wrong key or
		// damaged input makes doFinal throw, usually from the padding check.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(KeyPadder.padToBlock(key)));
		return cipher.doFinal(in, off, len);
	}
}
