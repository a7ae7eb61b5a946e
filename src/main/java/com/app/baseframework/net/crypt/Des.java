/*
 * Encrypts UTF-8 text with DES in ECB mode and PKCS5 padding under a fixed class-level key, then
 * turns each cipher byte into two uppercase hex digits.
 */
package com.app.baseframework.net.crypt;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 摘要：  DES加密（ECB模式，PKCS5填充），密文以大写十六进制输出，可直接放进URL；
 * 同一明文总得到同一密文，服务端用同一密钥解密或比对
 */
public class Des {

    /** DES密钥（8字节），须与服务端一致 */
    private static final String KEY = "fwDesKey";

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("utf-8"), "DES"));
            byte[] bytes = cipher.doFinal(text.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Splits each byte into its high and low nibble; masking with 0x0f drops the sign
                // extension of negative bytes, so byte -85 (0xAB) gives 'A' then 'B'.
                sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked cipher and encoding exceptions are rethrown unchecked, so callers need no
            // try block.
            throw new RuntimeException(e);
        }
    }
}
