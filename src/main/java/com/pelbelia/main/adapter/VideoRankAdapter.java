/*
 * Binds VideoBean rows of place, cover and title, numbers each row by its adapter position, and
 * registers each row's tap through bindItemClick.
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
import com.pelbelia.video.bean.VideoBean;

/**
 * A rank list of videos: place, cover and title; tapping a row reports the video.
 */
public class VideoRankAdapter extends RefreshAdapter<VideoBean> {

    public VideoRankAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_video_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VideoBean bean = mList.get(position);
        Vh vh = (Vh) holder;
        // Places count from one, so position 0 shows 1 and position 9 shows 10.
        vh.mRank.setText(String.valueOf(position + 1));
        ImageLoader.display(mContext, bean.getThumb(), vh.mThumb);
        vh.mTitle.setText(bean.getTitle());
        // The tap is registered again on each bind, so it carries the bean and position of what
        // the row shows now.
        bindItemClick(vh.itemView, bean, position);
    }

    /**
     * A static holder; the views are found once when the row is inflated and reused after
     * recycling.
     */
    static class Vh extends RecyclerView.ViewHolder {

        final TextView mRank;
        final ImageView mThumb;
        final TextView mTitle;

        Vh(View itemView) {
            super(itemView);
            mRank = (TextView) itemView.findViewById(R.id.rank);
            mThumb = (ImageView) itemView.findViewById(R.id.thumb);
            mTitle = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
