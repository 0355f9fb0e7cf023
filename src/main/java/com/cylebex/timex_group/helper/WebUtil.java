/*
 * Wraps HttpURLConnection for GET and form-encoded POST. Both public methods end in request(),
 * which writes a body only when given one and then reads the whole response into memory as UTF-8.
 * An IOException at any step, including the one HttpURLConnection throws for an error status, is
 * printed and turned into the string "error", so callers never see an exception.
 */
package com.cylebex.timex_group.helper;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Plain HTTP calls for the tasks. Each returns the response body, or "error" when the request
 * fails.
 */
public class WebUtil {

    /**
     * A null form tells request() to send no body, so the connection keeps its default GET method.
     */
    public String getRequest(String url) {
        return request(url, null);
    }

    /**
     * Sends the pairs form-encoded as the request body.
     */
    public String postRequest(String url, List<NameValuePair> nameValuePairs) {
        // Pairs are joined with '&' and each name and value is URL-encoded, so name "a b" and
        // value "x&y" become "a+b=x%26y". An empty list yields "", not null, so request() still
        // writes an empty POST body.
        StringBuilder form = new StringBuilder();
        try {
            for (NameValuePair pair : nameValuePairs) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "error";
        }
        return request(url, form.toString());
    }

    private String request(String url, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Turning on output makes HttpURLConnection send a POST.
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream output = connection.getOutputStream();
                output.write(form.getBytes("UTF-8"));
                output.close();
            }
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Bytes are collected first and decoded once at the end, so a multi-byte character
            // split across two reads still decodes correctly.
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            input.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "error";
        }
    }
}
