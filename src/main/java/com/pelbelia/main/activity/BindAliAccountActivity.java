/*
 * Collects a real name and an account, validates both, and sends them to bindCashAccount with type
 * 1. On code 0 or 200, the first info element is parsed into a CashAccountBean, posted on the
 * default EventBus, and the activity closes. Any other code shows the server's message. A
 * validation failure puts an error on the failing field and focuses it, and the name is checked
 * before the account.
 */
package com.pelbelia.main.activity;

import android.text.TextUtils;
import com.alibaba.fastjson.JSON;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.ValidateUtil;
import com.pelbelia.common.views.HeadView;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.CashAccountBean;
import com.pelbelia.main.http.MainHttpUtil;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class BindAliAccountActivity extends AbsActivity {

    private HeadView headView;
    private EditText nameEdit;
    private EditText accountEdit;

    /**
     * Wires the header's back click to finish and the commit button to commitBinding. A right-side
     * header click does nothing.
     */
    private void initViews() {
        headView = findViewById(R.id.head);
        headView.setListener(new HeadView.HeadClickListener() {
            @Override
            public void onClick(View v) {
                BindAliAccountActivity.this.finish();
            }

            @Override
            public void onRightClick(View v, CharSequence rightText) {
            }
        });
        findViewById(R.id.band_ali_account_btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitBinding();
            }
        });
        nameEdit = findViewById(R.id.band_ali_account_et_name);
        accountEdit = findViewById(R.id.band_ali_account_et_account);
    }

    private void commitBinding(){
        String name = nameEdit.getText().toString().trim();
        // The name must be non-empty by TextUtils.isEmpty, at least 2 characters after trimming, and pass
        // ValidateUtil.isValidName. Otherwise the error is shown on the name field.
        if (!TextUtils.isEmpty(name) && name.length() >= 2 && ValidateUtil.isValidName(name)) {
            String account = accountEdit.getText().toString().trim();
            // The account is checked only after the name passes; it must be non-empty and pass
            // ValidateUtil.isValidAccount.
            if (!TextUtils.isEmpty(account) && ValidateUtil.isValidAccount(account)) {
                // TreeMap keeps the parameters sorted by key: account, name, type.
                Map<String, Object> param = new TreeMap<String, Object>();
                param.put("name", name);
                param.put("account", account);
                param.put("type", 1);
                MainHttpUtil.bindCashAccount(param, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Both 0 and 200 count as success.
                        if (code == 0 || code == 200) {
                            // Only the first info element is read and parsed.
                            CashAccountBean account = JSON.parseObject(info[0], CashAccountBean.class);
                            EventBus.getDefault().post(account);
                            ToastUtil.show("绑定成功");
                            BindAliAccountActivity.this.finish();
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                });
            } else {
                accountEdit.setError("请输入正确账号");
                accountEdit.requestFocus();
            }
        } else {
            nameEdit.setError("请正确输入姓名");
            nameEdit.requestFocus();
        }
    }

    @Override
    protected List<String> getRequiredFields() {
        List<String> requiredFields = new ArrayList<>();
        requiredFields.add("inputInviteCode");
        return requiredFields;
    }

    @Override
    protected boolean isAuthRequired() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_ali_account;
    }

    @Override
    protected void initView() {

        // The base initView runs before this class looks up its own views.
        super.initView();
        initViews();
    }

    public static void start(Context context) {
        // The intent is built by AppInfo.createIntent from the class alone; the context is used
        // only to launch it.
        context.startActivity(AppInfo.createIntent(BindAliAccountActivity.class));
    }
}
