/*
 * Keeps one lazily created Apache HttpClient for all callers. It turns parameter text into
 * IV-prefixed cipher text under the class's fixed key, and decryptWithContent splits that same
 * layout back apart.
 */
package com.network.utils;

import android.util.Base64;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The shared Apache client, and the encryption of a request's parameters (AES/CBC, a random IV before the
 * cipher text, Base64).
 */
public class NetWorkUtils {
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "codecate.params!".getBytes(StandardCharsets.UTF_8);
    private static HttpClient httpClient;

    /**
     * Synchronized, so concurrent first calls still create only one client.
     */
    public static synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = HttpClients.createDefault();
        }
        return httpClient;
    }

    public static String encryptWithContent(String content) throws Exception {
        byte[] iv = new byte[16];
        // A fresh IV on each call makes the same content encrypt to different text every time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        // For example, 5 bytes of content pad to one 16-byte block, giving 16 + 16 = 32 bytes,
        // which is 44 Base64 characters.
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Throws on text that encryptWithContent did not make. */
    public static String decryptWithContent(String content) throws Exception {
        byte[] in = Base64.decode(content, Base64.NO_WRAP);
        // 32 bytes, the IV plus one block, is the shortest valid input. PKCS5 padding always adds
        // at least one byte, so even "" encrypts to a full block.
        if (in.length < 32) {
            throw new IllegalArgumentException("not encrypted");
        }
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }
}
