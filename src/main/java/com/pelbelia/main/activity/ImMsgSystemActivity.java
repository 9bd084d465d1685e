/*
 * Shows the system-notice list: a refresh view pages through the system-message endpoint, turns
 * each response into beans and feeds them to one lazily created adapter. The data helper ties the
 * paging callbacks to this activity's fields, and destroying the screen cancels the list request.
 */
package com.pelbelia.main.activity;

import com.alibaba.fastjson.JSON;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ResUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.ImMsgSystemAdapter;
import com.pelbelia.main.bean.ImMsgSystemBean;
import com.pelbelia.main.http.MainHttpUtil;


import java.util.Arrays;
import java.util.List;

/**
 * 消息系统通知
 */
public class ImMsgSystemActivity extends AbsActivity {

    /**
     * Set in initView and used there to start the first load.
     */
    private CommonRefreshView refreshView;
    /**
     * Created on the first getAdapter call and reused after that, so every page lands in the same
     * adapter.
     */
    private ImMsgSystemAdapter msgAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_msg_system;
    }

    @Override
    protected void initView() {
        setTitleText(ResUtil.getString(R.string.im_system_msg));
        refreshView = findViewById(R.id.refreshView);
        refreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<ImMsgSystemBean>() {

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number the refresh view asks for; the callback it passes gets the
                // raw response.
                MainHttpUtil.getImMsgSystemList(p, callback);
            }

            @Override
            public RefreshAdapter<ImMsgSystemBean> getAdapter() {
                // Built lazily so repeated getAdapter calls return one instance instead of
                // dropping loaded rows.
                if (msgAdapter == null) {
                    msgAdapter = new ImMsgSystemAdapter(mContext);
                }
                return msgAdapter;
            }

            @Override
            public List<ImMsgSystemBean> processData(String[] info) {
                // Arrays.toString wraps the elements as "[a, b]", so an info of two JSON objects
                // such as {"id":1} and {"id":2} becomes a JSON array text; an empty info gives
                // "[]" and an empty list.
                return JSON.parseArray(Arrays.toString(info), ImMsgSystemBean.class);
            }

            @Override
            public void onLoadMoreSuccess(List<ImMsgSystemBean> list, int loadItemCount) {

            }

            @Override
            public void onRefreshSuccess(List<ImMsgSystemBean> list, int listCount) {

            }

        });
        // Runs only after setDataHelper, so the helper above is in place before the first load.
        refreshView.initData();
    }


    @Override
    protected void onDestroy() {
        // Cancels the list request by the tag it was sent under before the base teardown runs.
        MainHttpUtil.cancel("getImMsgSystemList");
        super.onDestroy();

    }
    public static void start(Context context) {
        context.startActivity(new Intent(context, ImMsgSystemActivity.class));
    }
}
