/*
 * Process-wide holder of three optional listeners that customize web screens: load progress, title
 * bar setup, and handling of unknown exec types. The single instance is created by the class
 * loader when getInstance first touches the nested holder class. The listeners are plain fields
 * that start null and have no synchronization; the readers shown here check for null before use.
 */
package com.app.baseframework.web;

/**
 * Webview控制
 */
public class WebEvent {
    private IProgressChangeListener progressChangeListener;
    private IWebTitleBarDisplayListener titleBarDisplayListener;
    private IHandleRequestTypeListener handleRequestTypeListener;

    public IProgressChangeListener getProgressChangeListener() {
        return progressChangeListener;
    }

    public void setProgressChangeListener(IProgressChangeListener progressChangeListener) {
        this.progressChangeListener = progressChangeListener;
    }

    public IWebTitleBarDisplayListener getTitleBarDisplayListener() {
        return titleBarDisplayListener;
    }

    public void setTitleBarDisplayListener(IWebTitleBarDisplayListener titleBarDisplayListener) {
        this.titleBarDisplayListener = titleBarDisplayListener;
    }

    public IHandleRequestTypeListener getHandleRequestTypeListener() {
        return handleRequestTypeListener;
    }

    public void setHandleRequestTypeListener(IHandleRequestTypeListener handleRequestTypeListener) {
        this.handleRequestTypeListener = handleRequestTypeListener;
    }

    private static class SingletonHolder {
        private static final WebEvent webEvent = new WebEvent();
    }

    private WebEvent() {
    }

    public static final WebEvent getInstance() {
        return SingletonHolder.webEvent;
    }

}
