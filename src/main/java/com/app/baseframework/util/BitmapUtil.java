/*
 * Loads local image files scaled down to suit the screen, and writes bitmaps to disk. getBitmap
 * reads only the image bounds first, picks a power-of-two sample size from the display metrics,
 * then decodes again with it. saveImageToLocal picks PNG or JPEG from the file name and writes
 * through FileUtil.getFile, which creates the folders.
 */
package com.app.baseframework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 摘要：  本地图片读写工具
 */
public class BitmapUtil {

    /**
     * Decodes the image file at path, halved while it is more than twice the screen size both
     * ways. Null when the file is missing or cannot be decoded.
     */
    public static Bitmap getBitmap(Context context, String path) {
        if (StringUtil.isBlank(path) || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; its null
        // return is ignored.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int sampleSize = 1;
        // Halving continues only while both sides stay above twice the screen: a 4000x3000 image
        // on a 1080x1920 screen gives 4000 > 2160 but 3000 <= 3840, so sampleSize stays 1.
        while (options.outWidth / sampleSize > dm.widthPixels * 2
                && options.outHeight / sampleSize > dm.heightPixels * 2) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 保存图片到dir下的name文件，".png"结尾存为PNG，其余存为JPEG
     */
    public static void saveImageToLocal(Bitmap bitmap, String name, String dir) {
        if (bitmap == null || StringUtil.isBlank(name)) {
            return;
        }
        File file = FileUtil.getFile(dir, name);
        Bitmap.CompressFormat format = name.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality; PNG is lossless and ignores it.
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            // Write errors are logged and swallowed, so the caller cannot tell whether the file
            // was written.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
