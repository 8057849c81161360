package cn.k3.gamesdk.push.crypto.aes;

public class KeyPadder
{
	// Copies the key bytes in reverse order into a 16-byte block, filling the rest with 1.
	public static byte[] padToBlock(byte keyBytes[])
	{
		byte bytes[] = new byte[16];
		int j = 0;
		// Only the last 16 key bytes are used. For example, key bytes {a, b, c} give {c, b, a, 1,
		// 1, ..., 1}.
		for (int i = keyBytes.length - 1; i >= 0 && j < 16; j++)
		{
			bytes[j] = keyBytes[i];
			i--;
		}
		while (j < 16)
		{
			bytes[j] = 1;
			j++;
		}
		return bytes;
	}
}
