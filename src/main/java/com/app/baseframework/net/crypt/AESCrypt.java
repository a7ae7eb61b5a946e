/*
 * Process-wide AES helper that derives a key from a password and encrypts or decrypts UTF-8 text,
 * with the ciphertext carried as a Base64 string. One shared instance holds the key size, so a
 * setEncryptBits call affects every later encrypt and decrypt call in the process. Decrypting
 * needs the same password and the same key size that were used to encrypt.
 */
package com.app.baseframework.net.crypt;

public class AESCrypt {

	/** 加密位数 */
	public int ENCRYPT_BITS = 128;

	private AchieveAESCrypt mAchieveAESCrypt = new AchieveAESCrypt();

	/**
	 * The instance is built on the first getInstance call, when the JVM initializes this nested
	 * class.
	 */
	private static class AESCryptHolder {
		public final static AESCrypt mInstance = new AESCrypt();
	}

	private AESCrypt() {
	}

	public static AESCrypt getInstance() {
		return AESCryptHolder.mInstance;
	}

	/***
	 * 设置密钥位数 支持128（16位）、 192（24位）和256位（32位）字节的密钥。
	 * 
	 * @param bits
	 */
	public void setEncryptBits(int bits) {
		// Any other value is ignored and the previous size, 128 by default, stays.
		if (bits == 256 || bits == 192 || bits == 128)
			ENCRYPT_BITS = bits;
	}

	/********************
	 * 加密通信过程，私钥私玥，使用单钥加解密技术, 若使用同一把密匙则可以只生成一次
	 * 128bit(一般不小于 16字节)而且加密串加解密的密钥字符串要完全一样才可以
	 **********************/
	public String encrypt(String password, String cleartext) throws Exception {
		byte[] key = mAchieveAESCrypt.getEncodedKey(
				password.getBytes("utf-8"), ENCRYPT_BITS); // 根据“口令”生成密钥
		byte[] enBytes = mAchieveAESCrypt.encrypting(key,
				cleartext.getBytes("utf-8"), true); // 加密
		return Base64.encodeBytes(enBytes);
	}

	public String decrypt(String password, String encrypted) throws Exception {
		byte[] key = mAchieveAESCrypt.getEncodedKey(
				password.getBytes("utf-8"), ENCRYPT_BITS); // 根据“口令”生成密钥
		byte[] encryptedBytes = mAchieveAESCrypt.toByte(encrypted);
		byte[] decryptedBytes = mAchieveAESCrypt
				.decrypting(key, encryptedBytes, true); // 解密
		return new String(decryptedBytes, "utf-8");
	}

}
