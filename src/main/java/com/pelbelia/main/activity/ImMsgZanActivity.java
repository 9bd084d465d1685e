/*
 * Shows the list of likes on the user's videos and acts on row taps. A refresh view pages through
 * the like endpoint into one adapter, which reports taps back through ZanActionListener. A comment
 * tap goes to the inherited video comment flow, an avatar tap opens the user's page, and a play
 * tap fetches the full video and opens a single-video player. Teardown releases the inherited
 * video state and cancels both requests.
 */
package com.pelbelia.main.activity;

import com.alibaba.fastjson.JSON;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.NavUtil;
import com.pelbelia.common.utils.ResUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.ImMsgZanAdapter;
import com.pelbelia.main.bean.ImMsgZanBean;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.video.activity.AbsVideoCommentActivity;
import com.pelbelia.video.activity.VideoPlayActivity;
import com.pelbelia.video.bean.VideoBean;
import com.pelbelia.video.http.VideoHttpUtil;


import java.util.Arrays;
import java.util.List;

/**
 * 消息页面 赞
 */
public class ImMsgZanActivity extends AbsVideoCommentActivity implements ImMsgZanAdapter.ZanActionListener {

    private CommonRefreshView refreshView;
    private ImMsgZanAdapter zanAdapter;
    /**
     * Shared by every play tap. It is built on the first tap and reused.
     */
    private HttpCallback videoCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_msg_zan;
    }

    @Override
    protected void initView() {
        // Calls the inherited setup first so the video comment parts exist before this screen's
        // views are wired.
        super.initView();
        setTitleText(ResUtil.getString(R.string.im_msg_zan));
        refreshView = findViewById(R.id.refreshView);
        // Shows a like-specific layout when the list has no rows.
        refreshView.setEmptyLayoutId(R.layout.view_empty_im_zan);
        refreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<ImMsgZanBean>() {


            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getImMsgZanList(p, callback);
            }

            @Override
            public RefreshAdapter<ImMsgZanBean> getAdapter() {
                // The adapter is created once and this activity is set as its listener, so row
                // taps reach the ZanActionListener methods below.
                if (zanAdapter == null) {
                    zanAdapter = new ImMsgZanAdapter(mContext);
                    zanAdapter.setListener(ImMsgZanActivity.this);
                }
                return zanAdapter;
            }

            @Override
            public List<ImMsgZanBean> processData(String[] info) {
                // Joins the JSON element strings into one array text, for example two objects
                // become "[{...}, {...}]", then parses that into beans.
                return JSON.parseArray(Arrays.toString(info), ImMsgZanBean.class);
            }

            @Override
            public void onLoadMoreSuccess(List<ImMsgZanBean> list, int loadItemCount) {

            }

            @Override
            public void onRefreshSuccess(List<ImMsgZanBean> list, int listCount) {

            }


        });
        refreshView.initData();
    }

    @Override
    protected void onDestroy() {
        // Releases the inherited video state first, then cancels the list request and the
        // single-video request by their tags, and only after that hands off to the base teardown.
        super.releaseVideo();
        MainHttpUtil.cancel("getImMsgZanList");
        MainHttpUtil.cancel("getVideo");
        super.onDestroy();
    }

    @Override
    public void onCommentClick(ImMsgZanBean bean) {
        // Passes the liked video's id and its owner's uid to the inherited playVideo, with true as
        // the third argument.
        playVideo(bean.getVideoId(), bean.getVideoUid(), true);
    }

    @Override
    public void onAvatarClick(ImMsgZanBean bean) {
        NavUtil.openUserPage(bean.getUid());
    }



    public static void start(Context context) {
        context.startActivity(new Intent(context, ImMsgZanActivity.class));
    }

    @Override
    public void onPlayClick(ImMsgZanBean bean) {
        // The callback is built once and keeps no per-tap data; each tap only changes which video
        // id is requested.
        if (videoCallback == null) {
            videoCallback = new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // Acts only on code 0 with at least one element. Any other code, or an empty
                    // info, leaves the screen unchanged.
                    if (code == 0 && info.length > 0) {
                        // Only the first element is read, parsed into a VideoBean and handed to
                        // the single-video player.
                        VideoBean videoBean = JSON.parseObject(info[0], VideoBean.class);
                        VideoPlayActivity.forwardSingle(mContext, videoBean, false);
                    }
                }
            };
        }
        VideoHttpUtil.getVideo(bean.getVideoId(), videoCallback);
    }
}
