/*
 * Pulls out the part of a scanned string that follows its first question mark, and splits scanned
 * data into pieces at each closing square bracket.
 */
package cn.com.talvonia.servyouzhuhai.comon.tools.scan;

import com.app.baseframework.util.StringUtil;

public class ScanUtil {

	private static String SPLIT_SCAN = "]";

	private static String QUESTION_MARK = "?";

	/**
	 * 解析二维码中包含的数据源
	 * 
	 * @param scanResult
	 * @return
	 */
	public static String parserScanResult(String scanResult) {
		if (!StringUtil.isEmpty(scanResult)) {
			int firstQuestionMark = scanResult.indexOf(QUESTION_MARK);
			// A question mark at index 0 is not stripped. For "a?b=1" the index is 1, so the
			// result is "b=1".
			if (firstQuestionMark > 0 && firstQuestionMark < scanResult.length()) {
				scanResult = scanResult.substring(firstQuestionMark + 1,
						scanResult.length());
			}
		}
		return scanResult;
	}

	/**
	 * 解析扫描后的数组
	 * 
	 * @param scanData
	 */
	public static String[] parserScanData(String scanData) {
		// Empty input, or input of two characters or fewer, gives null instead of an array.
		if (!StringUtil.isEmpty(scanData) && scanData.length()>2) {
				return scanData.split(SPLIT_SCAN);
		}
		return null;
	}
}
