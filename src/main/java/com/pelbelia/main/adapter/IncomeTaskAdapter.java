/*
 * Binds IncomeTaskBean records into rows of title, time and a signed amount. onBindViewHolder
 * picks the coin or the money format by whether the record has a money value. signed puts a plus
 * in front of any amount that does not already start with a minus.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.IncomeTaskBean;

/**
 * Income and spending records: title, time and the amount, in coin or, when the record holds
 * money, in yuan; a gain shows with a plus sign.
 */
public class IncomeTaskAdapter extends RefreshAdapter<IncomeTaskBean> {

    public IncomeTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_income_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IncomeTaskBean bean = mList.get(position);
        Vh vh = (Vh) holder;
        vh.mTitle.setText(bean.getTitle());
        vh.mTime.setText(bean.getAddtime());
        // TextUtils.isEmpty is true for both null and "", so only a non-empty money string picks
        // the money format; otherwise the coin value is shown.
        if (TextUtils.isEmpty(bean.getMoney())) {
            vh.mAmount.setText(mContext.getString(R.string.income_coin_amount, signed(bean.getCoin())));
        } else {
            vh.mAmount.setText(mContext.getString(R.string.income_money_amount, signed(bean.getMoney())));
        }
    }

    private static String signed(String amount) {
        // "-20" stays "-20" and "20" becomes "+20"; the null check keeps startsWith from being
        // called on null.
        return amount != null && amount.startsWith("-") ? amount : "+" + amount;
    }

    static class Vh extends RecyclerView.ViewHolder {

        final TextView mTitle;
        final TextView mTime;
        final TextView mAmount;

        Vh(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mAmount = (TextView) itemView.findViewById(R.id.amount);
        }
    }
}
