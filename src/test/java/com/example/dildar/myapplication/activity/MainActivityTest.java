/*
 * Checks MainActivity from launch. The splash hides the toolbar until the feed lands, and the
 * feed's items are sorted into the category lists. Home shows a retry card when the feed is
 * missing or late, the drawer opens each screen, and each icon grid shows the drawables its array
 * names.
 */
package com.example.dildar.myapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.dildar.myapplication.AppTest;
import com.example.dildar.myapplication.fragment.FragmentWallpapersList;
import com.example.dildar.myapplication.fragment.FragmentWallpapersList2;
import com.example.dildar.myapplication.fragment.FragmentWallpapersList3;
import com.example.dildar.myapplication.fragment.HomeFragment;
import com.example.dildar.myapplication.fragment.IconFragmentAll;
import com.example.dildar.myapplication.fragment.IconFragmentGames;
import com.example.dildar.myapplication.fragment.IconFragmentLatest;
import com.example.dildar.myapplication.fragment.IconFragmentMisc;
import com.example.dildar.myapplication.fragment.IconFragmentPlay;
import com.example.dildar.myapplication.fragment.Splash0;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import st.xiaomi.mia4.xiaomimia4.theme.wallpapers.R;

/**
 * Tests that need the feed call serveFeed or launchWithFeed; the others launch with nothing
 * listening, so the fetch fails.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void startShowsTheSplashWithoutToolbarThenHomeWithTheFeedsApps() throws Exception {
        serveFeed();
        // Closing the gate after serveFeed still holds back the .json answer, so the splash can be
        // checked while the fetch waits.
        feedGate = new CountDownLatch(1);
        MainActivity activity = launch();
        assertTrue(shown(activity) instanceof Splash0);
        assertEquals(View.GONE, activity.toolbar.getVisibility());

        feedGate.countDown();
        waitUntil(() -> shown(activity) instanceof HomeFragment);
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals("Theme Wallpapers", activity.toolbarTitle.getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Four rows, one for each item in the feed's apps category.
        waitUntil(() -> list.getChildCount() == 4);
    }

    @Test
    public void feedKeepsEveryItemAndSortsEachIntoItsCategorysList() throws Exception {
        MainActivity activity = launchWithFeed();
        // The served feed has 4 apps, 12 wallpapers, 4 top_ranked and 4 most_visited items, 24 in
        // all, so every item falls into one list.
        assertEquals(24, activity.fullData.size());
        assertCategory("apps", 4, activity.listDataForApps);
        assertCategory("wallpapers", 12, activity.listDataForWallpapers);
        assertCategory("top_ranked", 4, activity.listDataForWallpapers2);
        assertCategory("most_visited", 4, activity.listDataForWallpapers3);
    }

    private static void assertCategory(String category, int size, ArrayList<JSONObject> list) {
        assertEquals(size, list.size());
        // Checks both the count and that no item landed in another category's list.
        for (JSONObject item : list) assertEquals(category, item.optString("category"));
    }

    @Test
    public void withoutTheFeedHomeShowsTheRetryCardAfterTheSplash() throws Exception {
        // No server is started, so the fetch fails and home still follows the splash.
        MainActivity activity = launch();
        waitUntil(() -> shown(activity) instanceof HomeFragment);
        HomeFragment home = (HomeFragment) shown(activity);
        assertTrue(activity.fullData.isEmpty());
        assertFalse(activity.isDataArrived);
        // Retrying with no data keeps the retry card and leaves the progress card hidden.
        home.centerProgressCard2.performClick();
        assertEquals(View.VISIBLE, home.centerProgressCard2.getVisibility());
        assertEquals(View.GONE, home.centerProgressCard.getVisibility());
    }

    @Test
    public void aFeedArrivingAfterTheSplashIsListedOnRetry() throws Exception {
        serveFeed();
        // The closed gate keeps the feed back until after the splash, so home first appears with
        // its retry card.
        feedGate = new CountDownLatch(1);
        MainActivity activity = launch();
        waitUntil(() -> shown(activity) instanceof HomeFragment);
        HomeFragment home = (HomeFragment) shown(activity);
        assertEquals(View.VISIBLE, home.centerProgressCard2.getVisibility());

        feedGate.countDown();
        waitUntil(() -> activity.isDataArrived);
        // The late data does not replace home, since fillLists swaps screens only while the splash
        // is showing.
        assertSame(home, shown(activity));
        // Now the retry finds the lists filled, swaps the retry card for the progress card and
        // lists four rows.
        home.centerProgressCard2.performClick();
        assertEquals(View.GONE, home.centerProgressCard2.getVisibility());
        assertEquals(View.VISIBLE, home.centerProgressCard.getVisibility());
        waitUntil(() -> home.recyclerView.getChildCount() == 4);
    }

    @Test
    public void theMenuIconOpensTheDrawerWhoseEntriesOpenEachScreen() throws Exception {
        MainActivity activity = launchWithFeed();
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            // The menu icon has no id here, so every ImageView child of the toolbar is clicked.
            if (activity.toolbar.getChildAt(i) instanceof ImageView) activity.toolbar.getChildAt(i).performClick();
        }
        waitUntil(() -> drawerOpen(activity));

        // Home comes last because the test starts on home, so opening it first would show no
        // change.
        Object[][] screens = {{R.id.nav_wallpapers, FragmentWallpapersList.class},
                {R.id.nav_top_ranked, FragmentWallpapersList2.class}, {R.id.nav_most_visited, FragmentWallpapersList3.class},
                {R.id.nav_icons_all, IconFragmentAll.class}, {R.id.nav_icons_games, IconFragmentGames.class},
                {R.id.nav_icons_latest, IconFragmentLatest.class}, {R.id.nav_icons_misc, IconFragmentMisc.class},
                {R.id.nav_icons_play, IconFragmentPlay.class}, {R.id.nav_home, HomeFragment.class}};
        for (Object[] screen : screens) {
            assertEquals(screen[1], open(activity, (Integer) screen[0]).getClass());
        }
        // This entry starts an activity, so it is checked through the next started intent rather
        // than the container.
        open(activity, R.id.nav_apply_launcher);
        assertEquals(ApplyLauncherMain.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        waitUntil(() -> !drawerOpen(activity));
    }

    /** Draws no frames here, so the drawer's slide is moved on by hand. */
    private static boolean drawerOpen(MainActivity activity) {
        // Each call moves the slide one step, and waitUntil repeats it until the drawer settles.
        activity.drawer.computeScroll();
        return activity.drawer.isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void eachIconGridShowsTheDrawablesItsArrayNamesAndTakesATap() throws Exception {
        // The icon grids come from resources, not the feed, so no server is started.
        MainActivity activity = launch();
        int[][] grids = {{R.id.nav_icons_all, R.array.icon_pack}, {R.id.nav_icons_games, R.array.gamesicons},
                {R.id.nav_icons_latest, R.array.latesticons}, {R.id.nav_icons_misc, R.array.miscicons},
                {R.id.nav_icons_play, R.array.playicons}};
        for (int[] grid : grids) {
            GridView icons = open(activity, grid[0]).getView().findViewById(R.id.icon_grid);
            String[] names = activity.getResources().getStringArray(grid[1]);
            assertEquals(names.length, icons.getAdapter().getCount());
            for (int i = 0; i < names.length; i++) {
                // Each name in the array is looked up as a drawable resource, and the tile's image
                // must have been made from that id.
                int drawable = activity.getResources().getIdentifier(names[i], "drawable", activity.getPackageName());
                ImageView icon = (ImageView) icons.getAdapter().getView(i, null, icons);
                assertEquals(drawable, shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
            // performItemClick returns true only when an item click listener is set and was
            // called.
            assertTrue(icons.performItemClick(null, 0, 0));
        }
    }
}
