/*
 * Previews one selected wallpaper and lets the user apply it as the home or lock-screen wallpaper,
 * or save it as a JPEG. onCreateView builds the view once, binds the @view fields through
 * initAnnotation, reads the URL from MainActivity.selectedWallpaper and loads it into imageView
 * with Picasso. Each of the three action handlers first checks that the URL is longer than 10
 * characters. It then hands the download and the WallpaperManager call or file write to
 * DoBackground, whose inBackground result decides in onFinish whether a toast appears. The fab
 * handler uses isFabOpen to animate the action rows in or out.
 */
package com.example.dildar.myapplication.fragment;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.example.dildar.myapplication.Files.DoBackground;
import com.example.dildar.myapplication.Files.Mydelegate;
import com.example.dildar.myapplication.Files.onClick;
import com.example.dildar.myapplication.Files.view;
import com.example.dildar.myapplication.ParentFragment;
import com.example.dildar.myapplication.activity.ApplyWallpaperMain;
import com.example.dildar.myapplication.activity.MainActivity;
import com.example.dildar.myapplication.activity.ParentActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import st.xiaomi.mia4.xiaomimia4.theme.wallpapers.R;

public class FragmentWallpapersSet extends ParentFragment {
    @view
    public LinearLayout setWallpaperLayout, setWallpaperLayoutLock;
    @view
    public LinearLayout bottomUpLayout;
    @view
    public LinearLayout topLayout;
    @view
    public AppCompatImageView fab1, fab2;
    @view
    public AppCompatImageView fab;
    Bitmap bitmap;
    @view
    public AppCompatImageView imageView;
    @view
    public LinearLayout bottom;
    public Toolbar toolbar;
    /**
     * True only until the first inflation; later onCreateView calls skip the setup and return the
     * same mFragView, so bound fields and the loaded preview are kept.
     */
    boolean viewCreated = true;
    int widthPic = 0;
    int heightPic = 0;
    @view
    public FloatingActionButton aa;
    @view
    public ProgressBar sideProgress;
    /**
     * Empty until onCreateView copies selectedWallpaper; every action needs more than 10
     * characters, so an empty or short value leaves the buttons doing nothing.
     */
    String wallpaperUrl = "";
    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    /**
     * Only showFloatingButton and hideFloatingButton change this, and fab() reads it to pick
     * between them.
     */
    boolean isFabOpen = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (viewCreated) {
            mFragView = inflater.inflate(R.layout.fragment_wallpaper_set, container, false);
            initAnnotation(this);
            setHasOptionsMenu(true);
            // WallpaperManager's setBitmap overload with a which-flag exists from API 24 (N), so
            // the lock-screen row is shown only there; the weight sum of 3 or 2 matches the number
            // of visible rows so they share the bar evenly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bottom.setWeightSum(3f);
                setWallpaperLayoutLock.setVisibility(View.VISIBLE);
            } else {
                bottom.setWeightSum(2f);
                setWallpaperLayoutLock.setVisibility(View.GONE);
            }
            // Assumes the host is ApplyWallpaperMain; any other activity makes these casts throw
            // ClassCastException.
            toolbar = mFragView.findViewById(R.id.toolbar);
            ((ApplyWallpaperMain) getActivity()).setSupportActionBar(toolbar);
            ((ApplyWallpaperMain) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((ApplyWallpaperMain) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
            toolbar.setTitle("");
            toolbar.setTitleTextColor(ContextCompat.getColor(getActivity(), R.color.list_title_color));
            ((ApplyWallpaperMain) getActivity()).setSupportActionBar(toolbar);
            widthPic = ParentActivity.dpToPx(200);
            heightPic = ParentActivity.dpToPx(200);
            wallpaperUrl = MainActivity.selectedWallpaper;
            // Spaces become '+', so "my pic.jpg" is requested as "my+pic.jpg" and the URL has no
            // raw spaces.
            wallpaperUrl = wallpaperUrl.replace(" ", "+");
            if (!wallpaperUrl.isEmpty() && wallpaperUrl.length() > 10) {
                Picasso.with(getActivity())
                        .load(wallpaperUrl)
                        .into(imageView);
            }
            // Loaded once here and reused on every toggle, so the fab handlers depend on
            // onCreateView having run first.
            fab_open = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_open);
            fab_close = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_close);
            rotate_forward = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_forward);
            rotate_backward = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_backward);
            widthPic = ParentActivity.dpToPx(100);
            heightPic = ParentActivity.dpToPx(100);
            viewCreated = false;
        }
        return mFragView;
    }


    @onClick
    public void setWallpaperLayout() {
        if (!wallpaperUrl.isEmpty() && wallpaperUrl.length() > 10) {
            applyHomeWallPaper(wallpaperUrl);
        }
    }

    @onClick
    public void setWallpaperLayoutLock() {
        if (!wallpaperUrl.isEmpty() && wallpaperUrl.length() > 10) {
            applyLockScreenWallPaper(wallpaperUrl);
        }
    }

    public void applyHomeWallPaper(String url) {
        // DoBackground runs inBackground and passes its return value to onFinish; null there means
        // failure.
        new DoBackground(new Mydelegate() {
            @Override
            public Object inBackground() {
                try {
                    // Picasso's get() downloads synchronously and is not allowed on the main
                    // thread, which is why it sits inside inBackground.
                    Bitmap bitmap = Picasso.with(getActivity()).load(url).get();
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
                    wallpaperManager.setBitmap(bitmap);
                    return bitmap;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFinish(Object object) {
                // Shown only when the download and setBitmap succeeded.
                if (object != null)
                    showToast("Wallpaper Applied Successfully");

            }

        }, getActivity(), true).execute();
    }

    public void applyLockScreenWallPaper(String url) {
        new DoBackground(new Mydelegate() {
            @Override
            public Object inBackground() {
                try {
                    // Writes the shared bitmap field rather than a local, so each lock-screen
                    // apply replaces the previous one.
                    bitmap = Picasso.with(getActivity()).load(url).get();
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
                    // A null crop rectangle uses the whole bitmap; FLAG_LOCK limits the change to
                    // the lock screen and leaves the home wallpaper as it is.
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                    return bitmap;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFinish(Object object) {
                // Shown only when the lock-screen bitmap was applied.
                if (object != null)
                    showToast("Lock Screen Changed");

            }

        }, getActivity(), true).execute();
    }


    @onClick
    public void bottomUpLayout() {
        // When lacksStoragePermission returns true, the request runs and nothing is saved on
        // this tap; the user must tap again.
        if (((ApplyWallpaperMain) getActivity()).lacksStoragePermission()) {
            ((ApplyWallpaperMain) getActivity()).requestStoragePermission();
        } else {
            if (!wallpaperUrl.isEmpty() && wallpaperUrl.length() > 10) {
                saveImage(wallpaperUrl);
            }
        }
    }

    public void saveImage(String url1) {
        new DoBackground(new Mydelegate() {
            @Override
            public Object inBackground() {
                try {
                    // Any exception from the download or the write ends in the null return, and a
                    // false save result also falls through to null.
                    Bitmap bitmap = Picasso.with(getActivity()).load(url1).get();
                    if (saveImageToExternalStorage(bitmap))
                        return bitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFinish(Object object) {
                // Shown only when the download and the file write both succeeded.
                if (object != null)
                    showToast("Saved in " + MainActivity.appBrand + " Folder");
            }

        }, getActivity(), true).execute();
    }

    /**
     * The file goes to a folder named after appBrand under the external storage
     * root. Returns whether the file was written.
     */
    public boolean saveImageToExternalStorage(Bitmap bitmap) {
        // With appBrand "Themes" the folder is <external storage root>/Themes.
        File dir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/" + MainActivity.appBrand);
        // If mkdirs fails, the FileOutputStream below throws FileNotFoundException, an
        // IOException, and the method returns false.
        if (!dir.isDirectory())
            dir.mkdirs();
        // With appName "Theme" and position 5 the file is "Theme 5.jpg"; saving the same position
        // again overwrites it, because FileOutputStream truncates.
        String name = MainActivity.appName + " " + MainActivity.position;
        try {
            FileOutputStream outStream;
            outStream = new FileOutputStream(new File(dir,
                    name + ".jpg"));
            // Quality 100 is the highest JPEG setting; JPEG keeps no transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Copies the raw bytes at fileUrl to myImage.png at the external storage root, replacing any
     * earlier copy; try-with-resources closes both streams even when the copy fails.
     */
    public void save(String fileUrl) {

        try (InputStream in = new URL(fileUrl).openStream();
             OutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/myImage.png")) {

            byte[] buffer = new byte[1020];
            int length = 0;

            // read returns -1 at end of stream, which ends the loop; a zero-length read just
            // writes nothing.
            while ((length = in.read(buffer, 0, buffer.length)) >= 0) {
                out.write(buffer, 0, length);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    @onClick
    public void fab() {
        if (isFabOpen) {
            hideFloatingButton();
        } else {
            showFloatingButton();
        }
    }

    /**
     * The close animations are started and the rows made GONE in the same call;
     * setWallpaperLayoutLock is not touched by this toggle.
     */
    void hideFloatingButton() {
        fab.startAnimation(rotate_backward);
        bottomUpLayout.startAnimation(fab_close);
        setWallpaperLayout.startAnimation(fab_close);
        topLayout.startAnimation(fab_close);
        bottomUpLayout.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        setWallpaperLayout.setVisibility(View.GONE);
        isFabOpen = false;
    }

    void showFloatingButton() {
        fab.startAnimation(rotate_forward);
        bottomUpLayout.startAnimation(fab_open);
        topLayout.startAnimation(fab_open);
        setWallpaperLayout.startAnimation(fab_open);
        // fab1 and fab2 become clickable whenever the rows open.
        fab1.setClickable(true);
        fab2.setClickable(true);
        bottomUpLayout.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        setWallpaperLayout.setVisibility(View.VISIBLE);
        isFabOpen = true;
    }


}
