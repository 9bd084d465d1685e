package com.pelbelia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelbelia.common.bean.UserBean;
import com.pelbelia.main.R;

/**
 * Rows of found users: avatar, name and whether the signed-in user follows them; tapping a row
 * hands its user to the item click listener.
 */
public class UserSearchAdapter extends FollowListAdapter {

    public UserSearchAdapter(Context context) {
        super(context);
    }

    /**
     * Shows the new follow state on the row of the user uid, if it is listed.
     */
    public void updateFollow(String uid, int follow) {
        // The loop does not stop at the first match, so every row for that uid is updated and
        // redrawn.
        for (int i = 0; i < mList.size(); i++) {
            UserBean bean = mList.get(i);
            if (bean.getId().equals(uid)) {
                bean.setFollow(follow);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    protected int getItemLayoutId() {
        // This layout must still hold R.id.avatar and R.id.name for the parent's holder, plus
        // R.id.follow.
        return R.layout.item_search_user;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The parent binds the avatar and name. A follow value of 1 shows as following; any other
        // value shows follow.
        super.onBindViewHolder(holder, position);
        TextView follow = (TextView) holder.itemView.findViewById(R.id.follow);
        follow.setText(mList.get(position).getFollow() == 1 ? R.string.following : R.string.follow);
    }
}
