/*
 * Posts a status bar notification in one of two forms. notificationByMessage fills in a title,
 * text and an intent that opens the given activity class, then posts at once; notificationByLayout
 * builds a notification showing a custom progress layout but does not post it, so the caller
 * follows with setProgressBar and showNotification. The manager, notification and layout are kept
 * in fields, each build replacing the last, and every post uses id 1, so a new post replaces the
 * one on screen.
 */
package com.app.baseframework.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.app.baseframework.R;
import com.app.baseframework.base.BaseApplication;

/**
 * 摘要：  状态栏通知管理类
 */
public class NotificationMsgManager {

    private NotificationManager mNotificationManager;
    private Notification mNotification ;
    private RemoteViews contentView;
    public void notificationByMessage(int icon,String tickerText,String contentTitle,String contentText,Class<?> cls){
        initNotificationManager();
        initNotification(icon,tickerText);
        PendingIntent pendingIntent = getNewIntent(cls);
        mNotification.setLatestEventInfo(BaseApplication.app, contentTitle, contentText, pendingIntent);
        showNotification();
    }
    
    public void notificationByLayout(String tickerText,String contentTitle){
        initNotificationManager();
        initNotification(R.drawable.ic_launcher,tickerText);
        initRemoteViews(R.id.textView1, R.layout.notify_progressbar, contentTitle);
    }
    
    
    // 获取Notification对象   
    private void initNotification(int icon,String tickerText) {
        mNotification = new Notification();
        mNotification.icon = icon;
        mNotification.tickerText = tickerText;
        // Tapping the notification dismisses it.
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
    }
    
    // 自定义layout
    private void initRemoteViews(int textViewId,int layoutId,CharSequence text){
        contentView = new RemoteViews(BaseApplication.app.getPackageName(),layoutId);
        contentView.setTextViewText(textViewId, text);
        mNotification.contentView = contentView;
    }

    // 取得NotificationManager对象
    private void initNotificationManager() {
        mNotificationManager = (NotificationManager) BaseApplication.app.getSystemService(
                Context.NOTIFICATION_SERVICE);
    }
    
    // 取得PendingIntent对象
    private PendingIntent getNewIntent(Class<?> cls) {
        Intent intent = new Intent(BaseApplication.app, cls);
        return PendingIntent.getActivity(BaseApplication.app, 0, intent, 0);
    }
    
    // 修改进度条
    public void setProgressBar(int viewId,int max,int p){
        // Does nothing until notificationByLayout has built a layout; the new value reaches the
        // screen only when showNotification posts again.
        if(contentView!=null)
            contentView.setProgressBar(viewId, max, p, false);
    }
    public void showNotification(){
        if (null != mNotificationManager && null != mNotification) {
            mNotificationManager.notify(1, mNotification);
        }
    }
    
    public void closeNotification(){
        if(null != mNotificationManager){
            // Removes every notification this app has posted, not only id 1.
            mNotificationManager.cancelAll();
        }
    }
}
