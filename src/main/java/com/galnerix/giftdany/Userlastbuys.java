/*
 * Shows the user's recent purchases and profile counters on one screen. onCreate formats the coin
 * and ticket totals held in AppConstants, binds the RecyclerView to the items list through
 * LastBuysAdapter, and starts two AsyncTasks with AppConstants.userId. Each task POSTs a
 * form-encoded user_id on a worker thread and returns the response text. Its onPostExecute then
 * parses the JSON on the UI thread: one task fills items, and the other fills the profile views.
 * Both turn two "yyyy-MM-dd HH:mm:ss" timestamps into an elapsed-time label using the same
 * thresholds, and the drawer and bottom-navigation handlers start other activities.
 */
package com.galnerix.giftdany;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galnerix.giftdany.custom.TextViewCustom;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.purchase.AppConstants;
import app.purchase.LastBuyItem;
import app.purchase.LastBuysAdapter;
import app.common.ui.dialog.DialogHelper;

import androidx.appcompat.app.AppCompatActivity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds the views and the purchase list that the two inner tasks write to once their responses
 * arrive, so the tasks depend on onCreate having set every field first.
 */
public class Userlastbuys extends AppCompatActivity {

    public RecyclerView recyclerView;
    /**
     * progressNoData is the spinner over the purchase list and progressNoData2 the one over the
     * profile block; each is hidden only by its own task, either when data parses or when no
     * response came back.
     */
    public ProgressBar progressNoData;
    public ProgressBar progressNoData2;
    public LastBuysAdapter adapter;
    public SharedPreferences prefs;
    public TextView totalCoinView;
    public TextView ticketView;
    public DrawerLayout drawerLayout;
    /**
     * onCreate hands this same list object to the adapter, and LoadLastBuysTask clears and refills
     * it in place. Assigning a new list here would leave the adapter showing the old one.
     */
    public ArrayList<LastBuyItem> items = new ArrayList<>();

    /**
     * Joins the pairs with "&" placed only between them, so a single pair gives no "&". An element
     * that is not a NameValuePair throws ClassCastException.
     */
    public static String buildLastBuysQuery(Userlastbuys activity, List params) throws UnsupportedEncodingException {
        // The first flag suppresses the separator before the first pair, so the pairs (a,1),(b,2)
        // give the two rendered pairs with one "&" between them, and an empty list gives "".
        StringBuilder query = new StringBuilder();
        boolean first = true;
        Iterator iterator = params.iterator();

        while(iterator.hasNext()) {
            NameValuePair pair = (NameValuePair)iterator.next();
            if (first) {
                first = false;
            } else {
                query.append("&");
            }

            // The text for each pair comes from DialogHelper.appendParam, given "=" as the
            // separator between name and value.
            DialogHelper.appendParam(pair, query, "=");
        }

        return query.toString();
    }

    /**
     * Joins exactly as buildLastBuysQuery does. With the single pair LoadProfileTask sends, the
     * result is one rendered user_id pair with no "&".
     */
    public static String buildProfileQuery(Userlastbuys activity, List params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        boolean first = true;
        Iterator iterator = params.iterator();

        while(iterator.hasNext()) {
            NameValuePair pair = (NameValuePair)iterator.next();
            if (first) {
                first = false;
            } else {
                query.append("&");
            }

            DialogHelper.appendParam(pair, query, "=");
        }

        return query.toString();
    }

    /**
     * Opens Magaza through MainActivity.launchActivity.
     */
    public void ClickAboutUs(View view) {
        MainActivity.launchActivity(this, Magaza.class);
    }

    public void ClickHome(View view) {
        MainActivity.launchActivity(this, MainActivity.class);
    }

    public void ClickMenu(View view) {
        MainActivity.openDrawer(this.drawerLayout);
    }

    /**
     * Only closes the drawer; the current screen stays as it is.
     */
    public void envanter(View view) {
        MainActivity.closeDrawer(this.drawerLayout);
    }

