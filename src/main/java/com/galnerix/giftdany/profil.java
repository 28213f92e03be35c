/*
 * Shows the signed-in user's profile from values already held in AppConstants, with counts given
 * digit grouping and the account age worked out from the join date and the server date. It also
 * lets the user rename the account and change the password. Each change is sent as a form-encoded
 * POST inside an AsyncTask: the body is built by encodeParams, the response is read on a
 * background thread, and it is parsed as JSON in onPostExecute, which shows a toast. onCreate
 * reads userId from the "giftdany" preferences before either button listener can start a task.
 * UpdateProfileTask writes the new name back through mEditor and AppConstants.
 */
package com.galnerix.giftdany;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galnerix.giftdany.custom.EditTextCustom;
import com.galnerix.giftdany.custom.TextViewCustom;

import app.common.ui.dialog.DialogHelper;
import app.purchase.AppConstants;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class profil extends AppCompatActivity {

    /**
     * Opened in onCreate on the "giftdany" preferences file; mEditor is the editor
     * UpdateProfileTask commits the new "name" through after a successful update.
     */
    public SharedPreferences mSettings;
    public SharedPreferences.Editor mEditor;
    public EditTextCustom usernameField;
    public TextViewCustom emailView;
    public Button changePasswordButton;
    /**
     * Read from the "UserId" preference, or empty if absent, and sent as user_id by both tasks.
     */
    public String userId;
    public TextView dateView, videoView, davetView;
    public DrawerLayout drawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profil);

        dateView = (TextView) findViewById(R.id.tarih);
        davetView = (TextView) findViewById(R.id.davet);
        videoView = (TextView) findViewById(R.id.video);
        usernameField = (EditTextCustom) findViewById(R.id.username);
        TextView totalcoin = (TextView) findViewById(R.id.totalcoin);
        TextView bilet = (TextView) findViewById(R.id.bilet);
        TextView code = (TextView) findViewById(R.id.code);


        usernameField.setText(AppConstants.userName);
        // The pattern groups digits in threes with the default locale's separator, so "1234567"
        // parses to 1234567 and shows as "1,234,567" where the separator is a comma.
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        String bilet2=formatter.format((Integer.parseInt(AppConstants.tickets)));

        String total2=formatter.format((Integer.parseInt(AppConstants.coins)));

        String video2=formatter.format((Integer.parseInt(AppConstants.videoCount)));

        String davet2=formatter.format((Integer.parseInt(AppConstants.inviteCount)));

        totalcoin.setText(total2);
        bilet.setText(bilet2);
        davetView.setText(davet2);
        videoView.setText(video2);
        code.setText(AppConstants.userCode);


        // Both timestamps use the same pattern, so the age is measured against the server's date
        // rather than the device clock.
        SimpleDateFormat  dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = null,date2 = null;
        try {
            date1 = dateFormat.parse(AppConstants.joinDate);
            date2 = dateFormat.parse(AppConstants.serverDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        long difference = c2.getTimeInMillis() - c1.getTimeInMillis();
        // Each unit count is an integer division and truncates: 90,000 ms gives diffMinutes 1 and
        // diffSeconds 90.
        long diffMinutes = difference / (60 * 1000);
        long diffSeconds = difference / 1000;
        long diffHours = difference / (60 * 60 * 1000);  // millisecs * secs * mins
        long day =  difference / (1000 * 60 * 60 * 24);
        // The 1000L forces long arithmetic, because 30 days is 2,592,000,000 ms, which is more
        // than int's maximum of 2,147,483,647 and would overflow as an int product.
        long month = difference / (1000L * 60 * 60 * 24 * 30);
        // This is the day remainder after whole 30-day months. For example, 75 days gives month 2
        // and leftoverDays 15.
        long leftoverDays=day-(30*month);

        // The branches pick the largest unit the age has not outgrown: under 60,000 ms shows
        // seconds, under 3,600,000 minutes, under 86,400,000 hours, and under 30 days whole days.
        // For example, 9,000,000 ms (2.5 hours) shows "2" followed by R.string.saat.
        if(difference<60000)
        {
            dateView.setText(String.valueOf(diffSeconds)+" "+getString(R.string.saniye));
        }
        else if(difference<3600000)
        {
            dateView.setText(String.valueOf(diffMinutes)+" "+getString(R.string.dakika));
        }
        else if(difference<86400000)
        {
            dateView.setText(String.valueOf(diffHours)+" "+getString(R.string.saat));
        }
        else if(difference<2592000000L)
        {
            dateView.setText(String.valueOf(day)+" "+getString(R.string.gün));
        }
        else
        {
            // From 30 days up, shows whole 30-day months and the remaining days, e.g. 75 days
            // shows "2 <ay1>, 15 <gün>".
            dateView.setText(String.valueOf(month)+" "+getString(R.string.ay1)+", "+String.valueOf(leftoverDays)+" "+getString(R.string.gün));
        }




        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        // The selection is set before the listener is attached, so marking this screen's item does
        // not trigger any navigation.
        bottomNavigationView.setSelectedItemId(R.id.profil);
        bottomNavigationView.setOnNavigationItemSelectedListener
                (new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // Returning true keeps the tapped item selected. The profil item only
                        // returns true because this screen is already showing. Unknown ids return
                        // false. overridePendingTransition(0, 0) switches screens without
                        // animation.
                        switch (item.getItemId()) {

                            case R.id.home:
                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                overridePendingTransition(0, 0);
                                return true;

                            case R.id.davet:
                                startActivity(new Intent(getApplicationContext(), davetet.class));
                                overridePendingTransition(0, 0);
                                return true;

                            case R.id.profil:
                                return true;
                        }
                        return false;
                    }
                });

        drawerLayout = findViewById(R.id.drawer_layout);

        mSettings = getApplicationContext().getSharedPreferences("giftdany", Context.MODE_PRIVATE);
        mEditor = mSettings.edit();
        userId = mSettings.getString("UserId", "");

        mSettings.getString("Email", "");
        mSettings.getString("Sound", null);


        usernameField = (EditTextCustom) findViewById(R.id.username);
        emailView = (TextViewCustom) findViewById(R.id.email);

        emailView.setText(mSettings.getString("Email", ""));

        Button saveButton=(Button)findViewById(R.id.signup);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name is rejected, a name of up to 15 characters is sent, and a
                // 16-character name gets the max15 toast.
                if(usernameField.getText().toString().equals("")) {
                    Toast.makeText(profil.this, getString(R.string.geçerlisim), Toast.LENGTH_SHORT).show();
                }
                else if(usernameField.getText().toString().length()<=15) {
                    UpdateProfileTask updateProfileTask = new UpdateProfileTask();
                    // The argument order must match doInBackground, which reads params[0] as
                    // user_id and params[1] as username.
                    updateProfileTask.execute(userId,usernameField.getText().toString());
                }
                else
                {
                    Toast.makeText(profil.this, getString(R.string.max15), Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Each click builds a fresh dialog from R.layout.box4, so its fields start empty every
        // time it opens.
        changePasswordButton = (Button) findViewById(R.id.signup_button);
        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(profil.this);
                DialogHelper.setupDialog(Color.TRANSPARENT, dialog.getWindow(), dialog, Window.FEATURE_NO_TITLE, R.layout.box4);
                dialog.setCancelable(true);




                dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The three fields are read only when ok is pressed, so they hold whatever
                        // the user typed at that moment.
                        String oldpass = ((EditText)dialog.findViewById(R.id.oldpass)).getText().toString();
                        String newpass1 = ((EditText)dialog.findViewById(R.id.newpass1)).getText().toString();
                        String newpass2 = ((EditText)dialog.findViewById(R.id.newpass2)).getText().toString();

                        // Checks run in order and only the first failure is reported. The minimum
                        // length is tested on newpass1 alone, and the equality check then covers
                        // newpass2: "abc12"/"abc12" fails min6, while "abc123"/"abc124" fails on
                        // the mismatch.
                        if(oldpass.equals("")) {
                            Toast.makeText(profil.this, getString(R.string.mevcutşifre), Toast.LENGTH_SHORT).show();
                        }
                        else if(newpass1.equals("")) {
                            Toast.makeText(profil.this, getString(R.string.yenişifre), Toast.LENGTH_SHORT).show();
                        }
                        else if(newpass2.equals("")) {
                            Toast.makeText(profil.this, getString(R.string.yenişifre), Toast.LENGTH_SHORT).show();
                        }
                        else if(newpass1.length()<6) {
                            Toast.makeText(profil.this, getString(R.string.min6), Toast.LENGTH_SHORT).show();
                        }
                        else if(!newpass1.equals(newpass2)) {
                            Toast.makeText(profil.this, getString(R.string.şifrelerfarkli), Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // The dialog closes before the request starts; the outcome is reported
                            // only by the toast in ChangePasswordTask.onPostExecute.
                            dialog.dismiss();

                            ChangePasswordTask changePasswordTask = new ChangePasswordTask();
                            // Arguments must stay in the order user id, old password, new
                            // password, matching params[0..2] in doInBackground.
                            changePasswordTask.execute(userId, oldpass, newpass1);

                        }


                    }
                });

                // Both iptal and cancel only close the dialog without sending anything.
                dialog.findViewById(R.id.iptal).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

                // Applied once the dialog is shown, so the window spans the full width and is only
                // as tall as its content.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


            }
        });
    }

    /**
     * Posts user_id, old_password and new_password and turns the JSON reply into one toast on the
     * UI thread.
     */
    public class ChangePasswordTask extends AsyncTask<String, Void, String> {

        /**
         * Stays null if anything in doInBackground throws, and onPostExecute then receives null.
         */
        public String response = null;
        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            HttpURLConnection httpURLConnection = null;
            try {
                String urlStr = "https://www.rewardapp.example/GiftDany/" + "ChangePassword.php";
                URL url = new URL(urlStr);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setDoInput(true);
                // setDoOutput(true) is needed before getOutputStream can be used to send the
                // request body.
                httpURLConnection.setDoOutput(true);

                List<NameValuePair> parameters = new ArrayList<NameValuePair>();
                parameters.add(new BasicNameValuePair("user_id", params[0]));
                parameters.add(new BasicNameValuePair("old_password", params[1]));
                parameters.add(new BasicNameValuePair("new_password", params[2]));

                DataOutputStream wr = new DataOutputStream(httpURLConnection.getOutputStream());

                // writeBytes writes only the low byte of each char, which is enough here because
                // URLEncoder output is plain ASCII.
                wr.writeBytes(encodeParams(profil.this, parameters));
                wr.flush();
                wr.close();

                BufferedInputStream bis = null;
                int responseCode = httpURLConnection.getResponseCode();
                // For status 400 or above, the error stream is read instead, so the server's error
                // body still reaches onPostExecute rather than getInputStream throwing.
                if(responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    bis = new BufferedInputStream(httpURLConnection.getErrorStream());
                } else {
                    bis = new BufferedInputStream(httpURLConnection.getInputStream());
                }
                BufferedReader br = new BufferedReader(new InputStreamReader(bis));
                String line;
                StringBuffer buffer = new StringBuffer();
                // readLine drops line terminators, so each line is followed by '\r'. A multi-line
                // reply stays valid JSON because '\r' counts as whitespace.
                while ((line = br.readLine()) != null) {
                    buffer.append(line);
                    buffer.append('\r');
                }
                br.close();
                response = buffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Disconnecting in finally releases the connection whether the request succeeded
                // or threw.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            return response;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String response) {
            try {
                // A null or non-JSON response throws here and lands in the catch, which says so.
                JSONObject jsonObject = new JSONObject(response);
                jsonObject.optString("status");
                String message = jsonObject.optString("message");
                // Only this exact message string counts as success. Any other message, including
                // an empty or missing one, shows the oldpasswrong toast.
                if (message != null && !message.equals("") && message.equals("Şifre başarıyla değiştirildi")) {
                    Toast.makeText(profil.this, getString(R.string.şifredeğişti), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(profil.this, getString(R.string.oldpasswrong), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Reached when the response is null or not a JSON object, as when the request
                // itself failed.
                Toast.makeText(profil.this, getString(R.string.nonet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Follows the same request and reading steps as ChangePasswordTask, but posts user_id and
     * username and stores the name locally on success.
     */
    public class UpdateProfileTask extends AsyncTask<String, Void, String> {

        public String response = null;
        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            HttpURLConnection httpURLConnection = null;
            try {
                String urlStr = "https://www.rewardapp.example/GiftDany/" + "UpdateProfile.php";
                URL url = new URL(urlStr);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);

                List<NameValuePair> parameters = new ArrayList<NameValuePair>();
                parameters.add(new BasicNameValuePair("user_id", params[0]));
                parameters.add(new BasicNameValuePair("username", params[1]));

                DataOutputStream wr = new DataOutputStream(httpURLConnection.getOutputStream());

                wr.writeBytes(encodeParams(profil.this, parameters));
                wr.flush();
                wr.close();

                BufferedInputStream bis = null;
                int responseCode = httpURLConnection.getResponseCode();
                if(responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    bis = new BufferedInputStream(httpURLConnection.getErrorStream());
                } else {
                    bis = new BufferedInputStream(httpURLConnection.getInputStream());
                }
                BufferedReader br = new BufferedReader(new InputStreamReader(bis));
                String line;
                StringBuffer buffer = new StringBuffer();
                while ((line = br.readLine()) != null) {
                    buffer.append(line);
                    buffer.append('\r');
                }
                br.close();
                response = buffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            return response;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String response) {
            try {
                // A null response, from a failed request, throws here and ends in the nonet toast
                // below.
                JSONObject jsonObject = new JSONObject(response);
                jsonObject.optString("status");
                String message = jsonObject.optString("message");
                // The stored "name" preference and AppConstants.userName are updated only on this
                // exact message; any other message is shown as the server gave it.
                if (message != null && !message.equals("") && message.equals("Profil başarıyla güncellendi")) {
                    // Reads the field's text at the moment the response arrives, not the copy that
                    // was sent. AppConstants keeps it untrimmed, while the stored preference is
                    // trimmed.
                    AppConstants.userName=usernameField.getText().toString();
                    mEditor.putString("name", usernameField.getText().toString().trim());
                    // commit writes the preference synchronously on the UI thread and returns only
                    // once it is saved.
                    mEditor.commit();
                    Toast.makeText(profil.this, getString(R.string.profilup2), Toast.LENGTH_SHORT).show();
                } else {
                    // Any other message is shown exactly as the server gave it, and nothing is
                    // stored.
                    Toast.makeText(profil.this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(profil.this, getString(R.string.nonet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Joins name=value pairs with '&' and URL-encodes each name and value as UTF-8. For example,
     * [(user_id, "7"), (username, "a b")] gives "user_id=7&username=a+b", and an empty list gives
     * "".
     */
    public static String encodeParams(profil activity, List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder encodedParams = new StringBuilder();
        boolean paramAdded = false;

        for (NameValuePair nvp : params) {
            // paramAdded keeps an '&' from being placed before the first pair.
            if (paramAdded)
                encodedParams.append('&');
            encodedParams.append(URLEncoder.encode(nvp.getName(), "UTF-8")).append('=').append(URLEncoder.encode(nvp.getValue(), "UTF-8"));
            paramAdded = true;
        }

        return encodedParams.toString();
    }

    /**
     * Takes a View so it has the signature of a click handler; the drawer itself is opened by
     * MainActivity.openDrawer.
     */
    public void ClickMenu(View v) {
        MainActivity.openDrawer(drawerLayout);



    }

    /**
     * These handlers all delegate to MainActivity.launchActivity with the target screen class.
     */
    public void top100(View v) {
        MainActivity.launchActivity(this, Leaderboard.class);
    }
    public void ClickHome(View v) {
        MainActivity.launchActivity(this, MainActivity.class);
    }
    public void ClickAboutUs(View v) {
        MainActivity.launchActivity(this, Magaza.class);
    }







    public void envanter(View v) {
        MainActivity.launchActivity(this, LastBuys.class);
    }
    /**
     * Opens the link held in R.string.instalink with ACTION_VIEW, leaving it to whichever
     * installed app handles that URI.
     */
    public void instagram(View v) {
        String url = getString(R.string.instalink);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
    @Override
    public void onBackPressed() {

        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }
    @Override
    public void onPause() {
        super.onPause();

        // Closing the drawer on pause means the screen reopens with the drawer shut.
        MainActivity.closeDrawer(drawerLayout);

    }
}
