/*
 * Sends the profile answers as a parameter map to the panelist endpoint on a worker thread. It
 * returns the response body text to a callback on the main thread. The result starts as an empty
 * string and stays so when the call throws. SaveProfileCallback treats anything other than OK as a
 * failed save.
 */
package app.survey.flow;

import android.os.AsyncTask;

import java.util.Map;

import app.survey.flow.api.ResponseCallback;

public class PanelistPostTask extends AsyncTask<Void, Void, Void>
{
    public final ApiClient api;
    public final Map params;
    public String result = "";
    public final ResponseCallback callback;

    public PanelistPostTask(ApiClient api, Map params, ResponseCallback callback)
    {
        this.api = api;
        this.params = params;
        this.callback = callback;
    }

    public Void postPanelist()
    {
        try
        {
            result = api.service
                .postPanelist("https://surveywall.ixtarel.com/api/panelist", params)
                .execute().body();
        } catch (Exception e){ api.buildParams(); }

        return null;
    }

    @Override
    public Void doInBackground(Void... args){ postPanelist(); return null; }
    @Override
    public void onPostExecute(Void data){ callback.onResponse(result); }
}
