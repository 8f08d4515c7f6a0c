/*
 * Shows a paged grid of wallpaper thumbnails copied from MainActivity's listDataForWallpapers into
 * listData, pageSize items at a time. onCreateView builds the view once and shows a tap-to-retry
 * card while the activity's fullData is empty; otherwise it calls selectWallpapers.
 * selectWallpapers appends the next slice, and on page zero FillList builds the adapter and a
 * scroll listener; later pages only refresh the adapter. Scrolling to the last item advances
 * pageNo after a 500 ms delay, with isLoaded blocking overlapping loads and isEndData stopping
 * them after a short page. Tapping a thumbnail hands its url and position to MainActivity and asks
 * it to show an interstitial.
 */
package com.example.dildar.myapplication.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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

public class FragmentWallpapersList extends ParentFragment {

    @view
    public RecyclerView recyclerView;
    @view
    public ProgressBar sideProgress;

    @view
    public RelativeLayout centerProgressCard;
    @view
    public LinearLayout centerProgressCard2;
    @view
    public AppCompatTextView tvEmpty;


    public ArrayList<JSONObject> listData = new ArrayList<>();
    /**
     * True only until the first inflation; after that onCreateView returns the existing mFragView,
     * so listData, the adapter and the paging state survive view recreation.
     */
    boolean viewCreated = true;

    public RecyclerAdapterWithInterface adapter;

    int widthPic = 0, heightPic = 0;
    /**
     * startIndex and endIndex bound the half-open slice of listDataForWallpapers copied by the
     * latest selectWallpapers call.
     */
    int pageNo = 0, pageSize = 10, startIndex = 0, endIndex = 0;
    boolean isEndData = false;
    /**
     * Set to false while a delayed page load is pending, so the scroll listener cannot queue a
     * second one.
     */
    boolean isLoaded = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Everything inside this block, including the reset of listData and pageNo, runs on the
        // first call only.
        if (viewCreated) {
            mFragView = inflater.inflate(R.layout.splash1, container, false);
            initAnnotation(this);
            setHasOptionsMenu(true);

            // Thumbnail target size in pixels for 100 dp.
            widthPic = ParentActivity.dpToPx(100);
            heightPic = ParentActivity.dpToPx(100);
            tvEmpty.setVisibility(View.GONE);
            tvEmpty.setText(((MainActivity) getActivity()).mobileText);

            listData = new ArrayList<>();

            pageSize = ((MainActivity) getActivity()).pageSize;

            // The retry card re-checks fullData on each tap; once it has data the spinner card
            // replaces it and the first page loads.
            centerProgressCard2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

            pageNo = 0;
            if (((MainActivity) getActivity()).fullData.size() == 0) {
                centerProgressCard.setVisibility(View.GONE);
                centerProgressCard2.setVisibility(View.VISIBLE);
            } else
                selectWallpapers();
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
        ((MainActivity) getActivity()).toolbarTitle.setText("App Wallpapers");
        return mFragView;
    }

    public void selectWallpapers() {
        isLoaded = true;
        sideProgress.setVisibility(View.GONE);
        // Example: pageNo 2 and pageSize 10 give 20 to 30; with 25 source items endIndex clamps to
        // 25, so five items are added and the page counts as short.
        startIndex = pageNo * pageSize;
        endIndex = pageNo * pageSize + pageSize;
        // If startIndex is past the end, endIndex ends up below it, the loop adds nothing and the
        // negative difference still sets isEndData.
        if (endIndex > ((MainActivity) getActivity()).listDataForWallpapers.size())
            endIndex = ((MainActivity) getActivity()).listDataForWallpapers.size();

        for (int index = startIndex; index < endIndex; index++) {
            listData.add(((MainActivity) getActivity()).listDataForWallpapers.get(index));
        }
        // A short page means there is nothing more to load
        if (endIndex - startIndex < pageSize)
            isEndData = true;
        // Later pages only append to listData, the list handed to the adapter in FillList, and
        // then signal the change.
        if (pageNo == 0)
            FillList();
        else
            adapter.notifyDataSetChanged();
    }


    public void FillList() {

        adapter = new RecyclerAdapterWithInterface(getActivity(), listData, R.layout.custom_wallpapers, new FillAdapter() {
            @Override
            public void setonBindRecyclerView(RecyclerView.ViewHolder holder, final int position) {
                final ViewHolder holder1 = (ViewHolder) holder;
                try {
                    final JSONObject obj = listData.get(position);

                    // A url of ten characters or fewer counts as missing; the tap handler applies
                    // the same test, so such tiles do nothing when tapped.
                    if (obj.optString("url") != null && obj.optString("url").length() > 10) {
                        // Spaces are turned into plus signs before the url is loaded.
                        String imageUrl = obj.optString("url").replace(" ", "+");
                        Picasso.with(getActivity())
                                .load(imageUrl)
                                .resize(widthPic, widthPic)
                                .into(holder1.vhImageViews.get(getString(R.string.ivLabel)));
                    } else {
                        // A null path loads nothing, but cancels the recycled view's load and clears it.
                        Picasso.with(getActivity()).load((String) null).into(holder1.vhImageViews.get(getString(R.string.ivLabel)));
                    }

                    // The listener captures obj and position as they were when this row was bound.
                    holder1.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            if (obj.optString("url") != null && obj.optString("url").length() > 10) {
                                // The url and position go into static MainActivity fields and
                                // interstitialType is set before showInterstitial is called, so
                                // they are in place when the activity handles the request.
                                MainActivity.selectedWallpaper = obj.optString("url");
                                MainActivity.position = position;

                                ((MainActivity) getActivity()).interstitialType = 1;

                                ((MainActivity) getActivity()).showInterstitial();

                            }


                        }
                    });
                } catch (Exception e) {
                    // A failure while binding is printed and the row keeps whatever was set before
                    // the exception.
                    e.printStackTrace();
                }
            }
        });
        // The column count comes from the activity's gridSize.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), ((MainActivity) getActivity()).gridSize);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the last item becomes visible
                if (listData.size() == layoutManager.findLastVisibleItemPosition() + 1 && !isEndData && isLoaded) {

                    isLoaded = false;

                    sideProgress.setVisibility(View.VISIBLE);
                    layoutManager.scrollToPosition(listData.size() - 1);
                    pageNo++;
                    // The half-second delay lets the side spinner show; the getActivity check
                    // skips the load if the fragment has been detached, since selectWallpapers
                    // casts getActivity.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null)
                                selectWallpapers();
                        }
                    }, 500);
                }
            }
        });
    }
}
