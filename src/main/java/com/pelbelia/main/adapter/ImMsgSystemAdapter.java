/*
 * Fills each system-message row with the bean's title, content and time strings as they are; the
 * rows have no click handling.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.ImMsgSystemBean;

/**
 * Rows of the system messages: title, content and time.
 */
public class ImMsgSystemAdapter extends RefreshAdapter<ImMsgSystemBean> {

    public ImMsgSystemAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row takes the list's layout
        // params.
        return new Vh(mInflater.inflate(R.layout.item_im_msg_system, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There is no head or footer here, so the adapter position is the mList index.
        ImMsgSystemBean bean = mList.get(position);
        Vh vh = (Vh) holder;
        vh.title.setText(bean.getTitle());
        vh.content.setText(bean.getContent());
        // addtime is shown as the text the bean holds; nothing is parsed or formatted.
        vh.time.setText(bean.getAddtime());
    }

    /**
     * A static holder keeps no reference to the adapter, and the views are found once per inflated
     * row.
     */
    static class Vh extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView content;
        final TextView time;

        Vh(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
