/*
 * Shows a shop's GoodsBean list as rows of cover image, name and price. onBindViewHolder passes
 * each item to Vh.bind, which fills the three views found once in the holder constructor and then
 * registers the row's tap through the base class's bindItemClick.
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
import com.pelbelia.common.utils.ResUtil;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.main.R;
import com.pelbelia.video.bean.GoodsBean;

/**
 * The goods of a shop: cover, name and price; a tap reports the goods.
 */
public class GoodsAdapter extends RefreshAdapter<GoodsBean> {

    public GoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).bind(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {

        final ImageView cover;
        final TextView name;
        final TextView price;

        Vh(View itemView) {
            super(itemView);
            // The lookups run once per inflated row, and recycled rows reuse these references.
            cover = itemView.findViewById(R.id.cover);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
        }

        void bind(final GoodsBean bean, final int position) {
            ImageLoader.display(mContext, bean.getThumb(), cover);
            name.setText(bean.getName());
            // The price text is the money_symbol string followed by the price string as the bean
            // holds it, with no number formatting; a price of "9.90" shows as the symbol then
            // 9.90.
            price.setText(StringUtil.concat(ResUtil.getString(R.string.money_symbol), bean.getPrice()));
            // The tap is registered again on each bind so it carries the bean and position of the
            // current item, not those the recycled row held before.
            bindItemClick(itemView, bean, position);
        }
    }
}
