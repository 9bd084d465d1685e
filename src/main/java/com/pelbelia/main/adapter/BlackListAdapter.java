/*
 * Builds the rows of the block list from RefreshAdapter's mList. Each row is inflated from
 * item_user and shows the user's avatar and name. Each view holder sets its click handler once,
 * when it is created. At click time the handler looks up the row's current position and passes
 * that user to the OnBlackItemClickListener, if one is set.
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
import com.pelbelia.main.bean.BlackListBean;

/**
 * Rows of the block list: avatar and name; tapping a row hands its user to the listener.
 */
public class BlackListAdapter extends RefreshAdapter<BlackListBean> {

    /**
     * Optional; when it is null, taps on rows do nothing.
     */
    private OnBlackItemClickListener mOnBlackItemClickListener;

    public BlackListAdapter(Context context) {
        super(context);
    }

    public void setOnBlackItemClickListener(OnBlackItemClickListener listener) {
        mOnBlackItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot false, and RecyclerView adds them to the parent
        // itself.
        return new Vh(mInflater.inflate(R.layout.item_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position));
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
                    // The position is read at click time, not at bind time, so it stays correct
                    // after rows are added or removed above this one.
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is being removed or is not yet laid out, so there
                    // is no user to pass on.
                    if (mOnBlackItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnBlackItemClickListener.onItemClick(mList.get(position));
                    }
                }
            });
        }

        void setData(BlackListBean bean) {
            ImageLoader.display(mContext, bean.getAvatar(), avatar);
            name.setText(bean.getUserNiceName());
        }
    }

    public interface OnBlackItemClickListener {
        void onItemClick(BlackListBean bean);
    }
}
