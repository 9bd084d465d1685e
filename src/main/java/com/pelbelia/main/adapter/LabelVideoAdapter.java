/*
 * Binds VideoBean rows of a cover image and a title, and registers each row's tap through the base
 * class's bindItemClick with the bean and its position.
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
 * The videos of a label: cover and title; a tap reports the video and its place in the list.
 */
public class LabelVideoAdapter extends RefreshAdapter<VideoBean> {

    public LabelVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row takes the list's layout
        // params.
        return new Vh(mInflater.inflate(R.layout.item_label_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // There is no head row, so the adapter position indexes mList directly.
        final VideoBean bean = mList.get(position);
        Vh vh = (Vh) holder;
        ImageLoader.display(mContext, bean.getThumb(), vh.cover);
        vh.title.setText(bean.getTitle());
        // The tap is registered again on every bind, so a recycled row reports its current video.
        bindItemClick(vh.itemView, bean, position);
    }

    /**
     * A static holder keeps no reference to the adapter, and the views are found once per inflated
     * row.
     */
    static class Vh extends RecyclerView.ViewHolder {

        final ImageView cover;
        final TextView title;

        Vh(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
        }
    }
}
