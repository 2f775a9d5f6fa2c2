// Stand-in for the customised android-async-http: a handler that parses the reply as a JSON object.
package com.loopj.android.http;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonHttpResponseHandler extends AsyncHttpResponseHandler {

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    }

    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
    }

    public void onSuccess(int statusCode, Header[] headers, String responseString) {
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
    }

    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Object json;
        try {
            json = parse(responseBody);
        } catch (JSONException e) {
            onFailure(statusCode, headers, e, (JSONObject) null);
            return;
        }
        // An empty or blank body, as with 204, gives parse null and ends in onFailure. A body such
        // as "42" parses to an Integer and also fails. The library answers a 204 with onSuccess
        // and an empty JSONObject.
        if (json instanceof JSONObject) onSuccess(statusCode, headers, (JSONObject) json);
        else if (json instanceof JSONArray) onSuccess(statusCode, headers, (JSONArray) json);
        else if (json instanceof String) onSuccess(statusCode, headers, (String) json);
        else onFailure(statusCode, headers, new JSONException("Unexpected response type " + (json == null ? null : json.getClass().getName())), (JSONObject) null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Object json = null;
        try {
            json = parse(responseBody);
        } catch (JSONException ignored) {
        }
        if (json instanceof JSONArray) onFailure(statusCode, headers, error, (JSONArray) json);
        else if (json instanceof String) onFailure(statusCode, headers, (String) json, error);
        else onFailure(statusCode, headers, error, json instanceof JSONObject ? (JSONObject) json : null);
    }

    private Object parse(byte[] body) throws JSONException {
        String s = getResponseString(body, getCharset());
        if (s == null || s.trim().isEmpty()) return null;
        return new JSONTokener(s.trim()).nextValue();
    }
}
