/*
 * Offer wall with three independent fetches that share one ApiClient instance. onCreate starts the
 * offers, surveys and providers tasks back to back, and none waits for another. Each callback
 * fills only its own view, so the replies may arrive in any order. The activity serves as the
 * offers adapter's host through OffersAdapter.OffersHost.
 */
package com.ixtarel.sdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.giftdany.R;
import com.ixtarel.sdk.entities.IxtarelOffer;
import com.ixtarel.sdk.entities.IxtarelSurvey;
import com.ixtarel.sdk.entities.IxtarelSurveysProvider;

import java.util.ArrayList;
import java.util.List;

import app.offerwall.offers.OffersAdapter;
import app.survey.flow.ApiClient;
import app.survey.flow.OffersFetchTask;
import app.survey.flow.ProvidersFetchTask;
import app.survey.flow.SurveysFetchTask;
import app.survey.flow.api.ResponseCallback;

//Offer wall page (also called the surveys offer wall): providers, surveys and the offers list
public class OfferWallActivity extends AppCompatActivity implements OffersAdapter.OffersHost {

    public RecyclerView offersList;
    public TextView providersText, surveysText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offer_wall_activity);
        try {
            getSupportActionBar().hide();
        } catch (Exception ignored) {
        }
        offersList = findViewById(R.id.offers_recycler_view);
        providersText = findViewById(R.id.offer_wall_providers);
        surveysText = findViewById(R.id.offer_wall_surveys);
        offersList.setLayoutManager(new LinearLayoutManager(this));

        ApiClient api = ApiClient.getInstance();
        // "all" is the filter passed to the offers request; the surveys request below uses the
        // same value.
        new OffersFetchTask(api, "all", new ResponseCallback() {
            @Override
            public void onResponse(Object data) {
                // The activity is passed twice: as the context and as the OffersHost the adapter
                // calls back into.
                offersList.setAdapter(new OffersAdapter((IxtarelOffer[]) data, OfferWallActivity.this, OfferWallActivity.this));
            }
        }).execute();
        new SurveysFetchTask(api, "all", new ResponseCallback() {
            @Override
            public void onResponse(Object data) {
                // One line per survey: its length and its reward
                List<String> lines = new ArrayList<>();
                // Each line fills the offer_wall_survey string with the survey's loi, its reward
                // value and its currency name, in that order.
                for (IxtarelSurvey survey : (IxtarelSurvey[]) data) {
                    lines.add(getString(R.string.offer_wall_survey, survey.loi,
                            survey.virtual_currency_value, survey.virtual_currency));
                }
                // One survey per line; an empty array leaves the text empty.
                surveysText.setText(TextUtils.join("\n", lines));
            }
        }).execute();
        new ProvidersFetchTask(api, new ResponseCallback() {
            @Override
            public void onResponse(Object data) {
                List<String> names = new ArrayList<>();
                for (IxtarelSurveysProvider provider : (IxtarelSurveysProvider[]) data) {
                    names.add(provider.name);
                }
                // Provider names are joined with a comma and a space; for example, two providers
                // named A and B show as "A, B".
                providersText.setText(TextUtils.join(", ", names));
            }
        }).execute();
    }
}
