package com.pelbelia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Base of the app's dialogs: the subclass gives the layout, the style, whether back and outside
 * taps close it, and the window's size and place.
 */
public abstract class AbsDialogFragment extends DialogFragment {

    protected Context mContext;
    protected View mRootView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        // With no parent, the root's layout params are dropped, so size and placement come from
        // setWindowAttributes.
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        // setCancelable governs back, and setCanceledOnTouchOutside governs taps outside; both
        // follow canCancel.
        setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        // This runs after setContentView, once the window holds its content.
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    protected abstract int getLayoutId();

    protected abstract int getDialogStyle();

    protected abstract boolean canCancel();

    protected abstract void setWindowAttributes(Window window);

    protected View findViewById(int id) {
        // Null before onCreateDialog has run.
        return mRootView == null ? null : mRootView.findViewById(id);
    }
}
