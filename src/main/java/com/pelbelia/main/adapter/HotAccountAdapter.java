/*
 * Puts one fixed head view at adapter position 0 and the VideoBean list after it, so an adapter
 * position is the list index plus one. getItemCount, getItemViewType, onCreateViewHolder and
 * onBindViewHolder all rely on that shift. The head is created once in the constructor and handed
 * out through getHeadView for the caller to fill.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.image.ImageLoader;
import com.pelbelia.main.R;
import com.pelbelia.video.bean.VideoBean;

/**
 * The hot accounts' videos under a head view that holds the coin total (R.id.coin). A tap reports
 * the video and its place in the list, the head not counted.
 */
public class HotAccountAdapter extends RefreshAdapter<VideoBean> {

    /**
     * Video rows use view type 0, so the head needs a different value.
     */
    private static final int TYPE_HEAD = 1;
    private final View mHeadView;

    public HotAccountAdapter(Context context) {
        super(context);
        // Inflated with no parent, the head gets no layout params; the next line gives it full
        // width and lets its height wrap its content.
        mHeadView = mInflater.inflate(R.layout.view_hot_account_head, null, false);
        mHeadView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getHeadView() {
        return mHeadView;
    }

    @Override
    public int getItemCount() {
        // The extra one is the head, so an empty list still yields one item.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // The head needs no binding, so an empty anonymous holder wraps the single shared
            // view.
            return new RecyclerView.ViewHolder(mHeadView) {
            };
        }
        return new Vh(mInflater.inflate(R.layout.item_hot_account, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            return;
        }
        // Adapter position 3, for example, is mList index 2.
        final int index = position - 1;
        final VideoBean bean = mList.get(index);
        Vh vh = (Vh) holder;
        ImageLoader.display(mContext, bean.getThumb(), vh.cover);
        vh.title.setText(bean.getTitle());
        UserBean user = bean.getUserBean();
        // A missing user clears the name, so a recycled row does not keep the last one.
        vh.name.setText(user == null ? "" : user.getUserNiceName());
        // The list index, not the adapter position, goes to the listener.
        bindItemClick(vh.itemView, bean, index);
    }

    static class Vh extends RecyclerView.ViewHolder {

        final ImageView cover;
        final TextView title;
        final TextView name;

        Vh(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            name = itemView.findViewById(R.id.name);
        }
    }
}
