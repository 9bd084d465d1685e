/*
 * Copies the given beans into the base class's list and uses the base's inflater and click
 * listener. The checked flag lives on the shared beans. Only the row whose id is "balance" shows
 * the coin. setCoin redraws so that row picks up a new amount.
 */
package com.pelbelia.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.common.utils.ResUtil;
import com.pelbelia.video.R;
import com.pelbelia.video.bean.VideoHotPayBean;

import java.util.List;

/**
 * The pay methods of the hot-up page; one is checked, and the balance shows the user's coin. A
 * tap checks the method and reports it.
 */
public class VideoHotPayAdapter extends RefreshAdapter<VideoHotPayBean> {

    private final String mMoneySymbol;
    private long mCoin;

    public VideoHotPayAdapter(Context context, List<VideoHotPayBean> list, String moneySymbol, long coin) {
        super(context);
        // Later additions or removals in the caller's list do not reach the adapter, but the beans
        // themselves are shared.
        mList.addAll(list);
        mMoneySymbol = moneySymbol;
        mCoin = coin;
    }

    public void setCoin(long coin) {
        mCoin = coin;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass exists because RecyclerView.ViewHolder is abstract; views are
        // found in each bind instead.
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_video_hot_pay, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VideoHotPayBean bean = mList.get(position);
        TextView name = holder.itemView.findViewById(R.id.name);
        TextView coin = holder.itemView.findViewById(R.id.coin);
        name.setText(bean.getName());
        name.setTextColor(AppInfo.getColor(bean.isChecked() ? R.color.global : R.color.textColor));
        boolean balance = "balance".equals(bean.getId());
        coin.setVisibility(balance ? View.VISIBLE : View.GONE);
        // The text is filled on every row, even where it is hidden; a symbol "$" and coin 120 are
        // joined as "$120" before formatting.
        coin.setText(String.format(ResUtil.getString(R.string.video_hot_balance), mMoneySymbol + mCoin));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (VideoHotPayBean b : mList) {
                    // The comparison is by reference, so only the tapped instance is checked, even
                    // if two beans share an id.
                    b.setChecked(b == bean);
                }
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean, position);
                }
            }
        });
    }
}
