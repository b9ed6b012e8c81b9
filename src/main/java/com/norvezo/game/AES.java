/*
 * Encrypts text with AES-GCM under a key derived from a seed string, and decrypts it back. encrypt
 * emits Base64 of a fresh 12-byte IV followed by the ciphertext and its 16-byte tag. decrypt
 * splits that same layout apart, so the two methods must change together.
 */
package com.norvezo.game;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    private static final int IV_LENGTH = 12;

    public static String encrypt(String seed, String cleartext) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        // A new random IV on each call means equal cleartext and seed still give different
        // outputs; GCM must not reuse an IV under one key.
        new SecureRandom().nextBytes(iv);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, seed, iv).doFinal(cleartext.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String seed, String encrypted) throws Exception {
        byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
        if (in.length <= IV_LENGTH)
            throw new IllegalArgumentException("not a ciphertext");
        // doFinal checks the tag, so a wrong seed or altered text throws. Empty cleartext encrypts
        // to 12 + 16 = 28 bytes, so an input of 13 to 27 bytes passes the length check but fails
        // here.
        byte[] clear = cipher(Cipher.DECRYPT_MODE, seed, Arrays.copyOf(in, IV_LENGTH)).doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        return new String(clear, StandardCharsets.UTF_8);
    }

    // the key is a digest of the seed, so that any seed, the empty one too, makes a key
    private static Cipher cipher(int mode, String seed, byte[] iv) throws Exception {
        // SHA-256 gives 32 bytes; the first 16 of them make an AES-128 key.
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
