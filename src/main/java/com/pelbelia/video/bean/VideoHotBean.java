package com.pelbelia.video.bean;

/**
 * One option of the hot-up page: an amount or a number of hours, with the text it shows. The
 * custom amount (diy) gets its value from the input dialog.
 */
public class VideoHotBean {

    /**
     * value is an amount or a number of hours, depending on the list the option is in. text is
     * only what the option shows.
     */
    private long value;
    private String text;
    private boolean checked;
    private boolean diy;

    public VideoHotBean(long value, String text) {
        this.value = value;
        this.text = text;
    }

    public long getValue() {
        return value;
    }

    /**
     * Settable so the custom option can take the amount entered by the user.
     */
    public void setValue(long value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDiy() {
        return diy;
    }

    public void setDiy(boolean diy) {
        this.diy = diy;
    }
}
