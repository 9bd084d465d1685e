/*
 * Binds ImMsgZanBean rows with the liker's avatar, name and time and the liked video's thumbnail.
 * Callers register a ZanActionListener through setListener. Each bind builds one click listener
 * that holds that row's bean and attaches it to the avatar, the cover and the whole row. The
 * listener sends each tap to one of the three callbacks, chosen by the id of the tapped view.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.image.ImageLoader;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.ImMsgZanBean;

/**
 * The likes messages: who liked which video. The avatar, the row and the video cover each report
 * their own tap to the ZanActionListener.
 */
public class ImMsgZanAdapter extends RefreshAdapter<ImMsgZanBean> {

    /**
     * This may stay null or be set after rows are bound; it is read again on each tap.
     */
    private ZanActionListener mListener;

    public ImMsgZanAdapter(Context context) {
        super(context);
    }

    public void setListener(ZanActionListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_im_msg_zan, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ImMsgZanBean bean = mList.get(position);
        Vh vh = (Vh) holder;
        ImageLoader.display(mContext, bean.getAvatar(), vh.avatar);
        ImageLoader.display(mContext, bean.getVideoThumb(), vh.cover);
        vh.name.setText(bean.getUserNiceName());
        vh.time.setText(bean.getAddtime());
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing.
                if (mListener == null) {
                    return;
                }
                if (v.getId() == R.id.avatar) {
                    mListener.onAvatarClick(bean);
                } else if (v.getId() == R.id.cover) {
                    mListener.onPlayClick(bean);
                } else {
                    // Any view other than the avatar or the cover lands here, which in practice is
                    // the row itself.
                    mListener.onCommentClick(bean);
                }
            }
        };
        // Giving the avatar and the cover their own listener makes them take their own taps, so
        // only a tap elsewhere on the row reaches itemView.
        vh.avatar.setOnClickListener(click);
        vh.cover.setOnClickListener(click);
        vh.itemView.setOnClickListener(click);
    }

    static class Vh extends RecyclerView.ViewHolder {

        final ImageView avatar;
        final ImageView cover;
        final TextView name;
        final TextView time;

        Vh(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            cover = itemView.findViewById(R.id.cover);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
        }
    }

    /**
     * Each callback receives the whole bean of the tapped row.
     */
    public interface ZanActionListener {

        void onCommentClick(ImMsgZanBean bean);

        void onAvatarClick(ImMsgZanBean bean);

        void onPlayClick(ImMsgZanBean bean);
    }
}
