/*
 * Keeps a single process-wide red-packet record. It is built once, handed out by getInstance,
 * written through its setters and read back through its getters, with no checks or resets between
 * writes.
 */
package app.redbag;

/**
 * The user's spring red packet as the server last answered it, shared by the red-packet dialogs.
 */
public class RedbagData {

    /**
     * This object is built when the class loads, so every caller of getInstance gets it and sees
     * the others' writes.
     */
    private static final RedbagData sInstance = new RedbagData();

    /**
     * The amounts are floats, so a value such as 0.1 is held only approximately.
     */
    private float cash;
    private float maxCash;
    private float totalCash;
    private long expire;
    private int status;
    private String inviteText;
    private float addCash;
    /**
     * No code here ties sharedCount to shareTotal: each setter takes any int.
     */
    private int shareTotal;
    private int sharedCount;

    public static RedbagData getInstance() {
        return sInstance;
    }

    public float getCash() {
        return cash;
    }

    public void setCash(float cash) {
        this.cash = cash;
    }

    public float getMaxCash() {
        return maxCash;
    }

    public void setMaxCash(float maxCash) {
        this.maxCash = maxCash;
    }

    public void setTotalCash(float totalCash) {
        this.totalCash = totalCash;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInviteText() {
        return inviteText;
    }

    public void setInviteText(String inviteText) {
        this.inviteText = inviteText;
    }

    public float getAddCash() {
        return addCash;
    }

    public void setAddCash(float addCash) {
        this.addCash = addCash;
    }

    public int getShareTotal() {
        return shareTotal;
    }

    public void setShareTotal(int shareTotal) {
        this.shareTotal = shareTotal;
    }

    public int getSharedCount() {
        return sharedCount;
    }

    public void setSharedCount(int sharedCount) {
        this.sharedCount = sharedCount;
    }
}
