/*
 * Decides where the app goes at launch, using stored credentials, device checks and two server
 * requests. onCreate loads the saved user id, email and password from shared preferences, stores
 * country and language, then branches on connectivity. With a network it runs an emulator check on
 * a background thread and, if that passes, UpdateCheckTask posts the version code. On reply "210"
 * that task encrypts the stored credentials and starts SplashTask, which sends to the main or
 * login screen. Without a network it runs local checks and shows a retry-or-close dialog. The
 * activity fields are filled in onCreate and read later by both tasks.
 */
package com.galnerix.giftdany;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.galnerix.giftdany.custom.TextViewCustom;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import app.crypto.StringEncryptor;
import app.emulator.DetectionRunnable;
import app.emulator.EmulatorDetector;
import app.common.ui.dialog.DialogHelper;
import app.purchase.ExitSplashClickListener;
import app.purchase.PlayStoreClickListener;
import app.purchase.SplashToLoginRunnable;
import app.purchase.SplashToMainRunnable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SplashActivity extends Activity {
    /**
     * Limit on dots in the files directory path. countDots stops counting past it, and a count
     * above it sends the user to the Emuletor screen instead of continuing.
     */
    public int maxAllowedDots = 2;
    public String encryptedEmail;
    public String encryptedUserId;
    public String email;
    /**
     * Base64 text as stored in preferences; onCreate decodes it before encrypting it into
     * encryptedPassword.
     */
    public String encodedPassword;
    public String encryptedPassword;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    public String userId;

    /**
     * Builds a form body by writing each pair through DialogHelper.appendParam with "=" as
     * separator and "&" between pairs. An empty list gives an empty string. SplashTask uses it for
     * its request.
     */
    public static String encodeParams(SplashActivity splashActivity, List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder encodedParams = new StringBuilder();
        // The flag keeps "&" off the front, so two pairs give "a=1&b=2" rather than "&a=1&b=2",
        // assuming appendParam writes name, separator, value.
        boolean firstParam = true;

        for (NameValuePair param : params) {
            if (firstParam) {
                firstParam = false;
            } else {
                encodedParams.append("&");
            }

            DialogHelper.appendParam(param, encodedParams, "=");
        }

        return encodedParams.toString();
    }

    /**
     * Same joining logic as encodeParams, used by UpdateCheckTask for its single-pair body.
     */
    public static String encodeParamsSecondary(SplashActivity splashActivity, List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder encodedParams = new StringBuilder();
        boolean firstParam = true;

        for (NameValuePair param : params) {
            if (firstParam) {
                firstParam = false;
            } else {
                encodedParams.append("&");
            }

            DialogHelper.appendParam(param, encodedParams, "=");
        }

        return encodedParams.toString();
    }

    // Counts the dots in the path, stopping once the count exceeds the limit
    public final int countDots(String path) {
        int count = 0;

        for (int i = 0; i < path.length(); i++) {
            if (path.charAt(i) == '.') {
                count++;

                // With the limit 2 and a path holding four dots, the count goes 1, 2, 3 and stops,
                // returning 3. So the result never exceeds maxAllowedDots + 1, which is enough for
                // the "greater than" checks that use it.
                if (count > maxAllowedDots) {
                    break;
                }
            }
        }
        return count;
    }

    /**
     * Posts six values to getsplash.php and routes by the JSON reply. Callers must pass at least
     * six arguments, in the order the field names below expect. cevap holds the raw reply text, or
     * null if the request failed.
     */
    public class SplashTask extends AsyncTask<String, Void, String> {
        public String cevap = null;
        public final SplashActivity splashActivity = SplashActivity.this;

        public SplashTask() {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... strArr) {
            HttpURLConnection httpURLConnection = null;
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("https://www.app-backend.example/GiftDany/");
                sb.append("getsplash.php");
                String url = sb.toString();
                httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                // Each fixed field name is paired with one argument by position. Fewer than six
                // arguments throws here, is caught below, and leaves cevap null.
                List arrayList = new ArrayList();
                arrayList.add(new BasicNameValuePair("43bc344e65703acf8b3376d7eb876f5309cc0ad1386eed79ec30d071bd86d11478b3682d74e37e29", strArr[0]));
                arrayList.add(new BasicNameValuePair("77beb3518bd6877ced50ecdb0995b7f5b27baf88977ebad544b13472613aa011ef5b4a3b46822dbc", strArr[1]));
                arrayList.add(new BasicNameValuePair("ea66af82836cd5dec6330b65fe00ebd84470970ddae64005dd8337b1b0a3542eec89b94c", strArr[2]));
                arrayList.add(new BasicNameValuePair("c30d522bc360d42138c0455a9521f910fe980768cec7f2a4d9507d3e101cb0539bcd646fa05a0e6a7671fad46fbce2b1f54969ca37a80f7d8f7e92148ad151b0", strArr[3]));
                arrayList.add(new BasicNameValuePair("ae1f71491f481d6576d8a595d27895e3fca1c8b2e0b6c787011bef7f72876d53bc177169444aa1c69be43afc4340e11a4129b687ce8b8c8cd67c116bb099e2db", strArr[4]));
                arrayList.add(new BasicNameValuePair("03d4940fbcb198fe2de59bc0abbe9eabfd341db5e54cef1c4354c51ef6f70bb4bd550bb714790d030b0cefc711c9723c03acc3a476f70fd38d0afcc228325654", strArr[5]));
                // The body must be written and closed before the response code is read. writeBytes
                // keeps only the low byte of each char, so the encoded body has to be ASCII.
                DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                dataOutputStream.writeBytes(SplashActivity.encodeParams(SplashActivity.this, arrayList));
                dataOutputStream.flush();
                dataOutputStream.close();
                // A status of 400 or above reads the error stream, so the server's error body
                // still becomes the reply text rather than throwing.
                BufferedInputStream bufferedInputStream = httpURLConnection.getResponseCode() >= 400 ? new BufferedInputStream(httpURLConnection.getErrorStream()) : new BufferedInputStream(httpURLConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));
                StringBuffer stringBuffer = new StringBuffer();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuffer.append(readLine);
                    // Lines are rejoined with '\r', so a two-line reply "a", "b" becomes "a\rb\r",
                    // with a trailing '\r'.
                    stringBuffer.append('\r');
                }
                bufferedReader.close();
                this.cevap = stringBuffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable th) {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                throw th;
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            return this.cevap;
        }

        @Override
        public void onPostExecute(String str) {
            try {
                // A null or malformed reply makes the parse throw, which falls into the catch
                // below and routes to login.
                JSONObject jSONObject = new JSONObject(str);
                String optString = jSONObject.optString("message");
                // Only a message exactly equal to "Successfully" leads to the main screen; any
                // other message, including a missing one, goes to login.
                if (optString != null && !optString.equals("") && optString.equals("Successfully")) {
                    jSONObject.optJSONObject("user_info");
                    // onPostExecute runs on the UI thread, so this Handler posts there. Either
                    // route waits 1000 ms before the runnable moves on.
                    new Handler().postDelayed(new SplashToMainRunnable(this), 1000);
                } else {
                    new Handler().postDelayed(new SplashToLoginRunnable(this), 1000);
                }
            } catch (Exception unused) {
                // No answer (e.g. no connection): sign in by hand
                new Handler().postDelayed(new SplashToLoginRunnable(this), 1000);
            } catch (Throwable th) {
                throw th;
            }
        }

        @Override
        public void onProgressUpdate(Void... voidArr) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // The editor is kept in a field so later steps can add values and commit.
        prefs = getApplicationContext().getSharedPreferences("giftdany", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        userId = prefs.getString("UserId", "");
        email = prefs.getString("Email", "");
        // The preference key is the Base64 form of a literal. Base64.DEFAULT appends a line break,
        // so the key includes it and must match however the value was written. A missing value
        // defaults to empty and decodes to an empty string.
        encodedPassword = prefs.getString(Base64.encodeToString("userpassword".getBytes(), Base64.DEFAULT), "");
        // The decoded password is encrypted once here and later sent as the third SplashTask
        // value.
        encryptedPassword = StringEncryptor.encrypt(new String(Base64.decode(encodedPassword, Base64.DEFAULT)), "YOUR_16_CHAR_KEY");
        prefsEditor.putString("offer", "offer");
        // commit writes synchronously before the checks below run.
        prefsEditor.commit();
        String ulke = Locale.getDefault().getCountry();
        String dil;
        // Only a Turkish locale stores "tr"; every other language falls back to "en".
        if (Locale.getDefault().getLanguage().equals("tr")) {
            dil = "tr";
        } else {
            dil = "en";
        }
        prefsEditor.putString("country", ulke);
        prefsEditor.putString("dil", dil);
        prefsEditor.commit();
        // Computed up front but used only by the offline branch. UpdateCheckTask recomputes it for
        // the online path.
        int dotCount = countDots(getFilesDir().getAbsolutePath());
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null with no active network, which counts as offline.
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        if (isConnected) {
            // The detector is a shared instance held in a static field, created once with this
            // activity as context.
            if (EmulatorDetector.instance == null) {
                EmulatorDetector.instance = new EmulatorDetector(this);
            }
            EmulatorDetector detector = EmulatorDetector.instance;
            // These settings are applied before the detection thread starts below, so that run
            // sees them.
            detector.checkEnabled = false;
            detector.packageNames.add("com.bluestacks");
            detector.packageNames.add("com.mumu.store");
            detector.packageNames.add("com.microvirt.tools");
            detector.packageNames.add("com.microvirt.download");
            EmulatorDetector.Listener listener = new EmulatorDetector.Listener() {
                @Override
                public void onResult(boolean isEmulator) {
                    // An emulator result leaves for the Emuletor screen and finishes the splash;
                    // otherwise the flow continues with the version check.
                    if (isEmulator) {
                        startActivity(new Intent(getApplicationContext(), Emuletor.class));
                        finish();
                    } else {
                        // The version code is sent as its decimal string, e.g. 12 becomes "12".
                        int versionCodeNumber = BuildConfig.VERSION_CODE;
                        // Ask the server whether this version is still current
                        new UpdateCheckTask().execute(String.valueOf(versionCodeNumber));
                    }
                }
            };

            // Run the emulator check on a background thread
            new Thread(new DetectionRunnable(detector, listener)).start();


        } else {
            // Offline, the local emulator check runs first, then the dot-count check. Either
            // failure leaves for Emuletor and returns before the dialog is built.
            if (StringEncryptor.isEmulator()) {
                startActivity(new Intent(getApplicationContext(), Emuletor.class));
                finish();
                return;
            } else if (dotCount > maxAllowedDots) {
                Toast.makeText(this, "HATA", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getApplicationContext(), Emuletor.class));
                finish();
                return;
            }
            // DialogHelper.setupDialog applies the transparent background, no title bar and the
            // box5 layout to this no-network dialog.
            final Dialog dialog = new Dialog(this);
            DialogHelper.setupDialog(Color.TRANSPARENT, dialog.getWindow(), dialog, Window.FEATURE_NO_TITLE, R.layout.box5);
            TextView kapat = (TextViewCustom) DialogHelper.configureAndFindView(dialog, false, false, R.id.iptal);
            TextView tekrarDene = (TextViewCustom) dialog.findViewById(R.id.ok);

            TextView bilgiTXT = (TextViewCustom) dialog.findViewById(R.id.username);
            bilgiTXT.setText(getString(R.string.nonet));
            tekrarDene.setText(getString(R.string.tryagain));
            kapat.setText(getString(R.string.closeapp));
            // Close finishes this activity together with those below it in the task, ending the
            // app's visible screens.
            dialog.findViewById(R.id.iptal).setOnClickListener((onclick) ->
            {
                dialog.dismiss();
                finishAffinity();
                finish();
            });
            // Retry starts a fresh SplashActivity and finishes this one, so the whole launch check
            // runs again.
            dialog.findViewById(R.id.ok).setOnClickListener((onclick) ->
            {
                dialog.dismiss();
                startActivity(new Intent(getApplicationContext(), SplashActivity.class));
                finish();
            });
            dialog.show();
            // The layout is set after show() so the dialog spans the screen width while keeping
            // its content height.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Posts the app's version code under "guncel" to guncel.php and decides from the reply whether
     * login continues or an update dialog appears.
     */
    public class UpdateCheckTask extends AsyncTask<String, Void, String> {
        public String cevap = null;
        public final SplashActivity splashActivity = SplashActivity.this;

        public UpdateCheckTask() {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... strArr) {
            HttpURLConnection httpURLConnection = null;
            try {
                String url = "https://www.app-backend.example/GiftDany/" +
                        "guncel.php";
                httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                List arrayList = new ArrayList();
                // strArr[0] is the version code string passed from the emulator listener.
                arrayList.add(new BasicNameValuePair("guncel", strArr[0]));
                DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                dataOutputStream.writeBytes(SplashActivity.encodeParamsSecondary(SplashActivity.this, arrayList));
                dataOutputStream.flush();
                dataOutputStream.close();
                BufferedInputStream bufferedInputStream = httpURLConnection.getResponseCode() >= 400 ? new BufferedInputStream(httpURLConnection.getErrorStream()) : new BufferedInputStream(httpURLConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));
                StringBuffer stringBuffer = new StringBuffer();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuffer.append(readLine);
                    stringBuffer.append('\r');
                }
                bufferedReader.close();
                this.cevap = stringBuffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable th) {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                throw th;
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            return this.cevap;
        }

        @Override
        public void onPostExecute(String str) {
            try {
                // getString throws if "message" is missing. That, a null reply or bad JSON all
                // land in the catch at the end.
                String string = new JSONObject(str).getString("message");

                    String absolutePath = SplashActivity.this.getFilesDir().getAbsolutePath();
                    int dotCount = countDots(absolutePath);
                    // "210" is the only reply that continues; every other value shows the box7
                    // dialog instead.
                    if (string.equals("210")) {
                    // The same local checks as the offline path run again before any credentials
                    // are encrypted.
                    if (StringEncryptor.isEmulator()) {
                        SplashActivity.this.startActivity(new Intent(SplashActivity.this.getApplicationContext(), Emuletor.class));
                        SplashActivity.this.finish();
                        return;
                    } else {

                        if (dotCount > maxAllowedDots) {
                            Toast.makeText(SplashActivity.this, "HATA", Toast.LENGTH_SHORT).show();
                            SplashActivity.this.startActivity(new Intent(SplashActivity.this.getApplicationContext(), Emuletor.class));
                            SplashActivity.this.finish();
                            return;
                        } else {
                            // The email is encrypted only after both checks pass. The early
                            // returns above keep a null encryptedEmail from ever reaching
                            // SplashTask.
                            encryptedEmail = StringEncryptor.encrypt(email, "YOUR_16_CHAR_KEY");
                        }
                    }
                    encryptedUserId = StringEncryptor.encrypt(userId, "YOUR_16_CHAR_KEY");

                        // The arguments follow SplashTask's positional order: user id, email and
                        // password, then three fixed strings.
                        new SplashTask().execute(encryptedUserId, encryptedEmail, encryptedPassword, "jk8C6ggHBG09LonqpmpBKhaeQwrHbXGJ", "gnwj5on63bX7mmTygbxLa4NnVgKPjHKT", "Rf9PGkNhgsJ1Ro98420063frir47260zo1170v6j1z840ZrG2cY7lJ3qLlsgtRKz");

                } else {
                    // This dialog cannot be closed with back or an outside touch, so the user must
                    // pick one of the two buttons, each given the dialog.
                    final Dialog dialog = new Dialog(SplashActivity.this);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.box7);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    ((TextViewCustom) dialog.findViewById(R.id.ok)).setOnClickListener(new PlayStoreClickListener(this, dialog));
                    ((TextViewCustom) dialog.findViewById(R.id.iptal)).setOnClickListener(new ExitSplashClickListener(this, dialog));
                    dialog.show();
                    // As with the offline dialog, the width is set after show() to fill the
                    // screen.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

            } catch (Exception e) {
                // Any failure in handling the reply ends the launch: a toast with the no-network
                // text, then the splash closes.
                e.printStackTrace();
                // No answer (e.g. no connection): say so and close
                Toast.makeText(SplashActivity.this, getString(R.string.nonet), Toast.LENGTH_LONG).show();
                SplashActivity.this.finish();
            }
        }

        @Override
        public void onProgressUpdate(Void... voidArr) {
        }
    }

}
