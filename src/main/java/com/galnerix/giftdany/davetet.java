/*
 * Invite screen. onCreate shows the balances and the invite code straight from AppConstants, which
 * MainActivity's HomeTask fills, so it expects that load to have succeeded. It sets up the
 * referral list and the bottom navigation, then starts ReferralsTask with AppConstants.userId. The
 * task posts the id through Net.post off the main thread, and its main-thread result hides the
 * progress bar and fills the list or hides it. Back and the Home entries send the user to
 * MainActivity.
 */
package com.galnerix.giftdany;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.purchase.AppConstants;
import app.purchase.ReferralHistoryAdapter;
import app.purchase.RewardHistory;

/**
 * Invite screen: the user's invite code and the users who signed up with it.
 */
public class davetet extends AppCompatActivity {

    public DrawerLayout drawerLayout;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * ReferralsTask clears and refills this list in place before notifying the adapter built over
     * it.
     */
    public ArrayList<RewardHistory.LastBuyItem> referrals = new ArrayList<>();
    public ReferralHistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_davetet);
        // parseInt needs AppConstants.coins and tickets to hold integer strings, as a successful
        // home load leaves them; anything else throws here while the screen opens.
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        ((TextView) findViewById(R.id.totalcoin)).setText(formatter.format(Integer.parseInt(AppConstants.coins)));
        ((TextView) findViewById(R.id.bilet)).setText(formatter.format(Integer.parseInt(AppConstants.tickets)));
        ((TextView) findViewById(R.id.code)).setText(AppConstants.userCode);
        drawerLayout = findViewById(R.id.drawer_layout);
        // Held so the task can hide it when the reply arrives, whatever the outcome.
        progressBar = findViewById(R.id.nodata);

        adapter = new ReferralHistoryAdapter(referrals);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        BottomNavigationView bottomNav = findViewById(R.id.bottom_navigation);
        // Selected before the listener is set, so it starts nothing.
        bottomNav.setSelectedItemId(R.id.davet);
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.home:
                        // launchActivity does not finish this screen, so a new MainActivity is
                        // stacked on top of it.
                        MainActivity.launchActivity(davetet.this, MainActivity.class);
                        return true;
                    case R.id.davet:
                        return true;
                    case R.id.profil:
                        MainActivity.launchActivity(davetet.this, profil.class);
                        return true;
                }
                return false;
            }
        });

        // Uses the id HomeTask stored, not the one in shared preferences.
        new ReferralsTask().execute(AppConstants.userId);
    }

    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity and drops this screen.
        MainActivity.launchActivity(this, MainActivity.class);
        // Finishing after the launch takes this screen off the back stack, so Back does not return
        // to it.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The drawer is closed before the user comes back to this screen.
        MainActivity.closeDrawer(drawerLayout);
    }

    public void ClickMenu(View view) {
        MainActivity.openDrawer(drawerLayout);
    }

    public void ClickHome(View view) {
        // Unlike Back, this keeps the invite screen on the stack beneath the new MainActivity.
        MainActivity.launchActivity(this, MainActivity.class);
    }

    public void ClickAboutUs(View view) {
        MainActivity.launchActivity(this, Magaza.class);
    }

    public void envanter(View view) {
        MainActivity.launchActivity(this, LastBuys.class);
    }

    public void top100(View view) {
        MainActivity.launchActivity(this, Leaderboard.class);
    }

    public void instagram(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.instalink))));
    }

    /**
     * Posts the user id to Referrals.php and lists each invited user: name, code, tickets, coins
     * and join time. A message other than "Successfully" hides the list.
     */
    public class ReferralsTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            return Net.post("https://www.appserver.example/GiftDany/Referrals.php", "user_id", params[0]);
        }

        @Override
        public void onPostExecute(String response) {
            // Hidden first, so the spinner stops even when the reply is null or fails to parse.
            progressBar.setVisibility(View.GONE);
            try {
                // Cleared before parsing, so rows from an earlier load never mix with new ones.
                referrals.clear();
                JSONObject json = new JSONObject(response);
                if (!json.optString("message").equals("Successfully")) {
                    // Unlike the home screen, a rejected reply hides the whole list instead of
                    // keeping the previous rows.
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                JSONArray data = json.getJSONArray("Data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject row = data.getJSONObject(i);
                    RewardHistory.LastBuyItem referral = new RewardHistory.LastBuyItem();
                    referral.title = row.optString("username");
                    referral.subtitle = row.optString("code");
                    // The invited user's "bilet" count goes in the third text slot, between the
                    // code and the coins.
                    referral.altSubtitle = row.optString("bilet");
                    referral.totalCoin = row.optString("coins");
                    referral.time = row.optString("dttime");
                    referrals.add(referral);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                // A null reply from Net.post makes new JSONObject throw and reach here. Other
                // parse errors are only logged.
                if (response == null) {
                    // No answer (e.g. no connection)
                    Toast.makeText(davetet.this, getString(R.string.nonet), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
