/*
 * Hosts one InterstitialFragment in a container layout and hands it every extra from the launching
 * Intent as its arguments. A serialized route extra, when present, tints the action bar with its
 * transport type's color. Opening and back navigation both play the same custom enter and exit
 * animations.
 */
package com.lannedor.transport.ads;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lannedor.transport.data.Route2;
import com.lannedor.transport.tallin.R;

import fragments.InterstitialFragment;

import logging.LogTreeRegistry;

public class InterstitialActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        setContentView(R.layout.activity_container);

        View toolbarView = findViewById(R.id.toolbar);
        // The layout may have no toolbar view. In that case no action bar is set up and the route
        // tint is skipped.
        if (toolbarView != null) {
            setSupportActionBar((Toolbar) toolbarView);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            Route2 route = (Route2) getIntent().getSerializableExtra("route");
            if (route != null) {
                getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(route.getTransportTypeEnum().colorRes));
            }

        }


        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {

            Bundle args = getIntent().getExtras();

            Fragment fragment = new InterstitialFragment();
            fragment.setArguments(args);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.container, fragment, null);
            ft.commit();

        }
    }


    @Override
    public final void onBackPressed() {
        LogTreeRegistry.root.debug("@22 onBackPressed");
        finish();
        // On API 34 and newer this animation call is skipped.
        if (Build.VERSION.SDK_INT< Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }

}
