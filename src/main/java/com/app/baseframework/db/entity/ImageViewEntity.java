package com.app.baseframework.db.entity;

/**
 * Entity for table "framework_table": url (the key) mapped to the unicode of its cached image,
 * plus five spare text columns.
 */
public class ImageViewEntity {

    private String unicode;
    private String url;
    private String backOne;
    private String backTwo;
    private String backThree;
    private String backFour;
    private String backFive;

    public ImageViewEntity() {
    }

    /**
     * Arguments in column order, as ImageViewDao.readEntity passes them.
     */
    public ImageViewEntity(String unicode, String url, String backOne, String backTwo,
                           String backThree, String backFour, String backFive) {
        this.unicode = unicode;
        this.url = url;
        this.backOne = backOne;
        this.backTwo = backTwo;
        this.backThree = backThree;
        this.backFour = backFour;
        this.backFive = backFive;
    }

    public String getUnicode() {
        return unicode;
    }

    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBackOne() {
        return backOne;
    }

    public void setBackOne(String backOne) {
        this.backOne = backOne;
    }

    public String getBackTwo() {
        return backTwo;
    }

    public void setBackTwo(String backTwo) {
        this.backTwo = backTwo;
    }

    public String getBackThree() {
        return backThree;
    }

    public void setBackThree(String backThree) {
        this.backThree = backThree;
    }

    public String getBackFour() {
        return backFour;
    }

    public void setBackFour(String backFour) {
        this.backFour = backFour;
    }

    public String getBackFive() {
        return backFive;
    }

    public void setBackFive(String backFive) {
        this.backFive = backFive;
    }
}
