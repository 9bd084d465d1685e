/*
 * Lists IncomeTaskBean videos in ranked rows, numbering each row by its place. The ranking type
 * passed to the constructor picks, for every row, which string formats the coin amount. Each bind
 * sets a row click that reports the position and the bean to the OnVideoClickListener registered
 * through setOnVideoClickListener.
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
import com.pelbelia.main.bean.IncomeTaskBean;

/**
 * The videos of an income ranking: place, cover, title and what the video earned by the
 * ranking's type (1 watching, 2 sharing). Tapping a row reports the video.
 */
public class IncomeVideoAdapter extends RefreshAdapter<IncomeTaskBean> {

    /**
     * This is fixed at construction; any value other than 2 uses the watch format.
     */
    private final int mType;
    /**
     * This may be null; it is checked on each tap, so a listener set after binding still receives
     * taps.
     */
    private OnVideoClickListener mOnVideoClickListener;

    public IncomeVideoAdapter(Context context, int type) {
        super(context);
        mType = type;
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        mOnVideoClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_income_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).bind(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {

        private final TextView mRank;
        private final ImageView mThumb;
        private final TextView mTitle;
        private final TextView mCoin;

        Vh(View itemView) {
            super(itemView);
            mRank = (TextView) itemView.findViewById(R.id.rank);
            mThumb = (ImageView) itemView.findViewById(R.id.thumb);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mCoin = (TextView) itemView.findViewById(R.id.coin);
        }

        void bind(final IncomeTaskBean bean, final int position) {
            // Places count from one, so position 0 shows 1.
            mRank.setText(String.valueOf(position + 1));
            ImageLoader.display(mContext, bean.getThumb(), mThumb);
            mTitle.setText(bean.getTitle());
            int format = mType == 2 ? R.string.income_share_coin : R.string.income_watch_coin;
            // The coin string goes into the format as it is.
            mCoin.setText(mContext.getString(format, bean.getCoin()));
            // The listener holds the position and bean from this bind, so a row is numbered and
            // reported by the same position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnVideoClickListener != null) {
                        mOnVideoClickListener.onVideoClick(position, bean);
                    }
                }
            });
        }
    }

    /**
     * Receives the bind-time position, then the bean.
     */
    public interface OnVideoClickListener {
        void onVideoClick(int position, IncomeTaskBean bean);
    }
}
