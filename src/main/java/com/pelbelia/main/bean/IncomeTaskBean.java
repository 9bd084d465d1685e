package com.pelbelia.main.bean;

/**
 * One row of the income lists: a video's earnings in an income ranking (videoId, title, thumb,
 * coin), a task or coin record (title, coin, addtime), or a cash or withdrawal record (title,
 * money, status, addtime).
 */
public class IncomeTaskBean {

    private String videoId;
    private String title;
    private String thumb;
    private String coin;
    /**
     * IncomeTaskAdapter shows money whenever it is non-empty and falls back to coin otherwise.
     * Both stay text as received.
     */
    private String money;
    /**
     * The only int field, so it is 0 when unset; the withdrawal list then shows the first state.
     */
    private int status;
    private String addtime;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
