/*
 * Lists the apps held in MainActivity.listDataForApps in a RecyclerView, and each row opens that
 * app's store page; other buttons rate, share or show more apps. onCreateView builds the view once
 * but resets the activity's toolbar, drawer button and bars on every call. selectWallpapers copies
 * the slice [pageNo*pageSize, pageNo*pageSize+pageSize) into listData. On page 0 it builds the
 * adapter through FillList; otherwise it notifies it. The scroll listener added in FillList
 * advances pageNo and calls selectWallpapers again after 500 ms, gated by isLoaded and isEndData.
 * When fullData is empty, a retry card appears instead, and tapping it repeats the check.
 */
package com.example.dildar.myapplication.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.dildar.myapplication.Files.FillAdapter;
import com.example.dildar.myapplication.Files.RecyclerAdapterWithInterface;
import com.example.dildar.myapplication.Files.ViewHolder;
import com.example.dildar.myapplication.Files.onClick;
import com.example.dildar.myapplication.Files.view;
import com.example.dildar.myapplication.ParentFragment;
import com.example.dildar.myapplication.activity.MainActivity;
import com.example.dildar.myapplication.activity.ParentActivity;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

import st.xiaomi.mia4.xiaomimia4.theme.wallpapers.R;

public class HomeFragment extends ParentFragment {
    @view
    public RecyclerView recyclerView;
    public ArrayList<JSONObject> listData = new ArrayList<>();
    public RecyclerAdapterWithInterface adapter;
    /**
     * True only before the first inflation, so the list and its paging state survive when the
     * fragment's view is requested again.
     */
    boolean viewCreated = true;
    @view
    public ProgressBar sideProgress;
    @view
    public LinearLayout previewLayout, wallpaperLayout, requestIconLayout, iconLayout, applyLayout;
    @view
    public LinearLayout centerProgressCard;
    @view
    public LinearLayout centerProgressCard2;
    @view
    public AppCompatTextView tvEmpty;
    @view
    public ImageView moreapps, sharelink, read_more;
    int widthPic = 0;
    int heightPic = 0;
    /**
     * pageNo is zero-based and only the scroll listener increases it.
     */
    int pageNo = 0;
    /**
     * The default of 10 is replaced by MainActivity.pageSize in onCreateView and again by the list
     * size in selectWallpapers.
     */
    int pageSize = 10;
    int startIndex = 0;
    int endIndex = 0;
    /**
     * Set once a page comes back shorter than pageSize, which stops the scroll listener from
     * requesting more.
     */
    boolean isEndData = false;
    /**
     * False while a delayed page load is pending, so repeated scroll events do not queue several
     * loads.
     */
    boolean isLoaded = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (viewCreated) {
            mFragView = inflater.inflate(R.layout.home_fragment, container, false);
            initAnnotation(this);
            setHasOptionsMenu(true);
            // Clears FLAG_FULLSCREEN on the host window so the status bar shows while this list is
            // visible.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            widthPic = ParentActivity.dpToPx(200);
            heightPic = ParentActivity.dpToPx(100);
            recyclerView.setNestedScrollingEnabled(false);
            listData = new ArrayList<>();
            pageSize = ((MainActivity) getActivity()).pageSize;
            centerProgressCard2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The availability check uses fullData, while the rows themselves come from
                    // listDataForApps.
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
            // Starting at page 0 makes selectWallpapers create the adapter through FillList
            // instead of notifying one that does not exist yet.
            pageNo = 0;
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
            public void onClick(View v) {
                ((MainActivity) getActivity()).drawer.openDrawer(Gravity.START);
            }
        });
        ((MainActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).app_bar.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).topLayout.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).adMobView.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).toolbarTitle.setText(MainActivity.appName);
        // The toolbar, drawer icon and bar visibility set above run on every call, including when
        // the cached view is returned.
        return mFragView;
    }

    public void selectWallpapers() {
        // Page size equals the whole list, so with 12 items page 0 takes indices 0 to 11. Page 1
        // then has start 12 and end 24 clamped to 12; 0 rows is less than 12, so isEndData is set.
        pageSize = ((MainActivity) getActivity()).listDataForApps.size();
        isLoaded = true;
        // Hides the bottom spinner that the scroll listener showed and re-arms isLoaded for the
        // next page.
        sideProgress.setVisibility(View.GONE);
        startIndex = pageNo * pageSize;
        endIndex = (pageNo * pageSize + pageSize);
        // Clamping keeps the copy loop inside the list when the last page is short.
        if (endIndex > ((MainActivity) getActivity()).listDataForApps.size()) {
            endIndex = ((MainActivity) getActivity()).listDataForApps.size();
        }
        for (int i = startIndex; i < endIndex; i++) {
            listData.add(((MainActivity) getActivity()).listDataForApps.get(i));
        }
        if ((endIndex - startIndex) < pageSize) {
            isEndData = true;
        }
        if (pageNo == 0) {
            FillList();
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    public void FillList() {
        adapter = new RecyclerAdapterWithInterface(getActivity(), listData,
                R.layout.custom_apps, new FillAdapter() {
            @Override
            public void setonBindRecyclerView(RecyclerView.ViewHolder viewHolder, int position) {
                // The cast assumes RecyclerAdapterWithInterface creates this ViewHolder type,
                // whose views are looked up by keys taken from string resources.
                ViewHolder holder = (ViewHolder) viewHolder;
                try {
                    final JSONObject obj = listData.get(position);
                    holder.vhTextViews.get(getString(R.string.tvRating1)).setText(obj.optString("name"));
                    holder.vhTextViews.get(getString(R.string.tvRating2)).setText(obj.optString("description"));
                    // optString gives an empty string for a missing key, so the length above 10 is
                    // what decides whether an image loads.
                    if (obj.optString("imageUrl") != null && obj.optString("imageUrl").length() > 10) {
                        String imageUrl = obj.optString("imageUrl").replace(" ", "+");
                        // Both dimensions use widthPic, so thumbnails are resized to a square 200
                        // dp on a side in pixels; heightPic is not used here.
                        Picasso.with(getActivity())
                                .load(imageUrl)
                                .resize(widthPic, widthPic)
                                .into(holder.vhImageViews.get(getString(R.string.ivLabel)));
                    } else {
                        // A null path loads nothing, but cancels the recycled view's load and clears it.
                        Picasso.with(getActivity()).load((String) null).into(holder.vhImageViews.get(getString(R.string.ivLabel)));
                    }
                    holder.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (obj.optString("appUrl") != null && obj.optString("appUrl").length() > 10) {
                                try {
                                    safedkStartActivity(HomeFragment.this, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + obj.optString("appUrl"))));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    safedkStartActivity(HomeFragment.this, new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + obj.optString("appUrl"))));
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    // Any failure while binding one row is only logged, so that row may stay
                    // partly filled while the rest of the list still binds.
                    e.printStackTrace();
                }
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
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
                Log.i("response3", layoutManager.findLastVisibleItemPosition() + " " + layoutManager.findLastCompletelyVisibleItemPosition());
                // With 10 rows, the load starts when row index 9 is fully visible (9 + 1 == 10).
                // Paging must not be finished, and no load may be pending.
                if (listData.size() == (layoutManager.findLastCompletelyVisibleItemPosition() + 1) && !isEndData && isLoaded) {
                    isLoaded = false;
                    sideProgress.setVisibility(View.VISIBLE);
                    // Keeps the last row on screen while the spinner appears below it.
                    layoutManager.scrollToPosition(listData.size() - 1);
                    pageNo++;
                    // The Handler posts to the main thread, where onScrolled runs; the null
                    // activity check skips the load if the fragment was detached during the 500 ms
                    // wait.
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
        });

    }


    @onClick
    public void read_more() {
        final String appPackageName = getActivity().getPackageName();
        try {
            safedkStartActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            safedkStartActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @onClick
    public void sharelink() {
        // Plain-text share through a chooser; the body is this app's store link built from its
        // package name.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareSub = "Sharing " + MainActivity.appName;
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        String shareBody = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        safedkStartActivity(this, Intent.createChooser(sharingIntent, "Share " + MainActivity.appName));
    }

    @onClick
    public void moreapps() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // The link comes from MainActivity.more_apps and is opened as a browsable VIEW intent.
        intent.setData(Uri.parse(((MainActivity) getActivity()).more_apps));
        safedkStartActivity(this, intent);
    }

    // Logs the call and starts the activity, skipping a null intent
    public static void safedkStartActivity(HomeFragment fragment, Intent intent) {
        // Static, so the anonymous click listeners call it with HomeFragment.this as the fragment.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/example/dildar/myapplication/fragment/HomeFragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }


}
