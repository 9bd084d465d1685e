/*
 * Shows the user's earnings and the bound withdrawal account, and sends withdrawals. onResume
 * reloads the earnings and account from the server on each return. The server's cash figure is
 * shown unless a "cash" extra was given, and cashFromExtra records that choice. Without a bound
 * account, withdraw opens the binding screen. A successful withdrawal shows the cash the server
 * returns and clears the input.
 */
package com.pelbelia.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

/**
 * The user's earnings and a withdrawal to the bound account. The "cash" extra, when given, is shown
 * instead of the server's figure until a withdrawal changes it.
 */
@Route(path = "/main/MyProfitActivity")
public class MyProfitActivity extends AbsActivity {

    private TextView cashView;
    private TextView accountView;
    private EditText moneyInput;
    /**
     * While true, loadProfit leaves cashView showing the figure from the extra. A successful
     * withdrawal sets it to false, and from then on server figures are shown.
     */
    private boolean cashFromExtra;
    /**
     * Null when the server reports no bound account. withdraw uses this to choose between binding
     * and withdrawing.
     */
    private String accountId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_profit;
    }

    @Override
    protected void initView() {
        cashView = (TextView) findViewById(R.id.profit_cash);
        accountView = (TextView) findViewById(R.id.profit_account);
        moneyInput = (EditText) findViewById(R.id.profit_money);
        cashFromExtra = getIntent().hasExtra("cash");
        if (cashFromExtra) {
            // The default of 0 is never used, because the extra's presence was just checked.
            showCash(getIntent().getDoubleExtra("cash", 0));
        }
        findViewById(R.id.btn_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each return, so an account bound meanwhile shows; null when the screen
        // closed in onCreate.
        if (cashView != null) {
            loadProfit();
        }
    }

    private void showCash(double cash) {
        // The double is narrowed to float for StringUtil.format, and the result gets the yuan
        // character; a cash of 12.5 shows whatever format gives for 12.5f, followed by 元.
        cashView.setText(StringUtil.format((float) cash) + "元");
    }

    private void loadProfit() {
        MainHttpUtil.getProfit(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Here 0 is the success code. Any other code, or an empty info, only shows the
                // message, and the shown figures stay as they were.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                if (!cashFromExtra) {
                    // getDoubleValue returns 0 when "cash" is missing, so the screen then shows 0
                    // 元.
                    showCash(obj.getDoubleValue("cash"));
                }
                JSONObject account = obj.getJSONObject("account");
                if (account == null) {
                    accountId = null;
                    accountView.setText("未绑定提现账户");
                } else {
                    accountId = account.getString("id");
                    accountView.setText("提现到：" + account.getString("name") + " " + account.getString("account"));
                }
            }
        });
    }

    /**
     * Without a bound account the binding screen opens instead.
     */
    private void withdraw() {
        if (accountId == null) {
            BindAliAccountActivity.start(mContext);
            return;
        }
        // The amount is sent as the trimmed text; the only check made here is that it is not
        // empty.
        String money = moneyInput.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            moneyInput.setError("请输入提现金额");
            return;
        }
        MainHttpUtil.withdraw(accountId, money, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    // From now on the figure from the extra is out of date, so later reloads in
                    // onResume show the server's cash.
                    cashFromExtra = false;
                    showCash(JSON.parseObject(info[0]).getDoubleValue("cash"));
                    moneyInput.setText("");
                }
                // The server's message is shown on success and on failure alike.
                ToastUtil.show(msg);
            }
        });
    }
}
