/*
 * Binds IncomeTaskBean withdrawal records into rows of title, time, money amount and a status
 * label. The label is looked up in the withdrawal_status string array.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.IncomeTaskBean;

/**
 * Withdrawals: title, time, amount in yuan and state (0 under review, 1 paid, 2 refused).
 */
public class WithdrawalRecordAdapter extends RefreshAdapter<IncomeTaskBean> {

    public WithdrawalRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_withdrawal_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IncomeTaskBean bean = mList.get(position);
        Vh vh = (Vh) holder;
        vh.mTitle.setText(bean.getTitle());
        vh.mTime.setText(bean.getAddtime());
        // The money string goes into the format as the bean holds it, with no sign added.
        vh.mAmount.setText(mContext.getString(R.string.income_money_amount, bean.getMoney()));
        // The array is read from resources on each bind.
        String[] states = mContext.getResources().getStringArray(R.array.withdrawal_status);
        // The status is clamped into the array's range before indexing: with three labels, status
        // 5 shows the last one and status -1 the first.
        vh.mStatus.setText(states[Math.max(0, Math.min(bean.getStatus(), states.length - 1))]);
    }

    /**
     * A static holder; the four views are found once per inflated row.
     */
    static class Vh extends RecyclerView.ViewHolder {

        final TextView mTitle;
        final TextView mTime;
        final TextView mAmount;
        final TextView mStatus;

        Vh(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mAmount = (TextView) itemView.findViewById(R.id.amount);
            mStatus = (TextView) itemView.findViewById(R.id.status);
        }
    }
}
