/*
 * Data holder for one picture within a cover set: a title, the picture's source URL, a text
 * content and three int counts (ding, cai, laotu), with plain getters and setters.
 */
package com.app.duowantuku.bean;

public class CoverItemBean {
    private String picTitle;
    private String picSrcUrl;
    private String picContent;
    /**
     * Unset counts read as 0 and unset strings as null, since nothing initialises the fields.
     */
    private int ding;
    private int cai;
    private int laotu;

    public String getPicTitle() {
        return picTitle;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    public String getPicSrcUrl() {
        return picSrcUrl;
    }

    public void setPicSrcUrl(String picSrcUrl) {
        this.picSrcUrl = picSrcUrl;
    }

    public void setPicContent(String picContent) {
        this.picContent = picContent;
    }

    public void setDing(int ding) {
        this.ding = ding;
    }

    public void setCai(int cai) {
        this.cai = cai;
    }

    public void setLaotu(int laotu) {
        this.laotu = laotu;
    }

    public String getPicContent() {
        return picContent;
    }

    public int getDing() {
        return ding;
    }

    public int getCai() {
        return cai;
    }

    public int getLaotu() {
        return laotu;
    }
}
