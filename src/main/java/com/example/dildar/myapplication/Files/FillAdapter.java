/*
 * Callback through which an adapter lets its owner fill each bound row.
 */
package com.example.dildar.myapplication.Files;

import androidx.recyclerview.widget.RecyclerView;

public interface FillAdapter {
    void setonBindRecyclerView(RecyclerView.ViewHolder holder, int position);
}
