package com.GARVOVEL.pmgcrm_CRM.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Connection helpers for the CRM web services: opens the HTTP connections, writes the request body
 * and reads the reply as text; also tells whether the device is online and which device it is.
 */
public class NetworkUtils {

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * The Android id of the device, sent with the serial as the device number the login is bound to.
     */
    public static String getDeviceId2(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceSerial(Context context) {
        return Build.SERIAL;
    }

    /**
     * A GET connection, not yet connected; null when the url can't be opened.
     */
    public static HttpURLConnection openConnection(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            return connection;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A POST connection for a JSON body, not yet connected; the caller may change the timeouts.
     */
    public static HttpURLConnection openPostConnection(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            return connection;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A POST connection without a body, with three-minute timeouts; reading the reply sends it.
     */
    public static HttpURLConnection openLongPostConnection(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(180000);
            connection.setReadTimeout(180000);
            return connection;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeBody(HttpURLConnection connection, String body) {
        try {
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply body, or null when the request failed or the server answered with an error.
     */
    public static String readResponse(HttpURLConnection connection) {
        try {
            return readStream(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The reply body, or the body of the error reply, or null when there is neither.
     */
    public static String readResponseOrError(HttpURLConnection connection) {
        try {
            return readStream(connection.getInputStream());
        } catch (IOException e) {
            InputStream error = connection.getErrorStream();
            if (error == null) {
                return null;
            }
            try {
                return readStream(error);
            } catch (IOException readError) {
                return null;
            }
        }
    }

    private static String readStream(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[8192];
        int count;
        while ((count = reader.read(buffer)) != -1) {
            text.append(buffer, 0, count);
        }
        reader.close();
        return text.toString();
    }
}
