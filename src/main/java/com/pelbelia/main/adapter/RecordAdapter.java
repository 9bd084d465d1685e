/*
 * A generic base for record lists. Subclasses supply the title and time of each bean and may also
 * supply a value and a picture address. onBindViewHolder fills one shared row layout from those
 * four hooks, then registers the row's tap through bindItemClick.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.image.ImageLoader;
import com.pelbelia.main.R;

/**
 * One row per record: an optional picture, a title, a time and a value on the right. A tap on a
 * row goes to the item click listener.
 */
public abstract class RecordAdapter<T> extends RefreshAdapter<T> {

    public RecordAdapter(Context context) {
        super(context);
    }

    protected abstract String getTitle(T bean);

    protected abstract String getTime(T bean);

    /**
     * This is null by default, and a TextView given null shows nothing, so the value stays blank
     * unless a subclass overrides it.
     */
    protected String getValue(T bean) {
        return null;
    }

    /**
     * The picture's address; null shows no picture.
     */
    protected String getThumb(T bean) {
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A plain anonymous holder; the views are looked up by id on every bind instead of kept in
        // fields.
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_record, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final T bean = mList.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.title)).setText(getTitle(bean));
        ((TextView) view.findViewById(R.id.time)).setText(getTime(bean));
        ((TextView) view.findViewById(R.id.value)).setText(getValue(bean));
        ImageView thumb = (ImageView) view.findViewById(R.id.thumb);
        String url = getThumb(bean);
        // Visibility is set on every bind, so a recycled row that had a picture hides it when the
        // new bean has none.
        thumb.setVisibility(url == null ? View.GONE : View.VISIBLE);
        if (url != null) {
            ImageLoader.display(mContext, url, thumb);
        }
        // Reports the bean and its bind-time position through the base class.
        bindItemClick(view, bean, position);
    }
}
