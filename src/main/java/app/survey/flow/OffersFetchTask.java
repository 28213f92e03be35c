/*
 * Loads offers for one category on a worker thread and passes them to a callback on the main
 * thread. The base parameters from buildParams get an extra category entry. A non-null body
 * replaces the empty default array, so on failure the callback gets an empty array and the
 * exception is only printed.
 */
package app.survey.flow;

import android.os.AsyncTask;

import com.ixtarel.sdk.entities.IxtarelOffer;

import java.util.Map;

import app.survey.flow.api.ResponseCallback;

public class OffersFetchTask extends AsyncTask<Void, Void, Void>
{
    public final ApiClient api;
    public IxtarelOffer[] offers = new IxtarelOffer[] {};
    public final String category;
    public final ResponseCallback callback;

    public OffersFetchTask(ApiClient api, String category, ResponseCallback callback)
    {
        this.api = api;
        this.category = category;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(Void... args)
    {
        Map<String, String> params = api.buildParams();
        params.put("category", category);
        try {
            IxtarelOffer[] body = api.service.getOffers(params).execute().body();
            if (body != null) { offers = body; }
        } catch (Exception e) { e.printStackTrace(); }

        return null;
    }

    @Override
    public void onPostExecute(Void data)
    {
        callback.onResponse(offers);
    }
}
