package com.pelbelia.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.AppContext;
import com.pelbelia.common.R;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.views.HeadView;
import com.pelbelia.main.activity.InviteCodeActivity;
import com.pelbelia.main.activity.LoginActivity;

import java.util.List;

/**
 * Base of every screen. A screen whose isAuthRequired is not false needs a signed-in user;
 * without one the sign-in screen opens instead. Each field named by getRequiredFields must be set
 * in the signed-in user's record, otherwise the screen that fills it opens instead.
 */
public abstract class AbsActivity extends FragmentActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // finish() ends the screen. The return only skips this method's layout and initView; a
        // subclass's own onCreate code after super still runs.
        if (isAuthRequired() && !AppContext.getInstance().isLogin()) {
            LoginActivity.start(this);
            finish();
            return;
        }
        List<String> fields = getRequiredFields();
        if (fields != null) {
            UserBean user = AppContext.getInstance().getUserBean();
            // With no stored user the record is empty, so every required field counts as missing.
            JSONObject record = user == null ? new JSONObject() : (JSONObject) JSON.toJSON(user);
            for (String field : fields) {
                // A field absent from the record reads as null and counts as unset, just like an
                // empty one.
                if (TextUtils.isEmpty(record.getString(field))) {
                    // Only "inputInviteCode" has a screen to fill it; any other missing field just
                    // closes this screen.
                    openRequiredField(field);
                    finish();
                    return;
                }
            }
        }
        setContentView(getLayoutId());
        if (hasTitleBar()) {
            // The layout needs a HeadView with id head; otherwise back on the title bar does
            // nothing here.
            View head = findViewById(R.id.head);
            if (head instanceof HeadView) {
                // Back on the title bar closes the screen unless the screen sets its own listener.
                ((HeadView) head).setListener(new HeadView.HeadClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }

                    @Override
                    public void onRightClick(View v, CharSequence rightText) {
                    }
                });
            }
        }
        initView();
    }

    private void openRequiredField(String field) {
        if ("inputInviteCode".equals(field)) {
            startActivity(new Intent(this, InviteCodeActivity.class));
        }
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected boolean isAuthRequired() {
        return true;
    }

    /**
     * Null means no field checks.
     */
    protected List<String> getRequiredFields() {
        return null;
    }

    protected boolean hasTitleBar() {
        return true;
    }

    protected void setTitleText(String title) {
        // A layout without titleView ignores the title.
        TextView titleView = (TextView) findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
