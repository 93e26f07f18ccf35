/*
 * Encrypts and decrypts text through one shared jasypt BasicTextEncryptor, which is created with
 * the class and given a fixed password. Null input is returned unchanged. Any failure from the
 * encryptor is rethrown as EncryptionException, an unchecked exception that carries the original
 * message and cause.
 */
package com.obviro.synergy.persistence;

import org.jasypt.util.text.BasicTextEncryptor;

public class Encryptor {
    private static final Encryptor instance = new Encryptor();

    private BasicTextEncryptor encryptor = new BasicTextEncryptor();

    /**
     * The constructor is package-private, so callers go through the static methods. Text from
     * encrypt can be read back by decrypt only under the same password.
     */
    Encryptor() {
        encryptor.setPassword("ENCRYPTION_PASSWORD_PLACEHOLDER");
    }

    public static String encrypt(String s) {
        if (s != null) {
            try {
                return instance.encryptor.encrypt(s);
            } catch (Throwable t) {
                throw EncryptionException.wrap(t);
            }
        }
        return s;
    }

    public static String decrypt(String encryptedStr) {
        if (encryptedStr != null) {
            try {
                return instance.encryptor.decrypt(encryptedStr);
            } catch (Throwable t) {
                throw EncryptionException.wrap(t);
            }
        }
        return encryptedStr;
    }

    public static class EncryptionException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public EncryptionException(String message, Throwable throwable) {
            super(message, throwable);
        }

        static EncryptionException wrap(Throwable t) {
            return new EncryptionException(t.getMessage(), t);
        }
    }
}
