/*
 * Replacement for the gpaddyads library's REST client (the maker's library, not fetched). It sends
 * its parameters, URL-encoded, to the event server named by the system property
 * "gpaddyads.server" (default: this machine, port 8080). I/O errors are logged, not thrown.
 */
package com.gpaddyads.services;

import android.util.Log;

import com.gpaddyads.enums.RequestMethod;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class RestClient {
    private final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

    public void addListParam(ArrayList<NameValuePair> listParams) {
        params.addAll(listParams);
    }

    public void excute(RequestMethod method) throws UnsupportedEncodingException {
        StringBuilder url = new StringBuilder(System.getProperty("gpaddyads.server", "http://localhost:8080/"));
        for (NameValuePair param : params) {
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(param.getName(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setRequestMethod(method.name());
            Log.d("RestClient", url + " -> " + connection.getResponseCode());
            connection.disconnect();
        } catch (IOException e) {
            Log.e("RestClient", url.toString(), e);
        }
    }
}
