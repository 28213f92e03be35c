/*
 * Shows one fixed layout whose exit button and Back key both end this activity and the activities
 * below it that share its task affinity.
 */
package com.galnerix.giftdany;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Emuletor extends AppCompatActivity {


    @Override
    public void onBackPressed() {
        // finishAffinity already includes this activity; the finish call after it repeats that.
        finishAffinity();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emuletor);
        Button button = (Button)findViewById(R.id.cıkıs);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finishAffinity();
                finish();
            }
        });
    }
}
