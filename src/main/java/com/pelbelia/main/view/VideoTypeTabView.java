/*
 * Shows the videos of one type in a two-column refreshing grid inside a tab. The type id comes in
 * through the constructor's args; the list loads on the first onShow after the view is built. A
 * tap caches the loaded videos and a page loader under a key for the type, then opens
 * VideoPlayActivity at the tapped position; onDestroy drops that cache entry.
 */
package com.pelbelia.main.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.custom.GridSpaceDecoration;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.LabelVideoAdapter;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.video.activity.VideoPlayActivity;
import com.pelbelia.video.bean.VideoBean;
import com.pelbelia.video.interfaces.VideoPageLoader;
import com.pelbelia.video.utils.VideoListCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * The videos of one type in two columns, page by page; loaded the first time the tab shows.
 * Tapping a video plays the loaded list from it, and the player loads further pages of the type.
 */
public class VideoTypeTabView extends BaseTabView implements OnItemClickListener<VideoBean> {

    private int typeId;
    /**
     * Key of this tab's entry in VideoListCache, e.g. "videoType7" for type 7, so tabs of
     * different types keep separate lists.
     */
    private String cacheKey;
    private CommonRefreshView refreshView;
    private LabelVideoAdapter adapter;
    /**
     * Set by the first load, so showing the tab again does not reload it.
     */
    private boolean loaded;

    public VideoTypeTabView(Context context, ViewGroup parentView, int typeId) {
        // typeId travels in the args; setArguments stores it from args[0].
        super(context, parentView, typeId);
    }

    @Override
    protected void setArguments(Object... args) {
        // The cast unboxes the Integer passed by the constructor.
        typeId = (int) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_type;
    }

    @Override
    protected List<String> getRequestTags() {
        return Collections.singletonList("getTypeVideos");
    }

    @Override
    protected void initView() {
        cacheKey = "videoType" + typeId;
        refreshView = (CommonRefreshView) findViewById(R.id.video_type_rv_content);
        refreshView.setLayoutManager(new GridLayoutManager(mContext, 2));
        GridSpaceDecoration decoration = new GridSpaceDecoration(mContext, 0, 4, 4);
        decoration.setOffsetOnly(true);
        refreshView.setItemDecoration(decoration);
        adapter = new LabelVideoAdapter(mContext);
        adapter.setOnItemClickListener(this);
        refreshView.setRecyclerViewAdapter(adapter);
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {
            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                return null;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The same request as the player's page loader, so both walk the same pages of the
                // type.
                MainHttpUtil.getTypeVideos(typeId, p, callback);
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                if (ArrayUtils.isEmpty(info)) {
                    return new ArrayList<>();
                }
                // Joins the elements into one JSON array, e.g. two objects become "[{..}, {..}]".
                return JSON.parseArray(Arrays.toString(info), VideoBean.class);
            }

            @Override
            public void onRefreshSuccess(List<VideoBean> list, int listCount) {
            }

            @Override
            public void onLoadMoreSuccess(List<VideoBean> loadItemList, int loadItemCount) {
            }
        });
    }

    @Override
    public void onShow() {
        // Before initView, refreshView is null; loaded then stays false, so the first onShow after
        // building still loads.
        if (!loaded && refreshView != null) {
            loaded = true;
            refreshView.initData();
        }
    }

    @Override
    public void onItemClick(VideoBean bean, int position) {
        // Hands the player a copy, so the pages it appends do not touch the adapter's own list.
        VideoListCache.getInstance().setVideoList(cacheKey, new ArrayList<>(adapter.getData()));
        // Lets the player fetch further pages of this type once it reaches the last loaded video.
        VideoListCache.getInstance().setPageLoader(cacheKey, new VideoPageLoader() {
            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getTypeVideos(typeId, p, callback);
            }
        });
        // The player asks next for this page count plus one: after 2 pages it asks for page 3.
        VideoPlayActivity.forward(mContext, position, cacheKey, refreshView.getPageCount(), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the list and loader kept under the key, as no player can be started from this tab
        // any more.
        VideoListCache.getInstance().remove(cacheKey);
    }
}
