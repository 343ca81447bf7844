package com.syrilia.w2mo.util.io.compression;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StreamEncryption {
    /**
     * Filler char for the password to be 16 symbols long.
     */
    public static final char FILLER = '_';

    /**
     * Size of encryption key in bytes.
     */
    public static final int KEY_SIZE = 16;

    /**
     * Size of one data block in bytes
     */
    public static final int DATA_BLOCK_SIZE = 1024;

    /**
     * Byte size
     */
    public static final int BYTE_SIZE = 8;

    /**
     * Size of the GCM IV in bytes.
     */
    public static final int GCM_SIZE = 12;

    private static final String AES = "AES/GCM/NoPadding";

    private static final String OLD_AES = "AES/CTR/NoPadding";

    /**
     * Old IV for OLD decryption
     */
    static final byte[] OLD_IV = {-114, 18, 57, -100, 7, 114, 111, 90, -114, 18, 57, -100, -85, 2, 17, 68};

    private StreamEncryption() {
        //we don't allow instantiation of this class, it only offers static methods
    }

    public static Cipher createEncryptAESCipher(String password) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException {
        return initializeCipher(Cipher.ENCRYPT_MODE, password, false);
    }

    /**
     * For new GCM cipher, 12 symbols long IV must be set in par with password, for old ciphers IV has 16 symbols length, constant and defined in same way as password
     *
     * @param mode cipher mode, encrypt or decrypt
     * @param password the password, used as key
     * @param oldType whether the old CTR cipher is used
     * @return the initialized cipher
     */
    private static Cipher initializeCipher(int mode, String password, boolean oldType) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
        password = extendPassword(password);
        byte[] iv = new byte[oldType ? KEY_SIZE : GCM_SIZE];

        //password bytes serve as the AES key (hashed if they are no key size) and as the random seed
        final byte[] passBytes = password.getBytes(StandardCharsets.UTF_8);

        //secureRandom is seeded with the password so the IV is derived from it
        final SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
        secureRandom.setSeed(passBytes);
        secureRandom.nextBytes(iv);

        final AlgorithmParameterSpec ivSpec = new GCMParameterSpec(128, iv);
        //bytes of no AES key size (a longer or non-ASCII password) are hashed to a 32 byte key
        final byte[] keyBytes = passBytes.length > KEY_SIZE && passBytes.length != 24 && passBytes.length != 32
                ? MessageDigest.getInstance("SHA-256").digest(passBytes) : passBytes;
        final Key key = new SecretKeySpec(keyBytes, "AES");
        final Cipher cipher = Cipher.getInstance(oldType ? OLD_AES : AES);

        if (oldType) {
            cipher.init(mode, key, new IvParameterSpec(OLD_IV), secureRandom);
        } else {
            cipher.init(mode, key, ivSpec, secureRandom);
        }

        return cipher;
    }

    /**
     * input is old type of file
     * @param password the password, used as key
     * @param oldType whether the input was encrypted with the old CTR cipher
     * @return the decryption cipher
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     */
    public static Cipher createDecryptAESCipher(String password, boolean oldType) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException {
        return initializeCipher(Cipher.DECRYPT_MODE, password, oldType);
    }

    /**
     * This method completes password string of symbols to be correct (16 symbols length)
     * @param password the password to extend
     * @return the password, filled up to 16 symbols if it was shorter and not empty
     */
    public static String extendPassword(String password) {
        if (!password.isEmpty() && password.length() < KEY_SIZE) {
            final StringBuilder correctedPassword = new StringBuilder(password);
            for (int i = 0; i < (KEY_SIZE - password.length()); i++)
                correctedPassword.append(FILLER);
            password = correctedPassword.toString();
        }
        return password;
    }
}