    /**
     * Opens the URI held in the instalink string with ACTION_VIEW and lets the system choose the
     * handler. If no installed activity can take it, startActivity throws
     * ActivityNotFoundException.
     */
    public void instagram(View view) {
        Uri uri = Uri.parse(this.getString(R.string.instalink));
        this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * After the normal back handling, overridePendingTransition(0, 0) removes the exit animation,
     * matching the zero transitions the bottom navigation uses when it opens screens.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(0, 0);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_userlastbuys);
        this.totalCoinView = (TextView)this.findViewById(R.id.totalcoin);
        this.ticketView = (TextView)this.findViewById(R.id.bilet);
        // Groups digits in threes with the locale's grouping separator, so 1234567 is shown as
        // 1,234,567 in an English locale and 0 as 0.
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        // Integer.parseInt throws NumberFormatException for null, empty or non-integer text and
        // for values beyond int range. Nothing catches it here, so onCreate would fail.
        String yeniCoin = formatter.format(Integer.parseInt(AppConstants.coins));
        String yeniticket = formatter.format(Integer.parseInt(AppConstants.tickets));
        this.totalCoinView.setText(yeniCoin);
        this.ticketView.setText(yeniticket);
        this.drawerLayout = (DrawerLayout)this.findViewById(R.id.drawer_layout);
        // Opens the private preferences file named giftdany; the later call reopens the same file.
        this.prefs = this.getApplicationContext().getSharedPreferences("giftdany", MODE_PRIVATE);
        SharedPreferences.Editor editor = this.prefs.edit();
        this.prefs.getString("UserId", "");
        this.prefs.getString("Email", "");
        this.prefs.getString("LastError", "");
        // The adapter is created around the empty items list before any request runs, so the list
        // starts blank and fills when LoadLastBuysTask finishes.
        this.adapter = new LastBuysAdapter(this.items);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.progressNoData = (ProgressBar)this.findViewById(R.id.nodata);
        this.progressNoData2 = (ProgressBar)this.findViewById(R.id.nodata2);
        // Both tasks are started with plain execute, which by default runs AsyncTasks one after
        // another on a single background thread. The profile request therefore begins only after
        // the purchases request returns.
        new LoadLastBuysTask().execute(new String[]{AppConstants.userId});
        new LoadProfileTask().execute(new String[]{AppConstants.userId});
        this.prefs = this.getApplicationContext().getSharedPreferences("giftdany", MODE_PRIVATE);
        editor = this.prefs.edit();
        ((BottomNavigationView)this.findViewById(R.id.bottom_navigation)).setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each known item starts its activity without a transition and returns true so the
                // item shows as selected; any other id returns false. This activity is not
                // finished, so it stays on the back stack beneath the new one.
                switch(item.getItemId()) {
                    case R.id.davet:
                        Userlastbuys.this.startActivity(new Intent(Userlastbuys.this.getApplicationContext(), davetet.class));
                        Userlastbuys.this.overridePendingTransition(0, 0);
                        return true;
                    case R.id.home:
                        Userlastbuys.this.startActivity(new Intent(Userlastbuys.this.getApplicationContext(), MainActivity.class));
                        Userlastbuys.this.overridePendingTransition(0, 0);
                        return true;
                    case R.id.profil:
                        Userlastbuys.this.startActivity(new Intent(Userlastbuys.this.getApplicationContext(), profil.class));
                        Userlastbuys.this.overridePendingTransition(0, 0);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Closes the drawer when the screen is left, so it is shut again when the user comes back.
     */
    @Override
    public void onPause() {
        super.onPause();
        MainActivity.closeDrawer(this.drawerLayout);
    }

    /**
     * Opens Leaderboard through MainActivity.launchActivity.
     */
    public void top100(View view) {
        MainActivity.launchActivity(this, Leaderboard.class);
    }

    /**
     * Fetches the purchase history. doInBackground runs on a worker thread, and its return value
     * is passed to onPostExecute on the UI thread, which is the only place the activity's views
     * and items are touched.
     */
    public class LoadLastBuysTask extends AsyncTask<String, Void, String> {

        public String result = null;

        @Override
        public String doInBackground(String[] userIds) {
            HttpURLConnection connection = null;

            try {
                // POSTs to Slastbuys.php under the app server's GiftDany path.
                connection = (HttpURLConnection)(new URL("https://www.appserver.example/GiftDany/" + "Slastbuys.php")).openConnection();
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                ArrayList params = new ArrayList();
                params.add(new BasicNameValuePair("user_id", userIds[0]));
                // The body must be written and closed before getResponseCode, because asking for
                // the code sends the request.
                DataOutputStream output = new DataOutputStream(connection.getOutputStream());
                // The body is the single pair user_id=<id>. writeBytes writes only the low eight
                // bits of each char.
                output.writeBytes(Userlastbuys.buildLastBuysQuery(Userlastbuys.this, params));
                output.flush();
                output.close();
                BufferedInputStream input;
                // For status 400 and above, getInputStream would throw, so the error stream is
                // read instead and the server's error body still comes back as text. onPostExecute
                // then parses it like any other response.
                if (connection.getResponseCode() >= 400) {
                    input = new BufferedInputStream(connection.getErrorStream());
                } else {
                    input = new BufferedInputStream(connection.getInputStream());
                }

                BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                StringBuffer response = new StringBuffer();

                // Each line is appended with '\r' in place of its line break, so "{...}\n{...}"
                // becomes "{...}\r{...}\r". JSON parsing treats '\r' as whitespace.
                while(true) {
                    String line = reader.readLine();
                    if (line == null) {
                        reader.close();
                        this.result = response.toString();
                        break;
                    }

                    response.append(line);
                    response.append('\r');
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after success and after any caught exception, so the connection is released
                // either way.
                if (connection != null) {
                    connection.disconnect();
                }
            }

            // This stays null when the connection or read throws. onPostExecute then fails on new
            // JSONObject and says so.
            return this.result;
        }

        @Override
        public void onPostExecute(String response) {
            // Fills the list with the user's purchases and how long ago each one was made
            try {
                // Clearing first keeps a repeated load from duplicating rows. If parsing fails
                // after this point, the catch notifies the adapter so the cleared or partly filled
                // list is shown.
                Userlastbuys.this.items.clear();
                JSONObject json = new JSONObject(response);
                // The value is discarded, but getString throws when message is missing. That jumps
                // to the catch before the spinner is hidden, so the spinner stays up and no toast
                // is shown because the response is not null.
                json.getString("message");
                // Swaps the spinner for the list.
                Userlastbuys.this.progressNoData.setVisibility(View.GONE);
                Userlastbuys.this.recyclerView.setVisibility(View.VISIBLE);
                JSONArray data = new JSONArray();
                // Throws when Data is missing or not an array, which ends in the catch with an
                // empty list.
                data = json.getJSONArray("Data");

                for(int index = 0; index < data.length(); ++index) {
                    JSONObject entry = data.getJSONObject(index);
                    // Only checks that payout_id exists; a missing key throws and stops the loop,
                    // keeping the rows added so far.
                    entry.getString("payout_id");
                    String payment = entry.getString("payment");
                    String type = entry.getString("type");
                    String dateTime = entry.getString("dttime");
                    String tarih = entry.getString("tarih");
                    LastBuyItem lastBuy = new LastBuyItem();
                    StringBuilder title = new StringBuilder();
                    // The title is type, a space, then payment, so type T with payment 5 gives "T
                    // 5".
                    title.append(type);
                    title.append(" ");
                    title.append(payment);
                    lastBuy.title = title.toString();
                    // Both timestamps are parsed with the device's default time zone, so their
                    // difference does not depend on which zone that is.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date startDate = null;
                    Date endDate = null;

                    try {
                        startDate = dateFormat.parse(dateTime);
                        // If dttime fails to parse, tarih is never parsed, so both stay null.
                        endDate = dateFormat.parse(tarih);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Calendar start = Calendar.getInstance();
                    // If either date failed to parse it is still null, and setTime then throws.
                    // That ends the loop in the outer catch, which shows the rows read so far.
                    start.setTime(startDate);
                    Calendar end = Calendar.getInstance();
                    end.setTime(endDate);
                    long endMillis = end.getTimeInMillis();
                    long startMillis = start.getTimeInMillis();
                    // elapsed is tarih minus dttime. When tarih is earlier, elapsed is negative
                    // and falls into the first branch, giving a negative seconds count.
                    long elapsed = endMillis - startMillis;
                    long minutes = elapsed / 60000L;
                    long seconds = elapsed / 1000L;
                    long hours = elapsed / 3600000L;
                    long days = elapsed / 86400000L;
                    // A month is a fixed 30 days (2,592,000,000 ms). For 40 days, elapsed is
                    // 3,456,000,000 ms, so months is 1, days is 40 and remainingDays is 40 - 30 =
                    // 10.
                    long months = elapsed / 2592000000L;
                    long remainingDays = days - 30L * months;
                    StringBuilder text;
                    // The thresholds pick the largest unit whose next step is not yet reached, and
                    // every value truncates. 90 minutes (5,400,000 ms) passes the minute test and
                    // is under a day, so it shows 1 with the saat string. 59.9 seconds shows 59
                    // with the saniye string.
                    if (elapsed < 60000L) {
                        text = new StringBuilder();
                        text.append(String.valueOf(seconds));
                        text.append(" ");
                        text.append(Userlastbuys.this.getString(R.string.saniye));
                        lastBuy.time = text.toString();
                    } else if (elapsed < 3600000L) {
                        text = new StringBuilder();
                        text.append(String.valueOf(minutes));
                        text.append(" ");
                        text.append(Userlastbuys.this.getString(R.string.dakika));
                        lastBuy.time = text.toString();
                    } else if (elapsed < 86400000L) {
                        text = new StringBuilder();
                        text.append(String.valueOf(hours));
                        text.append(" ");
                        text.append(Userlastbuys.this.getString(R.string.saat));
                        lastBuy.time = text.toString();
                    } else if (elapsed < 2592000000L) {
                        text = new StringBuilder();
                        text.append(String.valueOf(days));
                        text.append(" ");
                        text.append(Userlastbuys.this.getString(R.string.gün));
                        lastBuy.time = text.toString();
                    } else {
                        text = new StringBuilder();
                        text.append(String.valueOf(months));
                        text.append(" ");
                        text.append(Userlastbuys.this.getString(R.string.ay1));
                        text.append(", ");
                        text.append(String.valueOf(remainingDays));
                        text.append(" ");
                        text.append(Userlastbuys.this.getString(R.string.gün));
                        lastBuy.time = text.toString();
                    }

                    Userlastbuys.this.items.add(lastBuy);
                }

                // A single notify after the loop redraws the whole list once, rather than after
                // each row.
                Userlastbuys.this.adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                // Also runs for a failure partway through the loop, so rows parsed before the bad
                // one are still displayed.
                Userlastbuys.this.adapter.notifyDataSetChanged();
                if (response == null) {
                    // No answer (e.g. no connection): stop the spinner and say so
                    Userlastbuys.this.progressNoData.setVisibility(View.GONE);
                    Toast.makeText(Userlastbuys.this, Userlastbuys.this.getString(R.string.nonet), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onProgressUpdate(Void[] values) {
        }
    }

    /**
     * Fetches the profile with the same request, read and error-stream handling as
     * LoadLastBuysTask, but posting to Sprofil.php and filling the profile block instead of the
     * list.
     */
    public class LoadProfileTask extends AsyncTask<String, Void, String> {

        public String result = null;

        @Override
        public String doInBackground(String[] userIds) {
            HttpURLConnection connection = null;

            try {
                // POSTs to Sprofil.php under the same server path as the purchases request.
                connection = (HttpURLConnection)(new URL("https://www.appserver.example/GiftDany/" + "Sprofil.php")).openConnection();
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                ArrayList params = new ArrayList();
                params.add(new BasicNameValuePair("user_id", userIds[0]));
                DataOutputStream output = new DataOutputStream(connection.getOutputStream());
                output.writeBytes(Userlastbuys.buildProfileQuery(Userlastbuys.this, params));
                output.flush();
                output.close();
                BufferedInputStream input;
                if (connection.getResponseCode() >= 400) {
                    input = new BufferedInputStream(connection.getErrorStream());
                } else {
                    input = new BufferedInputStream(connection.getInputStream());
                }

                BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                StringBuffer response = new StringBuffer();

                while(true) {
                    String line = reader.readLine();
                    if (line == null) {
                        reader.close();
                        this.result = response.toString();
                        break;
                    }

                    response.append(line);
                    response.append('\r');
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }

            // As in LoadLastBuysTask, this is null whenever the request or the read throws.
            return this.result;
        }

        @Override
        public void onPostExecute(String response) {
            // Shows the user's counters and the time elapsed since the profile's dttime
            try {
                JSONObject json = new JSONObject(response);
                // optString returns an empty string for a missing key. Only an exact
                // "Successfully" fills the views; any other message leaves the spinner up and
                // shows no toast.
                String message = json.optString("message");
                if (message != null && !message.equals("")) {
                    if (message.equals("Successfully")) {
                        // optJSONObject returns null when user_info is missing or not an object.
                        // The optString call after it then throws, and the catch leaves the views
                        // unchanged.
                        JSONObject userInfo = json.optJSONObject("user_info");
                        String ticket = userInfo.optString("bilet");
                        String coins = userInfo.optString("coins");
                        String username = userInfo.optString("username");
                        String refs = userInfo.optString("refs");
                        String video = userInfo.optString("video");
                        String dateTime = userInfo.optString("dttime");
                        TextViewCustom headingView = (TextViewCustom)Userlastbuys.this.findViewById(R.id.heading);
                        TextViewCustom dateView = (TextViewCustom)Userlastbuys.this.findViewById(R.id.tarih);
                        TextView coinView = (TextView)Userlastbuys.this.findViewById(R.id.coin);
                        TextView profileTicketView = (TextView)Userlastbuys.this.findViewById(R.id.bilet2);
                        TextView inviteView = (TextView)Userlastbuys.this.findViewById(R.id.davet);
                        TextView videoView = (TextView)Userlastbuys.this.findViewById(R.id.video);
                        // Looks up the same nodata2 view that onCreate already stored.
                        Userlastbuys.this.progressNoData2 = (ProgressBar)Userlastbuys.this.findViewById(R.id.nodata2);
                        // The spinner is hidden and the block shown before the numbers are parsed.
                        // If a parse below throws, the block is visible but keeps its layout text,
                        // because no setText has run yet.
                        Userlastbuys.this.progressNoData2.setVisibility(View.GONE);
                        LinearLayout linear = (LinearLayout)Userlastbuys.this.findViewById(R.id.linear);
                        linear.setVisibility(View.VISIBLE);
                        DecimalFormat formatter = new DecimalFormat("###,###,###");
                        // Each counter goes through Integer.parseInt, so an empty or non-integer
                        // value, for example from a missing key via optString, throws
                        // NumberFormatException into the catch.
                        ticket = formatter.format(Integer.parseInt(ticket));
                        coins = formatter.format(Integer.parseInt(coins));
                        refs = formatter.format(Integer.parseInt(refs));
                        video = formatter.format(Integer.parseInt(video));
                        headingView.setText(username);
                        profileTicketView.setText(ticket);
                        coinView.setText(coins);
                        inviteView.setText(refs);
                        videoView.setText(video);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date startDate = null;
                        Date endDate = null;

                        try {
                            startDate = dateFormat.parse(dateTime);
                            // The end of the interval is AppConstants.serverDate, not the device
                            // clock, so elapsed is serverDate minus the profile's dttime.
                            endDate = dateFormat.parse(AppConstants.serverDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Calendar start = Calendar.getInstance();
                        // A timestamp that failed to parse is still null here, and setTime throws.
                        // The counters set above stay shown while the tarih view keeps its
                        // previous text.
                        start.setTime(startDate);
                        Calendar end = Calendar.getInstance();
                        end.setTime(endDate);
                        long endMillis = end.getTimeInMillis();
                        long startMillis = start.getTimeInMillis();
                        long elapsed = endMillis - startMillis;
                        long minutes = elapsed / 60000L;
                        long seconds = elapsed / 1000L;
                        long hours = elapsed / 3600000L;
                        long days = elapsed / 86400000L;
                        long months = elapsed / 2592000000L;
                        long remainingDays = days - 30L * months;
                        // Uses the same thresholds and truncation as the purchase labels. For
                        // example, 2 hours 30 minutes shows 2 with the saat string.
                        if (elapsed < 60000L) {
                            dateView.setText(String.valueOf(seconds) + " " + Userlastbuys.this.getString(R.string.saniye));
                        } else if (elapsed < 3600000L) {
                            dateView.setText(String.valueOf(minutes) + " " + Userlastbuys.this.getString(R.string.dakika));
                        } else if (elapsed < 86400000L) {
                            dateView.setText(String.valueOf(hours) + " " + Userlastbuys.this.getString(R.string.saat));
                        } else if (elapsed < 2592000000L) {
                            dateView.setText(String.valueOf(days) + " " + Userlastbuys.this.getString(R.string.gün));
                        } else {
                            dateView.setText(String.valueOf(months) + " " + Userlastbuys.this.getString(R.string.ay1) + ", " + String.valueOf(remainingDays) + " " + Userlastbuys.this.getString(R.string.gün));
                        }
                    }
                }
            } catch (Exception e) {
                // Missing or malformed profile data leaves the views as they are
                e.printStackTrace();
                // A non-null but unusable response shows no toast and leaves the spinner in
                // whatever state was reached before the failure.
                if (response == null) {
                    // No answer (e.g. no connection): stop the spinner and say so
                    Userlastbuys.this.progressNoData2.setVisibility(View.GONE);
                    Toast.makeText(Userlastbuys.this, Userlastbuys.this.getString(R.string.nonet), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onProgressUpdate(Void[] values) {
        }
    }
}
