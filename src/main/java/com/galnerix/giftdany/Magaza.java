package com.galnerix.giftdany;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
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

import com.galnerix.giftdany.custom.EditTextCustom;
import com.galnerix.giftdany.custom.TextViewCustom;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.common.ui.dialog.DialogHelper;
import app.crypto.StringEncryptor;
import app.purchase.AppConstants;
import app.purchase.FreeFireOfferHandler;
import app.purchase.LeagueOfferHandler;
import app.purchase.MobileLegendsOfferHandler;
import app.purchase.SplashClickListener;
import app.purchase.SteamExitClickListener;
import app.purchase.SteamRestartClickListener;

/**
 * The store screen. Like Steam it shows the coin and ticket balances, refreshes them from the server on
 * create and wires its offers (Free Fire, League of Legends, Mobile Legends) once that refresh succeeds.
 * Its buttons open the Steam keys, the gift cards (Magaza2) and the splash screen.
 */
public class Magaza extends AppCompatActivity {
    public String userId;
    public String email;
    public String encryptedEmail;
    public String encryptedUserId;

    // The prize label of the chosen offer and the "waiting for approval" text, both sent with a payout
    public String prize;
    public String waitingText;
    // The player-ID dialog's two entry fields
    public EditTextCustom codeField;
    public EditTextCustom amountField;
    public DrawerLayout drawerLayout;
    public TextView coinsView;
    public TextView ticketsView;
    public SharedPreferences prefs;
    // The screen's layout; Magaza2 sets its own
    public int layout = R.layout.activity_magaza;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);

        coinsView = findViewById(R.id.totalcoin);
        ticketsView = findViewById(R.id.bilet);
        // The last known balances, grouped by three digits until the refresh answers
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        coinsView.setText(formatter.format(Integer.parseInt(AppConstants.coins)));
        ticketsView.setText(formatter.format(Integer.parseInt(AppConstants.tickets)));
        drawerLayout = findViewById(R.id.drawer_layout);

        prefs = getApplicationContext().getSharedPreferences("giftdany", MODE_PRIVATE);
        userId = prefs.getString("UserId", "");
        email = prefs.getString("Email", "");
        encryptedEmail = StringEncryptor.encrypt(email, "YOUR_16_CHAR_KEY");
        encryptedUserId = StringEncryptor.encrypt(userId, "YOUR_16_CHAR_KEY");
        // Only the store's layout has the splash button
        View splash = findViewById(R.id.splash);
        if (splash != null) {
            splash.setOnClickListener(new SplashClickListener(this));
        }
        refresh();
    }

    /** Reloads the balances from the server; on success the task wires the offer buttons */
    public void refresh() {
        newUserInfoTask().execute(encryptedUserId, encryptedEmail, "mtqbtnBfkDGgRVFEBjk4B9qxNTQ78EcavegxXXcuvFwkEgDUVCySVyx5pgn5JQTw", "jk4B9qxNTQ78EcavegxXXcuvFwkEgDUV", "gneu8gw49hF7rdFxjwwKc6RhRhZFnUHF", "Rf9QHrNdexB3Xd84470970ddae64005dd8337b1b0a354MrA6cV3bM3xZxddnSXa");
    }

    public UserInfoTask newUserInfoTask() {
        return new UserInfoTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        MainActivity.closeDrawer(drawerLayout);
    }

    /** Returns false only when there is no active network */
    public boolean isNetworkAvailable(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    /** The box5 dialog saying there is no network, with try again (restarts the screen) and close app */
    public void showNoNetworkDialog() {
        Dialog dialog = new Dialog(this);
        DialogHelper.setupDialog(Color.TRANSPARENT, dialog.getWindow(), dialog, Window.FEATURE_NO_TITLE, R.layout.box5);
        TextView kapat = (TextViewCustom) DialogHelper.configureAndFindView(dialog, false, false, R.id.iptal);
        TextView tekrarDene = dialog.findViewById(R.id.ok);
        ((TextView) dialog.findViewById(R.id.username)).setText(getString(R.string.nonet));
        tekrarDene.setText(getString(R.string.tryagain));
        kapat.setText(getString(R.string.closeapp));
        kapat.setOnClickListener(new SteamExitClickListener(this, dialog));
        tekrarDene.setOnClickListener(new SteamRestartClickListener(this));
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void steamKeys(View view) {
        MainActivity.launchActivity(this, Steam.class);
    }

    public void giftCards(View view) {
        MainActivity.launchActivity(this, Magaza2.class);
    }

    public void ClickMenu(View view) {
        MainActivity.openDrawer(drawerLayout);
    }

    public void ClickHome(View view) {
        MainActivity.launchActivity(this, MainActivity.class);
    }

    public void ClickAboutUs(View view) {
        MainActivity.closeDrawer(drawerLayout);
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
     * Posts the pairs as a form to the server page and returns the answer (the error body from 400 on),
     * or null when the request fails.
     */
    public static String post(String page, List<NameValuePair> postKey) {
        String[] pairs = new String[postKey.size() * 2];
        for (int i = 0; i < postKey.size(); i++) {
            pairs[2 * i] = postKey.get(i).getName();
            pairs[2 * i + 1] = postKey.get(i).getValue();
        }
        return Net.post("https://www.server.example/GiftDany/" + page, pairs);
    }

    /**
     * Posts a payout (Payout.php): user id, type, prize label, waiting text, coins, cost and, for a
     * player-ID offer, the player ID. On the exact success message it shows the new balance and refreshes.
     */
    public class RedeemTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... params) {
            List<NameValuePair> postKey = new ArrayList<NameValuePair>();
            postKey.add(new BasicNameValuePair("user_id", params[0]));
            postKey.add(new BasicNameValuePair("type", params[1]));
            postKey.add(new BasicNameValuePair("payment", params[2]));
            postKey.add(new BasicNameValuePair("message2", params[3]));
            postKey.add(new BasicNameValuePair("coins", params[4]));
            postKey.add(new BasicNameValuePair("howmuch", params[5]));
            if (params.length > 6) {
                postKey.add(new BasicNameValuePair("playerid", params[6]));
            }
            return post("Payout.php", postKey);
        }

        @Override
        public void onPostExecute(String response) {
            try {
                JSONObject myjson = new JSONObject(response);
                // Only this exact text counts as success; a refused payout leaves the screen as it is
                if (myjson.optString("message").equals("ödeme alındı")) {
                    String coins = myjson.optJSONObject("user_info").optString("coins");
                    AppConstants.coins = coins;
                    coinsView.setText(coins);
                    Toast.makeText(Magaza.this, getString(R.string.ödendi), Toast.LENGTH_SHORT).show();
                    refresh();
                }
            } catch (Exception e) {
                if (response == null) {
                    // No answer (e.g. no connection)
                    Toast.makeText(Magaza.this, getString(R.string.nonet), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Loads coins, tickets and the sign-in device id (getbilgilerapi.php), updates the screen and wires
     * the offer buttons with the loaded balance.
     */
    public class UserInfoTask extends AsyncTask<String, Void, String> {
        // The enclosing screen, as the offer handlers read it
        public final Magaza magaza = Magaza.this;

        @Override
        public String doInBackground(String... params) {
            List<NameValuePair> postKey = new ArrayList<NameValuePair>();
            postKey.add(new BasicNameValuePair("43bc344e65703acf8b3376d7eb876f5309cc0ad1386eed79ec30d071bd86d11478b3682d74e37e29", params[0]));
            postKey.add(new BasicNameValuePair("77beb3518bd6877ced50ecdb0995b7f5b27baf88977ebad544b13472613aa011ef5b4a3b46822dbc", params[1]));
            postKey.add(new BasicNameValuePair("ea66af82836cd5dec6330b65fe00ebd84470970ddae64005dd8337b1b0a3542eec89b94c", params[2]));
            postKey.add(new BasicNameValuePair("c30d522bc360d42138c0455a9521f910fe980768cec7f2a4d9507d3e101cb0539bcd646fa05a0e6a7671fad46fbce2b1f54969ca37a80f7d8f7e92148ad151b0", params[3]));
            postKey.add(new BasicNameValuePair("ae1f71491f481d6576d8a595d27895e3fca1c8b2e0b6c787011bef7f72876d53bc177169444aa1c69be43afc4340e11a4129b687ce8b8c8cd67c116bb099e2db", params[4]));
            postKey.add(new BasicNameValuePair("03d4940fbcb198fe2de59bc0abbe9eabfd341db5e54cef1c4354c51ef6f70bb4bd550bb714790d030b0cefc711c9723c03acc3a476f70fd38d0afcc228325654", params[5]));
            return post("getbilgilerapi.php", postKey);
        }

        @Override
        public void onPostExecute(String response) {
            try {
                JSONObject myjson = new JSONObject(response);
                // Only the exact text "Successfully" updates anything
                if (!myjson.optString("message").equals("Successfully")) {
                    return;
                }
                JSONObject user_info = myjson.optJSONObject("user_info");
                String tickets = user_info.optString("bilet");
                String coins = user_info.optString("coins");
                // Parsed before anything changes: a non-integer value leaves the screen as it was
                int jetonDegeri = Integer.parseInt(coins);
                DecimalFormat formatter = new DecimalFormat("###,###,###");
                String yourBiletFormatted = formatter.format(Integer.parseInt(tickets));
                waitingText = getString(R.string.onaybekle);
                coinsView.setText(formatter.format(jetonDegeri));
                ticketsView.setText(yourBiletFormatted);
                AppConstants.coins = coins;
                AppConstants.tickets = tickets;

                // Signed in on another device: go to login
                if (!user_info.optString("signin_device_id").equals(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))) {
                    startActivity(new Intent(getApplicationContext(), login.class));
                    finish();
                    return;
                }
                wire(jetonDegeri, coins);
            } catch (Exception e) {
                if (response == null) {
                    // No answer (e.g. no connection)
                    Toast.makeText(Magaza.this, getString(R.string.nonet), Toast.LENGTH_SHORT).show();
                }
            }
        }

        /** Wires the offers with the loaded balance; all six buttons are locked while an offer's dialog is open */
        public void wire(int balance, String coins) {
            Button freeFire = findViewById(R.id.freefire);
            Button league = findViewById(R.id.league);
            Button mobileLegends = findViewById(R.id.mobilelegends);
            Button steam = findViewById(R.id.steamkeys);
            Button giftCards = findViewById(R.id.giftcards);
            Button splash = findViewById(R.id.splash);
            freeFire.setOnClickListener(new FreeFireOfferHandler(this, freeFire, league, mobileLegends, steam, giftCards, splash, balance, coins));
            league.setOnClickListener(new LeagueOfferHandler(this, freeFire, league, mobileLegends, steam, giftCards, splash, balance, coins));
            mobileLegends.setOnClickListener(new MobileLegendsOfferHandler(this, freeFire, league, mobileLegends, steam, giftCards, splash, balance, coins));
        }
    }
}
