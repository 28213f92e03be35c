package app.offerwall.claims;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixtarel.sdk.MissingPointsActivity;
import com.ixtarel.sdk.SupportActivity;
import com.ixtarel.sdk.entities.IxtarelClick;

import java.util.Objects;

/**
 * Opens the missing-points form for one click. The adapter's host must be a SupportActivity, or
 * the cast throws on tap.
 */
public class MissingPointsClickListener implements View.OnClickListener {


    public final ClicksAdapter adapter;
    public final IxtarelClick click;

    public MissingPointsClickListener(ClicksAdapter clicksAdapter, IxtarelClick click) {
        this.adapter = clicksAdapter;
        this.click = click;
    }

    @Override
    public void onClick(View v) {
        Context context = (SupportActivity) adapter.host;
        Objects.requireNonNull(context);
        Intent intent = new Intent(context, MissingPointsActivity.class);
        // The click travels as an extra under ARG_IXTAREL_CLICK. The receiving screen has to read
        // that key, and IxtarelClick must be a type extras accept.
        intent.putExtra("ARG_IXTAREL_CLICK", click);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
