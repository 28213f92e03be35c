/*
 * Fetches the list of claims on a worker thread and gives it to a callback on the main thread. The
 * claims array starts empty and is replaced only by a non-null response body. The callback
 * therefore always gets an array, which is empty when the request throws or returns nothing.
 */
package app.survey.flow;

import android.os.AsyncTask;

import com.ixtarel.sdk.entities.IxtarelClaim;

import app.survey.flow.api.ResponseCallback;
import retrofit2.Response;

public class ClaimsFetchTask  extends AsyncTask<Void, Void, Void>
{
    public final ApiClient api;
    public IxtarelClaim[] claims = new IxtarelClaim[] {};
    public final ResponseCallback callback;

    public ClaimsFetchTask(ApiClient api, ResponseCallback callback)
    {
        this.api = api;
        this.callback = callback;
    }

    public Void fetchClaims()
    {
        try
        {
            Response<IxtarelClaim[]> response = api
                .service.getClaims(null, null, null)
                .execute();
            if (response != null && response.body() != null)
            {
                claims = response.body();
            }
        }
        catch (Exception e) { api.buildParams(); }

        return null;
    }

    @Override
    public Void doInBackground(Void... args){ fetchClaims(); return null; }
    @Override
    public void onPostExecute(Void data){ callback.onResponse(claims); }
}
