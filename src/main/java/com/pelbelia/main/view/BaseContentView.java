package com.pelbelia.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A piece of a screen shown from its own layout inside a container of the hosting screen, which
 * drives it: addToParent shows it, the keyword says what to show, refreshData loads it, and
 * onStop, onReset and onDestroy follow the screen.
 */
public abstract class BaseContentView {

    protected Context context;
    protected ViewGroup parentView;
    protected View contentView;
    protected String keyword;
    private boolean ready;

    public BaseContentView(Context context, ViewGroup parentView) {
        this.context = context;
        this.parentView = parentView;
    }

    protected abstract int getLayoutId();

    public abstract void initView();

    public abstract void refreshData();

    /**
     * Inflates the layout into the container and sets the view up; it is ready from then on.
     */
    public void addToParent() {
        // attachToRoot is false, so the layout's own root comes back with the container's layout
        // params; the next line adds it. A second call would add a second copy.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        parentView.addView(contentView);
        initView();
        // The view is marked ready only after initView, so isReady stays false while initView
        // runs.
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public View findViewById(int id) {
        // This works only after addToParent; before it, contentView is null.
        return contentView.findViewById(id);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void onStop() {
    }

    /**
     * Forgets the keyword.
     */
    public void onReset() {
        keyword = null;
    }

    /**
     * Takes the view out of its container.
     */
    public void onDestroy() {
        // The view is marked not ready even when it was never added.
        ready = false;
        // contentView is null when addToParent never ran, and then there is nothing to remove.
        if (contentView != null) {
            parentView.removeView(contentView);
        }
    }
}
