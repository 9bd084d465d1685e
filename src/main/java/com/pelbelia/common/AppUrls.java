package com.pelbelia.common;

/**
 * Server addresses. HOST is where every request goes; it points at the server stand-in
 * (stubs/server) on this machine.
 */
public class AppUrls {
    public static String HOST = "http://127.0.0.1:8666";
    public static final String API = HOST + "/api/";
}
