/*
 * Encrypts and decrypts strings with AES under a key hashed from a seed, carrying the ciphertext
 * as lowercase hex.
 */
package com.fenraren.islash.gamePlayScreen.iap;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES text encoding for the stored inventory values. The key is the first 128 bits of
 * SHA-256(seed) and the mode is ECB, so the same seed and text always give the same hex string,
 * in every run (the inventory password is itself encrypt(pw, pw)).
 */
public class SimpleCrypto {

	public static String encrypt(String seed, String clear) throws Exception {
		// PKCS5 padding rounds up to whole 16-byte blocks, so a 5-byte text encrypts to 16 bytes
		// and 32 hex digits.
		return toHex(cipher(Cipher.ENCRYPT_MODE, seed).doFinal(clear.getBytes("UTF-8")));
	}

	/**
	 * Throws for text that is not whole AES blocks in hex.
	 */
	public static String decrypt(String seed, String cipher) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, seed).doFinal(fromHex(cipher)), "UTF-8");
	}

	private static Cipher cipher(int mode, String seed) throws Exception {
		// Hashing turns a seed of any length into exactly 16 bytes, the AES-128 key length.
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8")), 16);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher;
	}

	private static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes)
			hex.append(String.format("%02x", b & 0xff));
		return hex.toString();
	}

	private static byte[] fromHex(String hex) {
		// An odd-length string loses its last digit; a pair that is not hex makes parseInt throw
		// NumberFormatException.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}
}
