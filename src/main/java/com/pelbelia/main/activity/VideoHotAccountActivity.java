/*
 * Lists hot accounts as VideoBean rows, with a coin total in the adapter's header, paged from
 * MainHttpUtil.getHotAccount. Refreshed lists are cached in VideoListCache under a per-instance
 * key, and a click registers a page loader under the same key so VideoPlayActivity can page
 * through the same feed. EventBus events update the coin total and, for events carrying this key,
 * the page count, so this list stays in step with the player. onDestroy unregisters and removes
 * the cache entry.
 */
package com.pelbelia.main.activity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.ResUtil;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.HotAccountAdapter;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.video.activity.VideoPlayActivity;
import com.pelbelia.video.bean.VideoBean;
import com.pelbelia.video.event.HotUpCoinEvent;
import com.pelbelia.video.event.ScrollPageEvent;
import com.pelbelia.video.interfaces.VideoPageLoader;
import com.pelbelia.video.utils.VideoListCache;


import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 热门账号
 */
public class VideoHotAccountActivity extends AbsActivity implements OnItemClickListener<VideoBean> {

    private CommonRefreshView refreshView;
    private HotAccountAdapter hotAdapter;
    private TextView coinText;
    /**
     * Built from hashCode in initView so each open instance has its own cache entry and only
     * matches its own scroll events.
     */
    private String pageKey;
    /**
     * Created on the first item click and dropped in onDestroy.
     */
    private VideoPageLoader pageLoader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_hot_account;
    }

    @Override
    protected void initView() {
        setTitleText(ResUtil.getString(R.string.more_account));
        pageKey = "videoHotAccount_" + hashCode();
        refreshView = findViewById(R.id.refreshView);
        refreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        hotAdapter = new HotAccountAdapter(mContext);
        hotAdapter.setOnItemClickListener(this);
        // The adapter is handed to the view directly here, and getAdapter below returns null.
        refreshView.setRecyclerViewAdapter(hotAdapter);
        // The coin label lives in the adapter's header view, not in the activity layout.
        coinText = hotAdapter.getHeadView().findViewById(R.id.coin);
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {
            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getHotAccount(p, callback);
            }

            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                return null;
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                // info[0] holds both the coin total and the list; the coin label is refreshed on
                // every page.
                if (info.length > 0) {
                    JSONObject json = JSON.parseObject(info[0]);
                    if (coinText != null) {
                        coinText.setText(StringUtil.concat(ResUtil.getString(R.string.money_symbol), json.getString("coin")));
                    }
                    return JSON.parseArray(json.getString("list"), VideoBean.class);
                }
                return null;
            }

            @Override
            public void onLoadMoreSuccess(List<VideoBean> list, int loadItemCount) {

            }

            @Override
            public void onRefreshSuccess(List<VideoBean> list, int listCount) {
                // Only refresh results are written to the cache under pageKey; load-more results
                // are not stored here.
                VideoListCache.getInstance().setVideoList(pageKey, list);
            }

            @Override
            public void onLoadMoreFailure() {

            }

            @Override
            public void onRefreshFailure() {

            }
        });
        // Registered before initData, so events posted while the first page loads are received.
        EventBus.getDefault().register(this);
        refreshView.initData();
    }

    @Override
    public void onDestroy() {
        // Cancels the request, unregisters from EventBus and drops the cache entry, all before the
        // base teardown.
        pageLoader = null;
        MainHttpUtil.cancel("getHotAccount");
        EventBus.getDefault().unregister(this);
        VideoListCache.getInstance().remove(pageKey);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the label can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotUpCoinEvent(HotUpCoinEvent hotUpCoinEvent) {
        if (coinText != null) {
            coinText.setText(StringUtil.concat(ResUtil.getString(R.string.money_symbol), hotUpCoinEvent.getCoin()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoScrollPageEvent(ScrollPageEvent e) {
        // Events for other keys are ignored; a matching one moves the page count to the page the
        // player reached.
        if (!TextUtils.isEmpty(pageKey) && pageKey.equals(e.getKey())) {
            if (refreshView != null) {
                refreshView.setPageCount(e.getPage());
            }
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, VideoHotAccountActivity.class));
    }

    @Override
    public void onItemClick(VideoBean bean, int position) {
        // Falls back to page 1 if the list view is missing.
        int pageCount = refreshView != null ? refreshView.getPageCount() : 1;
        if (pageLoader == null) {
            pageLoader = new VideoPageLoader() {
                @Override
                public void loadData(int p, HttpCallback callback) {
                    MainHttpUtil.getHotAccount(p, callback);
                }
            };
        }
        // Re-registered on every click so the player, given pageKey, position and pageCount, loads
        // further pages through the same request.
        VideoListCache.getInstance().setPageLoader(pageKey, pageLoader);
        VideoPlayActivity.forward(mContext, position, pageKey, pageCount, false);
    }
}
