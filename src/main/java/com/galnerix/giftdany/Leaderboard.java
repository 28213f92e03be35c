/*
 * Top-list screen. onCreate shows the cached coin and ticket balances from AppConstants, binds the
 * users list to an ItemAdapter in a RecyclerView, and starts TopListTask. The task posts to the
 * server off the main thread, and its UI-thread step hides the progress bar, refills users from
 * the JSON and notifies the adapter. The remaining public methods are drawer and navigation click
 * handlers, and most of them open another screen through MainActivity.launchActivity.
 */
package com.galnerix.giftdany;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.purchase.AppConstants;
import app.purchase.ItemAdapter;
import app.purchase.StoreItem;

/**
 * Top 100: the users with the most coins, each with his rank, name, tickets and coins.
 */
public class Leaderboard extends AppCompatActivity {

    public DrawerLayout drawerLayout;
    public ProgressBar progressBar;
    /**
     * Passed to the adapter; TopListTask clears and refills this same list object.
     */
    public ArrayList<StoreItem> users = new ArrayList<>();
    public ItemAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        // Groups digits by three, so 1234567 shows as 1,234,567 with the locale's separator. A
        // non-integer cached balance makes parseInt throw here.
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        ((TextView) findViewById(R.id.totalcoin)).setText(formatter.format(Integer.parseInt(AppConstants.coins)));
        ((TextView) findViewById(R.id.bilet)).setText(formatter.format(Integer.parseInt(AppConstants.tickets)));
        drawerLayout = findViewById(R.id.drawer_layout);
        progressBar = findViewById(R.id.nodata);

        adapter = new ItemAdapter(users);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Started only after the adapter is set, so the rows it adds have somewhere to show.
        new TopListTask().execute();
    }

    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity and drops this screen.
        MainActivity.launchActivity(this, MainActivity.class);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing on pause means the drawer is shut when the user comes back.
        MainActivity.closeDrawer(drawerLayout);
    }

    public void ClickMenu(View view) {
        MainActivity.openDrawer(drawerLayout);
    }

    public void ClickHome(View view) {
        MainActivity.launchActivity(this, MainActivity.class);
    }

    public void ClickAboutUs(View view) {
        MainActivity.launchActivity(this, Magaza.class);
    }

    public void envanter(View view) {
        MainActivity.launchActivity(this, LastBuys.class);
    }

    public void top100(View view) {
        // This is the top list already: only the drawer closes.
        MainActivity.closeDrawer(drawerLayout);
    }

    public void instagram(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.instalink))));
    }

    /**
     * Loads top100.php: "Data" holds at most 100 users, most coins first; rank is the row number.
     */
    public class TopListTask extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... params) {
            return Net.post("https://www.appserver.example/GiftDany/top100.php");
        }

        @Override
        public void onPostExecute(String response) {
            // Hidden before parsing, so it disappears even when the response is bad.
            progressBar.setVisibility(View.GONE);
            try {
                users.clear();
                JSONArray data = new JSONObject(response).getJSONArray("Data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject row = data.getJSONObject(i);
                    StoreItem user = new StoreItem();
                    // Rank is 1-based: the first row, i = 0, gets "1".
                    user.counter = String.valueOf(i + 1);
                    user.title = row.optString("username");
                    // Missing fields become an empty string, or 0 for coins, instead of failing
                    // the row.
                    user.altTitle = row.optString("bilet");
                    user.totalCoin = row.optInt("coins");
                    users.add(user);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                // Only a missing response shows the toast; a malformed one is just logged.
                if (response == null) {
                    // No answer (e.g. no connection)
                    Toast.makeText(Leaderboard.this, getString(R.string.nonet), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
