/*
 * Null and emptiness checks for strings: isBlank also treats whitespace-only text as empty, while
 * isEmpty and isNotEmpty do not.
 */
package com.app.baseframework.util;

/**
 * 摘要：  字符串判断工具
 */
public class StringUtil {

    /**
     * @return null、空串或只有空白字符时为true
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * @return null或空串时为true（空白字符不算空）
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
