/*
 * Walks an activity's view tree depth first over visible views only. It lists the texts of its
 * TextViews and taps a view by the text it shows. find gathers the matching views that texts and
 * shows read, and tap climbs from a matching text to the nearest view with a click listener.
 */
package com.pelbelia.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * What a screen shows, and tapping what shows a text, for the tab page tests.
 */
class Screen {

    static <T extends View> List<T> find(View view, Class<T> cls) {
        List<T> found = new ArrayList<>();
        collect(view, cls, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> cls, List<T> found) {
        // A view that is not VISIBLE is skipped with its whole subtree, so text in hidden tabs or
        // GONE containers is never seen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A parent is added before its children, so results come in pre-order.
        if (cls.isInstance(view)) {
            found.add(cls.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), cls, found);
            }
        }
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        // Starts from the decor view, so the action bar and dialogs attached to this window count
        // too.
        for (TextView view : find(activity.getWindow().getDecorView(), TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    static boolean shows(Activity activity, String text) {
        return texts(activity).contains(text);
    }

    /** Taps the view showing the text, or the row holding it. */
    static void tap(Activity activity, String text) {
        for (TextView view : find(activity.getWindow().getDecorView(), TextView.class)) {
            if (view.getText().toString().equals(text)) {
                View target = view;
                // Climbs to the first ancestor with a click listener; if there is none, it stops
                // at the root, whose parent is not a View, and clicks that.
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                // Only the first match in tree order is tapped.
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }
}
