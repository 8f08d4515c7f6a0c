/*
 * Drives the app under Robolectric with native graphics. It launches the app, waits for home and
 * for an image in every visible row, then waits half a second more. It then draws the window's
 * decor view into a bitmap, saves it as target/home.png, and prints each row's tvRating1 text.
 */
package com.example.dildar.myapplication;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dildar.myapplication.Files.ViewHolder;
import com.example.dildar.myapplication.activity.MainActivity;
import com.example.dildar.myapplication.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import st.xiaomi.mia4.xiaomimia4.theme.wallpapers.R;

/**
 * The app's start here, not a test (README): launches MainActivity under Robolectric with the feed
 * stand-in already serving, lets the splash pass, writes target/home.png and prints the titles
 * that home lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows load their images asynchronously, so this waits until there is at least one row and
        // no row's ivLabel drawable is null.
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (image(list, i).getDrawable() == null) return false;
            }
            return list.getChildCount() > 0;
        });
        // The deadline is fixed once, and waitUntil then moves the looper clock in 10 ms steps
        // until it is reached.
        long faded = SystemClock.uptimeMillis() + 500;
        waitUntil(() -> SystemClock.uptimeMillis() >= faded);
        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since its width and height size the bitmap, and
        // a zero size would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The relative path resolves against the working directory, and the target directory must
        // already exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home lists:");
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewHolder row = (ViewHolder) list.getChildViewHolder(list.getChildAt(i));
            System.out.println("  " + row.vhTextViews.get("tvRating1").getText());
        }
        System.out.println("Screenshot: target/home.png");
    }

    private static ImageView image(RecyclerView list, int row) {
        return ((ViewHolder) list.getChildViewHolder(list.getChildAt(row))).vhImageViews.get("ivLabel");
    }
}
