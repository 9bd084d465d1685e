/*
 * Receives WeChat's payment answer: onCreate hands the launching intent to the WeChat API, which
 * reports through onResp, and the screen finishes without showing anything. Only pay answers go
 * on, as their error code, to PayHelper.
 */
package com.pelbelia.main.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.pelbelia.common.pay.PayHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with its answer to a payment; the answer goes to the PayHelper that
 * sent it.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Answers of any other type are ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayHelper.onWxPayResult(resp.errCode);
        }
    }
}
