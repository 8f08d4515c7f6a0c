package com.example.dildar.myapplication.activity;

import android.os.Bundle;

import com.example.dildar.myapplication.fragment.ApplyLauncherFragment;

import st.xiaomi.mia4.xiaomimia4.theme.wallpapers.R;

/**
 * Hosts ApplyLauncherFragment, which sets its toolbar and closes this screen from the up arrow.
 */
public class ApplyLauncherMain extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        // Only on first creation; after a recreate the fragment manager restores the fragment
        // itself, and replacing it would drop its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new ApplyLauncherFragment()).commit();
        }
    }
}
