/*
 * Shows a sign-up form, checks its fields on the device, then sends them encrypted to a
 * registration endpoint in the background. onCreate wires the views and fetches a Firebase
 * instance ID token into a field. The register click validates the input, encrypts each value with
 * a fresh random key and hands the results to RegisterTask. That task's onPostExecute parses the
 * JSON reply and either sets three counters and opens a referral dialog or shows the server's
 * message. The preferences editor created in onCreate is used by both the click handler and the
 * task callback, and PromoCodeTask reuses the same POST-and-read steps with four fields.
 */
package com.galnerix.giftdany;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.galnerix.giftdany.custom.EditTextCustom;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.purchase.ReferralSubmitListener;
import app.common.ui.dialog.DialogHelper;
import app.crypto.StringEncryptor;
import app.purchase.LoginRedirectListener;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegisterActivity  extends AppCompatActivity {
	
public	TextView signupButton;
public TextView registerButton;
public EditTextCustom usernameField;
public EditTextCustom emailField;
public EditTextCustom passwordField;
public SharedPreferences prefs;
public SharedPreferences.Editor prefsEditor;
/**
 * Replaced on every register click with a 16-digit decimal string; it is the key for all values of
 * that request and is itself sent, encrypted, as the last field.
 */
public String encryptionKey;
public String userid;
public EditTextCustom passwordConfirmField;
/**
 * Filled asynchronously by the listener in onCreate; it stays null until that task succeeds, and
 * the register click reads it without waiting.
 */
public String tocken;

	// Joins the pairs into a form-encoded request body
	public static String buildQueryString(RegisterActivity activity, List list) throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		// The separator goes before every pair except the first, so pairs a=1 and b=2 give
		// "a=1&b=2", and an empty list gives "".
		boolean first = true;
		for (NameValuePair pair : (List<NameValuePair>) list) {
			if (first) {
				first = false;
			} else {
				result.append("&");
			}
			// appends the pair as name=value
			DialogHelper.appendParam(pair, result, "=");
		}
		return result.toString();
	}

	@Override
	public void onBackPressed() {		
		
		    // Back opens the login screen and finishes this one, so it does not stay on the back
		    // stack.
		    Intent intent = new Intent(getApplicationContext(), login.class);
			    startActivity(intent);
			    finish();
	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signin);	
		prefs = getApplicationContext().getSharedPreferences("giftdany", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefs.getString("Sound", null); 
		
		// The token arrives later on a callback; a failed task returns early and leaves tocken
		// unchanged.
		FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
		    @Override
		    public void onComplete(Task<InstanceIdResult> task) {
		        if (!task.isSuccessful()) {
		            return;
		        }
		        // Get new Instance ID token
		        tocken = task.getResult().getToken();
		    }
		});
		
		TextView privacyPages = findViewById(R.id.terms);
		TextView privacy = findViewById(R.id.privacy);
		privacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("https://vendor.example/Privacy-Policy/");
				// Both links open in whatever app handles ACTION_VIEW for the URI.
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		privacyPages.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("https://vendor.example/Term-Conditions/");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		signupButton =  (TextView) findViewById(R.id.signup_button);
		signupButton.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), login.class);
				startActivity(intent);
				finish();
			}
		});
		usernameField = (EditTextCustom) findViewById (R.id.username);
		emailField = (EditTextCustom) findViewById (R.id.email);
		passwordField = (EditTextCustom) findViewById (R.id.password);
		passwordConfirmField = (EditTextCustom) findViewById(R.id.password2);

		registerButton =  (TextView) findViewById(R.id.register);
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {					
			// All four inputs are trimmed first, so a field of only spaces counts as empty and
			// surrounding spaces never reach the length checks or the server.
			final String emailString = emailField.getText().toString().trim();		
			final String passwordString = passwordField.getText().toString().trim();
			final String usernameString = usernameField.getText().toString().trim();
			final String passwordtryString  = passwordConfirmField.getText().toString().trim();
			       // Checks run in a fixed order and stop at the first failure with a single
			       // toast: empty fields, password mismatch, e-mail format, password length,
			       // username length, then a username shaped like an e-mail.
			       if (usernameString.equals("")) {
				   Toast.makeText(RegisterActivity.this,getString(R.string.kullanicigirin), Toast.LENGTH_SHORT).show();
				   return;
				   } else if (emailString.equals("")) { Toast.makeText(RegisterActivity.this,getString(R.string.entermail), Toast.LENGTH_SHORT).show();
				   return;
				   } else if (passwordString.equals("")) { Toast.makeText(RegisterActivity.this,getString(R.string.şifre), Toast.LENGTH_SHORT).show();
				   return;}
			       if (passwordtryString.equals("")) { Toast.makeText(RegisterActivity.this,getString(R.string.şifre), Toast.LENGTH_SHORT).show();
				   return;}
			if (passwordtryString  .equals(passwordString )) {
			} else { Toast.makeText(RegisterActivity.this,getString(R.string.şifrelerfarkli), Toast.LENGTH_SHORT).show();
						return;
					} 
				String emailRegex = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
			Pattern pattern = Pattern.compile(emailRegex, Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(emailString);
				if (matcher.matches()) {
				} else { 
	              Toast.makeText(RegisterActivity.this,getString(R.string.geçerliemail), Toast.LENGTH_SHORT).show();
			   return;
		    	} 
				// Length is counted after trimming, so "abc12 " has five characters and is
				// refused.
				if (passwordString.length() < 6) {	
					Toast.makeText(RegisterActivity.this,getString(R.string.min6), Toast.LENGTH_SHORT).show();
					return;
				}
				if  (usernameString.length() > 15) {	
                	Toast.makeText(RegisterActivity.this,getString(R.string.max15), Toast.LENGTH_SHORT).show();
			    	    	        return;
					}	
					// a username must not look like an e-mail address
					Pattern name = Pattern.compile(emailRegex, Pattern.CASE_INSENSITIVE);
					Matcher matchersname = name.matcher(usernameString);
					if (matchersname.matches()) { 
					Toast.makeText(RegisterActivity.this,getString(R.string.epostaisim), Toast.LENGTH_SHORT).show();
					    	    	        return;
					}	
					// The device's ANDROID_ID is sent along with the account data.
					String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
						
						long min = 5200000000000000L;
						// nextDouble is in [0,1) and the cast truncates, so the sum lies in
						// [5200000000000000, 5300000000000000) and always has 16 digits; for 0.25
						// it is 25000000000000 + 5200000000000000 = 5225000000000000.
						long randomKey = (long) (new SecureRandom().nextDouble() * 1E14) + min;
						encryptionKey = String.valueOf(randomKey);
						
						// each value is encrypted with the given key
						String encryptedCode = StringEncryptor.encrypt(encryptionKey, "YOUR_16_CHAR_KEY");
						final String encryptedName = StringEncryptor.encrypt(usernameString, encryptionKey);
						final String encryptedMail = StringEncryptor.encrypt(emailString, encryptionKey);                
                        final String encryptedPassword = StringEncryptor.encrypt(passwordString, encryptionKey);
						final String encryptedToken = StringEncryptor.encrypt(tocken, encryptionKey);
						// The literal "ddtime" is encrypted as a value; it is not user input.
						final String encdenddtime = StringEncryptor.encrypt("ddtime", encryptionKey);
						String encryptedandroidid = StringEncryptor.encrypt(android_id, encryptionKey);
						RegisterActivity.RegisterTask  task = new RegisterActivity.RegisterTask(); 
				        // Array order fixes which form field each value goes to in doInBackground,
				        // from index 0 (name) to index 6 (encrypted key).
				        task.execute(new String[]{encryptedName, encryptedMail , encryptedPassword , encryptedToken,  encdenddtime, encryptedandroidid, encryptedCode });	
					
						
						// These writes run right after execute() returns, before the server has
						// answered, so they are stored even when registration is later refused.
						// The preference keys are Base64 of fixed words, and Base64.DEFAULT adds a
						// trailing newline, so readers must build the keys the same way.
						prefsEditor.putString(Base64.encodeToString("mail".getBytes(),Base64.DEFAULT), encodeBase64(emailString));
						prefsEditor.putString(Base64.encodeToString("userpassword".getBytes(),Base64.DEFAULT), Base64.encodeToString (passwordString.getBytes(),Base64.DEFAULT));
                      		prefsEditor.commit(); 
			}
		});
	}
	
	
	public static String encodeBase64(String value)
	{
		// Uses the platform default charset and Base64.DEFAULT, whose output ends with a newline.
		return Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
	}
	
	public class RegisterTask extends AsyncTask<String, Void, String> {
	
		/**
		 * Stays null unless the whole reply was read, so a failed request hands null to
		 * onPostExecute.
		 */
		public String response = null;
		public final RegisterActivity registerActivity = RegisterActivity.this;
	 
		@Override
		public void onPreExecute() {
		}
	 
		@Override
		public String doInBackground(String... arg0) {
	 
			HttpURLConnection conn = null; 
			try {
	 
	        String value = "Registerapi.php";
	   String apiUrl = "https://www.vendor.example/GiftDany/" + value;
		URL url =  new URL(apiUrl);
		conn = (HttpURLConnection) url.openConnection();   
		conn.setRequestMethod("POST");
		conn.setUseCaches(false);  
		conn.setDoInput(true);
		conn.setDoOutput(true); 
	 			
	   List<NameValuePair> params = new ArrayList<NameValuePair>();
    params.add(new BasicNameValuePair("1d11d612883d0221ed7f6d3eec45a35c8a1f05b5", arg0[0]));
	params.add(new BasicNameValuePair("9facb73a2c18199b97dd8f6e64adce8ae26c1312", arg0[1]));
	params.add(new BasicNameValuePair("806fc4b0b6597c602d64a7cfaa145b91a1591047", arg0[2]));
	params.add(new BasicNameValuePair("9190e63c0241c0e138bc865767852aab858c7ef9", arg0[3]));
	params.add(new BasicNameValuePair("2ff8ed5aea9aa89d1851621c63e1b5520dd23fde", arg0[4]));
	params.add(new BasicNameValuePair("06fd6e71e7637527ecd9e8141457e6dca647d7d8", arg0[5]));
    params.add(new BasicNameValuePair("9cbebe1d1f1279e62d46598ffa477bf65e1efe0f", arg0[6]));   
		
	// The body is written before getResponseCode(), which sends the request and waits for the
	// status.
	DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
	wr.writeBytes(RegisterActivity.buildQueryString(RegisterActivity.this, params));
	wr.flush();
	wr.close();
	
	int responseCode = conn.getResponseCode();
	BufferedInputStream in;
	// For status 400 and above the body is on the error stream, where getInputStream would throw,
	// so the server's error text is still read.
	if (responseCode >= 400) {
	   in = new BufferedInputStream(conn.getErrorStream());
	} else {
	   in = new BufferedInputStream(conn.getInputStream());
	} 
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
	StringBuffer sb = new StringBuffer("");
	String line = "";
	while ((line = reader.readLine()) != null) {
		sb.append(line);
		// Each line break is replaced by '\r', which leaves the JSON tokens intact for the parse
		// in onPostExecute.
		sb.append('\r');
	} 
		reader.close();
		response = sb.toString();	 					
		return response;
			} catch (Exception e) {
	    	// Any failure while connecting, writing or reading lands here, and since response is
	    	// only set after a full read, null is returned.
	    	e.printStackTrace();
			return response;
	 		} finally {
					   // Runs on both success and failure, so the connection is released either
					   // way.
					   if (conn != null) {
						   conn.disconnect();
					   }
					}
			}
	
	@Override
	public void onPostExecute(String result) {
				
	 try {
				// A null or non-JSON result makes this throw, and the catch below then shows the
				// no-network message.
				JSONObject obj = new JSONObject(result);
		String msg = obj.optString("message");
				
		// Success is recognised only by this exact message text; any other message is shown to the
		// user as it is.
		if (msg.equals("Successfully Registered")) {
			
			// These are committed before Data is read, so the counters stay set even if the later
			// steps throw.
			prefsEditor.putInt("SpinCounter", 3);
			prefsEditor.putInt("QuizCounter", 3);
			prefsEditor.putInt("ScratchCounter", 3);
			prefsEditor.commit();
                
			Toast.makeText(RegisterActivity.this,getString(R.string.kayitbasarili), Toast.LENGTH_SHORT).show();

			JSONObject data = obj.optJSONObject("Data");
			// If the reply has no "Data" object, data is null and this line throws, so the
			// no-network toast follows the success toast and no dialog opens.
			String userId = data.optString("user_id");
			String ddtime = data.optString("ddtime");
	final Dialog dialog = new Dialog(RegisterActivity.this);
	dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));    
	int width = ViewGroup.LayoutParams.FILL_PARENT;
	int height =ViewGroup.LayoutParams.WRAP_CONTENT;
	// requestWindowFeature must come before setContentView, which fixes the order of these calls.
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.refferalbox);
	// The dialog ignores back and outside touches, so it closes only through the two button
	// listeners.
	dialog.setCancelable(false);
	dialog.setCanceledOnTouchOutside(false);
	View okButton = dialog.findViewById(R.id.ok);
	// The OK listener gets the dialog plus user_id and ddtime from the reply; both come from
	// optString, so a missing key arrives as "".
	okButton.setOnClickListener(new ReferralSubmitListener(this, dialog, userId, ddtime));
	View cancelButton = dialog.findViewById(R.id.iptal);
	cancelButton.setOnClickListener(new LoginRedirectListener(this, dialog));
	dialog.show();
	// The size is set after show(), so the dialog window fills the screen width.
	dialog.getWindow().setLayout(width, height);
				
		} else {
			Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
	} catch (Exception e) {
		// No answer (e.g. no connection)
		Toast.makeText(RegisterActivity.this, getString(R.string.nonet), Toast.LENGTH_SHORT).show();
	}
				}
	}
	/**
	 * Posts four caller-supplied values to the promo-code endpoint, using the same send-and-read
	 * steps as RegisterTask; arg0 must hold at least four entries.
	 */
	public class PromoCodeTask extends AsyncTask<String, Void, String> {
	public String response = null;

@Override
public void onPreExecute() {
}
@Override
public String doInBackground(String... arg0) {

	HttpURLConnection conn = null; 
	try {

String value = "PromoCodeapi.php";
String apiUrl = "https://www.vendor.example/GiftDany/" + value;
URL url =  new URL(apiUrl);
conn = (HttpURLConnection) url.openConnection();   
conn.setRequestMethod("POST");
conn.setUseCaches(false);  
conn.setDoInput(true);
conn.setDoOutput(true); 

List<NameValuePair> params = new ArrayList<NameValuePair>();
 params.add(new BasicNameValuePair("341b8fdbe27dee3c99659ee06b59410816ac015a", arg0[0]));
params.add(new BasicNameValuePair("e49362e34998c4619a4eba70d7e7841681c659ed", arg0[1]));
params.add(new BasicNameValuePair("8852e2ee7c5745cd16107fc1924f95882974b10e", arg0[2]));
params.add(new BasicNameValuePair("edda31d74af2e98b322185e8a6400a0e2a8006c4", arg0[3]));

DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
wr.writeBytes(RegisterActivity.buildQueryString(RegisterActivity.this, params));
wr.flush();
wr.close();

int responseCode = conn.getResponseCode();
BufferedInputStream in;
if (responseCode >= 400) {
   in = new BufferedInputStream(conn.getErrorStream());
} else {
   in = new BufferedInputStream(conn.getInputStream());
} 
	BufferedReader reader = new BufferedReader(new InputStreamReader(in));
StringBuffer sb = new StringBuffer("");
String line = "";
while ((line = reader.readLine()) != null) {
	sb.append(line);
	sb.append('\r');
} 
	reader.close();
	response = sb.toString();	 					
	return response;
		} catch (Exception e) {
    	e.printStackTrace();
		return response;
 		} finally {
				   if (conn != null) {
					   conn.disconnect();
				   }
				}
		}

@Override
public void onPostExecute(String result) {

	try {
			JSONObject obj = new JSONObject(result);
	String msg = obj.optString("message");
	// Any reply that parses, whether success or not, shows its message and returns to the login
	// screen; only a parse failure keeps this screen open.
	Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
	Intent i = new Intent(getApplicationContext(), login.class);
	startActivity(i);
	finish();
	} catch (Exception e) {
		// No answer (e.g. no connection)
		Toast.makeText(RegisterActivity.this, getString(R.string.nonet), Toast.LENGTH_SHORT).show();
	}
}
	}
	

}
