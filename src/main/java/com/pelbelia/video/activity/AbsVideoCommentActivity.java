package com.pelbelia.video.activity;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.video.bean.VideoBean;
import com.pelbelia.video.http.VideoHttpUtil;

/**
 * Base of the message screens that open a video of theirs: playVideo fetches the video and plays
 * it in VideoPlayActivity; releaseVideo drops a fetch still on its way.
 */
public abstract class AbsVideoCommentActivity extends AbsActivity {

    private HttpCallback mPlayCallback;

    /**
     * Fetches the video and plays it. videoUid is the video's owner; the plain player shows the
     * video alone, so neither it nor openComment changes what opens.
     */
    protected void playVideo(String videoId, String videoUid, boolean openComment) {
        // One callback is made on first use and reused by every later call.
        if (mPlayCallback == null) {
            mPlayCallback = new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // The video plays only when code is 0 and info has an element; otherwise the
                    // server's message is shown.
                    if (code == 0 && info.length > 0) {
                        // Only the first element is read, as the video.
                        VideoPlayActivity.forwardSingle(mContext, JSON.parseObject(info[0], VideoBean.class), false);
                    } else {
                        ToastUtil.show(msg);
                    }
                }
            };
        }
        VideoHttpUtil.getVideo(videoId, mPlayCallback);
    }

    protected void releaseVideo() {
        // This cancels every request tagged "getVideo", not only the ones this screen started.
        VideoHttpUtil.cancel("getVideo");
    }
}
