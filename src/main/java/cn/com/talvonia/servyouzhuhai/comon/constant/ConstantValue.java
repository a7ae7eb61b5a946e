/*
 * Shared constants: the request and result codes for the APPLYFOR_QUERY activity exchange, a
 * broadcast action name, the server base address used by NetMethods, a cookie host, and the
 * app-version and APK download locations.
 */
package cn.com.talvonia.servyouzhuhai.comon.constant;

public class ConstantValue {
	public static final int ACTIVITY_REQUEST_CODE_APPLYFOR_QUERY = 0x099001;
	public static final int ACTIVITY_RESULT_CODE_APPLYFOR_QUERY = 0x099002;
	
	public static final String BROAD_REGISTER_FRESH_DATA = "BROAD_REGISTER_FRESH_DATA";
	
	public static final String PUBLIC_NET_ADDRESS = "http://203.0.113.10";
	public static final String COOKIE_URL = "203.0.113.20";

	public static final String APK_VERSION_URL = "http://apk-download.example/android/appversion.txt";
	public static final String APK_URL = "http://apk-download.example/android/app.apk";
}
