package app.crash;

import android.content.Context;
import android.os.Build;

import com.appodeal.ads.ApdServiceInitParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the common part of each crash report and holds where reports are sent, the init
 * response's "crash_report_url".
 */
public class ReportBuilder {
    public final String url;

    public ReportBuilder(ApdServiceInitParams params) {
        JSONObject initResponse = params.getJsonData();
        url = initResponse == null ? null : initResponse.optString("crash_report_url", null);
    }

    /**
     * Returns the time, the app's package and the device and Android version; the caller adds
     * "fatal" and "errors".
     */
    public JSONObject buildReport(Context context) throws JSONException {
        JSONObject report = new JSONObject();
        report.put("timestamp", System.currentTimeMillis());
        report.put("package", context.getPackageName());
        report.put("device", Build.MANUFACTURER + " " + Build.MODEL);
        report.put("os_version", Build.VERSION.RELEASE);
        return report;
    }
}
