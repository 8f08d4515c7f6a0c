/*
 * Drives the launcher-picker screen under Robolectric. Each test reaches the screen through the
 * main activity, taps grid tiles, and checks the intents, broadcasts and toasts that the screen
 * produces. openApplyLauncher takes the start intent that the drawer entry recorded on the main
 * activity and builds the picker from it, so the picker gets the same intent a real start would
 * pass. tap builds a tile's view from the adapter and clicks it. Robolectric's shadows record
 * started activities, broadcasts and the latest toast instead of carrying them out, and the
 * assertions read those records.
 */
package com.example.dildar.myapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.widget.GridView;
import android.widget.TextView;

import com.example.dildar.myapplication.AppTest;
import com.example.dildar.myapplication.activity.ApplyLauncherMain;
import com.example.dildar.myapplication.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import st.xiaomi.mia4.xiaomimia4.theme.wallpapers.R;

@RunWith(RobolectricTestRunner.class)
public class ApplyLauncherFragmentTest extends AppTest {
    /** Opens the screen from the drawer's Apply Launcher entry. */
    private ApplyLauncherMain openApplyLauncher() throws Exception {
        MainActivity main = launch();
        open(main, R.id.nav_apply_launcher);
        // getNextStartedActivity takes the oldest recorded start off the queue, so it must run
        // right after open; a later call would return a different start or null.
        return Robolectric.buildActivity(ApplyLauncherMain.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void tap(ApplyLauncherMain activity, int tile) {
        GridView grid = activity.findViewById(R.id.grid);
        // performItemClick needs a real item view, and getView with a null convertView inflates a
        // fresh one; the tile index is passed as both position and id.
        grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
    }

    @Test
    public void aTapSendsThatLaunchersThemeIntentOrBroadcastWithThisPackage() throws Exception {
        ApplyLauncherMain activity = openApplyLauncher();
        GridView grid = activity.findViewById(R.id.grid);
        // The count and the label at index 12 pin down the tile order that the tap positions below
        // rely on.
        assertEquals(21, grid.getAdapter().getCount());
        assertEquals("Nova", ((TextView) grid.getAdapter().getView(12, null, grid)).getText().toString());

        // Tile 0 is expected to start a theme activity carrying this app's PACKAGE, with nothing
        // installed first.
        tap(activity, 0);
        Intent aviate = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tul.aviate.SET_THEME", aviate.getAction());
        assertEquals(PACKAGE, aviate.getStringExtra("THEME_PACKAGE"));

        // A MAIN/LAUNCHER filter is registered for the tile-13 package before the tap, so the path
        // under test is the one for a launcher that is present: a broadcast, a start of that
        // package and the finish toast.
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        install(activity, "com.gtp.nextlauncher.trial", main);
        tap(activity, 13);
        Intent broadcast = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.gau.go.launcherex.MyThemes.mythemeaction", broadcast.getAction());
        assertEquals(PACKAGE, broadcast.getStringExtra("pkgname"));
        // getIntExtra falls back to 0, so a missing "type" extra fails against the expected 1.
        assertEquals(1, broadcast.getIntExtra("type", 0));
        assertEquals("com.gtp.nextlauncher.trial", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(activity.getString(R.string.finish_apply), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingLauncherOpensItsStorePageWithAToast() throws Exception {
        ApplyLauncherMain activity = openApplyLauncher();
        // Nothing is registered for tile 1's package, so the tap is expected to fall back to that
        // launcher's store link and show the matching toast.
        tap(activity, 1);
        assertEquals("market://details?id=com.actionlauncher.playstore", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(activity.getString(R.string.al_market), ShadowToast.getTextOfLatestToast());

        IntentFilter store = new IntentFilter(Intent.ACTION_VIEW);
        store.addCategory(Intent.CATEGORY_DEFAULT);
        store.addDataScheme("market");
        install(activity, "org.example.store", store);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for a start
        // that nothing resolves. The tile-12 store link therefore has to resolve through the
        // market-scheme VIEW handler registered just above.
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(activity, 12);
        assertEquals("market://details?id=com.teslacoilsw.launcher", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(activity.getString(R.string.nova_market), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUpArrowClosesTheScreen() throws Exception {
        ApplyLauncherMain activity = openApplyLauncher();
        // clickMenuItem with android.R.id.home sends the up arrow through the activity's
        // options-item handling.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
