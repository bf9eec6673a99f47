/*
 * Builds a percent-encoded query from the pairs, then writes it as the body of a POST or appends
 * it to the URL for any other method. It reads the reply line by line into one string and hands
 * that string to the JSONObject constructor. Both caught exception kinds are only printed, and
 * control then falls through to the single fallback return at the end.
 */
package com.torrerel.roadsafety;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the road server and parses its reply. A failed request or a reply that is no JSON object
 * gives an empty JSONObject, never null, so the callers' getInt("success") throws the
 * JSONException they catch.
 */
public class JSONParser {

    /**
     * "GET" sends params as the query string, "POST" as a form body.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            // Pairs are joined as name=value with '&' between them, and both sides are encoded as
            // UTF-8; two pairs a with value 1 and b with value x y give a=1&b=x+y.
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection;
            // Any method string other than exactly "POST" is sent as a GET.
            if (method.equals("POST")) {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            } else {
                // With no params the bare URL is used, so no trailing '?' is added.
                connection = (HttpURLConnection) new URL(query.length() > 0 ? url + "?" + query : url).openConnection();
            }
            // For an error status, getInputStream throws an IOException, which leads to the
            // fallback return.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder reply = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so '\n' is added back; the JSON parser reads it as
                // whitespace.
                reply.append(line).append('\n');
            }
            reader.close();
            return new JSONObject(reply.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }
}
