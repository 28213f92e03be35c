/*
 * Reuses the store screen with its own layout and its own balance-refresh task. The store obtains
 * that task through the overridden factory. Once a refresh succeeds, the task's wire step fetches
 * the eight gift-card buttons from the enclosing screen. It then gives each button its own payout
 * listener, and every listener receives the same set of buttons and the same balance.
 */
package com.galnerix.giftdany;

import android.widget.Button;

import app.purchase.AmazonPayoutClickListener;
import app.purchase.ApplePayoutClickListener;
import app.purchase.GooglePlayDollarClick;
import app.purchase.GooglePlayLiraClick;
import app.purchase.Steam50TlClickListener;
import app.purchase.Steam5DollarClickListener;
import app.purchase.SteamDollarClick;
import app.purchase.XboxTenDollarClickListener;

/**
 * The gift-card screen: the store's balance refresh and payout request on its own layout, wiring the
 * eight gift-card payouts once the refresh succeeds.
 */
public class Magaza2 extends Magaza {
    {
        // Set in an instance initializer, which runs while the activity is constructed, so the
        // layout id is in place before any lifecycle method inherited from Magaza runs.
        layout = R.layout.activity_magaza2;
    }

    @Override
    public UserInfoTask newUserInfoTask() {
        // Returns the gift-card variant of the refresh task, so whatever the store builds through
        // this factory wires payouts rather than offers.
        return new UserInfoTask();
    }

    /** The store's balance refresh, wiring the gift-card payouts instead of the offers */
    public class UserInfoTask extends Magaza.UserInfoTask {
        // The enclosing screen, as the payout listeners read it
        public final Magaza2 magaza = Magaza2.this;

        @Override
        public void wire(int balance, String coins) {
            // findViewById resolves to the enclosing Magaza2 activity, because this task is an
            // inner class of it.
            Button amazon = findViewById(R.id.amazon);
            Button apple = findViewById(R.id.apple);
            Button googlePlay = findViewById(R.id.googleplay);
            Button googlePlayTl = findViewById(R.id.googleplaytl);
            Button steam = findViewById(R.id.steamdollar);
            Button steam5 = findViewById(R.id.steam5);
            Button steam50 = findViewById(R.id.steam50);
            Button xbox = findViewById(R.id.xbox);
            // Each listener gets the task, all eight buttons and the balance, an int copied when
            // wire ran, so a handler sees the whole button set but not later balance changes.
            amazon.setOnClickListener(new AmazonPayoutClickListener(this, amazon, apple, googlePlay, googlePlayTl, steam, steam5, steam50, xbox, balance));
            apple.setOnClickListener(new ApplePayoutClickListener(this, amazon, apple, googlePlay, googlePlayTl, steam, steam5, steam50, xbox, balance));
            googlePlay.setOnClickListener(new GooglePlayDollarClick(this, amazon, apple, googlePlay, googlePlayTl, steam, steam5, steam50, xbox, balance));
            googlePlayTl.setOnClickListener(new GooglePlayLiraClick(this, amazon, apple, googlePlay, googlePlayTl, steam, steam5, steam50, xbox, balance));
            steam.setOnClickListener(new SteamDollarClick(this, amazon, apple, googlePlay, googlePlayTl, steam, steam5, steam50, xbox, balance));
            steam5.setOnClickListener(new Steam5DollarClickListener(this, amazon, apple, googlePlay, googlePlayTl, steam, steam5, steam50, xbox, balance));
            steam50.setOnClickListener(new Steam50TlClickListener(this, amazon, apple, googlePlay, googlePlayTl, steam, steam5, steam50, xbox, balance));
            xbox.setOnClickListener(new XboxTenDollarClickListener(this, amazon, apple, googlePlay, googlePlayTl, steam, steam5, steam50, xbox, balance));
        }
    }
}
