package com.pelbelia.video.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.video.R;
import com.pelbelia.video.bean.VideoBean;

/**
 * 视频播放: plays the videos cached under a key from a position, or one video.
 */
public class VideoPlayActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.view_empty;
    }

    public static void forward(Context context, int position, String key, int page, boolean fromMain) {
        Intent intent = AppInfo.createIntent(VideoPlayActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("videoKey", key);
        intent.putExtra("videoPage", page);
        intent.putExtra("fromMain", fromMain);
        context.startActivity(intent);
    }

    public static void forwardSingle(Context context, VideoBean bean, boolean fromMain) {
        Intent intent = AppInfo.createIntent(VideoPlayActivity.class);
        intent.putExtra("videoBean", bean);
        intent.putExtra("fromMain", fromMain);
        context.startActivity(intent);
    }
}
