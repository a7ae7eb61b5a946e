/*
 * Starts the system camera with a timestamp-named JPEG target in a fixed folder on external
 * storage, and keeps that path in a static field to read once the result arrives. openCamera must
 * run before getCameraPicpath, which returns only the newest path, or null before any call.
 */
package com.app.baseframework.web.nativefunction;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.app.baseframework.util.FileUtil;

import java.io.File;

/**
 * 描述 : 调用系统相机拍照，照片存到SD卡
 */
public class Camera {
    /** 与WebUtil.onActivityResult中拍照的requestCode一致 */
    public static final int REQUEST_CODE = 15;
    /** 照片存放目录 */
    private static final String PIC_DIR = FileUtil.SDPATH + "talvonia" + FileUtil.SEP + "camera";

    /** 最近一次拍照的文件路径 */
    private static String cameraPicpath;

    /**
     * 描述 : 打开相机，结果回到activity的onActivityResult
     */
    public static void openCamera(Activity activity) {
        // getFile creates the folder but not the file; the camera app writes the photo there.
        File file = FileUtil.getFile(PIC_DIR, System.currentTimeMillis() + ".jpg");
        cameraPicpath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * @return 最近一次拍照的文件路径
     */
    public static String getCameraPicpath() {
        return cameraPicpath;
    }
}
