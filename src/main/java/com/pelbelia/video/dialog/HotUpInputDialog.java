/*
 * Shows a centered 240dp dialog where the user types a coin amount and hands the checked amount to
 * the registered ConfirmListener. The confirm button runs onClick, which refuses empty text or
 * amounts under 100 with a toast, rounds other amounts down to a multiple of 10, calls the
 * listener and closes the dialog. onDestroy drops the listener and mContext.
 */
package com.pelbelia.video.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.video.R;

public class HotUpInputDialog extends AbsDialogFragment implements View.OnClickListener {

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DpUtil.dp2px(240);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_hot_up_input;
    }

    private EditText inputField;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The field is looked up here, before the confirm button gets its listener, so onClick can
        // read it.
        inputField = (EditText) findViewById(R.id.content);

        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String coinText = inputField.getText().toString().trim();
        if (TextUtils.isEmpty(coinText)) {
            ToastUtil.show(R.string.video_hot_14);
            return;
        }

        // The trimmed text must parse as a signed long, since empty text was already turned away.
        long coinAmount =  Long.parseLong(coinText);

        // Amounts under 100 are refused and the dialog stays open. From 100 up, a remainder is cut
        // off: 257 becomes 250, while 100 and 250 pass unchanged.
        if(coinAmount < 100) {
            ToastUtil.show(R.string.video_hot_15);
            return;
        }
        else if ( (coinAmount % 10) != 0) {
            // 向下取整到10的倍数
            coinAmount = (coinAmount/10) * 10;
        }

        // Without a listener the amount is dropped, but the dialog still closes.
        if (listener != null) {
            listener.onConfirm(coinAmount);
        }

        dismiss();
    }

    private ConfirmListener listener;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        listener = null;
        mContext = null;
        super.onDestroy();
    }

    public interface ConfirmListener {
        void onConfirm(long coin);
    }
}
