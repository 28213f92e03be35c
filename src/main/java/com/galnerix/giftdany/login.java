/*
 * Shows a sign-in screen that takes an email and password, filling them in from shared preferences
 * when an earlier login tap saved them. A login tap makes a random numeric session key, encrypts
 * the entered values and several fixed values with it through StringEncryptor, and encrypts the
 * key itself with a fixed key. The nine resulting strings go to LoginTask, whose background step
 * posts them as form fields and whose result handler stores the user id, email and language, then
 * opens MainActivity. A forgot-password dialog starts ResetPasswordTask, and the back button asks
 * for confirmation before closing. Both tasks build their request body with encodeParams.
 */
package com.galnerix.giftdany;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.galnerix.giftdany.custom.EditTextCustom;
import com.galnerix.giftdany.custom.TextViewCustom;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.crypto.StringEncryptor;

public class login extends Activity {
    /**
     * Plain decimal session key from the latest login tap; it is replaced on every tap, and only
     * its encrypted form is sent, as params[7].
     */
    public String session_key_;
    public TextView loginview;
    public TextView singupview;
    public TextView forgotpassword;

    /**
     * Filled later by the Firebase callback in onCreate and left null if that call fails, so a
     * login tap before it succeeds passes null to StringEncryptor.encrypt.
     */
    public String FCMToken;
    public EditText password_editText;
    public EditText email_editText;

    /**
     * Hold the Base64 text read from preferences in onCreate, before decoding.
     */
    public String userpassword=null;
    public String useremail=null;


    /**
     * The editor is created once in onCreate and shared by the login click handler and LoginTask;
     * both write paths end with commit.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    @Override
    public void onBackPressed() {

        // Replaces the default back action with a confirmation dialog built from the box5 layout.
        final Dialog dialog = new Dialog(login.this);
        //Sets up the popup's layout shown when back is pressed
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.box5);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        //Finds the layout's views by their ids
        TextViewCustom textViewTeks = (TextViewCustom) dialog.findViewById(R.id.username);
        textViewTeks.setText(getString(R.string.çıkış));
        TextViewCustom textViewOk = (TextViewCustom) dialog.findViewById(R.id.ok);
        // The view with id ok is labelled "no" and only closes the dialog.
        textViewOk.setText(getString(R.string.no));

        textViewOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        TextViewCustom textViewCancel = (TextViewCustom) dialog.findViewById(R.id.cancel);
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextViewCustom textViewIptal = (TextViewCustom) dialog.findViewById(R.id.iptal);
        // The iptal view is labelled "yes"; finishAffinity closes this activity and the ones below
        // it in the task that share its affinity.
        textViewIptal.setText(getString(R.string.yes));
        textViewIptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAffinity();
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
        // Applied after show so the dialog window spans the full screen width and wraps its
        // height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Takes the email as params[0], posts it as the single "email" field, and returns the raw
     * reply text, or null if any step throws.
     */
    public class ResetPasswordTask extends AsyncTask<String, Void, String> {
        public String response = null;
        @Override
        public void onPreExecute() {
        }
        @Override
        public String doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                String url = "https://www.appserver.example/GiftDany/send_mail.php";
                URL u = new URL(url);
                conn = (HttpURLConnection) u.openConnection();
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(true);

                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("email", params[0]));
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.writeBytes(encodeParams(nameValuePairs));
                os.flush();
                os.close();


                BufferedInputStream in = null;
                int status = conn.getResponseCode();
                // Statuses of 400 and above are read from the error stream, so the server's error
                // body still reaches onPostExecute instead of being lost to an IOException.
                if (status >= HttpURLConnection.HTTP_BAD_REQUEST)
                    in = new BufferedInputStream(conn.getErrorStream());
                else in = new BufferedInputStream(conn.getInputStream());

                BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                StringBuffer sb = new StringBuffer();
                String line = null;

