/*
 * Shows the signed-in user's past reward payouts in a list, with the current coin and ticket
 * totals above it. onCreate reads the user id and mail from the "giftdany" preferences, makes a
 * random nonce, encrypts all three and starts FetchLastBuysTask. That task posts them on a
 * background thread and returns the raw reply text. onPostExecute then runs on the UI thread,
 * parses the JSON into LastBuyItem rows with an age label, and refreshes the adapter over the
 * shared lastBuyItems list. Drawer and bottom-bar handlers open other screens through MainActivity
 * helpers.
 */
package com.galnerix.giftdany;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.crypto.StringEncryptor;
import app.purchase.AppConstants;
import app.purchase.LastBuyItem;
import app.purchase.LastBuysAdapter;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import androidx.appcompat.app.AppCompatActivity;

public class LastBuys extends AppCompatActivity {

    public TextView totalCoinText;
    public TextView ticketText;
    public DrawerLayout drawerLayout;

    // on below line we are creating a list for the last buy items.
    public ArrayList<LastBuyItem> lastBuyItems = new ArrayList<>();

    // on below line we are creating
    // a variable for our recycler view,
    // progress bar and adapter.
    public LastBuysAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    /**
     * Set once in onCreate: its plain value is the key for the user id and mail, and it travels to
     * the server only in encrypted form.
     */
    public String nonce;

    /**
     * Used only as the key that encrypts the nonce.
     */
    private String SEC_KEY = "YOUR_SECRET_KEY";

    public SharedPreferences preferences;

    public String userId;
    public String email;


    /**
     * Opens the main screen through the shared MainActivity launcher.
     */
    public void ClickHome(View view) {
        MainActivity.launchActivity(this,MainActivity.class);
    }



    /**
     * The drawer is handed to MainActivity.closeDrawer each time this screen leaves the
     * foreground, for example after a drawer item opens another screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        MainActivity.closeDrawer(drawerLayout);
    }

    /**
     * Opens the link held in the instalink string resource with ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if no installed app can handle that Uri.
     */
    public void instagram(View view) {
        Uri uri = Uri.parse(getString(R.string.instalink));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Back goes to MainActivity with no animation, not to the previous back-stack entry, and
     * finishing here keeps this screen off the stack.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_buys);
        totalCoinText = findViewById(R.id.totalcoin);
        ticketText = findViewById(R.id.bilet);

        DecimalFormat df3 = new DecimalFormat("###,###,###");
        // AppConstants.coins and tickets must hold decimal integer strings, or parseInt throws;
        // for example "1234567" is shown as "1,234,567", with the separator taken from the default
        // locale.
        String coinFormat = df3.format(Integer.parseInt(AppConstants.coins));
        String biletFormat = df3.format(Integer.parseInt(AppConstants.tickets));
        // Writes the coin and ticket counts on the screen.
        totalCoinText.setText(coinFormat);
        ticketText.setText(biletFormat);
        drawerLayout=findViewById(R.id.drawer_layout);

        //Shared Preference
        preferences = getApplicationContext().getSharedPreferences("giftdany", MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();

        // Both values default to an empty string when nothing has been stored under these keys.
        userId = preferences.getString("UserId", "");
        email = preferences.getString("Email", "");

        // Random number generator
        SecureRandom generator = new SecureRandom();
        double randomDouble = generator.nextDouble();
        // nextDouble is in [0,1), so the result is always a 16-digit number from 5200000000000000
        // to 5299999999999999; for example 0.25 gives 25000000000000 + 5200000000000000 =
        // 5225000000000000.
        long randomLong = (long) (randomDouble * 100000000000000D) + 5200000000000000L;
        // The server uses this random long.
        nonce = String.valueOf(randomLong);

        // The nonce is encrypted with the fixed key, user id and mail with the nonce.
        String encryptedNonce = StringEncryptor.encrypt(nonce,SEC_KEY);
        // The plain nonce, not SEC_KEY, is the key here, so reading the id and mail depends on
        // first recovering the nonce.
        String encryptedUserId = StringEncryptor.encrypt(userId,nonce);
        String encryptedEmail = StringEncryptor.encrypt(email,nonce);

        // on below line we are creating a variable for our adapter.
        adapter = new LastBuysAdapter(lastBuyItems);

        // on below line we are adding our array list to our recycler view.
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);

        // on below line we are initializing our linear layout manager and
        // we are adding that layout manager to our recycler view.

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // on below line we are initializing
        // our variable for progress bar.
        progressBar = findViewById(R.id.nodata);

        // doInBackground reads its arguments by position: 0 is the user id, 1 the mail, 2 the
        // nonce and 3 the API token. This order must match. An AsyncTask instance can run only
        // once.
        FetchLastBuysTask taskRun = new FetchLastBuysTask();
        taskRun.execute(encryptedUserId, encryptedEmail, encryptedNonce,
                "YOUR_API_TOKEN");


