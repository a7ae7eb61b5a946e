// Stand-in for the ZXing Android client's CaptureActivity: a barcode scanner that reads a picture file
// instead of the camera.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Decodes the picture named by the intent extra "SCAN_IMAGE_PATH" or, without it, by the system
 * property "scan.image". Finishes with RESULT_OK and the text under KEY_SCANNING_CODE, or with
 * RESULT_CANCELED and no data when no code is found.
 */
public class CaptureActivity extends Activity {

	public static final int BARCODE_ACTIVITY_REQUEST_CODE = 0x0BAC;
	public static final String KEY_SCANNING_CODE = "scanning_code";

	private static final String EXTRA_IMAGE_PATH = "SCAN_IMAGE_PATH";
	private static final String PROPERTY_IMAGE_PATH = "scan.image";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
		if (path == null) {
			path = System.getProperty(PROPERTY_IMAGE_PATH);
		}
		String text = path == null ? null : decode(path);
		if (text != null) {
			Intent data = new Intent();
			data.putExtra(KEY_SCANNING_CODE, text);
			setResult(RESULT_OK, data);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/**
	 * @return the text of the code in the picture, or null when the file is no picture or holds no code
	 */
	private String decode(String path) {
		Bitmap picture = BitmapFactory.decodeFile(path);
		if (picture == null) {
			return null;
		}
		int width = picture.getWidth();
		int height = picture.getHeight();
		int[] pixels = new int[width * height];
		picture.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		try {
			return new MultiFormatReader().decode(bitmap).getText();
		} catch (NotFoundException e) {
			return null;
		}
	}
}
