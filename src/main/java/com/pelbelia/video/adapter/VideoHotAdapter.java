/*
 * Keeps the caller's own list object, not a copy, and stores the checked state on the beans, so
 * the caller's list and the adapter always see the same flags. setSelected is the one place that
 * moves the check: it clears all other beans, redraws, and then fires onItemClick. A tap on a diy
 * option skips setSelected and goes to onItemLongClick, which leaves checking it to the listener.
 */
package com.pelbelia.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.video.R;
import com.pelbelia.video.bean.VideoHotBean;

import java.util.List;

/**
 * The options of the hot-up page (amounts or hours); one is checked. A tap checks it and reports
 * it; a long press, or a tap on the custom amount, reports it for editing.
 */
public class VideoHotAdapter extends RecyclerView.Adapter<VideoHotAdapter.Vh> {

    private final LayoutInflater mInflater;
    private final List<VideoHotBean> mList;
    private OnItemListener mOnItemListener;

    public VideoHotAdapter(Context context, List<VideoHotBean> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    public void setOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    /**
     * Checks the option at position and reports it as a tap would.
     */
    public void setSelected(int position) {
        // Every bean is rewritten, so at most one stays checked; with 4 options, setSelected(2)
        // leaves 0, 1 and 3 false and 2 true. An index outside the list checks none, and the get
        // below then throws.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setChecked(i == position);
        }
        // The whole list is redrawn because the previously checked row can be anywhere.
        notifyDataSetChanged();
        if (mOnItemListener != null) {
            mOnItemListener.onItemClick(mList.get(position), position);
        }
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_video_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh holder, final int position) {
        final VideoHotBean bean = mList.get(position);
        holder.text.setText(bean.getText());
        holder.text.setTextColor(AppInfo.getColor(bean.isChecked() ? R.color.global : R.color.textColor));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A diy option with no listener falls through to setSelected and is checked like
                // any other.
                if (bean.isDiy() && mOnItemListener != null) {
                    mOnItemListener.onItemLongClick(bean, position);
                } else {
                    setSelected(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemListener != null) {
                    mOnItemListener.onItemLongClick(bean, position);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the text view once per created row, not on every bind.
     */
    static class Vh extends RecyclerView.ViewHolder {

        final TextView text;

        Vh(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }

    public interface OnItemListener {

        void onItemClick(VideoHotBean bean, int position);

        void onItemLongClick(VideoHotBean bean, int position);
    }
}
