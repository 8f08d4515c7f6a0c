package com.example.dildar.myapplication.Files;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Inflates itemLayout for each row of the very list it was given, and hands binding to the
 * FillAdapter; the fragments append to that list and call notifyDataSetChanged.
 */
public class RecyclerAdapterWithInterface extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<JSONObject> list;
    private int itemLayout;
    private FillAdapter fillAdapter;

    public RecyclerAdapterWithInterface(Context context, ArrayList<JSONObject> list, int itemLayout, FillAdapter fillAdapter) {
        this.context = context;
        // The list is kept by reference, not copied, so the owner's appends show after
        // notifyDataSetChanged, and getItemCount follows its size.
        this.list = list;
        this.itemLayout = itemLayout;
        this.fillAdapter = fillAdapter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the one itemLayout, and viewType is ignored. attachToRoot is false
        // because RecyclerView attaches rows itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // All binding is left to fillAdapter.
        fillAdapter.setonBindRecyclerView(holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
