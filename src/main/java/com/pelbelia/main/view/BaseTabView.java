package com.pelbelia.main.view;

import android.content.Context;
import android.view.ViewGroup;

import com.pelbelia.common.views.BaseTabPage;

/**
 * Base of the views that fill a page of the main screens: built into its container by
 * addToParent, told by onShow when its page shows and by setUserVisible whether the user sees it.
 */
public abstract class BaseTabView extends BaseTabPage {

    /**
     * args go to BaseTabPage unchanged. A subclass reads them back in its own order, as
     * VideoTypeTabView reads the type id from args[0].
     */
    public BaseTabView(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    /**
     * Inflates the view into its container and builds it, once.
     */
    public void addToParent() {
        init();
    }

    /**
     * The view's page is shown.
     */
    public void onShow() {
    }

    /**
     * The user starts or stops seeing the view.
     */
    public void setUserVisible(boolean isVisible) {
    }
}
