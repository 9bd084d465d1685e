/*
 * Shows the user's income tasks as a vertically scrolling, paged list. initView wires a refresh
 * view to an adapter and to a data helper whose loadData asks the server for page p and whose
 * processData turns the returned JSON strings into beans, then starts the first load. The base
 * page is given a single request tag for this page.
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
import com.pelbelia.main.adapter.IncomeTaskAdapter;
import com.pelbelia.main.bean.IncomeTaskBean;
import com.pelbelia.main.http.MainHttpUtil;
import org.apache.commons.lang3.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 完成任务获得收益----任务赚钱tab
 */

public class IncomeTaskView extends BaseTabPage {


    private CommonRefreshView refreshView;
    private IncomeTaskAdapter adapter;

    public IncomeTaskView(final Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected void setArguments(Object... args) {
        // Reads the first argument as a boolean, so the call fails if no argument is passed or it
        // is not a Boolean.
        boolean isTop = (boolean) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_income_detail;
    }


    @Override
    protected List<String> getRequestTags() {
        // The list of request tags is given to the base page and holds only "income.task".
        List<String> tags = new ArrayList<>();
        tags.add("income.task");
        return tags;
    }

    @Override
    public void initView() {
        refreshView = (CommonRefreshView)findViewById(R.id.view_income_detail_rv_content);
        refreshView.setLayoutManager(new LinearLayoutManager(AppInfo.getAppContext()));
        refreshView.setItemDecoration(new GridSpaceDecoration(AppInfo.getAppContext()));
        adapter = new IncomeTaskAdapter(AppInfo.getAppContext());
        refreshView.setRecyclerViewAdapter(adapter);
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<IncomeTaskBean>() {
            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.incomeTask(p, callback);
            }

            @Override
            public List<IncomeTaskBean> processData(String[] info) {
                // Joins the strings into one JSON array text for fastjson; for example,
                // {"{\"a\":1}", "{\"a\":2}"} becomes "[{"a":1}, {"a":2}]". A null or empty array
                // gives an empty list.
                List<IncomeTaskBean> list = new ArrayList<>();
                if(!ArrayUtils.isEmpty(info)){
                    list = JSON.parseArray(Arrays.toString(info), IncomeTaskBean.class);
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

        // Starts the first page load once the adapter and data helper are both set.
        refreshView.initData();

    }
}
