/*
 * Singleton that loads a warning sound into a two-stream SoundPool at construction and plays it
 * scaled to the current media volume. initSoundPool records the pool's sound id under the key
 * WARN_SOUND, which playWrongSound passes to playSound; calling initSoundPool again builds a new
 * pool and replaces that entry.
 */
package com.app.baseframework.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.app.baseframework.R;
import com.app.baseframework.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/** 
 * 声音管理器
 *     SoundManager.getInstance().playWrongSound();
 * 
 */
public class SoundManager {

    private SoundPool sp;
    
    private Map<Integer, Integer> spMap = new HashMap<>();
    public static final int WARN_SOUND = 1;
    
    private static class HolderClass{
        private static SoundManager soundManager = new SoundManager();
    }

    private SoundManager(){
        initSoundPool();
    }

    /** 
    * @return 返回实例     
    */ 
    public static  SoundManager getInstance(){
        return HolderClass.soundManager;

    }

    /** 
     * 初始化声音池并加载提示音
     */ 
    @SuppressWarnings("deprecation")
    public void initSoundPool() {
        try {
            sp = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
            // SoundPool loads in the background, so playing right after start-up may be silent
            // until the load completes.
            spMap.put(WARN_SOUND, sp.load(BaseApplication.app, R.raw.warn_sound, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 
        * 按当前媒体音量比例播放指定的声音
        * @param soundKey     
        */ 
    private void playSound(int soundKey) {
        AudioManager am = (AudioManager)BaseApplication.app.getSystemService(Context.AUDIO_SERVICE);
        float maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // With volume 6 of a maximum 15 the ratio is 0.4, used for both the left and right
        // channels.
        float ratioVolume = currentVolume / maxVolume;
        // Priority 1, no loop, normal rate.
        sp.play(spMap.get(soundKey), ratioVolume, ratioVolume, 1, 0, 1);
    }

    /** 
     * 播放错误提示音
     */  
    public void playWrongSound() {
        playSound(WARN_SOUND);
    }

    /** 
    * 释放资源     
    */ 
    public void release(){
        if(null != sp){
            sp.release();
        }
    }
    
}
