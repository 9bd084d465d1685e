/*
 * Shows a full-width, 450dp-high dialog that slides in from the bottom with a tip text and a red
 * bag the user taps to go on. showClosedRedbag puts the tip into the arguments under "videoAdTip",
 * stores the confirm callback and shows the dialog, and onActivityCreated then reads the tip and
 * wires the views. Tapping the bag sends a logged-out user to login and leaves the dialog open,
 * while a logged-in user triggers the callback and closes it. The class also acts as a native
 * express ad listener: it puts the first loaded ad into container and closes the dialog when an ad
 * is clicked or closed.
 */
package com.pelbelia.video.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.pelbelia.common.AppContext;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.LogUtil;
import com.pelbelia.main.activity.LoginActivity;
import com.pelbelia.video.R;

import java.util.List;

public class RedbagClosedDialog extends AbsDialogFragment implements View.OnClickListener, NativeExpressAD.NativeExpressADListener {
    private static final String TAG = RedbagClosedDialog.class.getSimpleName();
    View redbagView;
    TextView tipView;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_redbag_share;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(450);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments nothing below runs, so the tip, the bag and the close button get no
        // text and no handlers.
        if (bundle == null) {
            return;
        }
        String videoAdTip = bundle.getString("videoAdTip");

        redbagView = findViewById(R.id.redbag);
        tipView = (TextView) findViewById(R.id.tip);
        findViewById(R.id.btn_close).setOnClickListener(this);

        tipView.setText(videoAdTip);
        redbagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user only gets the login screen, and the dialog is not dismissed.
                if (!AppContext.getInstance().isLogin()) {
                    LoginActivity.start(mContext);
                    return;
                }
                if (confirmListener != null) {
                    // The callback receives null rather than a view, so it must not rely on its
                    // argument.
                    confirmListener.onClick(null);
                }
                dismiss();
            }
        });
    }

    /**
     * Set by showClosedRedbag before the dialog is shown. When null, tapping the bag only
     * dismisses.
     */
    private View.OnClickListener confirmListener;

    /**
     * 回调
     */
    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // btn_buy is treated the same as btn_close: both only dismiss.
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.btn_buy) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        mContext = null;
        super.onDestroy();
        // The ad view, if one was loaded, is destroyed along with the dialog.
        if (adView != null) {
            adView.destroy();
        }
    }

    private ViewGroup container;

    private NativeExpressADView adView;

    public static void showClosedRedbag(final Context context, String videoAdTip,
                                        View.OnClickListener confirmListener) {

        RedbagClosedDialog dialog = new RedbagClosedDialog();
        dialog.setConfirmListener(confirmListener);
        Bundle bundle = new Bundle();
        bundle.putString("videoAdTip", videoAdTip);
        dialog.setArguments(bundle);
        // The context is cast to AbsActivity, so callers must pass one. show() commits normally,
        // which the fragment manager refuses after the activity has saved its state.
        dialog.show(((AbsActivity) context).getSupportFragmentManager(),
                "RedbagClosedDialogFragment");
    }


    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // An earlier ad is destroyed before it is replaced, and the container is made visible and
        // emptied so it holds only the new ad. Only the first entry of the list is used, so the
        // list must hold at least one.
        if (adView != null) {
            adView.destroy();
        }
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        adView = adList.get(0);

        LogUtil.info(TAG, "onADLoaded, video info: " + "");
        container.addView(adView);
        // 手动渲染广告
        adView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        LogUtil.debug(TAG, adView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        LogUtil.debug(TAG, adView.toString());
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        LogUtil.debug(TAG, adView.toString());
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        LogUtil.debug(TAG, adView.toString());
        // Clicking the ad also closes the dialog.
        dismiss();
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        // The container is cleared and hidden only when it holds something. The dialog is
        // dismissed either way.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
        dismiss();

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {
        // When no ad is available the dialog is left as it is, and only the error message is
        // logged.
        LogUtil.debug(TAG, adError.getErrorMsg());
    }
}
