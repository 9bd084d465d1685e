package com.pelbelia.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.pelbelia.common.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a CommonRefreshView: holds the loaded items; a refresh replaces them and a further
 * page is appended.
 */
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList = new ArrayList<>();
    protected OnItemClickListener<T> mOnItemClickListener;

    public RefreshAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    /**
     * A tap on the row's view hands its item and position to the item click listener.
     */
    protected void bindItemClick(View view, final T bean, final int position) {
        // The position is captured at bind time. Appends leave it valid; setData rebinds every
        // row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean, position);
                }
            }
        });
    }

    public List<T> getData() {
        return mList;
    }

    /**
     * Shows the list itself, so what others add to it (the player's further pages) shows too.
     */
    public void setData(List<T> list) {
        // A null list becomes a new empty one, so getData never returns null.
        mList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void insertList(List<T> list) {
        // The count before appending is where the new rows begin: with 20 items and 10 new, rows
        // 20 to 29 are announced.
        int start = getItemCount();
        // The list must not be null.
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clearData() {
        // This clears the list object itself, so a list passed to setData is emptied for its other
        // holders too.
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
