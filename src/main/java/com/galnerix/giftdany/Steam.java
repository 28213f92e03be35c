/*
 * Shows the user's coin and ticket balances and enables the gold and diamond key buttons once the
 * server confirms the account. onCreate formats the cached balances from AppConstants, reads the
 * user id and email from the "giftdany" preferences, encrypts both and starts UserInfoTask, which
 * posts them on a background thread. Its onPostExecute refreshes both balances and writes them
 * back to AppConstants. It sends the user to login when the server's device id differs from this
 * device's ANDROID_ID, and otherwise attaches the two key click listeners. PayoutTask posts a
 * payout form and, on the server's confirmation, updates coins and starts a fresh UserInfoTask.
 */
package com.galnerix.giftdany;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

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
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.common.ui.dialog.DialogHelper;
import app.crypto.StringEncryptor;
import app.purchase.AppConstants;
import app.purchase.DiamondKeyClickListener;
import app.purchase.SteamExitClickListener;
import app.purchase.SteamGoldKeyClick;
import app.purchase.SteamRestartClickListener;

public class Steam extends AppCompatActivity {
    public String userId;
    public String email;
    /**
     * Set in onCreate and reused when PayoutTask starts a new UserInfoTask, so onCreate must run
     * before any payout completes.
     */
    public String encryptedEmail;
    public String encryptedUserId;

