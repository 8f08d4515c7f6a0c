/*
 * Shows FragmentWallpapersSet, closes on the up arrow, and gives the fragment helpers to check for
 * and request permission to write to external storage.
 */
package com.example.dildar.myapplication.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.dildar.myapplication.fragment.FragmentWallpapersSet;

import st.xiaomi.mia4.xiaomimia4.theme.wallpapers.R;

/**
 * Hosts FragmentWallpapersSet for MainActivity.selectedWallpaper.
 */
public class ApplyWallpaperMain extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        // Only a fresh start adds the fragment; after recreation the fragment manager restores the
        // one already there, so adding it again would make a second instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new FragmentWallpapersSet()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True while the app still lacks the permission to write to external storage.
     */
    public boolean lacksStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    public void requestStoragePermission() {
        // Request code 1 is what the result callback receives; the user's answer arrives later,
        // not on return.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}
