/*
 * Loads surveys for one category on a worker thread and passes them to a callback on the main
 * thread. Request parameters come from buildParams plus a category entry. The empty default array
 * is replaced only by a non-null body, so a failed or empty request reaches the callback as an
 * empty array.
 */
package app.survey.flow;

import android.os.AsyncTask;

import com.ixtarel.sdk.entities.IxtarelSurvey;

import java.util.Map;

import app.survey.flow.api.ResponseCallback;

public class SurveysFetchTask extends AsyncTask<Void, Void, Void>
{
    public final ApiClient api;
    public IxtarelSurvey[] surveys = new IxtarelSurvey[] {};
    public final String category;
    public final ResponseCallback callback;

    public SurveysFetchTask(ApiClient api, String category, ResponseCallback callback)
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
        try
        {
            IxtarelSurvey[] body = api.service.getSurveys(params).execute().body();
            if (body != null) { surveys = body; }
        }
        catch (Exception e) { api.buildParams(); }

        return null;
    }

    @Override
    public void onPostExecute(Void data)
    {
        callback.onResponse(surveys);
    }
}
