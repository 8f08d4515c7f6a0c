/*
 * Builds the drawer screen, shows Splash0, and fetches the JSON array at R.string.feed_url on a
 * DoBackground thread with no progress dialog. Back on the main thread, fillLists copies the items
 * into public lists that the fragments read directly, then replaces the splash with HomeFragment
 * if the splash is still showing. Static fields pass values to other screens. Drawer entries
 * either replace the container's fragment without a back stack or start the launcher screen.
 */
package com.example.dildar.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.example.dildar.myapplication.Files.DoBackground;
import com.example.dildar.myapplication.Files.Mydelegate;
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import st.xiaomi.mia4.xiaomimia4.theme.wallpapers.R;

/**
 * Shows the splash while the feed (R.string.feed_url) loads, sorts its items into the lists the
 * fragments page through, and switches between the screens of the navigation drawer.
 */
public class MainActivity extends ParentActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static, so fragments and other activities can read them without a reference to this
     * activity; each onCreate sets them again.
     */
    public static String appName, appBrand;
    /**
     * Empty rather than null until something assigns it.
     */
    public static String selectedWallpaper = "";
    public static int position;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public DrawerLayout drawer;
    public AppBarLayout app_bar;
    public LinearLayout topLayout, adMobView;
    /**
     * Set only by fillLists when at least one item has arrived; a failed or empty fetch leaves it
     * false.
     */
    public boolean isDataArrived = false;
    /**
     * Every feed item in feed order, including items whose category matches none of the four
     * lists.
     */
    public ArrayList<JSONObject> fullData = new ArrayList<>();
    public ArrayList<JSONObject> listDataForApps = new ArrayList<>();
    public ArrayList<JSONObject> listDataForWallpapers = new ArrayList<>();
    public ArrayList<JSONObject> listDataForWallpapers2 = new ArrayList<>();
    public ArrayList<JSONObject> listDataForWallpapers3 = new ArrayList<>();
    public int pageSize = 10;
    public int gridSize = 3;
    public int interstitialType = 0;
    public String mobileText, more_apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appName = getString(R.string.app_name);
        appBrand = getString(R.string.app_brand);
        mobileText = getString(R.string.mobile_text);
        more_apps = getString(R.string.more_apps);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        drawer = findViewById(R.id.drawer);
        app_bar = findViewById(R.id.app_bar);
        topLayout = findViewById(R.id.topLayout);
        adMobView = findViewById(R.id.adMobView);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // The splash is added before the fetch starts, so fillLists can check for it when the
        // result lands.
        startFragmentWithoutBackStack(new Splash0(), "Splash0");
        new DoBackground(new Mydelegate() {
            @Override
            public Object inBackground() {
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // body as one token; an empty body makes next() throw, and that ends below as
                // null.
                try (InputStream in = new URL(getString(R.string.feed_url)).openStream()) {
                    return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any network, read or parse failure returns null, and onFinish then skips
                    // fillLists, leaving every list empty and isDataArrived false.
                    return null;
                }
            }

            @Override
            public void onFinish(Object result) {
                if (result != null) {
                    fillLists((JSONArray) result);
                }
            }
        }, this, false).execute();
    }

    /**
     * Keeps every item of the feed in fullData and each in the list its category names; the home
     * screen replaces the splash once there is data, else Splash0's timer shows its retry card.
     */
    void fillLists(JSONArray items) {
        for (int i = 0; i < items.length(); i++) {
            // Every entry must be a JSON object: a non-object gives null here, which is added to
            // fullData and then throws on optString.
            JSONObject item = items.optJSONObject(i);
            fullData.add(item);
            // Matching is exact and case-sensitive. Example: 4 apps, 12 wallpapers, 4 top_ranked
            // and 4 most_visited items give fullData 24 and lists of 4, 12, 4 and 4.
            switch (item.optString("category")) {
                case "apps":
                    listDataForApps.add(item);
                    break;
                case "wallpapers":
                    listDataForWallpapers.add(item);
                    break;
                case "top_ranked":
                    listDataForWallpapers2.add(item);
                    break;
                case "most_visited":
                    listDataForWallpapers3.add(item);
                    break;
            }
        }
        // An empty array leaves isDataArrived false, just as a failed fetch does.
        if (fullData.size() > 0) {
            isDataArrived = true;
            // If the splash has already given way to another screen, that screen is kept and only
            // the lists and the flag change, so a retry there can read them.
            if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof Splash0) {
                startFragmentWithoutBackStack(new HomeFragment(), "HomeFragment");
            }
        }
    }

    public void startFragmentWithoutBackStack(Fragment fragment, String tag) {
        // commit is asynchronous, so the swap happens on a later pass of the main loop; replace
        // removes whichever fragment held the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commit();
    }

    /**
     * Ad services are not rebuilt, so no interstitial shows: this goes straight on to what
     * interstitialType names.
     */
    public void showInterstitial() {
        if (interstitialType == 1) {
            startActivity(new Intent(this, ApplyWallpaperMain.class));
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each entry builds a new fragment, so a screen keeps no state between visits; an unknown
        // id only closes the drawer.
        switch (item.getItemId()) {
            case R.id.nav_home:
                startFragmentWithoutBackStack(new HomeFragment(), "HomeFragment");
                break;
            case R.id.nav_wallpapers:
                startFragmentWithoutBackStack(new FragmentWallpapersList(), "FragmentWallpapersList");
                break;
            case R.id.nav_top_ranked:
                startFragmentWithoutBackStack(new FragmentWallpapersList2(), "FragmentWallpapersList2");
                break;
            case R.id.nav_most_visited:
                startFragmentWithoutBackStack(new FragmentWallpapersList3(), "FragmentWallpapersList3");
                break;
            case R.id.nav_icons_all:
                startFragmentWithoutBackStack(new IconFragmentAll(), "IconFragmentAll");
                break;
            case R.id.nav_icons_games:
                startFragmentWithoutBackStack(new IconFragmentGames(), "IconFragmentGames");
                break;
            case R.id.nav_icons_latest:
                startFragmentWithoutBackStack(new IconFragmentLatest(), "IconFragmentLatest");
                break;
            case R.id.nav_icons_misc:
                startFragmentWithoutBackStack(new IconFragmentMisc(), "IconFragmentMisc");
                break;
            case R.id.nav_icons_play:
                startFragmentWithoutBackStack(new IconFragmentPlay(), "IconFragmentPlay");
                break;
            case R.id.nav_apply_launcher:
                startActivity(new Intent(this, ApplyLauncherMain.class));
                break;
        }
        // The drawer closes for every entry, and returning true marks the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
