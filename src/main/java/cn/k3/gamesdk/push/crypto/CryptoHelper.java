/*
 * Encrypts and decrypts strings with AES, using the UTF-8 bytes of a key string as the key and
 * carrying ciphertext as Base64 text. encrypt and decrypt are mirror paths, so a value can only be
 * read back with the same key string.
 */
package cn.k3.gamesdk.push.crypto;

import cn.k3.gamesdk.push.crypto.aes.AesDecryptor;
import cn.k3.gamesdk.push.crypto.aes.AesEncryptor;

public class CryptoHelper
{

	public static String encrypt(String aesKey, String cleartext)
		throws Exception
	{
		byte[] key = aesKey.getBytes("utf-8");
		byte[] plaintext = cleartext.getBytes("utf-8");
		byte[] cryptograph = new AesEncryptor(key).encrypt(plaintext, 0, plaintext.length);
		return Base64Codec.encode(cryptograph);
	}

	public static String decrypt(String aesKey, String cryptograph)
		throws Exception
	{
		byte[] key = aesKey.getBytes("utf-8");
		byte[] ciphertext = Base64Codec.decode(cryptograph);
		byte[] plaintext = new AesDecryptor(key).decrypt(ciphertext, 0, ciphertext.length);
		return new String(plaintext);
	}
}
