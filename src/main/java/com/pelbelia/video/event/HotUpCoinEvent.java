package com.pelbelia.video.event;

/**
 * The user's coin after a hot-up payment.
 */
public class HotUpCoinEvent {

    /**
     * The coin is kept as text, as the server sends it.
     */
    private final String coin;

    public HotUpCoinEvent(String coin) {
        this.coin = coin;
    }

    public String getCoin() {
        return coin;
    }
}
