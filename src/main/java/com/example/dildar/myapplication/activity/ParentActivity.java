/*
 * Base class of the activities; dpToPx scales by the system density and rounds, so 10 dp at 2.75
 * gives 28.
 */
package com.example.dildar.myapplication.activity;

import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

public class ParentActivity extends AppCompatActivity {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
