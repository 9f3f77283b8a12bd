/*
 * Data holder for one entry of a cover list: the URL it leads to, its cover picture URL, title,
 * upload time as text, cover height and picture count.
 */
package com.app.duowantuku.bean;

public class CoverListBean {
    private String targetUrl;
    private String coverPicUrl;
    private String coverTitle;
    /**
     * Shown as plain text in each row by CoverListRecyclerViewAdapter, which also uses the title
     * and cover picture URL.
     */
    private String uploadTime;
    private int coverHeight;
    private int picNum;

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        this.coverPicUrl = coverPicUrl;
    }

    public void setCoverTitle(String coverTitle) {
        this.coverTitle = coverTitle;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setCoverHeight(int coverHeight) {
        this.coverHeight = coverHeight;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public String getCoverTitle() {
        return coverTitle;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public int getCoverHeight() {
        return coverHeight;
    }

    public int getPicNum() {
        return picNum;
    }
}
