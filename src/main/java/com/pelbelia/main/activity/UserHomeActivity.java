/*
 * Shows another user's profile, whose id is read from the UID extra. initView loads the avatar,
 * the name and the follow state from the server, and wires buttons for following and for opening
 * the user's shop. The follow button toggles the follow on the server; the returned state is shown
 * on the button and posted as a FollowEvent so other screens can update. Both request tags are
 * cancelled in onDestroy.
 */
package com.pelbelia.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.event.FollowEvent;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.image.ImageLoader;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户主页：the user's avatar and name, a button to follow or stop following them, and their shop.
 */
public class UserHomeActivity extends AbsActivity {

    /** The extra holding the shown user's id. */
    public static final String UID = "uid";

    /**
     * The shown user's id; the profile request, the follow toggle and the shop button all use it.
     */
    private String toUid;
    private TextView followBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_home;
    }

    @Override
    protected void initView() {
        toUid = getIntent().getStringExtra(UID);
        final ImageView avatar = (ImageView) findViewById(R.id.avatar);
        final TextView name = (TextView) findViewById(R.id.name);
        followBtn = (TextView) findViewById(R.id.btn_follow);
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAttention();
            }
        });
        findViewById(R.id.btn_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDetailActivity.start(mContext, toUid);
            }
        });
        MainHttpUtil.getUserHome(toUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Here 0 is the success code. On any other code, or an empty info, only the
                // message shows, and the button keeps its state from the layout.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                UserBean bean = JSON.parseObject(info[0], UserBean.class);
                ImageLoader.display(mContext, bean.getAvatar(), avatar);
                name.setText(bean.getUserNiceName());
                // showFollow also makes the button visible, so it appears only after the profile
                // has loaded.
                showFollow(bean.getFollow());
            }
        });
    }

    private void showFollow(int follow) {
        // Only a value of 1 counts as following; any other value shows the follow label.
        followBtn.setText(follow == 1 ? R.string.following : R.string.follow);
        followBtn.setVisibility(View.VISIBLE);
    }

    /**
     * The server turns the follow over; its new state is shown and posted as a FollowEvent.
     */
    private void setAttention() {
        MainHttpUtil.setAttention(toUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                // getIntValue gives 0 when "follow" is missing, so the button then shows the
                // follow label.
                int follow = JSON.parseObject(info[0]).getIntValue("follow");
                showFollow(follow);
                // The event carries the user id and the new state, so listeners can update that
                // user's entries.
                EventBus.getDefault().post(new FollowEvent(toUid, follow));
            }
        });
    }

    @Override
    protected void onDestroy() {
        MainHttpUtil.cancel("getUserHome");
        // Both requests share this screen's life, so both tags are cancelled.
        MainHttpUtil.cancel("setAttention");
        super.onDestroy();
    }
}
