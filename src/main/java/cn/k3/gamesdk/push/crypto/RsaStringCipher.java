/*
 * Wraps RSA public-key operations for strings. Each call decodes a fixed Base64 public key, runs
 * the bytes through RsaKeyCipher and carries the result as Base64. decrypt recovers data encrypted
 * with the matching private key and reads it as UTF-8.
 */
package cn.k3.gamesdk.push.crypto;

import java.nio.charset.Charset;

public class RsaStringCipher
{
	public static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encrypt(String clearText)
		throws Exception
	{
		String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDK+KK70GBXUtCERGyF0hnvYAcw\nL4sgqbusBiOqcMFfv7ZjAYg2EBRUImJncqlNDS4svNu5eBeJ4fIQ5OgKadI0wHu0\nUWrbyDMsjLxWMHcZiwGffDLq7jVO5TobXzXopmEt0OeKh75/vvNa221LIq0P56AI\n2Bxc5wmGsuSOSlo9xQIDAQAB";
		byte keyBytes[] = Base64Codec.decode(publicKey);
		// clearText.getBytes() uses the platform default charset, and the PKCS#1 size limit noted
		// in RsaKeyCipher caps how long clearText may be.
		byte cipherBytes[] = RsaKeyCipher.encryptWithPublicKey(clearText.getBytes(), keyBytes);
		return Base64Codec.encode(cipherBytes);
	}

	public static String decrypt(String cipherText)
		throws Exception
	{
		String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDK+KK70GBXUtCERGyF0hnvYAcw\nL4sgqbusBiOqcMFfv7ZjAYg2EBRUImJncqlNDS4svNu5eBeJ4fIQ5OgKadI0wHu0\nUWrbyDMsjLxWMHcZiwGffDLq7jVO5TobXzXopmEt0OeKh75/vvNa221LIq0P56AI\n2Bxc5wmGsuSOSlo9xQIDAQAB";
		byte keyBytes[] = Base64Codec.decode(publicKey);
		byte cipherBytes[] = Base64Codec.decode(cipherText);
		byte clearBytes[] = RsaKeyCipher.decryptWithPublicKey(cipherBytes, keyBytes);
		return new String(clearBytes, UTF8);
	}
}
