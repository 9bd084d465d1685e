/*
 * Binds a list of UserBean into RecyclerView rows that show an avatar image and a name.
 * onCreateViewHolder inflates whatever getItemLayoutId returns, so a subclass can swap the row
 * layout and keep this binding. The Vh constructor attaches one click listener per row, and that
 * listener looks up the user only when the row is tapped.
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

/**
 * Rows of users: avatar and name; tapping a row hands its user to the item click listener.
 */
public class FollowListAdapter extends RefreshAdapter<UserBean> {

    public FollowListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row take the RecyclerView's
        // layout params; the RecyclerView adds the view itself.
        return new Vh(mInflater.inflate(getItemLayoutId(), parent, false));
    }

    /**
     * The row's layout; it holds the avatar and the name.
     */
    protected int getItemLayoutId() {
        // A layout returned by an override must still hold views with the ids avatar and name,
        // since Vh casts and binds them.
        return R.layout.item_user;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserBean bean = mList.get(position);
        Vh vh = (Vh) holder;
        ImageLoader.display(mContext, bean.getAvatar(), vh.avatar);
        vh.name.setText(bean.getUserNiceName());
    }

    class Vh extends RecyclerView.ViewHolder {

        private final ImageView avatar;
        private final TextView name;

        Vh(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than kept from bind time, so it
                    // stays right after rows above are inserted or removed; NO_POSITION is skipped
                    // so mList is never read at index -1.
                    int position = getAdapterPosition();
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }
                }
            });
        }
    }
}