        //Shared Preference
        preferences = getApplicationContext().getSharedPreferences("giftdany", MODE_PRIVATE);
        editor=preferences.edit();

        BottomNavigationView bottomNav = findViewById(R.id.bottom_navigation);
        // Each known item opens its screen with no animation and returns true so it shows as
        // selected; any other id returns false. This activity stays on the stack.
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.home:
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.profil:
                        startActivity(new Intent(getApplicationContext(), profil.class));
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.davet:
                        startActivity(new Intent(getApplicationContext(), davetet.class));
                        overridePendingTransition(0, 0);
                        return true;
                }
                return false;
            }
        });
    }



    // Fetches the user's last buys from the API server.
    public class FetchLastBuysTask extends AsyncTask<String, Void, String> {
        /**
         * Stays null if any step of the request throws, and that null tells onPostExecute the
         * request failed.
         */
        public String response;

        // Constructor created
        public FetchLastBuysTask() {
            // Turn response to null
            response = null;
        }

        // re-writing Pre execute method
        @Override
        public void onPreExecute() {

        }

        @Override
        public void onProgressUpdate(Void... progress) {

        }

        /**
         * Sends the four values as a form body and reads the reply text. For status 400 and above
         * it reads the error stream instead, so the server's error body still reaches
         * onPostExecute.
         */
        @Override
        public String doInBackground(String... args) {
            HttpURLConnection conn = null;
            URL _url;
            try {
                // The API link (it must end in .php)
                String url = "https://api.server.example/" + "lastbuysapi.php";
                _url = new URL(url);
                conn = (HttpURLConnection) _url.openConnection();
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // The query's values
                List<NameValuePair> params = new ArrayList<>();

                // These keys are the field names the server reads; only the values change between
                // calls.
                params.add(new BasicNameValuePair("Fyfs2POx8KSeQdMqiaX", args[0])); // user id
                params.add(new BasicNameValuePair("C0fs6MPObDmKqNRldkS", args[1])); // mail id
                params.add(new BasicNameValuePair("3kGOKnjIcZ2tW7B8VbA", args[2])); // random id
                params.add(new BasicNameValuePair("VpD8Pm4KWhtg6dIfuFw", args[3])); // api token

                // parametere Writen
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                // Query is Here
                wr.writeBytes(buildQuery(params));
                // Flush buffer
                wr.flush();
                // Stream close
                wr.close();
                // Return data
                InputStream in;

                // check error condition
                if (conn.getResponseCode() >= 400) {
                    in = new BufferedInputStream(conn.getErrorStream());
                } else {
                    in = new BufferedInputStream(conn.getInputStream());
                }

                // InputStreamReader uses the platform default charset, which is UTF-8 on Android.
                BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                StringBuffer result = new StringBuffer();
                String line = "";
                // Each line is joined with '\r' in place of its line break, so a reply of "{" and
                // "}" on two lines becomes "{\r}\r". The JSON parser treats '\r' as whitespace.
                while ((line = rd.readLine()) != null) {
                    result.append(line);
                    result.append('\r');
                }

                // Intake finish here
                rd.close();

                response = result.toString();

            } catch (Exception e) {
                // Any failure here, such as no network or an I/O error, is only logged and leaves
                // response null.
                e.printStackTrace();
            } finally {
                // Disconnect HTTP connection
                if (conn != null) {
                    // Runs in finally, so the connection is released whether reading succeeded or
                    // threw.
                    conn.disconnect();
                }
            }
            return response;
        }

        /**
         * Joins the pairs as name=value separated by '&', writing names and values as given with
         * no percent-encoding; for example pairs a=1 and b=2 give "a=1&b=2".
         */
        private String buildQuery(List<NameValuePair> params)
                throws UnsupportedEncodingException {
            StringBuilder query = new StringBuilder();
            boolean first = true;
            for (NameValuePair p : params) {
                if (first) first = false;
                else query.append("&");
                query.append(p.getName());
                query.append("=");
                query.append(p.getValue());
            }
            return query.toString();
        }

        /**
         * Receives doInBackground's return value on the UI thread. The list is cleared first so
         * that rows are not added twice.
         */
        @Override
        public void onPostExecute(String result) {
            try {

                // Handles the data the API sent.
                lastBuyItems.clear();
                // A null or non-JSON reply throws here, and control jumps to the outer catch.
                JSONObject obj = new JSONObject(result);

                String responseString = obj.getString("message");

                // look if match
                if (responseString.equals("Some Error Occured")) {
                    progressBar.setVisibility(ProgressBar.GONE);
                    recyclerView.setVisibility(ProgressBar.GONE);

                } else {
                    // Shows the payouts received

                    progressBar.setVisibility(ProgressBar.GONE);
                    recyclerView.setVisibility(ProgressBar.VISIBLE);
                    JSONArray jsonArray = new JSONArray();

                    // A missing "Data" key throws into the outer catch, which reports only when
                    // the reply was null.
                    jsonArray = obj.getJSONArray("Data");
                    // we are running loop as for 0 to length.
                    for(int i = 0;i< jsonArray.length();i++){
                        // Taking 1 index json and set it to the lastbuyItems

                            JSONObject buysObject = jsonArray.getJSONObject(i);
                            // Each entry needs all six string fields. If one is missing, this
                            // throws and the remaining entries are skipped, and the adapter is not
                            // notified.
                            String payoutId = buysObject.getString("payout_id");
                            String payment = buysObject.getString("payment");
                            String lastbuyrewardType = buysObject.getString("type");
                            String message = buysObject.getString("msgdata");
                            String lastbuydttime = buysObject.getString("dttime");
                            String ServerDatetime = buysObject.getString("tarih");


                            // Populate Last Buy Model Data
                            LastBuyItem lastBuys = new LastBuyItem();
                            // Type and payment are joined by a space, for example "Gift" and "50"
                            // give "Gift 50".
                            lastBuys.title = lastbuyrewardType+" " +payment;
                            lastBuys.message = message;

                            // Find Date Difference Here
                            String dateString1 = lastbuydttime;
                            String dateString2 = ServerDatetime;
                            String pattern = "yyyy-MM-dd HH:mm:ss";
                            // Both timestamps are parsed in the device's default time zone, so
                            // zone offsets cancel in the difference except across a
                            // daylight-saving change.
                            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                            Date date1 = null;
                            Date date2 = null;

                            // A parse failure here is only logged, and the Date stays null.
                            try {
                                date1 = sdf.parse(dateString1);
                                date2 = sdf.parse(dateString2);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            //set time in calendar
                            Calendar begin = Calendar.getInstance();
                            begin.setTime(date1);

                            Calendar end = Calendar.getInstance();
                            end.setTime(date2);

                            // The purchase's age in milliseconds, measured against the server's
                            // timestamp rather than the device clock.
                            long difference = end.getTimeInMillis() - begin.getTimeInMillis();
                            long Minutes = difference / (60 * 1000);
                            long Seconds = difference / 1000;
                            long hours = difference / (60 * 60 * 1000);
                            long days = difference / (24 * 60 * 60 * 1000);
                            // Months are fixed 30-day blocks and every unit is truncated. For
                            // example 40 days 5 hours is 3474000000 ms, which gives months 1 and
                            // days 40; days then become 40 - 30 = 10.
                            long months = difference / (30L * 24 * 60 * 60 * 1000);
                            // Get Days Filter
                            days = days - 30 * months;

                            String date;

                            // Takes the first bound the age is under. For example 90000 ms is
                            // under an hour, so the label is "1" plus the dakika string. A
                            // negative difference also lands in this first branch.
                            if (difference < 1 * 60 * 1000){
                                // if less seconds set second
                                date = String.valueOf(Seconds) + " " +getString(R.string.saniye);
                                lastBuys.time = date;
                            } else if (difference < 60 * 60 * 1000){
                                // if less than a hour set minute
                                date = String.valueOf(Minutes) + " " +getString(R.string.dakika);
                                lastBuys.time = date;
                            } else if (difference < 24 * 60 * 60 * 1000){
                                // if less than 1day set hours
                                date = String.valueOf(hours) + " " +getString(R.string.saat);
                                lastBuys.time = date;
                            } else if (difference < 30L * 24 * 60 * 60 * 1000){
                                // if less than 1 month set day
                                date = String.valueOf(days) + " " + getString(R.string.gün);
                                lastBuys.time = date;
                            } else {
                                // if more month set month and day
                                date = String.valueOf(months) + " "+ getString(R.string.ay1)+", " + String.valueOf(days) + " "  + getString(R.string.gün);
                                lastBuys.time = date;
                            }

                            // Last Buy List Populate
                            lastBuyItems.add(lastBuys);
                    }
                    // Called once, after all rows have been added.
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Only a null reply, meaning the request itself failed, shows the toast. A reply
                // that fails to parse is only logged and leaves the spinner as it was.
                if (result == null) {
                    // No answer (e.g. no connection): stop the spinner and say so
                    progressBar.setVisibility(ProgressBar.GONE);
                    Toast.makeText(LastBuys.this, getString(R.string.nonet), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    public void ClickAboutUs(View view) {

        // Despite the handler's name, this opens the Magaza screen.
        MainActivity.launchActivity(this,Magaza.class);
    }

    public void envanter(View view) {

        // Only closes the drawer and launches nothing, so this screen stays in place.
        MainActivity.closeDrawer(drawerLayout);

    }

    public void ClickMenu(View view) {
        // Opens the side drawer through the shared MainActivity helper.
        MainActivity.openDrawer(drawerLayout);
    }

    public void top100(View view) {


        // Opens the Leaderboard screen through the shared launcher.
        MainActivity.launchActivity(this,Leaderboard.class);
    }
}
