/*
 * Shows the user's recent earnings of one type as a paged, pull-to-refresh list. The type comes
 * from the "Type" extra and falls back to TYPE_CONTRIBUTE. It is captured once in initView and
 * sent with every page request. The DataHelper builds the row adapter once, loads pages through
 * MainHttpUtil and parses the reply into MoneyRecordBean objects. Each row shows a title, the time
 * and the amount with a plus sign. The request tag is cancelled in onDestroy.
 */
package com.pelbelia.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ResUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.RecordAdapter;
import com.pelbelia.main.bean.MoneyRecordBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 收益明细: the user's recent earnings of the type in the extra "Type", newest first.
 */
public class RecentlyMoneyActivity extends AbsActivity {

    /**
     * Earnings that the user's apprentices contributed.
     */
    public static final int TYPE_CONTRIBUTE = 1;

    /**
     * Created on the first getAdapter call and reused for every later refresh and page load.
     */
    private RecordAdapter<MoneyRecordBean> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void initView() {
        setTitleText(ResUtil.getString(R.string.recently_money));
        // Final so that the anonymous DataHelper can use it; a start without a "Type" extra lists
        // contributed earnings.
        final int type = getIntent().getIntExtra("Type", TYPE_CONTRIBUTE);
        CommonRefreshView refreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<MoneyRecordBean>() {
            @Override
            public RefreshAdapter<MoneyRecordBean> getAdapter() {
                if (mAdapter == null) {
                    mAdapter = new RecordAdapter<MoneyRecordBean>(mContext) {
                        @Override
                        protected String getTitle(MoneyRecordBean bean) {
                            return bean.getTitle();
                        }

                        @Override
                        protected String getTime(MoneyRecordBean bean) {
                            return bean.getAddtime();
                        }

                        @Override
                        protected String getValue(MoneyRecordBean bean) {
                            // Earnings always show as gains; a money of 0.5 reads +0.5.
                            return "+" + bean.getMoney();
                        }
                    };
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The same type goes with every page, so paging never mixes earnings of different
                // types.
                MainHttpUtil.getRecentlyMoney(type, p, callback);
            }

            @Override
            public List<MoneyRecordBean> processData(String[] info) {
                // Arrays.toString puts the JSON object strings, joined by ", ", inside brackets,
                // making one JSON array text; an empty info becomes "[]" and an empty list.
                return JSON.parseArray(Arrays.toString(info), MoneyRecordBean.class);
            }

            @Override
            public void onRefreshSuccess(List<MoneyRecordBean> list, int listCount) {
            }

            @Override
            public void onLoadMoreSuccess(List<MoneyRecordBean> loadItemList, int loadItemCount) {
            }
        });
        refreshView.initData();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending page reply from reaching the list after the screen is gone.
        MainHttpUtil.cancel("getRecentlyMoney");
        super.onDestroy();
    }

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, RecentlyMoneyActivity.class);
        // The caller's bundle supplies the extras, including "Type"; without it the list falls
        // back to TYPE_CONTRIBUTE.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
