/*
 * Walks the inflated row once, when the holder is built, and indexes every String-tagged TextView
 * and ImageView by its tag, so binders fetch views by key instead of by id. When two views share a
 * tag, the one found later in depth-first order replaces the earlier one.
 */
package com.example.dildar.myapplication.Files;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * Holds the item view's text and image views under their android:tag, the keys the fragments
 * read from R.string.tvRating1, tvRating2 and ivLabel.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public View view;
    public HashMap<String, TextView> vhTextViews = new HashMap<>();
    public HashMap<String, ImageView> vhImageViews = new HashMap<>();

    public ViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        collect(itemView);
    }

    private void collect(View v) {
        // Non-String tags and untagged views are skipped, but their children are still searched
        // below.
        if (v.getTag() instanceof String) {
            if (v instanceof TextView) {
                vhTextViews.put((String) v.getTag(), (TextView) v);
            } else if (v instanceof ImageView) {
                vhImageViews.put((String) v.getTag(), (ImageView) v);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
