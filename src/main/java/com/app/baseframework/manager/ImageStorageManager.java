/*
 * Saves and reads cached bitmaps as files in one storage folder under external storage, naming
 * each file by a caller-given key plus an extension taken from the URL. Saving and loading build
 * the name the same way, so a bitmap saved with a URL and key is found again with the same pair.
 * The folder is fixed when the singleton is built; if external storage is not mounted then, it
 * stays empty and paths are the bare file name.
 */
package com.app.baseframework.manager;

import android.graphics.Bitmap;
import android.os.Environment;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.util.BitmapUtil;
import com.app.baseframework.util.StringUtil;

/** 
 * 摘要：  图片保存与获取本地SD Card
 */
public class ImageStorageManager{

    private String mStoragePath = "";
    private static final String DEFAULT_CACHEIMAGE_NAME = "photocache.png";
    private static class ImageStorageManagerHolder{
        public static final ImageStorageManager mInstance = new ImageStorageManager();
    }
    
    public ImageStorageManager(){
        if(StringUtil.isBlank(mStoragePath)){
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                mStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Talvonia/imagecache/";
            }
        }
    }
    
    public static ImageStorageManager getInstance(){
        return ImageStorageManagerHolder.mInstance;
    }
    
    /** 
     * 存图到SD卡     
     * @param bitmap
     * @param url
     * @param unicode
     * @return  圖片存放路徑       
     */ 
     public String saveImageToSDCard(Bitmap bitmap,String url, String unicode) {  
         String imageFinalName = getFinalNameByUrl(url,unicode);
         BitmapUtil.saveImageToLocal(bitmap, imageFinalName, mStoragePath);
         return (mStoragePath + imageFinalName);
    }  
            
     /** 
     * 从本地获取图片 
     * @param url
     * @param unicode
     * @return   
     */ 
    public Bitmap getImageFromSDCard(String url,String unicode) {
        String imageFinalName = getFinalNameByUrl(url,unicode);
        return BitmapUtil.getBitmap(BaseApplication.app, mStoragePath + imageFinalName);
    } 
    
    
    /** 
    * 获取默认缓存图片的存放路径     
    * @return  圖片存放路徑       
    */ 
     public String getDefaultBitmapCachePath() {  
         // A fixed file name inside the same folder, kept apart from the key-named files.
         return (mStoragePath + DEFAULT_CACHEIMAGE_NAME);
    }  
     
     
     /** 
      * 通过名称获取形成最后形成无重复的文件名     
      * @param url
      * @param unicode
      * @return        
      */ 
    private String getFinalNameByUrl(String url,String unicode) {
        StringBuilder sb = new StringBuilder("");
        // A blank key or a null URL gives an empty name, so the path becomes the folder alone.
        if (!StringUtil.isBlank(unicode) && null != url) {
            // The extension test is case-sensitive: key "k" with "a.png" gives "k.png", while
            // "a.PNG" or "a.gif" falls through to "k.jpg".
            if (url.endsWith(".jpg")) {
                sb.append(unicode);
                sb.append(".jpg");
            } else if (url.endsWith(".bmp")) {
                sb.append(unicode);
                sb.append(".bmp");
            } else if (url.endsWith(".png")) {
                sb.append(unicode);
                sb.append(".png");
            } else {
                sb.append(unicode);
                sb.append(".jpg");
            }
        }
        return sb.toString();
    }
}
