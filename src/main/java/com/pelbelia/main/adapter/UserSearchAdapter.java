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
 * Rows of found users: avatar, name and whether the signed-in user follows them; tapping a row
 * hands its user to the item click listener.
 */
public class UserSearchAdapter extends RefreshAdapter<UserBean> {

    public UserSearchAdapter(Context context) {
        super(context);
    }

    /**
     * Shows the new follow state on the row of the user uid, if it is listed.
     */
    public void updateFollow(String uid, int follow) {
        for (int i = 0; i < mList.size(); i++) {
            UserBean bean = mList.get(i);
            if (bean.getId().equals(uid)) {
                bean.setFollow(follow);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_search_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserBean bean = mList.get(position);
        Vh vh = (Vh) holder;
        ImageLoader.display(mContext, bean.getAvatar(), vh.avatar);
        vh.name.setText(bean.getUserNiceName());
        vh.follow.setText(bean.getFollow() == 1 ? R.string.following : R.string.follow);
    }

    class Vh extends RecyclerView.ViewHolder {

        private final ImageView avatar;
        private final TextView name;
        private final TextView follow;

        Vh(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            follow = (TextView) itemView.findViewById(R.id.follow);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }
                }
            });
        }
    }
}
