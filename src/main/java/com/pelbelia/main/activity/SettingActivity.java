/*
 * Gives the user a button that signs out through LoginGuard and then closes this screen.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.view.View;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.main.R;
import com.pelbelia.main.utils.LoginGuard;

/**
 * 设置: signing out.
 */
public class SettingActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the sign-in, closes the screens that need it and opens the sign-in screen.
                LoginGuard.onLoginInvalid();
                // Closes the settings screen itself, in case it is still open after the sign-out.
                finish();
            }
        });
    }

    public static void start(Context context) {
        context.startActivity(AppInfo.createIntent(SettingActivity.class));
    }
}
