/*
 * Inflates a frame layout and puts a caller-chosen content layout inside it as the bottom child,
 * then registers itself for global layout callbacks on that frame; contentLayout must be called
 * before createView.
 */
package com.example.dildar.myapplication.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import st.xiaomi.mia4.xiaomimia4.theme.wallpapers.R;

public class GlassActionBarHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private int contentLayout;

    private View content;
    private FrameLayout frame;

    public GlassActionBarHelper contentLayout(int layoutResId) {
        this.contentLayout = layoutResId;
        return this;
    }

    public View createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        frame = (FrameLayout) inflater.inflate(R.layout.gab__frame, null);
        // Passing the frame as parent with attach set to false gives the content FrameLayout
        // params; index 0 then places it beneath the frame's own children.
        content = inflater.inflate(contentLayout, frame, false);
        frame.addView(content, 0);
        frame.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return frame;
    }

    @Override
    public void onGlobalLayout() {
    }

}