    public String pendingMessage;
    public DrawerLayout drawerLayout;
    /**
     * Found in onCreate and found again in UserInfoTask.onPostExecute, which overwrites these
     * fields with the same views.
     */
    public TextView totalCoin;
    public TextView coinbilet;
    public String prize;


    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steam);

        totalCoin = (TextView) findViewById(R.id.totalcoin);
        coinbilet = (TextView) findViewById(R.id.bilet);

        // Groups digits in threes with the default locale's separator, e.g. 1234567 becomes
        // 1,234,567.
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        // AppConstants.coins and tickets must hold integer strings here. parseInt throws
        // otherwise, and nothing catches it in onCreate.
        String yourCoinFormatted = formatter.format(Integer.parseInt(AppConstants.coins));
        String yourBiletFormatted = formatter.format(Integer.parseInt(AppConstants.tickets));

        totalCoin.setText(yourCoinFormatted);
        coinbilet.setText(yourBiletFormatted);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);


        // Missing keys give an empty string, so a user who never signed in sends an encrypted
        // empty id and email.
        prefs = getApplicationContext().getSharedPreferences("giftdany", MODE_PRIVATE);

        userId = prefs.getString("UserId", "");
        prefs.getString("dil", "");
        email = prefs.getString("Email", "");


        SharedPreferences.Editor editor = prefs.edit();


        // Encryption
        encryptedEmail = StringEncryptor.encrypt(email, "YOUR_16_CHAR_KEY");
        // Id and email are encrypted with the same key before they leave the device, and are kept
        // in fields for later refreshes.
        encryptedUserId = StringEncryptor.encrypt(userId, "YOUR_16_CHAR_KEY");

        UserInfoTask uit = new UserInfoTask();
        // The six arguments become params[0] to params[5] of doInBackground in this order:
        // encrypted id, encrypted email, then four constant strings. The request runs off the main
        // thread; onPostExecute later updates views on it.
        uit.execute(encryptedUserId, encryptedEmail, "mtqbtnBfkDGgRVFEBjk4B9qxNTQ78EcavegxXXcuvFwkEgDUVCySVyx5pgn5JQTw", "jk4B9qxNTQ78EcavegxXXcuvFwkEgDUV", "gneu8gw49hF7rdFxjwwKc6RhRhZFnUHF", "Rf9QHrNdexB3Xd84470970ddae64005dd8337b1b0a354MrA6cV3bM3xZxddnSXa");

        BottomNavigationView bottomNav = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        // The listener keeps this activity and starts each target screen from it.
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavListener(this));



    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the drawer on pause means it is shut when the screen comes back.
        MainActivity.closeDrawer(drawerLayout);
    }


    @Override
    public void onBackPressed() {
        // Back leads to Magaza instead of the previous screen, and finish removes this instance so
        // returning from Magaza does not land here.
        startActivity(new Intent(this.getApplicationContext(),
                Magaza.class));
        overridePendingTransition(0, 0);
        finish();
    }


    /**
     * Returns false only when the system reports no active network, and true otherwise.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        if (activeNetwork == null) {

            return false;
        } else {
            if (activeNetwork.isConnected()) {
            }


        }


        return true;
    }

    /**
     * Builds a dialog from box5 with a message, a retry button and a close button. Close goes to
     * SteamExitClickListener together with the dialog, and retry goes to
     * SteamRestartClickListener.
     */
    public void showNoNetworkDialog() {
        final Dialog dialog = new Dialog(this);
        DialogHelper.setupDialog(Color.TRANSPARENT, dialog.getWindow(), dialog, Window.FEATURE_NO_TITLE, R.layout.box5);


        TextView kapat = (TextViewCustom) DialogHelper.configureAndFindView(dialog, false, false, R.id.iptal);
        TextView tekrarDene = (TextViewCustom) dialog.findViewById(R.id.ok);
        TextView usernamebox = (TextViewCustom) dialog.findViewById(R.id.username);


        usernamebox.setText(getString(R.string.nonet));
        tekrarDene.setText(getString(R.string.tryagain));
        kapat.setText(getString(R.string.closeapp));

        dialog.findViewById(R.id.iptal).setOnClickListener(new SteamExitClickListener(this, dialog));
        dialog.findViewById(R.id.ok).setOnClickListener(new SteamRestartClickListener(this));

        dialog.show();
        // Set after show() so the window spans the screen width and wraps its content height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


    }

    public void ClickMenu(View view) {
        // Opening and closing the drawer goes through MainActivity's static helpers, which take
        // the drawer found in onCreate.
        MainActivity.openDrawer(drawerLayout);
    }

    public void ClickHome(View view) {
        MainActivity.launchActivity(Steam.this, MainActivity.class);
    }

    public void ClickAboutUs(View view) {
        MainActivity.closeDrawer(drawerLayout);
    }

    public void envanter(View view) {
        MainActivity.launchActivity(Steam.this, LastBuys.class);
    }

    public void top100(View view) {
        MainActivity.launchActivity(Steam.this, Leaderboard.class);
    }


    public void instagram(View view) {
        // The target comes from R.string.instalink; startActivity throws ActivityNotFoundException
        // if no app can view it.
        Uri uri = Uri.parse(getString(R.string.instalink));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }


    /**
     * Each pair is written by DialogHelper.appendParam with '=' between name and value. For
     * example, (user_id,5) and (type,a) give user_id=5&type=a, and an empty list gives an empty
     * string. The steam argument is not read.
     */
    public static String encodeFormParams(Steam steam, List<NameValuePair> urlParams) throws UnsupportedEncodingException {
        StringBuilder urlBody = new StringBuilder();
        boolean first = true;
        for (NameValuePair param : urlParams) {
            // Adds '&' before every parameter but the first
            if (first) {
                first = false;
            } else {
                urlBody.append("&");
            }

            // Appends the URL-encoded parameter to the body
            DialogHelper.appendParam(param, urlBody, "=");
        }

        // Returns the URL-encoded parameters
        return urlBody.toString();
    }

    /**
     * Posts a six-field payout form to Payout.php and acts only on the exact server message "ödeme
     * alındı".
     */
    public class PayoutTask extends AsyncTask<String, Void, String> {
        public String resp = null;


        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            String params1 = params[0];//userid
            String params2 = params[1];//type
            String params3 = params[2];//payment
            String params4 = params[3];//message2
            String params5 = params[4];//coins
            String params6 = params[5];//howmuch


            List<NameValuePair> postKey = new ArrayList<NameValuePair>();
            HttpURLConnection conn = null;
            DataOutputStream os;
            String urlBase = "https://www.server.example/GiftDany/";
            String payout = "Payout.php";


            String postUrl = urlBase + payout;
            URL url;
            try {


                url = new URL(postUrl);
                conn = (HttpURLConnection) url.openConnection();
                // POST with output enabled lets the form travel in the request body; caching is
                // off so every call reaches the server.
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(true);  //set the outgoing HTTP request form parameters

                postKey.add(new BasicNameValuePair("user_id", params1));
                postKey.add(new BasicNameValuePair("type", params2));
                postKey.add(new BasicNameValuePair("payment", params3));
                postKey.add(new BasicNameValuePair("message2", params4));
                postKey.add(new BasicNameValuePair("coins", params5));
                postKey.add(new BasicNameValuePair("howmuch", params6));


                os = new DataOutputStream(conn.getOutputStream());
                os.writeBytes(encodeFormParams(Steam.this, postKey));
                os.flush();
                // The body must be fully written and closed before getResponseCode sends the
                // request and waits for the reply.
                os.close();


                BufferedInputStream bis;

                // For status 400 and above, HttpURLConnection's getInputStream throws, so the body
                // is read from the error stream instead.
                if (conn.getResponseCode() >= 400) {
                    bis = new BufferedInputStream(conn.getErrorStream());
                } else {
                    bis = new BufferedInputStream(conn.getInputStream());
                }

                BufferedReader br = new BufferedReader(new InputStreamReader(bis));
                String line = null;
                StringBuffer response = new StringBuffer();
                // Each line break becomes '\r'. JSON parsing treats it as whitespace, so
                // multi-line replies still parse.
                while ((line = br.readLine()) != null) {  // read from the stream, catch the response text into a StringBuffer
                    response.append(line);
                    response.append('\r');
                }
                br.close();
                resp = response.toString();
            } catch (Exception e) {
                // On any failure resp stays null. onPostExecute then fails to parse it and says
                // so.
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    // Runs after both success and failure, releasing the connection either way.
                    conn.disconnect();
                }
            }
            return resp;
        }


        @Override
        public void onProgressUpdate(Void... values) {

        }

        @Override
        public void onPostExecute(String response) {
            try {
                // Any exception in this block, a parse error or a missing field, is caught below.
                JSONObject myjson = new JSONObject(response);
                String status = myjson.optString("status");
                String message = myjson.optString("message");


                // optString returns an empty string, not null, for a missing key, so only a
                // non-empty message goes on.
                if (message != null && !message.equals("")) {
                    if (message.equals("ödeme alındı")) {

                        JSONObject user_info = myjson.optJSONObject("user_info");


                        // If user_info is absent, optJSONObject gives null. This line then throws
                        // and ends in the catch.
                        String coins = user_info.optString("coins");

                        TextView totalcoins = (TextView) findViewById(R.id.totalcoin);


                        // The raw unformatted value is shown here. The UserInfoTask started below
                        // replaces it with the formatted balance and rebuilds the button listeners
                        // with the new coin count.
                        AppConstants.coins = coins;
                        totalcoins.setText(coins);
                        Toast.makeText(Steam.this, getString(R.string.ödendi), Toast.LENGTH_SHORT).show();
                        new UserInfoTask().execute(encryptedUserId, encryptedEmail, "mtqbtnBfkDGgRVFEBjk4B9qxNTQ78EcavegxXXcuvFwkEgDUVCySVyx5pgn5JQTw", "jk4B9qxNTQ78EcavegxXXcuvFwkEgDUV", "gneu8gw49hF7rdFxjwwKc6RhRhZFnUHF", "Rf9QHrNdexB3Xd84470970ddae64005dd8337b1b0a354MrA6cV3bM3xZxddnSXa");
                    }
                }
            } catch (Exception e) {
                // A non-null response that fails to parse or lacks fields shows nothing.
                if (response == null) {
                    // No answer (e.g. no connection)
                    Toast.makeText(Steam.this, getString(R.string.nonet), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Same joining as encodeFormParams: '&' between pairs, each written by appendParam with '='.
     * The steam argument is not read.
     */
    public static String encodePostBody(Steam steam, List<NameValuePair> e) throws UnsupportedEncodingException {
        StringBuilder encodedPostBody = new StringBuilder();
        boolean firstParam = true;

        for (NameValuePair param : e) {
            if (firstParam) {
                firstParam = false;
            } else {
                encodedPostBody.append("&");
            }
            DialogHelper.appendParam(param, encodedPostBody, "=");
        }
        return encodedPostBody.toString();
    }

    /**
     * Fetches the account from getbilgilerapi.php and applies it to the screen. Both onCreate and
     * a confirmed payout start it.
     */
    public class UserInfoTask extends AsyncTask<String, Void, String> {
        public String resp = null;
        // The enclosing screen, as the key listeners read it
        public final Steam steam = Steam.this;


        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            String params1 = params[0];
            String params2 = params[1];
            String params3 = params[2];
            String params4 = params[3];
            String params5 = params[4];
            String params6 = params[5];

            List<NameValuePair> postKey = new ArrayList<NameValuePair>();
            HttpURLConnection conn = null;
            DataOutputStream os;
            String urlBase2 = "https://www.server.example/GiftDany/";
            String userinfo = "getbilgilerapi.php";

            String postUrl = urlBase2 + userinfo;
            URL url;
            try {


                url = new URL(postUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(true);  //set the outgoing HTTP request form parameters

                // Each fixed field name carries one argument, in the order the caller passed them.
                postKey.add(new BasicNameValuePair("43bc344e65703acf8b3376d7eb876f5309cc0ad1386eed79ec30d071bd86d11478b3682d74e37e29", params1));
                postKey.add(new BasicNameValuePair("77beb3518bd6877ced50ecdb0995b7f5b27baf88977ebad544b13472613aa011ef5b4a3b46822dbc", params2));
                postKey.add(new BasicNameValuePair("ea66af82836cd5dec6330b65fe00ebd84470970ddae64005dd8337b1b0a3542eec89b94c", params3));
                postKey.add(new BasicNameValuePair("c30d522bc360d42138c0455a9521f910fe980768cec7f2a4d9507d3e101cb0539bcd646fa05a0e6a7671fad46fbce2b1f54969ca37a80f7d8f7e92148ad151b0", params4));
                postKey.add(new BasicNameValuePair("ae1f71491f481d6576d8a595d27895e3fca1c8b2e0b6c787011bef7f72876d53bc177169444aa1c69be43afc4340e11a4129b687ce8b8c8cd67c116bb099e2db", params5));
                postKey.add(new BasicNameValuePair("03d4940fbcb198fe2de59bc0abbe9eabfd341db5e54cef1c4354c51ef6f70bb4bd550bb714790d030b0cefc711c9723c03acc3a476f70fd38d0afcc228325654", params6));

                os = new DataOutputStream(conn.getOutputStream());
                os.writeBytes(encodePostBody(Steam.this, postKey));
                os.flush();
                os.close();


                BufferedInputStream bis;

                // Same split as in PayoutTask: error stream for status 400 and above, normal
                // stream otherwise.
                if (conn.getResponseCode() >= 400) {
                    bis = new BufferedInputStream(conn.getErrorStream());
                } else {
                    bis = new BufferedInputStream(conn.getInputStream());
                }

                BufferedReader br = new BufferedReader(new InputStreamReader(bis));
                String line = null;
                StringBuffer response = new StringBuffer();
                while ((line = br.readLine()) != null) {  // read from the stream, catch the response text into a StringBuffer
                    response.append(line);
                    response.append('\r');
                }
                br.close();
                resp = response.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return resp;
        }

        @Override
        public void onProgressUpdate(Void... values) {

        }

        @Override
        public void onPostExecute(String response) {
            try {
                JSONObject myjson = new JSONObject(response);
                final String message = myjson.optString("message");


                if (message != null && !message.equals("")) {
                    // Only the exact message "Successfully" updates the screen; any other reply
                    // leaves it as it was.
                    if (message.equals("Successfully")) {


                        JSONObject user_info = myjson.optJSONObject("user_info");


                        // A missing bilet or coins field becomes an empty string. parseInt then
                        // throws, the catch below swallows it, and balances and buttons stay
                        // unchanged.
                        String tickets = user_info.optString("bilet");
                        String coins = user_info.optString("coins");
                        String signin_device_id = user_info.optString("signin_device_id");

                        totalCoin = (TextView) findViewById(R.id.totalcoin);
                        coinbilet = (TextView) findViewById(R.id.bilet);

                        // The coin count at this refresh is handed to both listeners. A later
                        // refresh replaces them with listeners that hold the newer count.
                        int jetonDegeri = Integer.parseInt(coins);
                        DecimalFormat formatter = new DecimalFormat("###,###,###");
                        String yourCoinFormatted = formatter.format(Integer.parseInt(coins));
                        String yourBiletFormatted = formatter.format(Integer.parseInt(tickets));
                        pendingMessage = getString(R.string.onaybekle);

                        totalCoin.setText(yourCoinFormatted);
                        coinbilet.setText(yourBiletFormatted);
                        // Updating AppConstants lets the next Steam screen's onCreate show these
                        // balances before its own request returns.
                        AppConstants.coins = coins;
                        AppConstants.tickets = tickets;

                        // Signed in on another device: go back to login
                        String android_id = Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        // optString gives an empty string when the field is missing. Any mismatch
                        // starts login and closes this screen before its buttons are wired.
                        if (!signin_device_id.equals(android_id)) {
                            startActivity(new Intent(getApplicationContext(), login.class));
                            finish();
                            return;
                        }

                        // setOnClickListener replaces any earlier listener, so repeated refreshes
                        // do not stack handlers.
                        final Button steamGold = (Button) findViewById(R.id.steamgold1);
                        final Button steamDiamond = (Button) findViewById(R.id.steamdiamond1);


                        // Here "this" is the task, not the activity; the listener also gets both
                        // buttons and the coin count parsed above.
                        steamGold.setOnClickListener(new SteamGoldKeyClick(this, steamDiamond, steamGold, jetonDegeri));


                        steamDiamond.setOnClickListener(new DiamondKeyClickListener(this, steamDiamond, steamGold, jetonDegeri));

                    }
                }
            } catch (Exception e) {
                // Only a null response gets a message; parse or number errors end here with no
                // feedback.
                if (response == null) {
                    // No answer (e.g. no connection)
                    Toast.makeText(Steam.this, getString(R.string.nonet), Toast.LENGTH_SHORT).show();
                }
            }
        }


    }

}
