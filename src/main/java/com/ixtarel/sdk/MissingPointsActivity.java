/*
 * Lets the user claim missing points for a click passed in the intent. onCreate reads the click
 * and shows the title of its first offer. submit checks the trimmed e-mail, then builds a claim
 * form from the click id, the e-mail and the message, and sends it with ClaimSubmitTask. The
 * callback re-enables the button. A "pending" status closes the screen; any other reply shows the
 * server's message or a generic error.
 */
package com.ixtarel.sdk;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galnerix.giftdany.R;
import com.ixtarel.sdk.entities.ClaimForm;
import com.ixtarel.sdk.entities.ClaimResponse;
import com.ixtarel.sdk.entities.IxtarelClick;

import app.survey.flow.ApiClient;
import app.survey.flow.ClaimSubmitTask;
import app.survey.flow.api.ResponseCallback;
import app.validation.EmailValidator;

//Missing points page: sends a claim for the click passed under ARG_IXTAREL_CLICK
public class MissingPointsActivity extends AppCompatActivity {

    public IxtarelClick click;
    public EditText emailField, messageField;
    public View sendButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.missing_points_activity);
        try {
            // getSupportActionBar may return null, and the catch swallows the exception, so the
            // layout shows either way.
            getSupportActionBar().hide();
        } catch (Exception ignored) {
        }
        // The extra must hold a click whose offer array has at least one entry, or the next line
        // fails.
        click = (IxtarelClick) getIntent().getSerializableExtra("ARG_IXTAREL_CLICK");
        ((TextView) findViewById(R.id.missing_points_offer)).setText(click.getOffer()[0].getTitle());
        emailField = findViewById(R.id.missing_points_email);
        messageField = findViewById(R.id.missing_points_text);
        sendButton = findViewById(R.id.missing_points_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    // Checks the e-mail, then sends the claim; the button stays disabled while it is on its way
    public void submit() {
        // Trimmed before validation, and the trimmed value is what goes into the form.
        String email = emailField.getText().toString().trim();
        if (!EmailValidator.isValid(email)) {
            Toast.makeText(this, R.string.invalid_email_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled so a second tap cannot send a duplicate claim before the reply arrives.
        sendButton.setEnabled(false);
        ClaimForm form = new ClaimForm(click.id, email, messageField.getText().toString());
        new ClaimSubmitTask(ApiClient.getInstance(), form, new ResponseCallback() {
            @Override
            public void onResponse(Object data) {
                ClaimResponse response = (ClaimResponse) data;
                // Re-enabled on every reply, success or not, so the user can retry after an error.
                sendButton.setEnabled(true);
                // Only the status "pending" counts as accepted; a null response falls through to
                // the generic error text.
                if (response != null && "pending".equals(response.status)) {
                    Toast.makeText(MissingPointsActivity.this, R.string.claim_sent, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                Toast.makeText(MissingPointsActivity.this, response != null && response.message != null
                        ? response.message : getString(R.string.claim_error), Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }
}
