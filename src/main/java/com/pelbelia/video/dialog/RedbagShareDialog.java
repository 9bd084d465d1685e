/*
 * Reads the tip when the views are ready. A tap on share opens the system chooser with plain text
 * and closes the dialog. It then posts the share request right away, without waiting for the
 * chooser's result. A good reply writes the cash and share counts into the RedbagData singleton,
 * which RedbagShareOpenDialog can read, and opens that dialog if the activity is still alive.
 */
package com.pelbelia.video.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.video.R;
import com.pelbelia.video.http.VideoHttpUtil;

import app.redbag.RedbagData;

/**
 * Shares the red packet's invite text (the "videoAdTip" argument when there is none) to a chat.
 * The share is recorded with the server, whose reward then shows in RedbagShareOpenDialog.
 */
public class RedbagShareDialog extends AbsDialogFragment {

    private String tip;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_redbag_share_tip;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // With arguments but no "videoAdTip" key, getString returns null, not "".
        tip = args == null ? "" : args.getString("videoAdTip");
        ((TextView) findViewById(R.id.tip)).setText(tip);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    private void share() {
        // This assumes the dialog's context is an AbsActivity; the reference is kept for the
        // callback, which runs after the dialog is gone.
        final AbsActivity activity = (AbsActivity) mContext;
        // The tip is copied into a final local so the callback can pass it on after dismissal.
        final String videoAdTip = tip;
        String text = RedbagData.getInstance().getInviteText();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // An empty or null invite text falls back to the tip.
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(text) ? videoAdTip : text);
        activity.startActivity(Intent.createChooser(send, "分享到群聊"));
        dismiss();
        VideoHttpUtil.shareRedbag(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or empty info shows the server message and leaves RedbagData
                // unchanged.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                RedbagData data = RedbagData.getInstance();
                // fastjson's getFloatValue and getIntValue give 0 for missing keys, so a partial
                // reply zeroes those fields.
                data.setAddCash(obj.getFloatValue("addCash"));
                data.setCash(obj.getFloatValue("cash"));
                data.setShareTotal(obj.getIntValue("shareTotal"));
                data.setSharedCount(obj.getIntValue("sharedCount"));
                // The activity may close while the request is in flight, and no dialog is shown on
                // a finishing or destroyed one.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    RedbagShareOpenDialog.showShareOpenRedbag(activity, videoAdTip);
                }
            }
        });
    }
}
