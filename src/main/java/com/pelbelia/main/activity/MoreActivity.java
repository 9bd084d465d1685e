/*
 * Serves as a menu screen: moreClick opens a different screen for each button id, some native and
 * two as web pages with fixed URLs. It also listens for login-invalid events on the main thread
 * and closes itself when one arrives.
 */
package com.pelbelia.main.activity;

import android.content.Intent;
import android.view.View;

import com.pelbelia.common.AppUrls;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.event.LoginInvalidEvent;
import com.pelbelia.common.utils.NavUtil;
import com.pelbelia.main.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更多界面
 */

public class MoreActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so the screen hears login events only
        // while it exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Takes the tapped view and picks the destination from its id. An id not listed here does
     * nothing.
     */
    public void moreClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_account) {
            VideoHotAccountActivity.start(mContext);

        } else if (id == R.id.btn_profit) {
            NavUtil.forwardCashOut();
        } else if (id == R.id.btn_shop) {
            // The shop and invite buttons open AppUrls pages in MainWebViewActivity with no title.
            MainWebViewActivity.start(mContext, AppUrls.SHOP);
        } else if (id == R.id.btn_invite) {
            MainWebViewActivity.start(mContext, AppUrls.INVITE);
        } else if (id == R.id.btn_watch) {
            VideoWatchRecordActivity.start(mContext);

        } else if (id == R.id.btn_shop_record) {
            GoodsRecordActivity.start(mContext);
        } else if (id == R.id.btn_setting) {
            SettingActivity.start(mContext);
        } else if (id == R.id.btn_income_detail) {
            IncomeDetailActivity.start(mContext);
        } else if (id == R.id.btn_cash_detail) {
            CashDetailActivity.start(mContext);
        } else if (id == R.id.btn_black_list) {
            BlackListActivity.start(mContext);
        } else if (id == R.id.btn_system_msg) {
            ImMsgSystemActivity.start(mContext);
        } else if (id == R.id.btn_zan) {
            ImMsgZanActivity.start(mContext);
        } else if (id == R.id.btn_search) {
            startActivity(new Intent(mContext, SearchActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInvalidEvent(LoginInvalidEvent e) {
        // A lost login closes this menu rather than leaving it open.
        finish();
    }

}
