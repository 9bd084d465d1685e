/*
 * Shows a fixed-size 271 by 450dp dialog from one shared instance, and the dialog closes when its
 * cancel image is tapped. showShareCheats uses the activity's class name as the tag and passes it
 * to showShareCheatsWithTag. That method returns when the instance is already added, and otherwise
 * shows it synchronously with showNow. onDestroy dismisses the shared instance if its dialog is
 * still showing.
 */
package com.pelbelia.video.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.video.R;

public class ShareCheatsDialog extends AbsDialogFragment implements View.OnClickListener{

    // 单例持有者
    private static class InstanceHolder{
        /**
         * Created the first time InstanceHolder is touched, which is the first show call. Java
         * class initialisation runs this only once.
         */
        private static ShareCheatsDialog instance = new ShareCheatsDialog();
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DpUtil.dp2px(271);
        params.height = DpUtil.dp2px(450);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_cheats;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cancel image is the only view wired here, and onClick dismisses for any view.
        findViewById(R.id.dialog_share_cheats_iv_cancel).setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Acts on the shared instance rather than on this object, and dismisses only a dialog that
        // exists and is showing.
        if (InstanceHolder.instance.getDialog() != null){
            if(InstanceHolder.instance.getDialog().isShowing()){
                InstanceHolder.instance.dismiss();
            }
        }

    }

    /**
     * The shared instance is added at once, and not again while it is added, as the fragment
     * manager would throw an IllegalStateException.
     */
    public static void showShareCheatsWithTag(final FragmentActivity activity, String tag) {

        ShareCheatsDialog dialog = InstanceHolder.instance;
        if (dialog.isAdded()) {
            return;
        }

        // showNow commits at once, so isAdded is already true for the next call.
        dialog.showNow(activity.getSupportFragmentManager(), tag);
    }

    public static void showShareCheats(final FragmentActivity activity) {

        showShareCheatsWithTag(activity, activity.getClass().getName());
    }

    @Override
    public void onClick(View v) {

        dismiss();

    }
}
