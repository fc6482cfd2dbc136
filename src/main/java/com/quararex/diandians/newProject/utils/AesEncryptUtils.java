/*
 * Encrypts a string with AES for sending. A single static call sets up the key, encrypts and
 * encodes to Base64, with a new Cipher on every call, so calls share no state.
 */
package com.quararex.diandians.newProject.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密（登录密码）
 */
public class AesEncryptUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * AES/ECB/PKCS5Padding of the text's UTF-8 bytes under the key's UTF-8 bytes (16, 24 or 32 of
     * them), as Base64 without line breaks.
     */
    public static String encrypt(String key, String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // A key whose UTF-8 form is not 16, 24 or 32 bytes makes init throw; that, like a null
            // key or content, ends in the IllegalStateException below.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }
}
