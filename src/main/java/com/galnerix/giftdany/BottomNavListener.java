/*
 * Turns bottom navigation taps into screen switches for the Steam activity. Each of the three
 * known menu ids starts its own activity from the Steam screen with no transition animation and
 * reports the tap as handled.
 */
package com.galnerix.giftdany;

import android.content.Intent;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    private final Steam steam;

    public BottomNavListener(Steam steam) {
        this.steam = steam;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home:
                steam.startActivity(new Intent(steam.getApplicationContext(), MainActivity.class));
                // Zero for both the enter and exit animation makes the switch happen at once, with
                // no slide or fade.
                steam.overridePendingTransition(0, 0);
                return true;

            case R.id.davet:
                steam.startActivity(new Intent(steam.getApplicationContext(), davetet.class));
                steam.overridePendingTransition(0, 0);
                return true;

            case R.id.profil:
                steam.startActivity(new Intent(steam.getApplicationContext(), profil.class));
                steam.overridePendingTransition(0, 0);
                return true;


        }
        // Any other id returns false, so the bar does not show that item as selected.
        return false;
    }
}
