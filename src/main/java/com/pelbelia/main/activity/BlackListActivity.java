/*
 * Shows the user's block list, page by page, and reacts to taps on its entries. A tap calls
 * ImHttpUtil.setBlack with the entry's id. This class does not update the list from that call's
 * result; it updates the list from a BlackEvent delivered on the main thread through EventBus.
 * When the event's code is 0, the event's list replaces the adapter data, and an empty result
 * shows the empty view. The EventBus registration made in initView is undone in onDestroy, which
 * also cancels requests tagged "getBlackList" and "setBlack".
 */
package com.pelbelia.main.activity;

import com.alibaba.fastjson.JSON;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ResUtil;
import com.pelbelia.jpush.event.BlackEvent;
import com.pelbelia.jpush.http.ImHttpUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.BlackListAdapter;
import com.pelbelia.main.bean.BlackListBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 黑名单
 */

public class BlackListActivity extends AbsActivity implements BlackListAdapter.OnBlackItemClickListener {

    private CommonRefreshView refreshView;
    private BlackListAdapter blackListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void initView() {
        setTitleText(ResUtil.getString(R.string.black_list));
        refreshView = findViewById(R.id.refreshView);
        refreshView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Loads page p of the block list. processData joins the info strings with Arrays.toString
        // into JSON array text and parses it into BlackListBean objects.
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<BlackListBean>() {

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getBlackList(p, callback);
            }

            @Override
            public RefreshAdapter<BlackListBean> getAdapter() {
                // The adapter is created on first use and reused afterwards, and its item clicks
                // go to onItemClick.
                if (blackListAdapter == null) {
                    blackListAdapter = new BlackListAdapter(mContext);
                    blackListAdapter.setOnBlackItemClickListener(BlackListActivity.this);
                }
                return blackListAdapter;
            }

            @Override
            public List<BlackListBean> processData(String[] info) {
                return JSON.parseArray(Arrays.toString(info), BlackListBean.class);
            }


            @Override
            public void onRefreshSuccess(List<BlackListBean> list, int listCount) {

            }

            @Override
            public void onLoadMoreSuccess(List<BlackListBean> data, int dataCount) {

            }

        });
        refreshView.refresh();
        // Registration happens after the first refresh starts, so this object receives BlackEvents
        // only from this point on.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlackEvent(BlackEvent e) {
        // Events that arrive before the adapter exists are ignored, and a non-zero code leaves the
        // list unchanged.
        if (blackListAdapter != null) {
            if (e.getCode() == 0) {
                blackListAdapter.setData(e.getList());
                List<BlackListBean> list = blackListAdapter.getData();
                // The empty view appears only when the new data is an empty list; a null list
                // changes nothing here.
                if (list != null && list.size() == 0) {
                    if (refreshView != null) {
                        refreshView.showEmpty();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no event reaches this activity while it is being torn down.
        EventBus.getDefault().unregister(this);
        MainHttpUtil.cancel("getBlackList");
        ImHttpUtil.cancel("setBlack");
        super.onDestroy();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, BlackListActivity.class));
    }

    @Override
    public void onItemClick(BlackListBean bean) {
        ImHttpUtil.setBlack(bean.getId());
    }
}
