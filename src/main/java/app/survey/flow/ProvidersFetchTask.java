/*
 * Fetches the survey providers on a worker thread and hands them to a callback on the main thread.
 * The providers field keeps its empty default unless a response with a non-null body arrives. A
 * null response, a missing body or a thrown exception all reach the callback as an empty array.
 */
package app.survey.flow;

import android.os.AsyncTask;

import com.ixtarel.sdk.entities.IxtarelSurveysProvider;

import app.survey.flow.api.ResponseCallback;
import retrofit2.Response;

public class ProvidersFetchTask extends AsyncTask<Void, Void, Void>
{
    public final ApiClient api;
    public IxtarelSurveysProvider[] providers = new IxtarelSurveysProvider[] {};
    public final ResponseCallback callback;

    public ProvidersFetchTask(ApiClient api, ResponseCallback callback)
    {
        this.api = api;
        this.callback = callback;
    }

    public Void fetchProviders()
    {
        try
        {
            Response<IxtarelSurveysProvider[]> response = api
                    .service.getProviders(null, null)
                    .execute();
            // Returning early here leaves the empty array in place for onPostExecute.
            if (response == null || response.body() == null) { return null; }
            providers = response.body();
        }
        catch (Exception e) { api.buildParams(); }

        return null;
    }

    @Override
    public Void doInBackground(Void... args){ fetchProviders(); return null; }

    @Override
    public void onPostExecute(Void data)
    {
        callback.onResponse(providers);
    }
}
