package com.app.baseframework.net.crypt;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 摘要：  AES加解密的实现（ECB模式），供 AESCrypt 使用
 */
public class AchieveAESCrypt {

    private static final String ALGORITHM = "AES";

    /**
     * 根据口令生成密钥：口令的SHA-256摘要取前 bits/8 个字节（128、192、256位）
     */
    public byte[] getEncodedKey(byte[] password, int bits) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(password);
        return Arrays.copyOf(digest, bits / 8);
    }

    /**
     * @param padding true 使用PKCS5填充；false 不填充（数据长度须为16字节的整数倍）
     */
    public byte[] encrypting(byte[] key, byte[] data, boolean padding) throws Exception {
        return doCipher(Cipher.ENCRYPT_MODE, key, data, padding);
    }

    /**
     * @param padding 须与加密时一致
     */
    public byte[] decrypting(byte[] key, byte[] data, boolean padding) throws Exception {
        return doCipher(Cipher.DECRYPT_MODE, key, data, padding);
    }

    /**
     * 读回 AESCrypt.encrypt 写出的Base64密文
     */
    public byte[] toByte(String encrypted) {
        return Base64.decode(encrypted);
    }

    private byte[] doCipher(int mode, byte[] key, byte[] data, boolean padding) throws Exception {
        Cipher cipher = Cipher.getInstance(padding ? "AES/ECB/PKCS5Padding" : "AES/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, ALGORITHM));
        return cipher.doFinal(data);
    }
}
