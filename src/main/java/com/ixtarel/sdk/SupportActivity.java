/*
 * Shows three lists on the support screen: the user's tracked clicks, the claims still pending and
 * the claims already decided. onCreate inflates the layout, finds the three RecyclerViews and
 * gives each its own vertical LinearLayoutManager. onResume then starts two fetch tasks against
 * the shared ApiClient, and each task's callback installs a new adapter on its list. The claims
 * callback splits one response array by status, so the pending and decided lists are always built
 * from the same data.
 */
package com.ixtarel.sdk;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.giftdany.R;
import com.ixtarel.sdk.entities.IxtarelClaim;
import com.ixtarel.sdk.entities.IxtarelClick;
import com.ixtarel.sdk.entities.IxtarelPendingClaim;

import java.util.ArrayList;
import java.util.List;

import app.offerwall.claims.ClaimsAdapter;
import app.offerwall.claims.ClicksAdapter;
import app.offerwall.claims.PendingClaimsAdapter;
import app.survey.flow.ApiClient;
import app.survey.flow.ClaimsFetchTask;
import app.survey.flow.ClicksFetchTask;
import app.survey.flow.api.ResponseCallback;

//Support page: the user's clicks, his pending claims and his decided claims
public class SupportActivity extends AppCompatActivity implements ClicksAdapter.ClicksHost {

    /**
     * Set in onCreate; the fetch callbacks started in onResume only set adapters on them, and the
     * activity lifecycle runs onCreate before onResume.
     */
    public RecyclerView clicksList, pendingClaimsList, claimsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_activity);
        try {
            // getSupportActionBar() returns null when the theme has no action bar; the catch
            // swallows the resulting exception so the screen still opens.
            getSupportActionBar().hide();
        } catch (Exception ignored) {
        }
        clicksList = findViewById(R.id.support_clicks_list);
        pendingClaimsList = findViewById(R.id.support_pending_claims_list);
        claimsList = findViewById(R.id.support_claims_list);
        // A RecyclerView with no layout manager lays out no items, so each list gets its own.
        clicksList.setLayoutManager(new LinearLayoutManager(this));
        pendingClaimsList.setLayoutManager(new LinearLayoutManager(this));
        claimsList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so a claim sent from MissingPointsActivity shows as pending
        ApiClient api = ApiClient.getInstance();
        new ClicksFetchTask(api, new ResponseCallback() {
            @Override
            public void onResponse(Object data) {
                // The cast expects the task to hand over an IxtarelClick array; this activity is
                // passed as the ClicksHost the adapter calls back into.
                clicksList.setAdapter(new ClicksAdapter((IxtarelClick[]) data, SupportActivity.this, getResources()));
            }
        }).execute();
        new ClaimsFetchTask(api, new ResponseCallback() {
            @Override
            public void onResponse(Object data) {
                // Claims still waiting go to the pending list, decided ones to the claims list
                List<IxtarelClaim> decided = new ArrayList<>();
                List<IxtarelPendingClaim> pending = new ArrayList<>();
                // An empty array leaves both lists empty but still replaces any earlier adapters.
                // Example: statuses pending, approved, pending give two pending rows and one
                // decided row. A null status fails the equals check, so that claim counts as
                // decided.
                for (IxtarelClaim claim : (IxtarelClaim[]) data) {
                    if ("pending".equals(claim.status)) {
                        // The claim's sent date becomes the pending claim's pending date.
                        pending.add(new IxtarelPendingClaim(claim.getOffer(), claim.getSent_date()));
                    } else {
                        decided.add(claim);
                    }
                }
                // toArray with an empty typed array returns a new array of the right element type
                // and length.
                pendingClaimsList.setAdapter(new PendingClaimsAdapter(pending.toArray(new IxtarelPendingClaim[0])));
                claimsList.setAdapter(new ClaimsAdapter(decided.toArray(new IxtarelClaim[0])));
            }
        }).execute();
    }
}
