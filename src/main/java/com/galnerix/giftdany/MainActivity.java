/*
 * Home screen of the app. onCreate binds the balance views, builds the gift list over the shared
 * gifts list, and wires the survey entry and the bottom navigation. It then starts HomeTask with
 * the user id kept in the "giftdany" preferences. HomeTask posts that id through Net.post on a
 * background thread, and its main-thread result fills the static AppConstants fields that other
 * screens such as davetet read when they open. It also fills the two balance texts and the gifts
 * list. The static drawer and launch helpers here are shared with the other screens' drawer and
 * navigation handlers.
 */
package com.galnerix.giftdany;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixtarel.sdk.SurveysWelcomeActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.purchase.AppConstants;
import app.purchase.CoinHistoryAdapter;
import app.purchase.RewardHistory;

/**
 * The home screen: balances, the last gifts of all users, the drawer and the bottom navigation.
 * Its static helpers open and close the drawer and start screens for every screen's drawer
 * handlers.
 */
public class MainActivity extends AppCompatActivity {

    public DrawerLayout drawerLayout;
    public TextView totalCoinText;
    public TextView ticketText;
    /**
     * HomeTask empties and refills this list in place, then notifies the adapter that was built
     * over it.
     */
    public ArrayList<RewardHistory.CoinEntry> gifts = new ArrayList<>();
    public CoinHistoryAdapter adapter;

    /** Slides the drawer in from the start edge. */
    public static void openDrawer(DrawerLayout drawerLayout) {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /** Closes the drawer if it is open. */
    public static void closeDrawer(DrawerLayout drawerLayout) {
        // The check lets onPause and ClickHome call this whether or not the drawer is open.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /** Starts the screen cls from activity without animation; activity stays on the stack. */
    public static void launchActivity(Activity activity, Class cls) {
        activity.startActivity(new Intent(activity, cls));
        // Zero for both the enter and the exit animation makes the switch between screens instant;
        // the caller is not finished.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        totalCoinText = findViewById(R.id.totalcoin);
        ticketText = findViewById(R.id.bilet);

        adapter = new CoinHistoryAdapter(gifts);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The surveys entry opens the survey wall's welcome screen.
        findViewById(R.id.surveys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(MainActivity.this, SurveysWelcomeActivity.class);
            }
        });

        BottomNavigationView bottomNav = findViewById(R.id.bottom_navigation);
        // Selected before the listener is attached, so marking Home starts no screen.
        bottomNav.setSelectedItemId(R.id.home);
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.home:
                        // Home is already showing; returning true keeps the item highlighted.
                        return true;
                    case R.id.davet:
                        launchActivity(MainActivity.this, davetet.class);
                        return true;
                    case R.id.profil:
                        launchActivity(MainActivity.this, profil.class);
                        return true;
                }
                // Unknown item ids return false, which leaves the current selection unchanged.
                return false;
            }
        });

        // A missing UserId yields an empty string, and that empty id is still posted.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("giftdany", MODE_PRIVATE);
        new HomeTask().execute(prefs.getString("UserId", ""));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The drawer is closed when the user comes back.
        closeDrawer(drawerLayout);
    }

    public void ClickMenu(View view) {
        openDrawer(drawerLayout);
    }

    public void ClickHome(View view) {
        // Home is this screen: only the drawer closes.
        closeDrawer(drawerLayout);
    }

    public void ClickAboutUs(View view) {
        launchActivity(this, Magaza.class);
    }

    public void envanter(View view) {
        launchActivity(this, LastBuys.class);
    }

    public void top100(View view) {
        launchActivity(this, Leaderboard.class);
    }

    public void instagram(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.instalink))));
    }

    /**
     * Posts the user id to Home.php; the answer fills AppConstants, the balances and the last
     * gifts list. Any other message than "Successfully" leaves the screen as it is.
     */
    public class HomeTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            // Net.post returns null on any network or I/O failure; onPostExecute turns that null
            // into the no-connection toast.
            return Net.post("https://www.appserver.example/GiftDany/Home.php", "user_id", params[0]);
        }

        @Override
        public void onPostExecute(String response) {
            try {
                JSONObject json = new JSONObject(response);
                // optString gives "" when "message" is absent, so a reply without it counts as a
                // failure too, and the balances and the list stay as they were.
                if (!json.optString("message").equals("Successfully")) {
                    return;
                }
                JSONObject info = json.getJSONObject("user_info");
                AppConstants.userId = info.optString("user_id");
                AppConstants.userName = info.optString("username");
                AppConstants.userCode = info.optString("code");
                AppConstants.coins = info.optString("coins");
                AppConstants.tickets = info.optString("bilet");
                AppConstants.inviteCount = info.optString("refs");
                AppConstants.videoCount = info.optString("video");
                AppConstants.joinDate = info.optString("dttime");
                AppConstants.serverDate = info.optString("tarih");
                // Groups digits in threes with the default locale's separator; for example,
                // 1234567 shows as 1,234,567 where that separator is a comma.
                DecimalFormat formatter = new DecimalFormat("###,###,###");
                // parseInt throws on an empty or non-integer "coins" value. Control then jumps to
                // the catch after AppConstants is already filled, so the gift list is not
                // refreshed.
                totalCoinText.setText(formatter.format(Integer.parseInt(AppConstants.coins)));
                ticketText.setText(formatter.format(Integer.parseInt(AppConstants.tickets)));

                // Each gift row: the user, the reward, its coins and when it was given.
                gifts.clear();
                // Cleared only after the reply has passed the message check and the balances have
                // been set, so a failed reply keeps the old rows.
                JSONArray data = json.getJSONArray("Data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject row = data.getJSONObject(i);
                    RewardHistory.CoinEntry gift = new RewardHistory.CoinEntry();
                    gift.title = row.optString("username");
                    gift.subtitle = row.optString("type") + " " + row.optString("payment");
                    gift.totalCoin = row.optString("coins");
                    gift.time = row.optString("dttime");
                    gifts.add(gift);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                // new JSONObject(null) throws, so a null reply from Net.post lands here. Malformed
                // JSON, or a missing user_info or Data, also lands here but shows no toast.
                if (response == null) {
                    // No answer (e.g. no connection)
                    Toast.makeText(MainActivity.this, getString(R.string.nonet), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
