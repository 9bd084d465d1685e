/*
 * Signs the user in with phone number and password. On a successful reply, the first info element
 * is stored as the signed-in user through AppContext, the user's video types are saved to SpUtil,
 * and a LoginSuccessEvent is posted. The screen then closes, and it opens MainActivity first when
 * nothing is under it. A failed reply only shows the server's message.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.AppContext;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.event.LoginSuccessEvent;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ApiCodeUtil;
import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.common.utils.SpUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录：手机号和密码
 */
public class LoginActivity extends AbsActivity {

    private EditText phoneEdit;
    private EditText pwdEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isAuthRequired() {
        return false;
    }

    @Override
    protected void initView() {
        phoneEdit = (EditText) findViewById(R.id.phone);
        pwdEdit = (EditText) findViewById(R.id.pwd);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The phone number is trimmed but the password is sent exactly as typed, so spaces in it
        // count.
        MainHttpUtil.login(phoneEdit.getText().toString().trim(), pwdEdit.getText().toString(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Success needs both an ok code and at least one info element, because info[0] is
                // read below.
                if (ApiCodeUtil.isSuccess(code) && info.length > 0) {
                    JSONObject user = JSON.parseObject(info[0]);
                    // The id, the token and the whole user JSON are stored before the event is
                    // posted, so subscribers already see the user as signed in.
                    AppContext.getInstance().setLogin(user.getString("id"), user.getString("token"), info[0]);
                    // The video types of the home screen's tabs come with the sign-in.
                    SpUtil.getInstance().setString("VideoItemType", user.getString("videoTypes"));
                    EventBus.getDefault().post(new LoginSuccessEvent());
                    if (isTaskRoot()) {
                        // Signed in from the launcher: nothing is under this screen, so go home.
                        startActivity(new Intent(mContext, MainActivity.class));
                    }
                    // Runs after startActivity so that MainActivity is already on its way when
                    // this screen closes.
                    finish();
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops a pending sign-in reply from running its callback after the screen is gone.
        MainHttpUtil.cancel("login");
        super.onDestroy();
    }

    public static void start(Context context) {
        Intent intent = AppInfo.createIntent(LoginActivity.class);
        context.startActivity(intent);
    }
}
