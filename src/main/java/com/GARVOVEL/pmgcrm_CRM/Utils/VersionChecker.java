/*
 * Decides whether an app update exists by downloading the app's Google Play details page, pulling
 * the store version out of its HTML with a regex, and comparing it with the installed versionName.
 * fetchUrlContent supplies the page text, and isUpdateAvailable stores both versions in fields and
 * does the comparison. An exception at any step, from a network error to an unparsable number,
 * makes isUpdateAvailable return true.
 */
package com.GARVOVEL.pmgcrm_CRM.Utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionChecker {
    /**
     * Set by isUpdateAvailable with spaces removed; they stay on the instance after the call.
     */
    String newVersion, currentVersion;


    public boolean isUpdateAvailable(String appPackageName, Context context) {

        try {

            // fetchUrlContent returns an empty string instead of throwing, so a network failure
            // shows up only as a missing match below.
            String storePage = fetchUrlContent("https://play.google.com/store/apps/details?id=" + appPackageName);
            Log.d("URl", "https://play.google.com/store/apps/details?id=" + appPackageName);
            Matcher versionMatches = Pattern.compile("Current Version</div><div><span class=\"htlgb\">([^<]*)</div>").matcher(storePage);
            boolean matchFound = versionMatches.find();
            // With no match, group(1) throws, and the outer catch turns that into true.
            newVersion = versionMatches.group(1);
            // Spaces are stripped from both versions so that, for example, "1. 2" becomes "1.2"
            // and compares equal to it.
            newVersion = newVersion.replaceAll(" ", "");
            Log.d("VersionAvailble", newVersion);

            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                currentVersion = packageInfo.versionName;
                currentVersion = currentVersion.replaceAll(" ", "");
                Log.d("VersionActual", currentVersion);
                // Equal strings skip the numeric check and fall through to the final return.
                if (!newVersion.equals(currentVersion)) {
                    String[] newVersionParts = newVersion.split("\\.");
                    String[] versionParts = currentVersion.split("\\.");
                    int maxLength = Math.max(newVersionParts.length, versionParts.length);
                    // Parts are compared from the left with missing parts read as 0, returning
                    // true at the first index where the store part is smaller; a larger store part
                    // does not stop the loop. Store 2.0 vs installed 1.5: 2<1 false, then 0<5
                    // true, so true. Store 1.2 vs installed 1.2.0: 1<1, 2<2, 0<0 all false, so
                    // false.
                    for (int i = 0; i < maxLength; i++) {
                        // A non-numeric part such as "1.2-beta" makes parseInt throw
                        // NumberFormatException, which only the outer catch handles, giving true.
                        int newVersionPart = i < newVersionParts.length ? Integer.parseInt(newVersionParts[i]) : 0;
                        int versionPart = i < versionParts.length ? Integer.parseInt(versionParts[i]) : 0;
                        if (newVersionPart <  versionPart) {
                            return true; // Installed version part is higher than the store's
                        }
                    }
                    return false; // No installed version part is higher than the store's
                }

            } catch (PackageManager.NameNotFoundException e) {
                // The app's own package was not found by the PackageManager; this is reported as
                // an available update.
                e.printStackTrace();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        // Reached only when the two strings were equal, so the result here is true.
        return newVersion.equals(currentVersion);
    }


    String fetchUrlContent(String urlString) {

        String result = "";
        try {
            URL url = new URL(urlString);
            URLConnection urlConnection = url.openConnection();
            // Each timeout is 10000 ms (10 seconds), so a stalled connect or read ends in the
            // catch instead of blocking.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.connect();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
                String line = "";

                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks, so lines are joined with no separator and markup
                    // split across lines becomes one continuous string for the regex.
                    result = result + line;
                }
                reader.close();
            }
        } catch (Exception e) {
            // Errors are only printed; whatever was read before the failure, or an empty string,
            // is returned.
            e.printStackTrace();
        }
        return result;
    }
}
