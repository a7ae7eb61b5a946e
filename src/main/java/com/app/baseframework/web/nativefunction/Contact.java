/*
 * Opens the phone-number picker and, when the result comes back, queries the picked row for
 * display name and number and returns them as a JSON string. A null cursor, an empty cursor or a
 * JSON error all give an empty string.
 */
package com.app.baseframework.web.nativefunction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 : 选择通讯录联系人
 */
public class Contact {
    /** 与WebUtil.onActivityResult中联系人的requestCode一致 */
    public static final int REQUEST_CODE = 5;

    /**
     * 描述 : 打开通讯录选择一个电话，结果回到activity的onActivityResult
     */
    public static void openContact(Activity activity) {
        // Picking from the Phone table returns a single phone row, so the result URI names one
        // number rather than a whole contact.
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 描述 : 读取选中的联系人
     * 参数 : @return JSON文字 {"name":姓名,"number":号码}；没有读到时为空串
     */
    public static String getContact(Context context, Intent data) {
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = context.getContentResolver().query(data.getData(), projection, null,
                null, null);
        if (cursor == null) {
            return "";
        }
        try {
            if (!cursor.moveToFirst()) {
                return "";
            }
            JSONObject json = new JSONObject();
            // Columns are read by position, so they must stay in projection order: 0 is the name
            // and 1 is the number.
            json.put("name", cursor.getString(0));
            json.put("number", cursor.getString(1));
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        } finally {
            // finally closes the cursor on every path, including the early empty-result return.
            cursor.close();
        }
    }
}
