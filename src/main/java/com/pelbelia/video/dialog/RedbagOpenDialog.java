/*
 * Shows how much red bag cash the user has gathered against the amount needed to cash out, with a
 * progress bubble, and lets the user go on to share. All figures are read from the RedbagData
 * singleton when the dialog is created, so it must be filled first. The share button opens
 * RedbagShareDialog and closes this one, while the close button only closes. showOpenRedbag is the
 * entry point, and the class also implements the native express ad listener as its sibling dialogs
 * do.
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
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.LogUtil;
import com.pelbelia.video.R;
import com.pelbelia.video.custom.BubbleProgressView;

import java.util.List;

import app.redbag.RedbagData;

public class RedbagOpenDialog extends AbsDialogFragment implements View.OnClickListener, NativeExpressAD.NativeExpressADListener {
    private static final String TAG = RedbagOpenDialog.class.getSimpleName();

    TextView cashView;
    TextView maxCashView;
    BubbleProgressView progressView;

    View shareButton;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cash_out_tip;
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

        cashView = (TextView) findViewById(R.id.cash);
        maxCashView = (TextView) findViewById(R.id.max_cash);
        progressView = (BubbleProgressView) findViewById(R.id.bpv);

        // Floats are appended as Java prints them, so a cash of 3.5 reads "3.5" and a max cash of
        // 10 reads "10.0".
        cashView.setText("已获得" + RedbagData.getInstance().getCash() + "元，即将提现");
        maxCashView.setText("累积到" + RedbagData.getInstance().getMaxCash() + "元就能提现到微信或支付宝");
        // The first argument is the fraction reached, passed together with the max itself: a cash
        // of 3.5 over a max of 10 gives 0.35. The division is a float division, so a max of 0
        // gives Infinity or NaN instead of throwing.
        progressView.setProgress(RedbagData.getInstance().getCash() / RedbagData.getInstance().getMaxCash(), RedbagData.getInstance().getMaxCash());

        shareButton = findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);

    }


    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.btn_share) {
            // The share dialog gets an empty videoAdTip and is shown through mContext, which must
            // be an AbsActivity. This happens before this dialog is dismissed, because onDestroy
            // clears mContext.
            RedbagShareDialog dialog = new RedbagShareDialog();
            Bundle bundle = new Bundle();
            bundle.putString("videoAdTip", "");
            dialog.setArguments(bundle);
            dialog.show(((AbsActivity) mContext).getSupportFragmentManager(), "RedbagThreeDialogFragment");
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

    public static void showOpenRedbag(final Context context) {

        RedbagOpenDialog dialog = new RedbagOpenDialog();
        // show() commits normally, which the fragment manager refuses after the activity has saved
        // its state. The context must be an AbsActivity.
        dialog.show(((AbsActivity) context).getSupportFragmentManager(),
                "RedbagOpenDialogFragment");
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
