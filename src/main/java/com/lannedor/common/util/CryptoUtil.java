/*
 * Symmetric string encryption: the key text is hashed into an AES key, the UTF-8 plaintext is
 * encrypted, and the bytes travel as single-line Base64. decrypt runs the same steps in reverse,
 * so both sides must use the same key text.
 */
package com.lannedor.common.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a key made from the MD5 of the given key text. The same input always gives the same
 * Base64 text, which holds no ','.
 */
public final class CryptoUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private CryptoUtil() {
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // MD5 yields 16 bytes whatever the key text's length, so the cipher is always AES-128.
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF8));
        // ECB uses no IV, which is why equal inputs always encrypt alike; PKCS5 padding fills to
        // 16-byte blocks, so a 5-byte text becomes 16 bytes, or 24 Base64 characters.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, "AES"));
        return cipher;
    }

    public static String encrypt(String key, String plain) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(UTF8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String cipherText) throws Exception {
        // A wrong key or damaged text makes doFinal throw, and the exception reaches the caller.
        byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
        return new String(bytes, UTF8);
    }
}
