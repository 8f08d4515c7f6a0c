/*
 * Shows a grid of wallpaper JSON objects, page by page, copied from the activity's
 * listDataForWallpapers2. On the first view creation it either loads page 0 or, when the
 * activity's fullData is empty, shows a retry card whose tap checks again. FillList builds the
 * adapter and a scroll listener. When the last item comes into view, the listener bumps pageNo and
 * after 500 ms calls selectWallpapers, which appends the next slice to the shared listData.
 * Tapping a thumbnail with a usable url stores it in MainActivity's static fields and asks the
 * activity to show an interstitial.
 */
package com.example.dildar.myapplication.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.dildar.myapplication.Files.FillAdapter;
import com.example.dildar.myapplication.Files.RecyclerAdapterWithInterface;
import com.example.dildar.myapplication.Files.ViewHolder;
import com.example.dildar.myapplication.Files.view;
import com.example.dildar.myapplication.ParentFragment;
import com.example.dildar.myapplication.activity.MainActivity;
import com.example.dildar.myapplication.activity.ParentActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

import st.xiaomi.mia4.xiaomimia4.theme.wallpapers.R;

public class FragmentWallpapersList2 extends ParentFragment {
    @view
    public LinearLayout centerProgressCard2;
    @view
    public RecyclerView recyclerView;
    @view
    public RelativeLayout centerProgressCard;
    @view
    public ProgressBar sideProgress;
    @view
    public AppCompatTextView tvEmpty;
    public RecyclerAdapterWithInterface adapter;
    public ArrayList<JSONObject> listData = new ArrayList<>();

    /**
     * Cleared after the first pass, so later onCreateView calls reuse mFragView and skip inflation
     * and loading. They only reset the toolbar.
     */
    boolean viewCreated = true;
    /**
     * Thumbnail edge in pixels. Only widthPic is passed to Picasso, for both sides.
     */
    int widthPic = 0;
    int heightPic = 0;

    /**
     * Zero-based page counter. A page covers source indices from pageSize*pageNo up to, but not
     * including, the next page's start.
     */
    int pageNo = 0;
    int pageSize = 10;
    int startIndex = 0;
    int endIndex = 0;

