package cn.k3.gamesdk.push.util;

import cn.k3.gamesdk.push.crypto.Base64Codec;

/**
 * Encoding of the KKK_PUSH_CACHE file: Base64 of the cache JSON, so line breaks play no part.
 */
public class PushCacheCodec {

    public static byte[] encode(byte[] data) {
        return Base64Codec.encode(data).getBytes();
    }

    public static byte[] decode(String data) {
        return Base64Codec.decode(data);
    }
}
