/*
 * Shows the cash record by reusing CoinDetailPage's list whole and overriding only its two hooks:
 * the tag and the request.
 */
package com.pelbelia.main.view;

import android.content.Context;
import android.view.ViewGroup;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.main.http.MainHttpUtil;

/**
 * 现金明细: the user's cash gains and withdrawals, page by page.
 */
public class CashDetailPage extends CoinDetailPage {

    public CashDetailPage(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected String getTag() {
        // Equals the tag that MainHttpUtil.cashRecord sends under, which getRequestTags reports.
        return "cashRecord";
    }

    @Override
    protected void request(int p, HttpCallback callback) {
        MainHttpUtil.cashRecord(p, callback);
    }
}
