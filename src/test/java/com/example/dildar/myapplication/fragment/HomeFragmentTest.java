/*
 * Tests the home list of apps and its rate, share and more-apps buttons, using the feed that
 * launchWithFeed loads. home polls until the shown fragment is a HomeFragment with at least one
 * row. row fetches a holder by adapter position and gives null for a row that is not laid out. Row
 * text and images come from the holder's vhTextViews and vhImageViews maps, keyed by tag names.
 * Taps are checked through the intents the activity records.
 */
package com.example.dildar.myapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;

import com.example.dildar.myapplication.AppTest;
import com.example.dildar.myapplication.Files.ViewHolder;
import com.example.dildar.myapplication.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import st.xiaomi.mia4.xiaomimia4.theme.wallpapers.R;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTest {
    /**
     * Prefix of the store link; the tests append a package id.
     */
    static final String STORE = "market://details?id=";

    private HomeFragment home(MainActivity activity) throws Exception {
        // shown is re-read on every poll, so the check holds even if the displayed fragment
        // changes between polls.
        waitUntil(() -> shown(activity) instanceof HomeFragment && ((HomeFragment) shown(activity)).recyclerView.getChildCount() > 0);
        return (HomeFragment) shown(activity);
    }

    private static ViewHolder row(HomeFragment home, int position) {
        return (ViewHolder) home.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void rowsShowTheAppsAndATapOpensItsStorePage() throws Exception {
        MainActivity activity = launchWithFeed();
        HomeFragment home = home(activity);
        // Row 1's feed fields are expected under the tvRating1 and tvRating2 keys.
        assertEquals("Wood Theme", row(home, 1).vhTextViews.get("tvRating1").getText().toString());
        assertEquals("Warm wallpapers and matching icons", row(home, 1).vhTextViews.get("tvRating2").getText().toString());
        waitUntil(() -> row(home, 1).vhImageViews.get("ivLabel").getDrawable() != null);

        row(home, 1).view.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE + "com.example.woodtheme", store.getDataString());
    }

    @Test
    public void anAppWithAShortImageUrlOrAppUrlLoadsAndOpensNothing() throws Exception {
        MainActivity activity = launchWithFeed();
        // The feed entry is changed before nav_home is opened, so the fresh fragment binds the
        // changed row; JSONObject.put returns the same object, which lets the calls chain.
        activity.listDataForApps.get(0).put("imageUrl", "app1.png").put("appUrl", "short.app");
        open(activity, R.id.nav_home);
        HomeFragment home = home(activity);
        // Row 3's image loading shows that loads have run, so row 0's null drawable means its
        // short url was skipped.
        waitUntil(() -> row(home, 3).vhImageViews.get("ivLabel").getDrawable() != null);
        ImageView image = row(home, 0).vhImageViews.get("ivLabel");
        assertEquals(null, image.getDrawable());
        row(home, 0).view.performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateShareAndMoreAppsOpenTheirPages() throws Exception {
        MainActivity activity = launchWithFeed();
        HomeFragment home = home(activity);

        // The rate button must open the store link for this app's PACKAGE.
        home.read_more.performClick();
        assertEquals(STORE + PACKAGE, shadowOf(activity).getNextStartedActivity().getDataString());

        home.sharelink.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share action is wrapped in a chooser, and the inner ACTION_SEND intent travels in
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, share.getStringExtra(Intent.EXTRA_TEXT));

        home.moreapps.performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.more_apps), more.getDataString());
        // More apps opens the URL held in the more_apps string as a browsable VIEW.
        assertTrue(more.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void withoutAStoreAppRateOpensTheStoresWebPage() throws Exception {
        MainActivity activity = launchWithFeed();
        HomeFragment home = home(activity);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        install(activity, "org.example.browser", web);
        // Only an http handler is registered, and with checkActivities(true) an unresolved market
        // link would throw, so rate must fall back to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);

        home.read_more.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=" + PACKAGE, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
