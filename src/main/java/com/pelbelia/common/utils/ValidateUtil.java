package com.pelbelia.common.utils;

import java.util.regex.Pattern;

/**
 * Checks of what the user types in forms.
 */
public class ValidateUtil {

    /** Chinese characters, with an optional middle dot between parts, or Latin letters and spaces. */
    private static final Pattern NAME = Pattern.compile("^([\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*|[A-Za-z]+( [A-Za-z]+)*)$");
    /** A mobile number of 11 digits beginning with 1, or an e-mail address. */
    private static final Pattern ACCOUNT = Pattern.compile("^(1\\d{10}|[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+)$");

    public static boolean isValidName(String name) {
        // matches() takes the whole string, so a leading or double space fails, and null is never
        // valid.
        return name != null && NAME.matcher(name).matches();
    }

    public static boolean isValidAccount(String account) {
        return account != null && ACCOUNT.matcher(account).matches();
    }
}
