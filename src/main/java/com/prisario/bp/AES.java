package com.prisario.bp;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) of text in Base64: the key from the first argument, the IV
 * from the second, each taken as 16 bytes of UTF-8 (cut or filled with zeros).
 */
public class AES
{
    private static final String MODE = "AES/CBC/PKCS5Padding";

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public AES(String key, String iv) throws Exception
    {
        this.key = new SecretKeySpec(toBlock(key), "AES");
        this.iv = new IvParameterSpec(toBlock(iv));
    }

    private static byte[] toBlock(String text) throws Exception
    {
        return Arrays.copyOf(text.getBytes("UTF-8"), 16);
    }

    public String encrypt(String text) throws Exception
    {
        Cipher cipher = Cipher.getInstance(MODE);
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public String decrypt(String text) throws Exception
    {
        Cipher cipher = Cipher.getInstance(MODE);
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
    }
}
