/*
 * Places a call at once with ACTION_CALL on a tel: URI built from the number, skipping the
 * dialer's confirm screen.
 */
package com.app.baseframework.web.nativefunction;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 描述 : 拨打电话
 */
public class CallPhone {

    /**
     * 描述 : 直接拨打号码（需要CALL_PHONE权限）
     * 参数 : @param number 电话号码
     */
    public static void call(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        context.startActivity(intent);
    }
}
