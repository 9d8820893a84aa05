package com.mirera.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.mirera.MireraApplication;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored login password with AES-GCM. The key is made at random on first use and
 * kept in the app's private preferences, so text encrypted on one install decrypts only there.
 * The result of encrypt is Base64 of a fresh 12-byte IV followed by the ciphertext and its tag.
 */
public class SimpleCrypto {

    private static final String PREFERENCES_NAME = "simple_crypto";
    private static final String KEY_NAME = "key";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private static SimpleCrypto instance;

    private final SecureRandom random = new SecureRandom();
    private SecretKey key;

    private SimpleCrypto() {
    }

    public static synchronized SimpleCrypto getInstance() {
        if (instance == null) {
            instance = new SimpleCrypto();
        }
        return instance;
    }

    public String encrypt(String plainText) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(), new GCMParameterSpec(TAG_BITS, iv));
        byte[] cipherText = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + cipherText.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(cipherText, 0, out, IV_LENGTH, cipherText.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Throws for null, for text that is not Base64 of at least an IV and a tag, and for text that
     * was not encrypted with this install's key or was altered.
     */
    public String decrypt(String encrypted) throws GeneralSecurityException {
        if (encrypted == null) {
            throw new GeneralSecurityException("Nothing to decrypt");
        }
        byte[] in;
        try {
            in = Base64.decode(encrypted, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("Not Base64", e);
        }
        if (in.length < IV_LENGTH + TAG_BITS / 8) {
            throw new GeneralSecurityException("Too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
        byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private synchronized SecretKey getKey() throws GeneralSecurityException {
        if (key == null) {
            SharedPreferences preferences = MireraApplication.getInstance()
                    .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            String stored = preferences.getString(KEY_NAME, null);
            if (stored != null) {
                key = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
            } else {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(256, random);
                key = generator.generateKey();
                preferences.edit()
                        .putString(KEY_NAME, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP))
                        .apply();
            }
        }
        return key;
    }
}
