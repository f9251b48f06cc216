/*
 * Serializable holder of an image string and a url string, built empty, from given values or as a
 * copy of another holder.
 */
package com.meltetix.video.tobot.all.season;

import java.io.Serializable;

public class AdsInfo implements Serializable {
    private String img;

    private String url;

    /**
     * Starts both fields as empty strings rather than null.
     */
    public AdsInfo() {
        setUrl("");
        setImg("");
    }

    /**
     * The name argument becomes the image value.
     */
    public AdsInfo(String url, String name, boolean sdcard) {
        setUrl(url);
        setImg(name);
    }

    /**
     * Copies both string references; the argument must not be null.
     */
    public AdsInfo(AdsInfo adsInfo) {
        setUrl(adsInfo.getUrl());
        setImg(adsInfo.getImg());
    }

    public String getImg() {
        return img;
    }

    public void setImg(String name) {
        img = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
