package com.pelbelia.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * The system clipboard.
 */
public class ClipboardUtils {

    /**
     * Puts the text on the clipboard and tells the user.
     */
    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) AppInfo.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" only describes the clip; pasting uses the text alone.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.show("复制成功");
    }
}
