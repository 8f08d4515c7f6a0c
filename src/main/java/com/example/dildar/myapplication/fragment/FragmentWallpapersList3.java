/*
 * Pages through the activity's listDataForWallpapers3 in slices of the activity's pageSize and
 * shows them as a thumbnail grid titled "Most Visited Wallpapers". The first onCreateView inflates
 * the layout and loads page 0, or shows a retry card while fullData is empty. selectWallpapers
 * appends a slice to listData and either builds the adapter through FillList or notifies it. The
 * scroll listener installed by FillList requests the next page, after 500 ms, when the final item
 * becomes visible. Thumbnail taps hand the url to MainActivity and trigger its interstitial.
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

public class FragmentWallpapersList3 extends ParentFragment {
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
     * Guards the one-time setup. Returning to this fragment reuses the kept mFragView and only
     * restores the toolbar.
     */
    boolean viewCreated = true;
    int widthPic = 0;
    int heightPic = 0;


    /**
     * pageNo advances by one per scroll-triggered load. startIndex and endIndex hold the last
     * slice's bounds.
     */
    int pageNo = 0;
    int pageSize = 10;
    int startIndex = 0;
    int endIndex = 0;

    /**
     * isEndData is set by a short slice and never reset here. isLoaded is false while a delayed
     * load is queued.
     */
    boolean isEndData = false;
    boolean isLoaded = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (viewCreated) {

            mFragView = inflater.inflate(R.layout.splash1, container, false);
            // The view fields used just below are expected to be bound by this call.
            initAnnotation(this);
            setHasOptionsMenu(true);

            widthPic = ParentActivity.dpToPx(100);
            heightPic = ParentActivity.dpToPx(100);

            tvEmpty.setVisibility(View.GONE);
            tvEmpty.setText(((MainActivity) getActivity()).mobileText);
            listData = new ArrayList<>();

            pageSize=((MainActivity) getActivity()).pageSize;


            // Tapping the retry card loads page 0 only once the activity's fullData holds entries.
            // Otherwise the card stays visible.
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


            // A zero page number makes selectWallpapers create the adapter rather than notify one
            // that does not exist yet.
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
        ((MainActivity) getActivity()).toolbarTitle.setText("Most Visited Wallpapers");
        return mFragView;
    }

    /**
     * Example: with pageSize 10 and 30 source items, page 3 gives start 30, with end 40 clipped to
     * 30. Nothing is added, and 0 < 10 sets isEndData.
     */
    public void selectWallpapers() {

        isLoaded = true;
        sideProgress.setVisibility(View.GONE);
        startIndex = pageSize * pageNo;
        endIndex = startIndex + pageSize;


        if (endIndex > ((MainActivity) getActivity()).listDataForWallpapers3.size()) {

            endIndex = ((MainActivity) getActivity()).listDataForWallpapers3.size();

        }

        for (int i = startIndex; i < endIndex; i++) {

            listData.add(((MainActivity) getActivity()).listDataForWallpapers3.get(i));
        }


        // Any slice smaller than pageSize, including an empty one, ends paging.
        if ((endIndex - startIndex) < pageSize) {

            isEndData = true;
        }


        // Only page 0 calls FillList, so the adapter and scroll listener are set up once per
        // loaded list.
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

                            // Only urls longer than 10 characters are loaded. A missing key gives
                            // an empty string and falls to the else branch.
                            if (obj.optString("url") != null && obj.optString("url").length()>10) {

                                String source = obj.optString("url");
                                source=source.replace(" ","+");
                                // The image is resized to a square of widthPic on both sides.
                                Picasso.with(getActivity()).load(source).resize(widthPic,widthPic).into(holder.vhImageViews.get(getString(R.string.ivLabel)));


                            } else {
                                // A null path loads nothing, but cancels the recycled view's load and clears it.
                                Picasso.with(getActivity()).load((String) null).into(holder.vhImageViews.get(getString(R.string.ivLabel)));
                            }
                            // Re-bound on each bind because recycled holders move between rows.
                            holder.view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (obj.optString("url") != null && obj.optString("url").length()>10) {

                                        // The activity reads the selection from these static
                                        // fields once the interstitial with type 1 is handled.
                                        MainActivity.selectedWallpaper = obj.optString("url");


                                        MainActivity.position = position;
                                        ((MainActivity) getActivity()).interstitialType=1;
                                        ((MainActivity) getActivity()).showInterstitial();





                                    }
                                }
                            });


                        } catch (Exception e) {
                            // A failure in binding is printed, and the row is left unchanged.
                            e.printStackTrace();
                        }
                    }
                });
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

                // Checks whether the final loaded item is the last visible one. For example, 20
                // items are at the end when position 19 is visible.
                if (listData.size() == (layoutManager.findLastVisibleItemPosition()) + 1) {

                    if (!isEndData) {

                        if (isLoaded) {
                            isLoaded = false;
                            sideProgress.setVisibility(View.VISIBLE);
                            // Scrolls to the last item so it stays in view as the spinner shows.
                            layoutManager.scrollToPosition(listData.size() - 1);
                            pageNo++;

                            // After half a second, the next page is loaded on the main thread,
                            // unless the fragment has lost its activity.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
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
