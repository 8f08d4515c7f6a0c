/*
 * Covers the single-wallpaper screen reached by tapping the third tile of the first grid: the
 * floating-button menu, applying the image to the home and lock screens, and saving it.
 * openThirdWallpaper replays that tap and builds the wallpaper activity from the recorded intent,
 * so MainActivity.selectedWallpaper holds the served third image. The results are read from
 * Robolectric's wallpaper-manager shadow, from the latest toast, and from files under the external
 * storage directory. Waits keyed on the toast text let the background work finish before anything
 * is checked.
 */
package com.example.dildar.myapplication.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import com.example.dildar.myapplication.AppTest;
import com.example.dildar.myapplication.activity.ApplyWallpaperMain;
import com.example.dildar.myapplication.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import st.xiaomi.mia4.xiaomimia4.theme.wallpapers.R;

@RunWith(RobolectricTestRunner.class)
public class FragmentWallpapersSetTest extends AppTest {
    /** The colour of stubs/feed/img/wall03.png, the third wallpaper of App Wallpapers. */
    static final int WALL03 = 0xFFAB47BC;

    /** Opens the wallpaper screen as a tap on the third wallpaper of App Wallpapers does. */
    private ApplyWallpaperMain openThirdWallpaper() throws Exception {
        MainActivity main = launchWithFeed();
        open(main, R.id.nav_wallpapers);
        FragmentWallpapersList list = (FragmentWallpapersList) shown(main);
        waitUntil(() -> list.recyclerView.getChildCount() > 2);
        // Nothing has scrolled, so child 2 is adapter position 2, the third wallpaper.
        list.recyclerView.getChildAt(2).performClick();
        return Robolectric.buildActivity(ApplyWallpaperMain.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static FragmentWallpapersSet screen(ApplyWallpaperMain activity) {
        return (FragmentWallpapersSet) shown(activity);
    }

    @Test
    public void theFabOpensAndClosesTheMenuAndTheBackArrowCloses() throws Exception {
        ApplyWallpaperMain activity = openThirdWallpaper();
        FragmentWallpapersSet screen = screen(activity);
        View[] menu = {screen.topLayout, screen.setWallpaperLayout, screen.bottomUpLayout};
        // Three clicks go open, closed, open again, and after each click all three menu items must
        // share the expected visibility.
        for (int visibility : new int[]{View.VISIBLE, View.GONE, View.VISIBLE}) {
            screen.fab.performClick();
            for (View item : menu) assertEquals(visibility, item.getVisibility());
        }
        // The lock-screen option is outside the toggled array and is checked only once, while the
        // menu is open.
        assertEquals(View.VISIBLE, screen.setWallpaperLayoutLock.getVisibility());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeScreenSetsTheServedWallpaper() throws Exception {
        ApplyWallpaperMain activity = openThirdWallpaper();
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(activity));
        screen(activity).setWallpaperLayout.performClick();
        // The success toast marks the end of the apply work; only then is the system wallpaper
        // read.
        waitUntil(() -> "Wallpaper Applied Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(WALL03, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
    }

    @Test
    public void lockScreenSetsTheServedWallpaperOnTheLockScreenOnly() throws Exception {
        ApplyWallpaperMain activity = openThirdWallpaper();
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(activity));
        screen(activity).setWallpaperLayoutLock.performClick();
        waitUntil(() -> "Lock Screen Changed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(WALL03, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK).getPixel(0, 0));
        // The home wallpaper stays null, so the lock-screen option must not also set the system
        // wallpaper.
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void saveAsksForStorageFirstThenWritesTheJpegUnderTheBrandFolder() throws Exception {
        ApplyWallpaperMain activity = openThirdWallpaper();
        File saved = new File(Environment.getExternalStorageDirectory(), "ThemeWallpapers/Theme Wallpapers 2.jpg");
        // Without the storage permission, the first click only requests WRITE_EXTERNAL_STORAGE and
        // writes no file.
        screen(activity).bottomUpLayout.performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(saved.exists());

        // Once the permission is granted, the same click is repeated and must now write the file.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen(activity).bottomUpLayout.performClick();
        waitUntil(() -> "Saved in ThemeWallpapers Folder".equals(ShadowToast.getTextOfLatestToast()));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // decodeFile returns null for an unreadable file, which would fail here with an exception;
        // a readable file must be 90 pixels wide.
        assertEquals(90, jpeg.getWidth());
    }

    @Test
    public void saveCopiesTheServedBytes() throws Exception {
        ApplyWallpaperMain activity = openThirdWallpaper();
        // save is called directly with the selected url, and myImage.png must match the source
        // file byte for byte, so the image is not re-encoded on this path.
        screen(activity).save(MainActivity.selectedWallpaper);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/feed/img/wall03.png")),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "myImage.png").toPath()));
    }
}
