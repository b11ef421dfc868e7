/*
 * Decrypts hex-encoded AES/CBC/PKCS5Padding ciphertext with the key and IV held in fields: decrypt
 * turns the hex into bytes via hexStringToBytes, then runs the shared Cipher over them.
 */
package com.selvonia.drama.app.utils;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    private String iv = "";
    private String key = "";

    private IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
    private SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
    /**
     * Null if getInstance failed, since the constructor only prints the exception.
     */
    private Cipher cipher;

    public AesDecryptor() {
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads two characters per byte and drops an odd trailing character: "0aff" gives {10, -1},
     * since 255 casts to -1; null or under two characters gives null.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.length() < 2) {
            return null;
        }

        int len = hexString.length() / 2;
        byte[] b = new byte[len];

        for (int i = 0; i < len; i++) {
            b[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
        }

        return b;
    }

    public byte[] decrypt(String content) throws Exception {
        if (content == null || content.length() == 0) throw new Exception("Empty string");

        try {
            // Re-initialising on each call restarts CBC from the same IV.
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] decryptBytes = hexStringToBytes(content);
            byte[] decrypted = cipher.doFinal(decryptBytes);

            return decrypted;
        } catch (Exception e) {
            // Keeps only the cause's message, prefixed "[decrypt] ".
            throw new Exception("[decrypt] " + e.getMessage());
        }
    }
}
