/*
 * Loads an image into an ImageView by trying memory, then the on-disk cache, then the source
 * itself. A URL is first mapped to a key through MappingCache; the key finds the bitmap in the
 * memory cache, or, if the mapping cache knows it, in the file cache kept by ImageStorageManager.
 * On a miss the view shows the default image, and the source is either decoded as a local file,
 * whose bitmap is then put in both caches, or downloaded by a background task on the shared
 * multi-task pool. loadImageUrl guards every view update against a null view.
 */
package com.app.baseframework.manager;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.manager.cache.BitmapMemoryCache;
import com.app.baseframework.manager.cache.MappingCache;
import com.app.baseframework.manager.thread.ImgCachDownloadAsyncTask;
import com.app.baseframework.util.BitmapUtil;
import com.app.baseframework.util.StringUtil;

/** 
 * 摘要：  图片三级缓存管理器 ，处理网络、本地、内存三级缓存流程
 */
public class ImageCacheManager {
    /**
     * Static, yet set by each constructor call; loadImageUrl uses it to tell local paths from
     * remote ones.
     */
    private static String SDCARD_ROOT = null;  
    private BitmapMemoryCache mBitmapCache = null;
    private static class ImageCacheManagerHolder{  
        public static final ImageCacheManager mInstance = new ImageCacheManager();
    }
    
    public ImageCacheManager(){
        mBitmapCache = new BitmapMemoryCache();
        SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    }
    
    public static ImageCacheManager getInstance(){
        return ImageCacheManagerHolder.mInstance;
    }
    
    public void loadImageUrl(ImageView mImg, String url,int defaultImg){
        if(StringUtil.isBlank(url)){
            if(mImg!=null) mImg.setImageResource(defaultImg);
            return;
        }
        String unicode = getUnicode(url);
        Bitmap bm = getBitmapByUnicode(url,unicode);
        if(bm!=null){
            if(mImg!=null) mImg.setImageBitmap(bm);
        }else{
            if(mImg!=null) mImg.setImageResource(defaultImg);
            // Plain substring test: a URL such as the root plus "/DCIM/a.jpg" is read from
            // storage, while anything else goes to the network.
            if(url.contains(SDCARD_ROOT)){
                bm = getBitmapFromSDCard(url);
                if(bm!=null){
                    if(mImg!=null) mImg.setImageBitmap(bm);
                    saveImageToCache(bm,url,unicode);
                }
            }else{
                getBitmapfromNet(url,mImg,unicode);
            }
        }
    }
    
    public void saveImageToCache(Bitmap bm, String url,String unicode){
        if (null != bm) {
            mBitmapCache.addBitmapToCache(unicode, bm);
            MappingCache.getInstance().addParamsToCache(url,unicode);
        }
    }
        
    /** 
    * 根据地址获取唯一值     
    * @param url 
    * @return 
    */ 
    private String getUnicode(String url) {
        return MappingCache.getInstance().getUnicodeFromCache(url);
    }
    
    private Bitmap getBitmapByUnicode(String url,String unicode){
        Bitmap bm = mBitmapCache.getBitmapFromCache(unicode);
        if(bm==null){
            // The file cache is read only for keys the mapping cache already holds, so URLs that
            // were never cached skip the disk read.
            if (MappingCache.getInstance().isExistInCache(unicode)){
                bm = getBitmapFromSDCardCache(url,unicode);
            }
        }
        return bm;
    }
    
    private void getBitmapfromNet(String url, ImageView view,String unicode) {
        ImgCachDownloadAsyncTask impt = new ImgCachDownloadAsyncTask(url,unicode,view);
        impt.executeOnExecutor(ThreadPoolManager.getInstance().getThreadPool(false));
    }

    /** 
    * 获取SDCard上的图片  存在返回位图 ，否则null     
    * @param url 
    * @return 
    */ 
    private Bitmap getBitmapFromSDCardCache(String url,String unicode) {
        return ImageStorageManager.getInstance().getImageFromSDCard(url,unicode);
    }
    
    /** 
    * 获取系统储存图片 
    * @param url 
    * @return 
    */ 
    private Bitmap getBitmapFromSDCard(String url) {
        return BitmapUtil.getBitmap(BaseApplication.app, url);
    }  
}
