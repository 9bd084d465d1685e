/*
 * Shows the user's withdrawal records as a vertically scrolling, paged list. initView sets up a
 * refresh view with a record adapter and a data helper that fetches page p from the server and
 * parses the returned JSON strings into beans, then starts the first load. The base page is given
 * one request tag for this page.
 */
package com.pelbelia.main.view;

import com.alibaba.fastjson.JSON;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.custom.GridSpaceDecoration;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.common.views.BaseTabPage;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.WithdrawalRecordAdapter;
import com.pelbelia.main.bean.IncomeTaskBean;
import com.pelbelia.main.http.MainHttpUtil;
import org.apache.commons.lang3.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 操作记录子界面
 */

public class WithdrawalRecordView extends BaseTabPage {


    private CommonRefreshView refreshView;
    private WithdrawalRecordAdapter adapter;

    public WithdrawalRecordView(Context context, ViewGroup parentView) {
       super(context,parentView);
    }

    @Override
    protected List<String> getRequestTags() {
        List<String> tags = new ArrayList<>();
        // The single request tag for this page, returned to the base page.
        tags.add("WithdrawalRecord");
        return tags;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_income_detail;
    }

    @Override
    public void initView() {
        refreshView = (CommonRefreshView) findViewById(R.id.view_income_detail_rv_content);
        refreshView.setLayoutManager(new LinearLayoutManager(AppInfo.getAppContext()));
        refreshView.setItemDecoration(new GridSpaceDecoration(AppInfo.getAppContext()));
        // Rows are drawn by the withdrawal record adapter, although the data helper parses each
        // row as an IncomeTaskBean.
        adapter = new WithdrawalRecordAdapter(AppInfo.getAppContext());
        refreshView.setRecyclerViewAdapter(adapter);

        refreshView.setDataHelper(new CommonRefreshView.DataHelper<IncomeTaskBean>() {
            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number asked for by the refresh view and is passed through to the
                // request unchanged.
                MainHttpUtil.incomeWithdrawalRecord(p, callback);
            }

            @Override
            public List<IncomeTaskBean> processData(String[] data) {
                // The strings are joined by Arrays.toString into one JSON array text, for example
                // {"{\"a\":1}", "{\"a\":2}"} into "[{"a":1}, {"a":2}]". A null or empty array
                // gives an empty list.
                List<IncomeTaskBean> list = new ArrayList<>();
                if(!ArrayUtils.isEmpty(data)){
                    list = JSON.parseArray(Arrays.toString(data), IncomeTaskBean.class);
                }
                return list;
            }

            @Override
            public RefreshAdapter<IncomeTaskBean> getAdapter() {
                return null;
            }

            @Override
            public void onRefreshSuccess(List<IncomeTaskBean> list, int p) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<IncomeTaskBean> list, int p) {
            }

            @Override
            public void onLoadMoreFailure() {

            }
        });

        // Starts the first page load only after the layout manager, adapter and data helper are
        // all set.
        refreshView.initData();
    }
}
