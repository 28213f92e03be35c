// A plain stand-in for the smaato SDK's rich media response parser, reading the JSON form
// {"richmedia":{"mediadata":{"content","w","h"},"impressiontrackers":[],"clicktrackers":[],"extensions":[]}}.
package com.smaato.sdk.richmedia.ad;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RichMediaAdResponseParser {

    public RichMediaAdResponse parseResponse(String body) throws JSONException {
        JSONObject richMedia = new JSONObject(body).getJSONObject("richmedia");
        JSONObject mediaData = richMedia.getJSONObject("mediadata");
        RichMediaAdResponse response = new RichMediaAdResponse();
        response.a_4 = mediaData.getString("content");
        response.b = mediaData.getInt("w");
        response.c = mediaData.getInt("h");
        response.d = strings(richMedia.getJSONArray("impressiontrackers"));
        response.e = strings(richMedia.getJSONArray("clicktrackers"));
        response.f = strings(richMedia.optJSONArray("extensions"));
        return response;
    }

    static List<String> strings(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}
