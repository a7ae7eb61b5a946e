package com.app.baseframework.manager.thread;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.app.baseframework.manager.ImageCacheManager;
import com.app.baseframework.manager.ImageStorageManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 摘要：  网络图片下载任务，下载后存入内存缓存、映射表和SD卡，再显示到ImageView
 */
public class ImgCachDownloadAsyncTask extends AsyncTask<Void, Void, Bitmap> {

    private static final int TIMEOUT = 15 * 1000;

    private String mUrl;
    private String mUnicode;
    private ImageView mImageView;
    private Object mViewTag;

    /**
     * view may be null; the image is then only cached.
     */
    public ImgCachDownloadAsyncTask(String url, String unicode, ImageView view) {
        mUrl = url;
        mUnicode = unicode;
        mImageView = view;
        mViewTag = view == null ? null : view.getTag();
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap bm = downloadBitmap();
        if (bm != null) {
            // Goes through the manager, because a new BitmapMemoryCache would replace the shared
            // cache.
            ImageCacheManager.getInstance().saveImageToCache(bm, mUrl, mUnicode);
            ImageStorageManager.getInstance().saveImageToSDCard(bm, mUrl, mUnicode);
        }
        return bm;
    }

    @Override
    protected void onPostExecute(Bitmap bm) {
        // On a failure the view keeps the default image set by ImageCacheManager; a view bound to
        // another item since (its tag changed) keeps that item's image.
        if (bm != null && mImageView != null && mImageView.getTag() == mViewTag) {
            mImageView.setImageBitmap(bm);
        }
    }

    /**
     * 下载并解码图片,失败返回null. HttpURLConnection follows the http.proxyHost/http.proxyPort
     * settings.
     */
    private Bitmap downloadBitmap() {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = conn.getInputStream();
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
