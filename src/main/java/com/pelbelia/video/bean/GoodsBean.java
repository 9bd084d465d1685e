/*
 * Holds the fields of one goods as plain strings with getters and setters, each null until set.
 */
package com.pelbelia.video.bean;

/**
 * Goods of a shop; each goods has a video that shows it.
 */
public class GoodsBean {

    private String id;
    private String name;
    private String thumb;
    /**
     * The price is kept as text, so any arithmetic needs the caller to parse it.
     */
    private String price;
    private String videoId;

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
