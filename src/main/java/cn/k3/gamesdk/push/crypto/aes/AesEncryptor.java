package cn.k3.gamesdk.push.crypto.aes;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the key bytes as the AES key (16 bytes: AES-128) and
 * KeyPadder.padToBlock(key) as the IV.
 */
public class AesEncryptor
{
	private final byte key[];

	public AesEncryptor(byte key[])
	{
		this.key = key;
	}

	public byte[] encrypt(byte in[], int off, int len)
		throws Exception
	{
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(KeyPadder.padToBlock(key)));
		return cipher.doFinal(in, off, len);
	}
}
