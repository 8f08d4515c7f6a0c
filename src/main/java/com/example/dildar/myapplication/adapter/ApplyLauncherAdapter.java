/*
 * Adapts a list of integer launcher indexes for an AdapterView: getItem returns the index, the
 * item id is the position, and each tile's text is the name at that index in a string array loaded
 * once in the constructor.
 */
package com.example.dildar.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import st.xiaomi.mia4.xiaomimia4.theme.wallpapers.R;

/**
 * One tile per launcher value, named from R.array.launcher_names in the order of
 * ApplyLauncherFragment's click switch.
 */
public class ApplyLauncherAdapter extends BaseAdapter {
    private Context context;
    private List<Integer> launchers;
    private String[] names;

    public ApplyLauncherAdapter(Context context, List<Integer> launchers) {
        this.context = context;
        this.launchers = launchers;
        this.names = context.getResources().getStringArray(R.array.launcher_names);
    }

    @Override
    public int getCount() {
        return launchers.size();
    }

    @Override
    public Object getItem(int position) {
        return launchers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout's root must be a TextView for this cast.
        TextView tile = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.launcher_tile, parent, false));
        // Each value must be a valid index into names or this throws; a recycled tile just has its
        // text overwritten.
        tile.setText(names[launchers.get(position)]);
        return tile;
    }
}
