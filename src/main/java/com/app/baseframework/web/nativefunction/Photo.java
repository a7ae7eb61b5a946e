/*
 * Opens the gallery for images and turns the picked content URI into a file path by reading its
 * DATA column. When there is no cursor, no row or a null value, it falls back to the URI's own
 * path.
 */
package com.app.baseframework.web.nativefunction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 描述 : 从相册选择图片
 */
public class Photo {
    /** 与WebUtil.onActivityResult中相册的requestCode一致 */
    public static final int REQUEST_CODE = 10;

    /**
     * 描述 : 打开相册，结果回到activity的onActivityResult
     */
    public static void openPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 描述 : 取得选中图片的文件路径；查不到时返回uri的路径
     */
    public static String getPhotoPath(Context context, Intent data) {
        Uri uri = data.getData();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException when the provider has
                    // no DATA column, so that case reaches the caller instead of the fallback.
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                    if (path != null) {
                        return path;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // Also reached when DATA is null; for a content URI this is the URI's path part, not a
        // file on disk.
        return uri.getPath();
    }
}
