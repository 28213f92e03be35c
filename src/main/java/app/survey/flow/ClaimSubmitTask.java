/*
 * Submits a claim form on a worker thread and hands the server's reply to a callback on the main
 * thread. submitClaim stores the parsed body in response, and onPostExecute passes it on. A thrown
 * exception is caught, so the callback still runs, and it receives null when the call fails or
 * returns no body.
 */
package app.survey.flow;

import android.os.AsyncTask;

import com.ixtarel.sdk.entities.ClaimForm;
import com.ixtarel.sdk.entities.ClaimResponse;

import app.survey.flow.api.ResponseCallback;

public class ClaimSubmitTask extends AsyncTask<Void, Void, Void>
{
    public final ApiClient api;
    public ClaimResponse response = null;
    public final ClaimForm form;
    public final ResponseCallback callback;

    public ClaimSubmitTask(ApiClient api, ClaimForm form, ResponseCallback callback)
    {
        this.api = api;
        this.form = form;
        this.callback = callback;
    }

    public Void submitClaim()
    {
        try
        {
            response = api.service.submitClaim(null, null, null, form)
                .execute().body();
        }
        catch (Exception e){ api.buildParams(); }

        return null;
    }

    @Override
    public Void doInBackground(Void... args){ submitClaim(); return null; }
    @Override
    public void onPostExecute(Void data){ callback.onResponse(response); }
}
