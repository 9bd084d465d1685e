/*
 * Shows the reward from the latest share: the cash just added, the new total, and how many group
 * shares are left, all read from the RedbagData singleton. showShareOpenRedbag puts a tip into the
 * arguments and adds the dialog, and onActivityCreated builds the views only when those arguments
 * exist. The share button opens RedbagShareDialog and closes this one, while the close button only
 * closes. Like the other red bag dialogs, it also implements the native express ad listener.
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
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.video.R;

import java.util.List;

import app.redbag.RedbagData;

public class RedbagShareOpenDialog extends AbsDialogFragment implements View.OnClickListener, NativeExpressAD.NativeExpressADListener {
    private static final String TAG = RedbagShareOpenDialog.class.getSimpleName();

    TextView cashAddView;
    TextView cashView;
    TextView progressView;
    TextView shareView;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_redbag_share_open;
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
        // Without arguments the views keep their layout text, and no buttons are wired.
        if (bundle == null) {
            return;
        }
        cashAddView = (TextView) findViewById(R.id.cash_add);
        cashView = (TextView) findViewById(R.id.cash);
        progressView = (TextView) findViewById(R.id.share_progress);
        shareView = (TextView) findViewById(R.id.btn_share);

        cashAddView.setText("恭喜又获得" + RedbagData.getInstance().getAddCash() + "元现金");
        // The total passes through StringUtil.format, while the added cash above is appended as a
        // raw float.
        cashView.setText(StringUtil.format(RedbagData.getInstance().getCash()) + "元");

        // Shares left is the total minus the count done. For example, a total of 5 with 2 done
        // leaves 3, and the text asks for 3 more group chats for 3 more cash rewards. At 0 or
        // below, as with 5 done out of 5, a general message about further invite rewards shows
        // instead.
        int rest = RedbagData.getInstance().getShareTotal() - RedbagData.getInstance().getSharedCount();
        if (rest > 0) {
            progressView.setText("继续分享" + rest + "个群聊，再领" + rest + "次现金");
        } else {
            progressView.setText("继续分享, 还有更多邀请奖励");
        }

        // The button shows the count done over the total, for example "(2/5)". The count is not
        // clamped, so 6 done out of 5 shows as "(6/5)".
        shareView.setText("分享群聊 (" + RedbagData.getInstance().getSharedCount() + "/" + RedbagData.getInstance().getShareTotal() + ")");
        shareView.setOnClickListener(this);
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
            // Shows the same share dialog as the open dialog, with an empty tip, through mContext.
            // It runs before dismiss because onDestroy clears mContext.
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

    /**
     * The fragment tag is the same one RedbagClosedDialog uses, so both dialogs share the tag
     * "RedbagClosedDialogFragment" in the fragment manager. The share's
     * answer may come after the activity has saved its state, so the dialog is added allowing
     * state loss.
     */
    public static void showShareOpenRedbag(final Context context, String videoAdTip) {

        RedbagShareOpenDialog dialog = new RedbagShareOpenDialog();
        Bundle bundle = new Bundle();
        bundle.putString("videoAdTip", videoAdTip);
        dialog.setArguments(bundle);
        ((AbsActivity) context).getSupportFragmentManager().beginTransaction()
                .add(dialog, "RedbagClosedDialogFragment").commitAllowingStateLoss();
    }


    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // An earlier ad is destroyed before it is replaced, and the container is made visible and
        // emptied. Only the first entry of the list is used, so the list must hold at least one.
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
