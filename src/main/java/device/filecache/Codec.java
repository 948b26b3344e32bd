/*
 * Encrypts strings into AES/CBC bytes and decrypts them back, turning a text seed into the key by
 * hashing it with SHA-256. Both directions derive the same key from a given seed and use the same
 * IV array, so bytes encrypted under one seed decrypt only under that exact seed.
 */
package device.filecache;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final public class Codec {
	final public static byte[] IV = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 }; // Dangerous!
																			// Should
																			// fix.

	public static String decrypt(String seed, byte[] encrypted)
			throws GeneralSecurityException {
		// A different seed usually surfaces as a padding failure, which is a
		// GeneralSecurityException; an encoding failure is logged and rewrapped so callers handle
		// a single exception type.
		try {
			final SecretKeySpec key = deriveKey(seed);
			final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(IV));

			final byte[] decrypted = cipher.doFinal(encrypted);

			return new String(decrypted, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			Logger.logDebug("AESCrypt", "UnsupportedEncodingException ", ex);
			throw new GeneralSecurityException(ex);
		}
	}

	public static byte[] encrypt(String seed, String cleartext)
			throws GeneralSecurityException {
		try {
			final SecretKeySpec key = deriveKey(seed);
			final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(IV));

			// PKCS7 padding always adds at least one byte, so 5 bytes of UTF-8 text produce 16
			// bytes of output and exactly 16 bytes produce 32.
			return cipher.doFinal(cleartext.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException ex) {
			Logger.logDebug("AESCrypt", "UnsupportedEncodingException ", ex);
			throw new GeneralSecurityException(ex);
		}
	}

	/**
	 * The 32-byte SHA-256 digest of the password's UTF-8 bytes is used directly as an AES-256 key,
	 * so the same password always yields the same key.
	 */
	public static SecretKeySpec deriveKey(String password)
			throws UnsupportedEncodingException, NoSuchAlgorithmException {
		final MessageDigest digest = MessageDigest.getInstance("SHA-256");
		final byte[] bytes = password.getBytes("UTF-8");

		digest.update(bytes, 0, bytes.length);

		final byte[] key = digest.digest();

		return new SecretKeySpec(key, "AES");
	}
}
