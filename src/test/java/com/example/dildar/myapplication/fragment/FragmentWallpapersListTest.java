/*
 * Covers the three wallpaper grids opened from the drawer, each fed by one of the main activity's
 * JSON lists. grid opens a drawer entry, pulls the RecyclerView out of the returned fragment's
 * view and waits until more than two items are laid out, because the tests work with position 2. A
 * tap is checked through the intent that the main activity recorded and through the static
 * selectedWallpaper and position fields it leaves set. The paging test reads the list fragment's
 * listData, pageNo, isEndData and sideProgress fields directly.
 */
package com.example.dildar.myapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dildar.myapplication.AppTest;
import com.example.dildar.myapplication.Files.ViewHolder;
import com.example.dildar.myapplication.activity.ApplyWallpaperMain;
import com.example.dildar.myapplication.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import st.xiaomi.mia4.xiaomimia4.theme.wallpapers.R;

@RunWith(RobolectricTestRunner.class)
public class FragmentWallpapersListTest extends AppTest {

    private static RecyclerView grid(MainActivity activity, int entry) throws Exception {
        RecyclerView grid = open(activity, entry).getView().findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this wait must come before any holder lookup.
        waitUntil(() -> grid.getChildCount() > 2);
        return grid;
    }

    @Test
    public void tappingAWallpaperInEachGridOpensTheWallpaperScreenForIt() throws Exception {
        MainActivity activity = launchWithFeed();
        // The lists line up with entries by index: the grid opened with entries[i] is checked
        // against lists.get(i).
        List<ArrayList<JSONObject>> lists = Arrays.asList(activity.listDataForWallpapers,
                activity.listDataForWallpapers2, activity.listDataForWallpapers3);
        int[] entries = {R.id.nav_wallpapers, R.id.nav_top_ranked, R.id.nav_most_visited};
        for (int i = 0; i < entries.length; i++) {
            grid(activity, entries[i]).findViewHolderForAdapterPosition(2).itemView.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ApplyWallpaperMain.class.getName(), started.getComponent().getClassName());
            // selectedWallpaper and position are static and shared across loop passes, so each
            // pass overwrites them and only the latest tap is checked.
            assertEquals(lists.get(i).get(2).optString("url"), MainActivity.selectedWallpaper);
            assertEquals(2, MainActivity.position);
        }
    }

    @Test
    public void aWallpaperWithAShortUrlLoadsAndOpensNothing() throws Exception {
        MainActivity activity = launchWithFeed();
        // The url is changed before the grid is opened, so the first item binds with the short
        // value.
        activity.listDataForWallpapers2.get(0).put("url", "wall01.png");
        RecyclerView grid = grid(activity, R.id.nav_top_ranked);
        ViewHolder first = (ViewHolder) grid.findViewHolderForAdapterPosition(0);
        ViewHolder second = (ViewHolder) grid.findViewHolderForAdapterPosition(1);
        // Waiting for the second item's image shows that loading has run, so a null on the first
        // item means it was skipped and not merely still loading.
        waitUntil(() -> second.vhImageViews.get("ivLabel").getDrawable() != null);
        assertNull(first.vhImageViews.get("ivLabel").getDrawable());
        first.view.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndTheShortPageEndsIt() throws Exception {
        MainActivity activity = launchWithFeed();
        RecyclerView grid = grid(activity, R.id.nav_wallpapers);
        FragmentWallpapersList list = (FragmentWallpapersList) shown(activity);
        // The first page holds 10 rows, and the feed is not yet marked as ended.
        assertEquals(10, list.listData.size());
        assertFalse(list.isEndData);

        // Scrolling to the last row, index 9, should start the next page and show sideProgress
        // while it loads.
        grid.scrollToPosition(9);
        waitUntil(() -> list.sideProgress.getVisibility() == View.VISIBLE);
        // The feed holds 12 entries, so the second page brings only 2. A page that short sets
        // isEndData, and the fragment's list ends up equal to the activity's.
        waitUntil(() -> list.listData.size() == 12);
        assertEquals(activity.listDataForWallpapers, list.listData);
        assertEquals(View.GONE, list.sideProgress.getVisibility());
        assertTrue(list.isEndData);

        // After the end is reached, scrolling to the last row must start no further load: the
        // progress stays hidden and pageNo still reads 1.
        grid.scrollToPosition(11);
        waitUntil(() -> grid.getAdapter().getItemCount() == 12 && grid.findViewHolderForAdapterPosition(11) != null);
        assertEquals(View.GONE, list.sideProgress.getVisibility());
        assertEquals(1, list.pageNo);
    }
}
