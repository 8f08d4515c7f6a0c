/*
 * Shows the splash layout and, after 4000 ms, replaces itself with a HomeFragment without a back
 * stack entry, unless by then the host activity is gone or its isDataArrived flag is set. The
 * layout and the delayed task are set up only while viewCreated is true, but the toolbar is hidden
 * on every call, which requires the host to be a MainActivity.
 */
package com.example.dildar.myapplication.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.dildar.myapplication.ParentFragment;
import com.example.dildar.myapplication.activity.MainActivity;

import st.xiaomi.mia4.xiaomimia4.theme.wallpapers.R;

public class Splash0 extends ParentFragment {
    public Handler handler;
    public boolean viewCreated = true;

    public Splash0() {
    }

    public View onCreateView(LayoutInflater paramLayoutInflater, final ViewGroup paramViewGroup, Bundle paramBundle) {
        super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        // viewCreated starts true, so the first view creation always inflates the layout and
        // schedules the task.
        if (this.viewCreated) {
            this.mFragView = paramLayoutInflater.inflate(R.layout.splash0, paramViewGroup, false);
            initAnnotation(this);
            setHasOptionsMenu(true);
            this.handler = new Handler();
            // Switch to the home screen after the splash delay unless data has already arrived
            this.handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The fragment can be detached during the four seconds, so a null activity
                    // ends the task; if data has already arrived, the task does nothing either.
                    if ((getActivity() == null) || (((MainActivity) getActivity())
                            .isDataArrived)) return;
                    ((MainActivity) getActivity()).
                            startFragmentWithoutBackStack(new HomeFragment(), "HomeFragment");
                }
            }, 4000L);
        }
        ((MainActivity) getActivity()).toolbar.setVisibility(View.GONE);
        return this.mFragView;
    }
}
