package com.app.baseframework.dynamiclayout.bean;

/**
 * One cell of a dynamic layout, read by Gson from the layout JSON (field names are the JSON keys).
 * Plain data holder: fields stay null, and imageRes 0, until set.
 */
public class DynamicLayoutContentBean {
    private String id;
    private String name;
    /** 网页地址,nativePage为空时打开 */
    private String url;
    /** 原生页面的完整类名 */
    private String nativePage;
    /** 最新消息id,与上次点击保存的不同时显示红点 */
    private String lastId;
    /** 未读数 */
    private String count;
    private String content;
    /** 网络图标地址,为空时使用imageRes */
    private String imageUrl;
    private int imageRes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNativePage() {
        return nativePage;
    }

    public void setNativePage(String nativePage) {
        this.nativePage = nativePage;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
