/*
 * Pages through videos in a ViewPager and plays the current one in a single VideoView moved
 * between pages. initView takes either one video from the intent or the list cached under a key;
 * each selected page calls play, which attaches the view, starts the URL and, on the last video,
 * asks the key's loader for the next page. New videos are appended to the list and the pager
 * refreshed. Pages carry their position as tag so play can find the page instantiateItem built.
 */
package com.pelbelia.video.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.AppUrls;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.image.ImageLoader;
import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.video.R;
import com.pelbelia.video.bean.VideoBean;
import com.pelbelia.video.event.ScrollPageEvent;
import com.pelbelia.video.interfaces.VideoPageLoader;
import com.pelbelia.video.utils.VideoListCache;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 视频播放: plays the videos cached under a key from a position, or one video. Each video is a
 * page (cover and title) and the shown page plays in the one VideoView. Reaching the last loaded
 * video asks the key's page loader for the next page, appends it to the cached list and posts
 * ScrollPageEvent with the key and the page. The hot-up button promotes the video shown.
 */
public class VideoPlayActivity extends AbsActivity {

    private ViewPager mViewPager;
    private VideoView mVideoView;
    /**
     * A one-video list, or the list the cache returned for the key; pages are appended to it.
     */
    private List<VideoBean> mVideoList;
    /**
     * Null for a single video, which turns paging off.
     */
    private String mVideoKey;
    /**
     * The last page loaded; starts at the intent's value, 1 by default, and moves only when a load
     * brings videos.
     */
    private int mPage;
    /**
     * -1 until something plays, so play(0) is not skipped and the hot-up button does nothing
     * before.
     */
    private int mPlayPosition = -1;
    /**
     * Keeps a second next-page request from starting while one is running.
     */
    private boolean mLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initView() {
        VideoBean single = getIntent().getParcelableExtra("videoBean");
        mVideoKey = getIntent().getStringExtra("videoKey");
        mPage = getIntent().getIntExtra("videoPage", 1);
        if (single != null) {
            // A passed video wins over a key, even when both are given.
            mVideoKey = null;
            mVideoList = new ArrayList<>();
            mVideoList.add(single);
        } else {
            mVideoList = VideoListCache.getInstance().getVideoList(mVideoKey);
            if (mVideoList == null) {
                mVideoList = new ArrayList<>();
            }
        }
        // One VideoView for all pages, moved into whichever page is shown.
        mVideoView = new VideoView(mContext);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(new VideoPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                play(position);
            }
        });
        // Jumping without animation may not fire onPageSelected, so play is called directly; a
        // repeat of the same position is ignored by play.
        mViewPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
        play(mViewPager.getCurrentItem());
        findViewById(R.id.btn_hot_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing played yet means no video to promote.
                if (mPlayPosition >= 0) {
                    Intent intent = new Intent(mContext, VideoHotUpActivity.class);
                    startActivity(intent.putExtra("videoBean", mVideoList.get(mPlayPosition)));
                }
            }
        });
    }

    private void play(int position) {
        // Skips the video already playing and positions past the list; an empty list makes play(0)
        // return.
        if (position == mPlayPosition || position >= mVideoList.size()) {
            return;
        }
        mPlayPosition = position;
        // The page may not be built yet; instantiateItem then attaches the view when it builds the
        // page at mPlayPosition.
        View page = mViewPager.findViewWithTag(position);
        if (page != null) {
            attachVideo((ViewGroup) page);
        }
        String url = mVideoList.get(position).getHref();
        // A path such as "/a.mp4" gets AppUrls.HOST in front.
        if (url != null && url.startsWith("/")) {
            url = AppUrls.HOST + url;
        }
        if (!TextUtils.isEmpty(url)) {
            mVideoView.setVideoURI(Uri.parse(url));
            mVideoView.start();
        }
        // Reaching the last loaded video fetches the next page ahead.
        if (position == mVideoList.size() - 1) {
            loadNextPage();
        }
    }

    private void attachVideo(ViewGroup page) {
        // A view has one parent, so it leaves the previous page first.
        if (mVideoView.getParent() != null) {
            ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
        }
        // Index 1 puts it just after the page's first child and before any later ones.
        page.addView(mVideoView, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void loadNextPage() {
        // No key, as for a single video, or no loader in the cache means no paging.
        final VideoPageLoader loader = mVideoKey == null ? null : VideoListCache.getInstance().getPageLoader(mVideoKey);
        if (loader == null || mLoading) {
            return;
        }
        mLoading = true;
        // mPage only takes this value when videos arrive, so a failed or empty load is asked again
        // next time.
        final int page = mPage + 1;
        loader.loadData(page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                mLoading = false;
                List<VideoBean> list = code == 0 ? parseVideos(info) : null;
                // mLoading is already cleared, so reaching the last video again retries.
                if (isDestroyed() || list == null || list.isEmpty()) {
                    return;
                }
                mPage = page;
                mVideoList.addAll(list);
                mViewPager.getAdapter().notifyDataSetChanged();
                // Tells the list screens which page the player has reached under the key.
                EventBus.getDefault().post(new ScrollPageEvent(mVideoKey, page));
            }

            @Override
            public void onError() {
                mLoading = false;
            }
        });
    }

    /**
     * A page is either one object with its videos under "list" (as the list pages get it) or the
     * videos themselves.
     */
    private static List<VideoBean> parseVideos(String[] info) {
        // No elements gives null, which onSuccess treats like an empty page.
        if (info.length == 0) {
            return null;
        }
        JSONObject first = JSON.parseObject(info[0]);
        // {"list":[..]} as the only element yields its list; otherwise the elements themselves are
        // joined as "[{..}, {..}]".
        if (info.length == 1 && first.containsKey("list")) {
            return JSON.parseArray(first.getString("list"), VideoBean.class);
        }
        return JSON.parseArray(Arrays.toString(info), VideoBean.class);
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            // Stops and releases the stream before the screen goes.
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }

    private class VideoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mVideoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup page = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_video_play, container, false);
            VideoBean bean = mVideoList.get(position);
            ImageLoader.display(mContext, bean.getThumb(), (ImageView) page.findViewById(R.id.cover));
            ((TextView) page.findViewById(R.id.title)).setText(bean.getTitle());
            // Read back by play through findViewWithTag.
            page.setTag(position);
            container.addView(page);
            // Covers play having run before this page existed.
            if (position == mPlayPosition) {
                attachVideo(page);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Opens the player on the list cached under key; page is the last page already loaded.
     */
    public static void forward(Context context, int position, String key, int page, boolean fromMain) {
        Intent intent = AppInfo.createIntent(VideoPlayActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("videoKey", key);
        intent.putExtra("videoPage", page);
        intent.putExtra("fromMain", fromMain);
        context.startActivity(intent);
    }

    /**
     * Opens the player on one video; initView then ignores any key.
     */
    public static void forwardSingle(Context context, VideoBean bean, boolean fromMain) {
        Intent intent = AppInfo.createIntent(VideoPlayActivity.class);
        intent.putExtra("videoBean", bean);
        intent.putExtra("fromMain", fromMain);
        context.startActivity(intent);
    }
}
