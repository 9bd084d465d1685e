/*
 * Lists the user's coin records in a refreshing list. initView wires a CommonRefreshView whose
 * data helper calls request for each page and parses the info strings into IncomeTaskBean rows;
 * loadData starts the first load, so it needs initView to have run. getTag and request are the
 * hooks a subclass overrides to list another record in the same layout and rows.
 */
package com.pelbelia.main.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.custom.GridSpaceDecoration;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.views.BaseTabPage;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.IncomeTaskAdapter;
import com.pelbelia.main.bean.IncomeTaskBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 金币明细: the user's coin gains and spendings, page by page.
 */
public class CoinDetailPage extends BaseTabPage {

    private CommonRefreshView refreshView;

    public CoinDetailPage(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_income_detail;
    }

    @Override
    protected List<String> getRequestTags() {
        // Built from getTag, so a subclass that changes the tag changes what is reported here too.
        return Collections.singletonList(getTag());
    }

    /**
     * The tag of the page's request.
     */
    protected String getTag() {
        return "coinRecord";
    }

    /**
     * Asks for page p of the page's records.
     */
    protected void request(int p, HttpCallback callback) {
        MainHttpUtil.coinRecord(p, callback);
    }

    @Override
    protected void initView() {
        refreshView = (CommonRefreshView) findViewById(R.id.view_income_detail_rv_content);
        refreshView.setLayoutManager(new LinearLayoutManager(mContext));
        refreshView.setItemDecoration(new GridSpaceDecoration(mContext));
        refreshView.setRecyclerViewAdapter(new IncomeTaskAdapter(mContext));
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<IncomeTaskBean>() {
            @Override
            public RefreshAdapter<IncomeTaskBean> getAdapter() {
                return null;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Goes through the overridable request, so a subclass's override decides what is
                // fetched; p is the page number the refresh view asks for.
                request(p, callback);
            }

            @Override
            public List<IncomeTaskBean> processData(String[] info) {
                // Null or empty info gives an empty page rather than a parse error.
                if (ArrayUtils.isEmpty(info)) {
                    return new ArrayList<>();
                }
                // Arrays.toString joins the elements as "[a, b]", which is a JSON array when each
                // element is a JSON object: {"id":1} and {"id":2} become [{"id":1}, {"id":2}].
                return JSON.parseArray(Arrays.toString(info), IncomeTaskBean.class);
            }

            @Override
            public void onRefreshSuccess(List<IncomeTaskBean> list, int listCount) {
            }

            @Override
            public void onLoadMoreSuccess(List<IncomeTaskBean> loadItemList, int loadItemCount) {
            }
        });
    }

    @Override
    public void loadData() {
        // refreshView is assigned in initView, so this must come after it.
        refreshView.initData();
    }
}