                // readLine drops the line breaks, and one '\r' is added after each line, so a
                // one-line reply ends with a single '\r'.
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                    sb.append('\r');
                }
                rd.close();
                response = sb.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Stays null when the try block threw before the reply was read.
            return response;
        }
        @Override
        public void onPostExecute(String st) {
            try {

                // A null or non-JSON reply makes this throw, so it ends in the catch and shows the
                // no-network toast.
                JSONObject object = new JSONObject(st);
                // optString gives "" when "message" is missing, so such a reply falls through to
                // the last branch and shows an empty toast.
                String message=object.optString("message");
                if(message.equals("done")){


                    final Toast toast2 = Toast.makeText(login.this, getString(R.string.şifregeliyor), Toast.LENGTH_LONG);
                    toast2.show();
                }else if(message.equals("fail")){
                    final Toast toast2 = Toast.makeText(login.this, getString(R.string.fail), Toast.LENGTH_LONG);
                    toast2.show();
                }else {
                    Toast.makeText(login.this, message, Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e)
            {
                // No answer (e.g. no connection)
                Toast.makeText(login.this, getString(R.string.nonet), Toast.LENGTH_SHORT).show();
            }


        }


        @Override
        public void onProgressUpdate(Void... values) {}
    }
    /**
     * Expects nine params in the order fcmtoken, regfckey, userpassword, Register, signtockey,
     * deviceuniqid, roomtypeid, session_key, email, as passed in the login click handler. Each
     * index is bound to a fixed field name, so the two orders must change together. Fewer than
     * nine params throw inside the try, and null is returned.
     */
    public class LoginTask extends AsyncTask<String, Void, String> {
        public String response = null;
        @Override
        public void onPreExecute() {
        }
        @Override
        public String doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {

                String url = "https://www.appserver.example/GiftDany/" + "Loginapi.php";
                URL u = new URL(url);
                conn = (HttpURLConnection) u.openConnection();
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(true);

                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("KtUUQr6V7j8kbBeYJeZfhJmxZ7w9g6RM", params[0]));
                nameValuePairs.add(new BasicNameValuePair("Ua7TpgYGD7KXGFMNEUaT5zpA22jWzjES", params[1]));
                nameValuePairs.add(new BasicNameValuePair("5Khm79k6xe5eMmc5TcbmFefbyADZCn75", params[2]));
                nameValuePairs.add(new BasicNameValuePair("WRs3uMEjHEVs77v5TvCr7fAAUpyPZWJm", params[3]));
                nameValuePairs.add(new BasicNameValuePair("xpnGB7DWrKdqTPEJSsytzcbFVAz8N42T", params[4]));
                // Reuses the field name given to params[3], so the body carries that name twice:
                // first with params[3], then with params[5].
                nameValuePairs.add(new BasicNameValuePair("WRs3uMEjHEVs77v5TvCr7fAAUpyPZWJm", params[5]));
                nameValuePairs.add(new BasicNameValuePair("GGvTUDeN99d5NJNZZ9nYB6as2bdByhgy", params[6]));
                nameValuePairs.add(new BasicNameValuePair("T452JXMMwwnncr8bEcjVwKd6KEH4Q5dE", params[7]));
                nameValuePairs.add(new BasicNameValuePair("x42eqvx2UA65ByedqPQ6WUM3qGdYXSZY", params[8]));


                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.writeBytes(encodeParams(nameValuePairs));
                os.flush();
                os.close();


                BufferedInputStream in = null;
                int status = conn.getResponseCode();
                if (status >= HttpURLConnection.HTTP_BAD_REQUEST)
                    in = new BufferedInputStream(conn.getErrorStream());
                else in = new BufferedInputStream(conn.getInputStream());

                BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                StringBuffer sb = new StringBuffer();
                String line = null;

                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                    sb.append('\r');
                }
                rd.close();
                response = sb.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return response;
        }
        @Override
        public void onPostExecute(String st) {

            try {

                JSONObject json = new JSONObject(st);
                // getString throws when "message" is absent, which leads to the no-network toast
                // rather than the wrong-login one.
                String message = json.getString("message");
                // Only the exact text "Login Successfully" counts as success; any other message
                // shows the wrong-login toast.
                if ((message != null) && (!message.equals("")) && (message.equals("Login Successfully"))) {
                    JSONArray userInfo =  json.getJSONArray("user_info");

                    // Only the first entry of user_info is read; an empty array throws into the
                    // catch.
                    JSONObject obj = userInfo.getJSONObject(0);
                    String user_id = obj.optString("user_id");
                    String mail=obj.optString("email");

                    editor.putString("UserId", user_id);
                    String languageToLoad  = "tr"; // your language
                    // The language stored under "dil" is "tr" when the device language code is
                    // "tr" and "en" otherwise; the starting value above is always replaced.
                    if ((Locale.getDefault().getLanguage().equals("tr")))
                        languageToLoad = "tr";
                    else
                        languageToLoad = "en";
                    editor.putString("dil",languageToLoad);

                    editor.putString("Email",mail);
                    // commit writes synchronously on the main thread, so the values are saved
                    // before MainActivity is started.
                    editor.commit();


                    final Toast toast2 = Toast.makeText(login.this, getString(R.string.girissuccess), Toast.LENGTH_SHORT);
                    toast2.show();
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i);

                } else {
                    final Toast toast3 = Toast.makeText(login.this, getString(R.string.wronggiriş), Toast.LENGTH_SHORT);
                    toast3.show();
                }

            }
            catch (Exception e)
            {
                // No answer (e.g. no connection)
                Toast.makeText(login.this, getString(R.string.nonet), Toast.LENGTH_SHORT).show();
            }



        }


        @Override
        public void onProgressUpdate(Void... values) {}
    }
    // Builds a URL-encoded form body from the name/value pairs
    private String encodeParams(List<NameValuePair> nameValuePairs) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (NameValuePair pair : nameValuePairs) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }

        return result.toString();
    }
    @Override
    public void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_login );



        email_editText = (EditTextCustom) findViewById(R.id.email);
        password_editText = (EditTextCustom) findViewById(R.id.password);


        // The same private "giftdany" file is used for the saved credentials and the login
        // results.
        prefs = getApplicationContext().getSharedPreferences("giftdany", MODE_PRIVATE);
        editor = prefs.edit();



        // The keys are the Base64 of "mail" and "userpassword" made with Base64.DEFAULT, which
        // adds a trailing newline. The save step in the login handler encodes them the same way,
        // so the keys match. Both keys must be present for the fields to be filled in.
        if ((prefs.contains(Base64.encodeToString("mail".getBytes(),Base64.DEFAULT)))&&(prefs.contains(Base64.encodeToString("userpassword".getBytes(),Base64.DEFAULT)))){
            useremail=prefs.getString(Base64.encodeToString("mail".getBytes(),Base64.DEFAULT), "");
            userpassword=prefs.getString(Base64.encodeToString("userpassword".getBytes(),Base64.DEFAULT), "");

            // Reverses the Base64 applied when saving. Both directions use the platform default
            // charset through getBytes and new String.
            byte[] data = Base64.decode(userpassword, Base64.DEFAULT);
            String text = new String(data);

            byte[] datamail = Base64.decode(useremail, Base64.DEFAULT);
            String textmail = new String(datamail);

            email_editText.setText(textmail);
            password_editText.setText(text);

        }

        // The token request runs asynchronously, and its result reaches FCMToken only through this
        // callback; on failure the field stays as it was.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new Instance ID token
                        FCMToken = task.getResult().getToken();



                    }
                });


        forgotpassword = (TextView) findViewById(R.id.forgotpassword);
        forgotpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                final Dialog dialog = new Dialog( login.this);
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
                dialog.setContentView( R.layout.box6);
                // Back and outside touches are ignored, so the dialog closes only through ok with
                // a non-empty email, iptal or cancel.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                //Finds the layout's views by their ids


                View linearLayoutOk = dialog.findViewById( R.id.ok);
                linearLayoutOk.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {



                        String email=((EditText)dialog.findViewById( R.id.email)).getText().toString();
                        // The email is not trimmed here, so only a fully empty field is rejected;
                        // a value of only spaces is sent.
                        if (email.equals( "" )) {
                            final Toast toastAlert7 = Toast.makeText(login.this, getString(R.string.entermail), Toast.LENGTH_SHORT);
                            toastAlert7.show();
                        } else {
                            // The dialog closes right after the task starts; the outcome appears
                            // later as a toast from onPostExecute.
                            new ResetPasswordTask().execute(email);

                            dialog.dismiss();


                        }

                    }
                } );

                View linearLayoutIptal = dialog.findViewById( R.id.iptal);
                linearLayoutIptal.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                } );
                View imageViewCancel=dialog.findViewById(R.id.cancel);
                imageViewCancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        dialog.dismiss();

                    }
                });
                dialog.show();
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            }
        } );

        singupview=(TextView)findViewById(R.id.signup_button);
        singupview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivity(i);
                // Finishing this activity keeps back from the registration screen from returning
                // here.
                finish();
            }
        });

        // Looks up the same ids as at the start of onCreate, so the fields keep the text filled in
        // from preferences.
        email_editText=(EditText)findViewById(R.id.email);
        password_editText=(EditText)findViewById(R.id.password);

        loginview=(TextView)findViewById(R.id.login2);


        loginview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // The trimmed values are the ones checked, encrypted, sent and saved below.
                String mail= email_editText.getText().toString().trim();
                String password=password_editText.getText().toString().trim();



                if( mail.equals("")) {
                    final Toast toastAlert7 = Toast.makeText(login.this, getString(R.string.entermail), Toast.LENGTH_SHORT);
                    toastAlert7.show();
                } else if(password.equals("")){
                    final Toast toastAlert7 = Toast.makeText(login.this, getString(R.string.mevcutşifre), Toast.LENGTH_SHORT);
                    toastAlert7.show();

                }  else {

                    // The device's ANDROID_ID is sent encrypted as the deviceuniqid value.
                    String android_id =Settings.Secure.getString(login.this.getContentResolver(), Settings.Secure.ANDROID_ID);

                    // Random session key; every value sent is encrypted with it, the key itself with a fixed key
                    SecureRandom randomno = new SecureRandom();
                    // nextDouble is in [0,1), so the value runs from 5200000000000000 up to just
                    // under 5300000000000000. It always has 16 digits starting with "52"; for
                    // example, 0.5 gives 5250000000000000.
                    long  no = (long) (randomno.nextDouble() * 100000000000000L) + (52L * 100000000000000L);
                    session_key_=String.valueOf(no);




                    // Only the session key is encrypted under the fixed key; every other value
                    // below is encrypted under the plain session key.
                    String session_key=StringEncryptor.encrypt(session_key_,"8345378534534685");

                    String email= StringEncryptor.encrypt(mail,session_key_);

                    String userpassword= StringEncryptor.encrypt(password,session_key_);

                    String fcmtoken= StringEncryptor.encrypt(FCMToken,session_key_);

                    String deviceuniqid= StringEncryptor.encrypt(android_id,session_key_);
                    // These fixed values are encrypted with the per-tap key like the user's data,
                    // so their ciphertext changes on every tap.
                    String Register= StringEncryptor.encrypt("23423423243434",session_key_);
                    String regfckey= StringEncryptor.encrypt("g3uZrZuvnRPfCN4hAjz2kUQBYffC",session_key_);
                    String roomtypeid= StringEncryptor.encrypt("67435642423",session_key_);
                    String signtockey= StringEncryptor.encrypt("ENuxR37DN43vjKj8qY5NB3H8zuRSKpjEcMDfjYz",session_key_);




                    // The argument order sets which form field each value is posted under in
                    // LoginTask.doInBackground.
                    new LoginTask().execute(fcmtoken, regfckey, userpassword, Register,signtockey, deviceuniqid  ,roomtypeid,session_key,email);


                    // The typed credentials are saved before the server answers, so a failed login
                    // still replaces the values shown next time.
                    editor.putString(Base64.encodeToString("mail".getBytes(),Base64.DEFAULT),Base64.encodeToString(mail.getBytes(),Base64.DEFAULT));
                    editor.putString(Base64.encodeToString("userpassword".getBytes(),Base64.DEFAULT),Base64.encodeToString(password.getBytes(),Base64.DEFAULT));
                    editor.commit();

                }





            }
        });

    }




}
