// Stand-in for the customised android-async-http: a handler that parses the reply as a JSON object.
package com.loopj.android.http;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonHttpResponseHandler extends AsyncHttpResponseHandler {

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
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
        if (json instanceof JSONObject) onSuccess(statusCode, headers, (JSONObject) json);
        else onFailure(statusCode, headers, new JSONException("Unexpected response type " + (json == null ? null : json.getClass().getName())), (JSONObject) null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Object json = null;
        try {
            json = parse(responseBody);
        } catch (JSONException ignored) {
        }
        onFailure(statusCode, headers, error, json instanceof JSONObject ? (JSONObject) json : null);
    }

    private Object parse(byte[] body) throws JSONException {
        String s = getResponseString(body, getCharset());
        if (s == null || s.trim().isEmpty()) return null;
        return new JSONTokener(s.trim()).nextValue();
    }
}
