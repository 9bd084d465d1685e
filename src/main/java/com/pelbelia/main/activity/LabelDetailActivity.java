/*
 * Shows one video label: a header with its cover, name, description and video count above a
 * three-column grid of its videos. Each page request returns a JSON object whose "label" fills the
 * header once and whose "list" gives the videos. The grid's first page and a page loader are
 * shared with the video player through VideoListCache under a key unique to this instance.
 * Scroll-page events carrying that key keep the grid's page count in step with how far the player
 * has paged.
 */
package com.pelbelia.main.activity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.custom.GridSpaceDecoration;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.image.ImageLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.ResUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.LabelVideoAdapter;
import com.pelbelia.video.activity.VideoPlayActivity;
import com.pelbelia.video.bean.LabelBean;
import com.pelbelia.video.bean.VideoBean;
import com.pelbelia.video.event.ScrollPageEvent;
import com.pelbelia.video.interfaces.VideoPageLoader;
import com.pelbelia.video.utils.VideoListCache;
import com.pelbelia.video.http.VideoHttpUtil;


import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/LabelDetailActivity")
public class LabelDetailActivity extends AbsActivity implements OnItemClickListener<VideoBean> {

    private CommonRefreshView refreshView;
    private LabelVideoAdapter adapter;
    private ImageView coverView;
    private TextView titleView;
    private TextView descView;
    private TextView countView;
    /**
     * Set as "videoLabel_" plus this instance's hash code, so two open label screens never share a
     * cache entry or react to each other's events.
     */
    private String listKey;
    /**
     * Built on the first item tap and handed to the player through the cache. It is cleared in
     * onDestroy.
     */
    private VideoPageLoader loader;
    /**
     * Stops the header from being filled again by later pages, since every page response carries
     * the label.
     */
    private boolean labelLoaded;
    /**
     * Read from the "videoLabelID" extra. 0, the default when the extra is missing, makes both
     * loaders skip the request.
     */
    private int labelId;

    @Override
    protected void initView() {
        labelId = getIntent().getIntExtra("videoLabelID", 0);
        listKey = "videoLabel_" + hashCode();
        coverView = findViewById(R.id.cover);
        titleView = findViewById(R.id.title);
        descView = findViewById(R.id.des);
        countView = findViewById(R.id.count);
        refreshView = findViewById(R.id.refreshView);
        refreshView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        GridSpaceDecoration decoration = new GridSpaceDecoration(mContext, 0, 2f, 0f);
        // Offset-only spacing of 2 separates the grid cells.
        decoration.setOffsetOnly(true);
        refreshView.setItemDecoration(decoration);
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {


            @Override
            public void loadData(int p, HttpCallback callback) {
                if (labelId != 0) {
                    VideoHttpUtil.getLabelInfo(labelId, p, callback);
                }
            }

            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                if (adapter == null) {
                    adapter = new LabelVideoAdapter(mContext);
                    adapter.setOnItemClickListener(LabelDetailActivity.this);
                }
                return adapter;
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                // info[0] must be a JSON object with "label", "count" and "list" keys; only the
                // first element is read.
                JSONObject jsonObj = JSON.parseObject(info[0]);
                if (!labelLoaded) {
                    labelLoaded = true;
                    LabelBean bean = JSON.parseObject(jsonObj.getString("label"), LabelBean.class);
                    if (bean != null) {
                        if (coverView != null) {
                            ImageLoader.display(mContext, bean.getThumb(), coverView);
                        }
                        if (titleView != null) {
                            titleView.setText(bean.getName());
                        }
                        if (descView != null) {
                            descView.setText(bean.getDes());
                        }
                        if (countView != null) {
                            // The count string is put into the video_label_1 format text.
                            countView.setText(String.format(ResUtil.getString(R.string.video_label_1), jsonObj.getString("count")));
                        }
                    }
                }
                return JSON.parseArray(jsonObj.getString("list"), VideoBean.class);
            }

            @Override
            public void onLoadMoreSuccess(List<VideoBean> list, int loadItemCount) {

            }

            @Override
            public void onRefreshSuccess(List<VideoBean> list, int listCount) {
                // Only a refresh stores its list under listKey. Load-more pages are not added to
                // the cache here.
                VideoListCache.getInstance().setVideoList(listKey, list);
            }


        });
        // Registered before the first load so page events for this key are not missed.
        EventBus.getDefault().register(this);
        refreshView.initData();
    }

    @Override
    public void onDestroy() {
        // The loader is dropped and the cache entry removed, so nothing under this key outlives
        // the screen.
        loader = null;
        VideoHttpUtil.cancel("getLabelInfo");
        EventBus.getDefault().unregister(this);
        VideoListCache.getInstance().remove(listKey);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoScrollPageEvent(ScrollPageEvent e) {
        // Acts only on events carrying this screen's own key. Events from other label screens or
        // other lists are ignored.
        if (!TextUtils.isEmpty(listKey) && listKey.equals(e.getKey())) {
            if (refreshView != null) {
                // Moves the grid's page counter to the page the player reached, so a later load
                // more here continues after it.
                refreshView.setPageCount(e.getPage());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_label_detail;
    }

    @Override
    public void onItemClick(VideoBean bean, int position) {
        // Defaults to page 1 if the refresh view is missing; otherwise it uses how many pages the
        // grid has loaded.
        int p = 1;
        if (refreshView != null) {
            p = refreshView.getPageCount();
        }
        if (loader == null) {
            // Makes the same label request as the grid, so the player can fetch further pages of
            // this list.
            loader = new VideoPageLoader() {
                @Override
                public void loadData(int p, HttpCallback callback) {
                    if (labelId != 0) {
                        VideoHttpUtil.getLabelInfo(labelId, p, callback);
                    }
                }
            };
        }
        // The loader is set before forwarding so the player finds it under listKey along with the
        // cached list.
        VideoListCache.getInstance().setPageLoader(listKey, loader);
        // Passes the tapped position, the shared key and the current page so the player starts on
        // the tapped video.
        VideoPlayActivity.forward(mContext, position, listKey, p, false);
    }
}
