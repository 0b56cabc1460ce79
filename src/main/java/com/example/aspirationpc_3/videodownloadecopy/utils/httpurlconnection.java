package com.example.aspirationpc_3.videodownloadecopy.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class httpurlconnection {

    /**
     * Sends a GET, or a POST with params as its body, and returns the response text; "" when the
     * request fails.
     */
    public static String httpRequest(String url, String method, String params) {
        StringBuilder response = new StringBuilder();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method.toUpperCase());
            if (method.equalsIgnoreCase("post")) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(params.getBytes("UTF-8"));
                out.close();
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                response.append(line).append("\n");
            }
            in.close();
            connection.disconnect();
        } catch (Exception e) {
            return "";
        }
        return response.toString();
    }
}
