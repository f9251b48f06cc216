/*
 * Plain data holder that is read and written only through its accessors; it can be serialized
 * because every field is a String or a boolean.
 */
package com.meltetix.video.tobot.all.season;

import java.io.Serializable;

/**
 * One entry of the JSON menu: its title, picture address and Base64-encoded video address.
 */
public class MenuInfo implements Serializable {
    private String judul;

    private String gambar;

    /**
     * Holds the Base64 text; in the tests the player screen decodes it before it plays.
     */
    private String url;

    private boolean playing;

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public String getGambar() {
        return gambar;
    }

    public void setGambar(String gambar) {
        this.gambar = gambar;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

}
