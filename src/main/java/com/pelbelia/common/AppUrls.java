package com.pelbelia.common;

/**
 * Server addresses. HOST is where every request goes; it points at the server stand-in
 * (stubs/server) on this machine.
 */
public class AppUrls {
    /**
     * HOST is not final, but the constants below are built from it once at class load, so changing
     * HOST later does not move them.
     */
    public static String HOST = "http://127.0.0.1:8666";
    public static final String API = HOST + "/api/";
    /** Where the payment providers tell the server that an order is paid. */
    public static final String PAY_NOTIFY_URL = HOST + "/api/pay/notify";
    /** The web pages. */
    public static final String SHOP = HOST + "/h5/shop.html";
    public static final String INVITE = HOST + "/h5/invite.html";
    public static final String SHARE_URL = HOST + "/h5/share.html";
    public static final String VIP_CENTRE = HOST + "/h5/vip.html";
}
