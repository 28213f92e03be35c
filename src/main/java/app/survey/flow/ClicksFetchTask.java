/*
 * Fetches the list of clicks on a worker thread and delivers it to a callback on the main thread.
 * The clicks field keeps its empty default unless a response with a non-null body arrives. A
 * thrown exception or a missing body both reach the callback as an empty array.
 */
package app.survey.flow;

import android.os.AsyncTask;

import com.ixtarel.sdk.entities.IxtarelClick;

import app.survey.flow.api.ResponseCallback;
import retrofit2.Response;

public class ClicksFetchTask extends AsyncTask<Void, Void, Void>
{
    public final ApiClient api;
    public IxtarelClick[] clicks = new IxtarelClick[] {};
    public final ResponseCallback callback;

    public ClicksFetchTask(ApiClient api, ResponseCallback callback)
    {
        this.api = api;
        this.callback = callback;
    }

    public Void fetchClicks()
    {
        try
        {
            Response<IxtarelClick[]> response = api
                .service.getClicks(null, null, null)
                .execute();
            if (response != null && response.body() != null)
            {
                clicks = response.body();
            }
        }
        catch (Exception e) { api.buildParams(); }

        return null;
    }

    @Override
    public Void doInBackground(Void... args){ fetchClicks(); return null; }
    @Override
    public void onPostExecute(Void data){ callback.onResponse(clicks); }
}
