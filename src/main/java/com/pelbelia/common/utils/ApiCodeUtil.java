package com.pelbelia.common.utils;

/**
 * Codes of the server's answers.
 */
public class ApiCodeUtil {

    public static boolean isSuccess(int code) {
        return code == 0;
    }
}
