/*
 * Demo activity that round-trips a short text through AESCrypt and prints the plain, encrypted and
 * decrypted strings to standard output.
 */
package com.app.baseframework.net.crypt.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.app.baseframework.net.crypt.AESCrypt;

public class AESCryptActivity extends Activity {

	private AESCrypt mAESCrypt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 结果只打印到控制台，界面为空
		setContentView(new View(this));

		mAESCrypt = AESCrypt.getInstance();

		String key = "12345678";
		String text = "test";
		String encryptStr;
		// Setting 256 bits below changes the shared singleton, so later AESCrypt users in the
		// process also get 256-bit keys.
		try {
			// 加密位数
			mAESCrypt.setEncryptBits(256);
			System.out.println("加密文本为 " + text);

			// 加密的结果
			encryptStr = mAESCrypt.encrypt(key, text);
			System.out.println("加密结果为 " + encryptStr);

			// 解密
			String decryptStr = mAESCrypt.decrypt(key, encryptStr);
			System.out.println("解密结果为 " + decryptStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
