package com.pelbelia.common.utils;

import java.text.DecimalFormat;

public class StringUtil {

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        // A null part is appended as the text "null".
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * The amount with at most two decimals and no trailing zeros, e.g. 3.5 and 10.
     */
    public static String format(float value) {
        // Digits use the default locale's symbols; for example, 3.456 gives 3.46.
        return new DecimalFormat("0.##").format(value);
    }
}
