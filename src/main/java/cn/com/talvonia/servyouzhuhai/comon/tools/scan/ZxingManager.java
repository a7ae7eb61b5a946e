/*
 * Opens the ZXing capture screen for a result, and renders text as QR Code, MaxiCode, Code 39 or
 * Code 128 bitmaps. Each create method passes its barcode format and the requested size to the
 * shared createBarcode encoder, and any exception it throws goes to the caller.
 */
package cn.com.talvonia.servyouzhuhai.comon.tools.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.createcode.createBarCodeHandler;

public class ZxingManager {

	public static void startScanning(Activity aty){
		Intent intent = new Intent(aty, CaptureActivity.class);
		// The scan result comes back to this activity's onActivityResult, and the caller must
		// match this request code there to recognise it.
		aty.startActivityForResult(intent, CaptureActivity.BARCODE_ACTIVITY_REQUEST_CODE);
	}
	
	public static Bitmap createQrCode(String barcode, int width, int height)
			throws Exception {
		return createBarCodeHandler.createBarcode(barcode,
				BarcodeFormat.QR_CODE, width, height);
	}

	public static Bitmap createMaxiCode(String barcode, int width,
			int height) throws Exception {
		return createBarCodeHandler.createBarcode(barcode,
				BarcodeFormat.MAXICODE, width, height);
	}

	public static Bitmap createCode39(String barcode, int width,
			int height) throws Exception {
		return createBarCodeHandler.createBarcode(barcode,
				BarcodeFormat.CODE_39, width, height);
	}

	public static Bitmap createCode128(String barcode, int width,
			int height) throws Exception {
		return createBarCodeHandler.createBarcode(barcode,
				BarcodeFormat.CODE_128, width, height);
	}
}
