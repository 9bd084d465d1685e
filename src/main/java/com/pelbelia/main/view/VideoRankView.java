/*
 * Lists ranked videos for one rank type as a paged, refreshable list, and on a tap fetches that
 * single video and opens the player on it. setArguments takes the rank type from the first
 * constructor argument. initView builds a per-type cache key, attaches the adapter, installs a
 * helper that pages through MainHttpUtil.videoRank, and starts the first refresh right away. A tap
 * stores the fetched video list and a page loader in VideoListCache under that key, then forwards
 * to VideoPlayActivity with the key. onDestroy drops the cache entry.
 */
package com.pelbelia.main.view;

import com.alibaba.fastjson.JSON;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.custom.GridSpaceDecoration;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.ApiCodeUtil;
import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.views.BaseTabPage;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.VideoRankAdapter;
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

/**
 * 排行榜视频列表
 */
public class VideoRankView extends BaseTabPage implements OnItemClickListener<VideoBean> {
    private int rankType;
    private CommonRefreshView refreshView;
    private VideoRankAdapter adapter;
    private VideoPageLoader pageLoader;
    private String cacheKey;

    public VideoRankView(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes whatever onItemClick stored under this page's key. cacheKey is only set in
        // initView.
        VideoListCache.getInstance().remove(cacheKey);
    }

    @Override
    protected List<String> getRequestTags() {
        // A new list is built on each call, holding the two tags this page reports to BaseTabPage.
        List<String> tags = new ArrayList<>();
        tags.add("getVideo");
        tags.add("VideoRank");
        return tags;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_ranking_list;
    }

    @Override
    public void initView() {
        // One key a rank type, so each page writes to and clears its own cache entry.
        cacheKey = "videoRanking" + rankType;
        refreshView = (CommonRefreshView)findViewById(R.id.ranking_list_rv_item);
        refreshView.setLayoutManager(new LinearLayoutManager(AppInfo.getAppContext()));
        adapter = new VideoRankAdapter(AppInfo.getAppContext());
        adapter.setOnItemClickListener(this);
        refreshView.setItemDecoration(new GridSpaceDecoration(AppInfo.getAppContext()));
        // The adapter built above is installed directly, so getAdapter finds it non-null and
        // returns the same instance rather than creating another.
        refreshView.setRecyclerViewAdapter(adapter);
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {
            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                if (adapter == null) {
                    adapter = new VideoRankAdapter(AppInfo.getAppContext());
                }
                return adapter;
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Every page request carries rankType, so it must be set before the list
                // refreshes.
                MainHttpUtil.videoRank(p, rankType, callback);
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                // ArrayUtils.isEmpty is true for both a null and a zero-length array, and either
                // case yields an empty list instead of a parse.
                if (!ArrayUtils.isEmpty(info)) {
                    return JSON.parseArray(Arrays.toString(info), VideoBean.class);
                }
                return new ArrayList<>();
            }

            @Override
            public void onRefreshSuccess(List<VideoBean> list, int i) {
            }

            @Override
            public void onLoadMoreSuccess(List<VideoBean> list, int i) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
        // Refreshing at the end of initView loads the first page as soon as the view is built.
        refreshView.refresh();
    }

    @Override
    protected void setArguments(Object... args) {
        // If args is null, rankType stays 0. Otherwise the first argument is cast and unboxed, so
        // it has to be an Integer.
        if (args != null) {
            rankType = (int) args[0];
        }
    }

    @Override
    public void onItemClick(final VideoBean bean, final int position) {
        // The loader is built once and reused on every tap. Its loadData does nothing, so it
        // supplies no further pages.
        if (pageLoader == null) {
            pageLoader = new VideoPageLoader() {
                @Override
                public void loadData(int p, HttpCallback callback) {
                }
            };
        }
        VideoHttpUtil.getVideo(bean.getVideoId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On a non-success code only the message is shown, and nothing is cached or
                // opened.
                if (!ApiCodeUtil.isSuccess(code)) {
                    ToastUtil.show(msg);
                    return;
                }
                // The info strings are joined into one JSON array with the same Arrays.toString
                // step the list uses.
                List<VideoBean> list = JSON.parseArray(Arrays.toString(info), VideoBean.class);
                // The list and loader go under the same cacheKey that is passed to the player, so
                // the player can look them up.
                VideoListCache.getInstance().setVideoList(cacheKey, list);
                VideoListCache.getInstance().setPageLoader(cacheKey, pageLoader);
                // The cached list holds just the fetched video, so playing starts at its index 0.
                VideoPlayActivity.forward(mContext, 0, cacheKey, 1, true);
            }
        });
    }
}
