/*
 * Loads the user's red bag state from the server, stores it in the RedbagData singleton, and then
 * either shows this dialog or moves on to cash-out. fetchAndShow starts two requests: one saves
 * the invite text, and the other saves cash, max cash, total cash, expiry and status, then shows
 * the dialog when status is 0 and forwards to cash-out otherwise. The dialog reads the stored cash
 * when it is created, so the singleton must be filled by then. Its check button asks the server to
 * open the bag and swaps to the result view, its cash-out button forwards and closes, and like its
 * siblings it implements the native express ad listener.
 */
package com.pelbelia.video.dialog;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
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
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.LogUtil;
import com.pelbelia.common.utils.NavUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.video.R;
import com.pelbelia.video.http.VideoHttpUtil;

import java.util.List;

import app.redbag.RedbagData;

public class RedbagEntryDialog extends AbsDialogFragment implements View.OnClickListener, NativeExpressAD.NativeExpressADListener {
    private static final String TAG = RedbagEntryDialog.class.getSimpleName();

    TextView cashView;
    View checkButton;
    View resultView;
    View cashOutButton;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_redbags;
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
        // The cash comes from RedbagData, which fetchSpringBag fills before calling
        // showRedbagEntry. For example, a cash of 1.5 shows as "1.5元".
        cashView.setText(RedbagData.getInstance().getCash() + "元");

        checkButton = findViewById(R.id.check_redbags);
        resultView = findViewById(R.id.check_redbags_result);
        cashOutButton = findViewById(R.id.cash_out);
        findViewById(R.id.btn_close).setOnClickListener(this);

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent and the views are swapped at once, without waiting for the
                // answer: the check button hides and the result view shows.
                VideoHttpUtil.openRedbag(new HttpCallback(){
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            int cash = info.length;
                        }
                    }
                });
                checkButton.setVisibility(View.GONE);
                resultView.setVisibility(View.VISIBLE);
            }
        });

        cashOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to the cash-out screen and then closes this dialog.
                NavUtil.forwardCashOut();
                dismiss();
            }
        });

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

    /**
     * The context is kept for showRedbagEntry, which casts it to AbsActivity.
     */
    public static void fetchAndShow(final Context context) {

        VideoHttpUtil.getInviteCode(new HttpCallback(){
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A success needs code 0 and at least one entry. The first entry is parsed as a
                // JSON object and its "text" is stored, and any other answer shows the server
                // message as a toast.
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    RedbagData.getInstance().setInviteText(obj.getString("text"));
                }else {
                    ToastUtil.show(msg);
                }
            }
        });

        VideoHttpUtil.fetchSpringBag(new HttpCallback(){
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {

                    JSONObject obj = JSON.parseObject(info[0]);
                    float cash = obj.getFloat("cash");
                    float maxCash = obj.getFloat("maxCash");
                    float totalCash = obj.getFloat("totalCash");
                    long expire = obj.getLong("expire");
                    // getIntValue returns a plain int that is 0 when the key is absent, so a
                    // missing status takes the branch that shows the dialog.
                    int status = obj.getIntValue("status");

                    // All five values are stored before branching, so the dialog created below
                    // reads the new cash.
                    RedbagData.getInstance().setCash(cash);
                    RedbagData.getInstance().setMaxCash(maxCash);
                    RedbagData.getInstance().setTotalCash(totalCash);
                    RedbagData.getInstance().setExpire(expire);
                    RedbagData.getInstance().setStatus(status);
                    // Status 0 shows the entry dialog. Any other value skips the dialog and goes
                    // straight to cash-out.
                    if (status == 0) {
                        showRedbagEntry(context);
                    }else {
                        NavUtil.forwardCashOut();
                    }
                }else {
                    ToastUtil.show(msg);
                }
            }
        });


    }

    /**
     * The context must be an AbsActivity. The answer that opens the dialog may come after the
     * activity has saved its state, so the dialog is added allowing state loss.
     */
    public static void showRedbagEntry(final Context context) {

        // It uses the tag "RedbagThreeDialogFragment", the same tag the open and share-open
        // dialogs give to the RedbagShareDialog they show.
        RedbagEntryDialog dialog = new RedbagEntryDialog();
        ((AbsActivity) context).getSupportFragmentManager().beginTransaction()
                .add(dialog, "RedbagThreeDialogFragment").commitAllowingStateLoss();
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
