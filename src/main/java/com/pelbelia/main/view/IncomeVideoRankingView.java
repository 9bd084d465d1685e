/*
 * Shows one income video ranking, picked by the int type passed as the first argument, as a paged
 * list from the server. Tapping a row fetches that video's details, stores them in the shared
 * video list cache under a key made from the type, and opens the player on them. The cached list
 * is removed when the page is destroyed. The key is made in initView, so onDestroy and the tap
 * handler rely on initView having run.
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
import com.pelbelia.common.utils.ApiCodeUtil;
import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.views.BaseTabPage;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.IncomeVideoAdapter;
import com.pelbelia.main.bean.IncomeTaskBean;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.video.activity.VideoPlayActivity;
import com.pelbelia.video.bean.VideoBean;
import com.pelbelia.video.interfaces.VideoPageLoader;
import com.pelbelia.video.utils.VideoListCache;
import com.pelbelia.video.http.VideoHttpUtil;
import org.apache.commons.lang3.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IncomeVideoRankingView extends BaseTabPage {

    private CommonRefreshView refreshView;
    private IncomeVideoAdapter adapter;
    private String cacheKey;
    private VideoPageLoader pageLoader;

    private int type;

    /**
     * The arguments are forwarded to the base page; setArguments below reads the ranking type from
     * them.
     */
    public IncomeVideoRankingView(Context context, ViewGroup parentView, Object... args) {
       super(context,parentView,args);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the player list cached under this page's key so it does not outlive the page.
        VideoListCache.getInstance().remove(cacheKey);
    }

    @Override
    protected void setArguments(Object... args) {
        super.setArguments(args);
        // The first argument must be an Integer, or the cast and unboxing fail.
        type = (int) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_income_detail;
    }


    @Override
    public void initView() {

        // One key a ranking type, so two ranking pages alive at once keep their own player lists.
        cacheKey = "incomeRanking" + type;

        refreshView = (CommonRefreshView) findViewById(R.id.view_income_detail_rv_content);
        refreshView.setItemDecoration(new GridSpaceDecoration(AppInfo.getAppContext()));
        refreshView.setLayoutManager(new LinearLayoutManager(AppInfo.getAppContext()));
        adapter = new IncomeVideoAdapter(AppInfo.getAppContext(), type);
        refreshView.setRecyclerViewAdapter(adapter);

        refreshView.setDataHelper(new CommonRefreshView.DataHelper<IncomeTaskBean>() {
            @Override
            public void loadData(int p, HttpCallback callback) {
                // TreeMap keeps the keys in sorted order, so "page" comes before "type" in the
                // request parameters.
                Map<String,Object> map = new TreeMap<>();
                map.put("type",type);
                map.put("page",p);
                MainHttpUtil.incomeVideo(map, callback);
            }

            @Override
            public List<IncomeTaskBean> processData(String[] data) {
                // The strings are joined by Arrays.toString into one JSON array text, for example
                // {"{\"a\":1}"} into "[{"a":1}]". A null or empty array gives an empty list.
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


        adapter.setOnVideoClickListener(new IncomeVideoAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(final int position, IncomeTaskBean bean) {
                // The loader is made on the first tap and reused for later taps, and it is stored
                // with each new list.
                if (pageLoader == null) {
                    pageLoader = new VideoPageLoader() {
                        @Override
                        public void loadData(int p, HttpCallback callback) {

                        }
                    };
                }
                // 获取视频详情后进入播放页
                VideoHttpUtil.getVideo(bean.getVideoId(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // A failed code only shows the server's message; nothing is cached and the
                        // player is not opened.
                        if (!ApiCodeUtil.isSuccess(code)) {
                            ToastUtil.show(msg);
                            return;
                        }
                        List<VideoBean> list = JSON.parseArray(Arrays.toString(info), VideoBean.class);
                        // Each successful tap replaces the list stored under the same key, so the
                        // player always gets the video tapped last.
                        VideoListCache.getInstance().setVideoList(cacheKey, list);
                        VideoListCache.getInstance().setPageLoader(cacheKey, pageLoader);
                        // The fetched list holds just the tapped video, so playing starts at its
                        // index 0.
                        VideoPlayActivity.forward(mContext, 0, cacheKey, 1, false);
                    }
                });
            }
        });

        // Starts the first ranking page load after the adapter and data helper are in place.
        refreshView.initData();
    }
}