    /**
     * Set once a page comes back short. It is never cleared here, so after that, scrolling never
     * asks for more.
     */
    boolean isEndData = false;
    /**
     * False between scheduling a page load and that load running. This stops a burst of scroll
     * events from queuing several loads.
     */
    boolean isLoaded = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (viewCreated) {

            mFragView = inflater.inflate(R.layout.splash1, container, false);
            // The @view fields are read from the next lines on, so they are expected to be set by
            // this call.
            initAnnotation(this);
            setHasOptionsMenu(true);

            widthPic = ParentActivity.dpToPx(100);
            heightPic = ParentActivity.dpToPx(100);
            tvEmpty.setVisibility(View.GONE);
            tvEmpty.setText(((MainActivity) getActivity()).mobileText);

            listData = new ArrayList<>();

            // The page size comes from the activity, so the value 10 above is replaced before any
            // page is computed.
            pageSize=((MainActivity) getActivity()).pageSize;

            // Retry card: each tap re-reads fullData and loads page 0 only once it is non-empty.
            centerProgressCard2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((MainActivity) getActivity()).fullData.size() == 0) {
                        centerProgressCard.setVisibility(View.GONE);
                        centerProgressCard2.setVisibility(View.VISIBLE);
                    } else {
                        centerProgressCard.setVisibility(View.VISIBLE);
                        centerProgressCard2.setVisibility(View.GONE);
                        selectWallpapers();

                    }

                }
            });

            // pageNo must be 0 here so that selectWallpapers takes the FillList branch and creates
            // the adapter.
            pageNo=0;
            if (((MainActivity) getActivity()).fullData.size() == 0) {
                centerProgressCard.setVisibility(View.GONE);
                centerProgressCard2.setVisibility(View.VISIBLE);
            } else {

                selectWallpapers();

            }

            viewCreated = false;

        }

        ((MainActivity) getActivity()).toolbar.setNavigationIcon(R.drawable.ic_menu);
        ((MainActivity) getActivity()).toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((MainActivity) getActivity()).drawer.openDrawer(GravityCompat.START);
            }
        });


        ((MainActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).toolbarTitle.setText("Top Ranked Wallpapers");
        return mFragView;

    }

    /**
     * Appends one page to listData. Example: pageSize 10, pageNo 2 and 25 source items give start
     * 20, with end 30 clipped to 25. Five items are added and, since 5 < 10, isEndData is set.
     */
    public void selectWallpapers() {

        // Re-arms the scroll trigger and hides the bottom spinner shown while this page was
        // pending.
        isLoaded = true;
        sideProgress.setVisibility(View.GONE);
        startIndex = pageSize * pageNo;
        endIndex = startIndex + pageSize;


        if (endIndex > ((MainActivity) getActivity()).listDataForWallpapers2.size()) {

            endIndex = ((MainActivity) getActivity()).listDataForWallpapers2.size();

        }

        for (int i = startIndex; i < endIndex; i++) {

            listData.add(((MainActivity) getActivity()).listDataForWallpapers2.get(i));
        }


        // A short slice marks the end. If the source size is an exact multiple, such as 20 items
        // with page size 10, page 2 adds nothing, and that empty slice sets the flag.
        if ((endIndex - startIndex) < pageSize) {

            isEndData = true;
        }


        // Page 0 builds the adapter. Later pages only append to listData, the list FillList handed
        // to the adapter, and notify it.
        if (pageNo == 0) {

            FillList();

        } else {


            adapter.notifyDataSetChanged();
        }



    }

    public void FillList() {


        adapter = new RecyclerAdapterWithInterface(getActivity(), listData, R.layout.custom_wallpapers,
                new FillAdapter() {

                    @Override
                    public void setonBindRecyclerView(RecyclerView.ViewHolder holder2, final int position) {
                        ViewHolder holder = (ViewHolder) holder2;
                        try {

                            final JSONObject obj = listData.get(position);

                            // optString yields an empty string for a missing key, so such rows
                            // fail the length check.
                            if (obj.optString("url") != null && obj.optString("url").length()>10) {

                                String source = obj.optString("url");
                                // Spaces in the url are sent as '+'.
                                source=source.replace(" ","+");
                                Picasso.with(getActivity()).load(source).resize(widthPic,widthPic).into(holder.vhImageViews.get(getString(R.string.ivLabel)));


                            } else {
                                // A null path loads nothing, but cancels the recycled view's load and clears it.
                                Picasso.with(getActivity()).load((String) null).into(holder.vhImageViews.get(getString(R.string.ivLabel)));
                            }
                            // Set again on every bind, so the listener captures this row's current
                            // obj and position.
                            holder.view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (obj.optString("url") != null && obj.optString("url").length()>10) {

                                        // The chosen url and position are passed on through static
                                        // fields, and interstitialType 1 tells the activity which
                                        // case is being shown.
                                        MainActivity.selectedWallpaper = obj.optString("url");

                                        MainActivity.position = position;

                                        ((MainActivity) getActivity()).interstitialType=1;
                                        ((MainActivity) getActivity()).showInterstitial();



                                    }
                                }
                            });


                        } catch (Exception e) {
                            // Any failure while binding, such as a failed cast or a missing image
                            // view, is only logged, and the row keeps whatever it showed before.
                            e.printStackTrace();
                        }
                    }
                });
        // The column count comes from the activity.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), ((MainActivity) getActivity()).gridSize);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Fires when the last visible adapter position is the final item. For example,
                // with 10 items, position 9 triggers it.
                if (listData.size() == (layoutManager.findLastVisibleItemPosition())+1) {

                    if (!isEndData) {

                        if (isLoaded) {
                            isLoaded = false;
                            sideProgress.setVisibility(View.VISIBLE);
                            // Keeps the last row in view while the bottom progress bar appears.
                            layoutManager.scrollToPosition(listData.size() - 1);
                            pageNo++;

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The fragment may have lost its activity during the delay,
                                    // and selectWallpapers casts getActivity(), so the load is
                                    // skipped then.
                                    if (getActivity() != null) {

                                        selectWallpapers();
                                    }

                                }
                            }, 500);

                        }


                    }


                }
            }
        });

    }

}
