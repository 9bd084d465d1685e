/*
 * Inflates the title bar layout into itself, takes the title from the android:text attribute and
 * forwards back-button and right-text clicks to one HeadClickListener. Neither click does anything
 * on its own, and with no listener set both are ignored.
 */
package com.pelbelia.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbelia.common.R;

/**
 * Title bar: a back button, the title (android:text) and an optional right text.
 */
public class HeadView extends LinearLayout {

    private TextView rightView;
    private HeadClickListener listener;

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's views inside this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_head, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        ((TextView) findViewById(R.id.titleView)).setText(a.getText(0));
        // The TypedArray must be recycled once its value has been read.
        a.recycle();
        rightView = (TextView) findViewById(R.id.rightView);
        findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The right text is read at click time, so it reflects any text set later.
                    listener.onRightClick(v, rightView.getText());
                }
            }
        });
    }

    public void setListener(HeadClickListener listener) {
        this.listener = listener;
    }

    public interface HeadClickListener {
        void onClick(View v);

        void onRightClick(View v, CharSequence rightText);
    }
}
