package com.pelbelia.video.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.common.utils.LogUtil;
import com.pelbelia.common.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares images to other apps through the system's chooser.
 */
public class ShareUtil {

    /**
     * Saves the image under the cache's share folder and offers it to the apps that take an image,
     * as a content URI of the app's file provider.
     */
    public static void shareImage(Bitmap bitmap, Context context) {
        // A recycled bitmap cannot be compressed, so it is refused just like a missing one.
        if (bitmap == null || bitmap.isRecycled()) {
            ToastUtil.show("请先选择图片");
            return;
        }
        File dir = new File(context.getCacheDir(), "share");
        // The time-stamped names keep a new share from overwriting a file that another app may
        // still be reading.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        // mkdirs also returns false when the folder already exists, so only the write below
        // decides failure.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtil.error("ShareUtil", "shareImage " + e);
            ToastUtil.show("分享失败");
            return;
        }
        // The authority must match a file provider declared for the app, with the share folder
        // among its paths, or this call throws.
        Uri uri = FileProvider.getUriForFile(context, AppInfo.getPackageName() + ".h5sdk.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // This flag lets the receiving app read the file through the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
