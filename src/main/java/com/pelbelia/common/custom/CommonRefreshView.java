/*
 * Wraps a RecyclerView with an empty-view container and a failure view, and drives paging through
 * a DataHelper. The helper's loadData fetches a page, processData turns the answer into items, and
 * its callbacks hear each outcome. mPageCount records the last page shown, and mLoading holds off
 * loadMore while a request is out. Before it asks for page 1, refresh installs the helper's
 * adapter and, if none is set, a vertical LinearLayoutManager.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelbelia.common.R;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;

import java.util.List;

/**
 * A list loaded page by page through its DataHelper: refresh loads page 1 and replaces the items,
 * scrolling to the end loads the next page and appends it. A refresh with no items shows the empty
 * view, a failed refresh the failure view (tap to retry).
 */
public class CommonRefreshView extends FrameLayout {

    private final RecyclerView mRecyclerView;
    private final FrameLayout mEmptyContainer;
    private final View mLoadFailure;
    private DataHelper mDataHelper;
    private RefreshAdapter mAdapter;
    private int mEmptyLayoutId = R.layout.view_empty;
    private View mEmptyView;
    /**
     * The number of the last page whose items are shown. It is 1 after a refresh, so the next
     * loadMore asks for page 2.
     */
    private int mPageCount = 1;
    /**
     * Both refresh and loadMore set this, and their callbacks clear it; only loadMore checks it.
     */
    private boolean mLoading;

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_refresh, this, true);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mEmptyContainer = (FrameLayout) findViewById(R.id.empty_container);
        mLoadFailure = findViewById(R.id.load_failure);
        mLoadFailure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) is false only
                // at the bottom. Repeated events at the bottom are absorbed by the mLoading check
                // in loadMore.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setEmptyLayoutId(int emptyLayoutId) {
        mEmptyLayoutId = emptyLayoutId;
        // Dropping the cached view makes showEmpty inflate the new layout the next time it runs.
        mEmptyView = null;
        mEmptyContainer.removeAllViews();
    }

    public void setRecyclerViewAdapter(RefreshAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    public void setDataHelper(DataHelper dataHelper) {
        mDataHelper = dataHelper;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public int getPageCount() {
        return mPageCount;
    }

    /**
     * Pages loaded elsewhere into the shown list (by the player) count as loaded here.
     */
    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void initData() {
        refresh();
    }

    public void refresh() {
        if (mDataHelper == null) {
            return;
        }
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RefreshAdapter adapter = mDataHelper.getAdapter();
        if (adapter != null && adapter != mAdapter) {
            setRecyclerViewAdapter(adapter);
        }
        mLoading = true;
        mDataHelper.loadData(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                mLoading = false;
                // A nonzero code shows the server's message and then takes the same path as a
                // failed request.
                if (code != 0) {
                    ToastUtil.show(msg);
                    onError();
                    return;
                }
                List list = mDataHelper.processData(info);
                // This is reset before the items are replaced, so after a refresh the next
                // loadMore asks for page 2 even if page 5 had been shown before.
                mPageCount = 1;
                mLoadFailure.setVisibility(GONE);
                if (mAdapter != null) {
                    mAdapter.setData(list);
                }
                // A null list and an empty list both count as empty. The adapter receives the
                // null, which setData replaces with a new empty list, and onRefreshSuccess gets a
                // count of 0.
                if (list == null || list.size() == 0) {
                    showEmpty();
                } else {
                    mEmptyContainer.setVisibility(GONE);
                }
                mDataHelper.onRefreshSuccess(list, list == null ? 0 : list.size());
            }

            @Override
            public void onError() {
                mLoading = false;
                mEmptyContainer.setVisibility(GONE);
                // The failure view shows only when no items are on screen. A failed refresh over
                // items already shown keeps them and only tells the helper.
                if (mAdapter == null || mAdapter.getData().size() == 0) {
                    mLoadFailure.setVisibility(VISIBLE);
                }
                mDataHelper.onRefreshFailure();
            }
        });
    }

    /**
     * Loads the page after the last one loaded; an empty page leaves the count where it was.
     */
    public void loadMore() {
        if (mDataHelper == null || mLoading) {
            return;
        }
        mLoading = true;
        // The page number is stored into mPageCount only when items come back. For example, with
        // pages 1 to 3 shown this requests page 4; an empty answer leaves the count at 3, so the
        // next scroll asks for page 4 again.
        final int page = mPageCount + 1;
        mDataHelper.loadData(page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                mLoading = false;
                if (code != 0) {
                    ToastUtil.show(msg);
                    onError();
                    return;
                }
                List list = mDataHelper.processData(info);
                if (list == null || list.size() == 0) {
                    // onLoadMoreSuccess is not called for an empty page.
                    ToastUtil.show(R.string.no_more_data);
                    return;
                }
                mPageCount = page;
                if (mAdapter != null) {
                    mAdapter.insertList(list);
                }
                mDataHelper.onLoadMoreSuccess(list, list.size());
            }

            @Override
            public void onError() {
                mLoading = false;
                // A failed page leaves the list and mPageCount as they were, so the next scroll to
                // the bottom asks for the same page again.
                mDataHelper.onLoadMoreFailure();
            }
        });
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            // The empty view is inflated only once and then reused. Inflating against the
            // container without attaching gives it the container's layout params before addView.
            mEmptyView = LayoutInflater.from(getContext()).inflate(mEmptyLayoutId, mEmptyContainer, false);
            mEmptyContainer.addView(mEmptyView);
        }
        mEmptyContainer.setVisibility(VISIBLE);
    }

    public interface DataHelper<T> {

        /**
         * The adapter to show the items; null keeps the one set by setRecyclerViewAdapter.
         */
        RefreshAdapter<T> getAdapter();

        /**
         * p is the page number, starting at 1. Until the callback runs, mLoading stays true and
         * loadMore does nothing.
         */
        void loadData(int p, HttpCallback callback);

        List<T> processData(String[] info);

        void onRefreshSuccess(List<T> list, int listCount);

        default void onRefreshFailure() {
        }

        void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount);

        default void onLoadMoreFailure() {
        }
    }
}
