/*
 * Sends the invite code the user typed and reacts to the server's answer. Tapping commit reads the
 * text field and passes it to submitInviteCode, which closes the screen on success, goes to the
 * invalid-login handling on code 403, and shows the server message on any other failure.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ApiCodeUtil;
import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.views.HeadView;
import com.pelbelia.main.R;
import com.pelbelia.main.utils.LoginGuard;
import com.pelbelia.main.http.MainHttpUtil;

/**
 * 填写邀请码
 */
public class InviteCodeActivity extends AbsActivity {

    private HeadView headView;
    private EditText codeInput;

    public void submitInviteCode(String code) {
        // Inside the callback, code is the response's int status and hides this method's String
        // parameter.
        MainHttpUtil.inputInviteCode(code, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Success closes the screen with no extra message.
                if (ApiCodeUtil.isSuccess(code)) {
                    finish();
                } else {
                    // Code 403 is treated as a lost login and handed to LoginGuard rather than
                    // shown as a toast.
                    if (code == 403) {
                        LoginGuard.onLoginInvalid();
                    } else {
                        ToastUtil.show(msg);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_code;
    }

    @Override
    protected void initView() {
        headView = findViewById(R.id.invite_code_head);
        codeInput = findViewById(R.id.input_et_invite_code);
        headView.setListener(new HeadView.HeadClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v, CharSequence rightText) {
            }
        });
        findViewById(R.id.invite_code_btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the field text exactly as typed: it is not trimmed or checked, so an empty
                // field is sent as an empty code.
                submitInviteCode(codeInput.getText().toString());
            }
        });
    }

    @Override
    protected boolean isAuthRequired() {
        return false;
    }

    public static void start(Context context) {
        context.startActivity(AppInfo.createIntent(InviteCodeActivity.class));
    }
}
