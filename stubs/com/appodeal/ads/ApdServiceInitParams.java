package com.appodeal.ads;

import org.json.JSONObject;

/**
 * A plain stand-in for the ad SDK's init parameters: it only holds the init response JSON.
 */
public class ApdServiceInitParams {
    public final JSONObject jsonData;

    public ApdServiceInitParams(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }
}
