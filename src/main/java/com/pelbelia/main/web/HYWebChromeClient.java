/*
 * Lets a page's file-upload input use the device camera. onShowFileChooser handles the Uri[]
 * callback and openFileChooser handles the single-Uri callback. Each one checks the accepted MIME
 * types and the capture flag, then starts a camera intent through captureVideoFromCamera or
 * captureImageFromCamera. Only when that intent starts is the page's callback handed to the
 * delegate, which must answer it later from the activity result. Image capture also stores its
 * output Uri on the delegate, and request codes 1000 and 1001 tell the result handler which kind
 * of capture finished.
 */
package com.pelbelia.main.web;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.common.utils.LogUtil;

import java.io.File;

/**
 * 支持打开相机的ChromeClient
 *
 */
public class HYWebChromeClient extends WebChromeClient {

    /**
     * Request code used with startActivityForResult for video capture; WebTools.onActivityResult
     * compares against it and against the image code to decide how to read the result.
     */
    public final static int REQUEST_CODE_RECORDER_VIDEO = 1000;
    public final static int REQUEST_CODE_RECORDER_IMAGE = 1001;
    /**
     * Supplies the Activity that starts camera intents and receives the pending callbacks and
     * image Uri; every path dereferences it, so it must be non-null.
     */
    HYWebViewClient.HYClientDelegate delegate = null;


    public HYWebChromeClient(HYWebViewClient.HYClientDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }


    //获取网页的标题。
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        LogUtil.debug("webdebug", "网页标题:" + title);
        if (title != null) {
            delegate.getActivity();
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Shows the alert text in a non-cancelable native dialog whose only button just closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setPositiveButton("确定", null);
        builder.setCancelable(false);
        builder.create().show();
        // The JsResult is confirmed at once rather than when the button is tapped, so the page's
        // alert() returns while the dialog is still visible; returning true stops WebView from
        // showing its own dialog.
        result.confirm();
        return true;
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Without the capture attribute the camera is never launched, and the request goes to the
        // default chooser.
        boolean capture = fileChooserParams.isCaptureEnabled();
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        if (acceptTypes != null && acceptTypes.length > 0) {
            boolean isVideoFile = false;
            for (String type : acceptTypes) {
                if (type.contains("video")) {
                    isVideoFile = true;
                    break;
                }
            }
            if (isVideoFile && capture && captureVideoFromCamera()) {
                // The callback is stored only after the camera activity has started; the delegate
                // must invoke it from the activity result or the page's input keeps waiting.
                delegate.setFilePathCallback(filePathCallback);
                return true;
            }

            boolean isImageFile = false;
            for (String type : acceptTypes) {
                if (type.contains("image")) {
                    isImageFile = true;
                    break;
                }
            }
            if (isImageFile && capture && captureImageFromCamera()) {
                delegate.setFilePathCallback(filePathCallback);
                return true;
            }
        }
        // Reached when no type matched, capture was off, or neither camera intent could be
        // launched.
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback,
                                String acceptType,
                                String capture) {
        // Here capture arrives as a string, and any non-empty value counts as enabled.
        boolean isCapture = !TextUtils.isEmpty(capture);
        if (acceptType != null && acceptType.contains("video") && isCapture && captureVideoFromCamera()) {
            delegate.setUploadFile(filePathCallback);
            return;
        }

        if (acceptType != null && acceptType.contains("image") && isCapture && captureImageFromCamera()) {
            delegate.setUploadFile(filePathCallback);
            return;
        }
        // Answers null at once so the page's input is released when no camera capture was started.
        filePathCallback.onReceiveValue(null);
    }

    /**
     * 调用相机拍照
     */
    private boolean captureImageFromCamera() {
        // Returns true only when the capture activity was actually started; on false the caller
        // moves on to the next option.
        Activity activity = delegate.getActivity();

        File tempFile = null;
        // Prefers the external cache when external storage is mounted, and falls back to the
        // internal cache when it is not or when getExternalCacheDir returns null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempFile = activity.getExternalCacheDir();
        }
        if (tempFile == null) {
            tempFile = activity.getCacheDir();
        }
        // The name is the current time in milliseconds, e.g. 1234567890123.jpg; the file is not
        // created here, the camera app writes to it.
        tempFile = new File(tempFile,System.currentTimeMillis()+".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The check is strictly greater than M (23), so API 24 and up share the file through a
        // FileProvider content Uri. Its authority is the package name plus ".h5sdk.fileprovider"
        // and must match a declared provider. Older versions pass a plain file Uri.
        if (Build.VERSION.SDK_INT> Build.VERSION_CODES.M){
            Uri imageUri = FileProvider.getUriForFile(activity, AppInfo.getPackageName()+".h5sdk.fileprovider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Saved on the delegate because the image result is read from this stored Uri, not
            // from the returned Intent.
            delegate.setImageUri(imageUri);
        }else {
            Uri imageUri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            delegate.setImageUri(imageUri);
        }
        // The permission is checked only after the intent is built; without CAMERA permission a
        // toast asks the user to grant it and the method returns false.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // resolveActivity returns null when no app can take the photo; that case, and any
            // exception from startActivityForResult, ends in false.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    activity.startActivityForResult(intent, REQUEST_CODE_RECORDER_IMAGE);
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            Toast.makeText(activity, "请开启相机权限", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * 调用相机录像
     */
    private boolean captureVideoFromCamera() {
        // Mirrors captureImageFromCamera with an .mp4 file and REQUEST_CODE_RECORDER_VIDEO. The
        // output Uri is not stored on the delegate, so the result handler reads the video Uri from
        // the returned Intent.
        Activity activity = delegate.getActivity();

        File tempFile = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempFile = activity.getExternalCacheDir();
        }
        if (tempFile == null) {
            tempFile = activity.getCacheDir();
        }
        tempFile = new File(tempFile,System.currentTimeMillis()+".mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (Build.VERSION.SDK_INT> Build.VERSION_CODES.M){
            Uri videoUri = FileProvider.getUriForFile(activity, AppInfo.getPackageName()+".h5sdk.fileprovider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else {
            Uri videoUri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,videoUri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        }
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    activity.startActivityForResult(intent, REQUEST_CODE_RECORDER_VIDEO);
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            Toast.makeText(activity, "请开启相机权限", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
