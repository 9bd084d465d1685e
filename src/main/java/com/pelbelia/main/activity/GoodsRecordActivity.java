/*
 * Shows the goods the user bought as a paged, pull-to-refresh list. initView gives
 * CommonRefreshView a DataHelper that builds the row adapter once, fetches each page through
 * MainHttpUtil and turns the reply's string array into GoodsRecordBean objects. initData then
 * starts the first load. Each row shows the goods' name, the time and the price. The request tag
 * is cancelled in onDestroy, so a reply that arrives late finds no callback for a closed screen.
 */
package com.pelbelia.main.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.common.utils.ResUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.RecordAdapter;
import com.pelbelia.main.bean.GoodsRecordBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 购买记录: the goods the user bought, newest first.
 */
public class GoodsRecordActivity extends AbsActivity {

    /**
     * Built on the first getAdapter call and returned on every later call, so refreshes and loaded
     * pages all go into this one adapter.
     */
    private RecordAdapter<GoodsRecordBean> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void initView() {
        setTitleText(ResUtil.getString(R.string.goods_record));
        CommonRefreshView refreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<GoodsRecordBean>() {
            @Override
            public RefreshAdapter<GoodsRecordBean> getAdapter() {
                if (mAdapter == null) {
                    mAdapter = new RecordAdapter<GoodsRecordBean>(mContext) {
                        @Override
                        protected String getTitle(GoodsRecordBean bean) {
                            return bean.getName();
                        }

                        @Override
                        protected String getTime(GoodsRecordBean bean) {
                            return bean.getAddtime();
                        }

                        @Override
                        protected String getValue(GoodsRecordBean bean) {
                            // The price gets a yuan sign in front; a price of 9.9 shows as ¥9.9.
                            return "¥" + bean.getPrice();
                        }
                    };
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number that CommonRefreshView passes in; the reply comes back
                // through its callback and then goes to processData.
                MainHttpUtil.getGoodsRecord(p, callback);
            }

            @Override
            public List<GoodsRecordBean> processData(String[] info) {
                // Arrays.toString joins the elements with ", " inside square brackets, so two JSON
                // object strings {..} and {..} become the array text [{..}, {..}] for fastjson to
                // parse. An empty info gives "[]" and so an empty list.
                return JSON.parseArray(Arrays.toString(info), GoodsRecordBean.class);
            }

            @Override
            public void onRefreshSuccess(List<GoodsRecordBean> list, int listCount) {
            }

            @Override
            public void onLoadMoreSuccess(List<GoodsRecordBean> loadItemList, int loadItemCount) {
            }
        });
        // Must follow setDataHelper, because the first load calls the helper's getAdapter and
        // loadData.
        refreshView.initData();
    }

    @Override
    protected void onDestroy() {
        MainHttpUtil.cancel("getGoodsRecord");
        super.onDestroy();
    }

    public static void start(Context context) {
        context.startActivity(AppInfo.createIntent(GoodsRecordActivity.class));
    }
}
