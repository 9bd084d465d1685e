/*
 * Shows the videos the user watched as a paged, pull-to-refresh list. Each row shows a title, a
 * time and a thumbnail. A tap opens VideoPlayActivity with that one video. The DataHelper builds
 * the adapter and its click listener once, loads pages through MainHttpUtil and parses the reply
 * into VideoBean objects. The request tag is cancelled in onDestroy.
 */
package com.pelbelia.main.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.common.utils.ResUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.RecordAdapter;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.video.activity.VideoPlayActivity;
import com.pelbelia.video.bean.VideoBean;

import java.util.Arrays;
import java.util.List;

/**
 * 观看记录: the videos the user watched, newest first; a tap plays the video.
 */
public class VideoWatchRecordActivity extends AbsActivity {

    /**
     * Built together with its click listener on the first getAdapter call; later calls return the
     * same adapter.
     */
    private RecordAdapter<VideoBean> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void initView() {
        setTitleText(ResUtil.getString(R.string.watch_record));
        CommonRefreshView refreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {
            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                if (mAdapter == null) {
                    mAdapter = new RecordAdapter<VideoBean>(mContext) {
                        @Override
                        protected String getTitle(VideoBean bean) {
                            return bean.getTitle();
                        }

                        @Override
                        protected String getTime(VideoBean bean) {
                            return bean.getAddtime();
                        }

                        // Rows here show the video's thumbnail through getThumb and do not
                        // override getValue.
                        @Override
                        protected String getThumb(VideoBean bean) {
                            return bean.getThumb();
                        }
                    };
                    mAdapter.setOnItemClickListener(new OnItemClickListener<VideoBean>() {
                        @Override
                        public void onItemClick(VideoBean bean, int position) {
                            // Plays only the tapped video, not the rest of the list; the false
                            // flag is passed to forwardSingle as it stands.
                            VideoPlayActivity.forwardSingle(mContext, bean, false);
                        }
                    });
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number CommonRefreshView asks for; the reply goes through
                // processData below.
                MainHttpUtil.getWatchRecord(p, callback);
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                // The JSON object strings are joined by Arrays.toString into a bracketed,
                // comma-separated array text for fastjson; an empty info gives an empty list.
                return JSON.parseArray(Arrays.toString(info), VideoBean.class);
            }

            @Override
            public void onRefreshSuccess(List<VideoBean> list, int listCount) {
            }

            @Override
            public void onLoadMoreSuccess(List<VideoBean> loadItemList, int loadItemCount) {
            }
        });
        refreshView.initData();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending page reply from running after the screen is gone.
        MainHttpUtil.cancel("getWatchRecord");
        super.onDestroy();
    }

    public static void start(Context context) {
        context.startActivity(AppInfo.createIntent(VideoWatchRecordActivity.class));
    }
}
