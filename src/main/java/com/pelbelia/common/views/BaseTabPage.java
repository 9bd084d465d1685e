package com.pelbelia.common.views;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbelia.common.http.HttpClient;

import java.util.List;

/**
 * Base of the tab pages: a page is made for its tab's container, init inflates its layout into the
 * container and builds it, loadData loads what it shows. When its activity is destroyed the page
 * goes: onDestroy cancels the requests whose tags getRequestTags names.
 */
public abstract class BaseTabPage {

    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;
    private boolean mSubscribed;

    /**
     * The arguments, when any are given, reach setArguments before the page is built.
     */
    public BaseTabPage(Context context, ViewGroup parentView, Object... args) {
        mContext = context;
        mParentView = parentView;
        if (args != null && args.length > 0) {
            // This runs inside the superclass constructor, before a subclass's own field
            // initializers, and those initializers overwrite any field set here.
            setArguments(args);
        }
    }

    protected void setArguments(Object... args) {
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Inflates the layout into the container and builds the page; a page is built once.
     */
    public void init() {
        if (mContentView != null) {
            return;
        }
        // The layout is inflated unattached so it keeps its own layout params, then added to the
        // container once.
        mContentView = LayoutInflater.from(mContext).inflate(getLayoutId(), mParentView, false);
        mParentView.addView(mContentView);
        // Runs only after mContentView is set, so findViewById works inside initView.
        initView();
        subscribeLifecycle();
    }

    public void loadData() {
    }

    /**
     * The page's tab was selected.
     */
    public void onSelected() {
    }

    protected View findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    /**
     * The tags of the requests to cancel when the page goes.
     */
    protected List<String> getRequestTags() {
        return null;
    }

    /**
     * Ties the page to its activity, so onDestroy runs when the activity is destroyed.
     */
    public void subscribeLifecycle() {
        // A context that is not a LifecycleOwner never triggers onDestroy; the page's owner has to
        // call it.
        if (mSubscribed || !(mContext instanceof LifecycleOwner)) {
            return;
        }
        mSubscribed = true;
        ((LifecycleOwner) mContext).getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The observer is removed first so that onDestroy runs once for this page.
                    source.getLifecycle().removeObserver(this);
                    onDestroy();
                }
            }
        });
    }

    public void onDestroy() {
        List<String> tags = getRequestTags();
        // A null or empty list cancels nothing.
        if (tags != null) {
            for (String tag : tags) {
                HttpClient.cancel(tag);
            }
        }
    }
}
