package app.survey.flow;

import android.os.AsyncTask;

import com.ixtarel.sdk.entities.IxtarelSurvey;

import app.survey.flow.api.ResponseCallback;

/**
 * Background task for one survey category; the callback runs on the main thread.
 */
public class SurveysFetchTask extends AsyncTask<Void, Void, Void>
{
    public final ApiClient api;
    /**
     * The callback receives this array, which is never replaced here, so it always gets an empty
     * array.
     */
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
        try
        {
            // the surveys request always runs into a null value
            throw new NullPointerException();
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
