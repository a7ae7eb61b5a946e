/*
 * Process-wide holder for the IDynamicClickListener that every DynamicAdapter consults on a tap
 * before its default navigation.
 */
package com.app.baseframework.dynamiclayout;

public class DynamicEvent {
    private IDynamicClickListener dynamicClickListener;

    public IDynamicClickListener getDynamicClickListener() {
        return dynamicClickListener;
    }

    public void setDynamicClickListener(IDynamicClickListener dynamicClickListener) {
        this.dynamicClickListener = dynamicClickListener;
    }

    // 在此采用单例模式实现对象的创建
    private DynamicEvent() {

    }

    public final static DynamicEvent getInstance() {
        return SingletonHolder.dynamicEvent;
    }

    // inner class 用来保持 INSTANCE
    private static class SingletonHolder {
        /**
         * Created when the JVM first initialises the holder class on getInstance, which makes
         * creation lazy and thread-safe.
         */
        private static final DynamicEvent dynamicEvent = new DynamicEvent();
    }
}
