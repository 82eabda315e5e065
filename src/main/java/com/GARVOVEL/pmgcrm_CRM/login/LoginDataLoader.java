package com.GARVOVEL.pmgcrm_CRM.login;

import android.net.Uri;

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.SettingsDao;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityCode;
import com.GARVOVEL.pmgcrm_CRM.model.DataBundle;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.GARVOVEL.pmgcrm_CRM.parser.ResponseParser;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

/**
 * Downloads all the data of a user from the corporate server stored in the settings.
 */
public class LoginDataLoader {

    /**
     * The bundle carries the HTTP status in statusCode (0 when no reply came) and, for an error
     * reply, its text in errorMessage; errorType is 1 when the connection failed and 2 on a timeout.
     */
    public static DataBundle fetchUserData(int personId, String userName) {
        DataBundle data = new DataBundle();
        try {
            ActivityCode settings = new SettingsDao(SBPApplicationClass.getAppContext()).getAll().get(0);
            HttpURLConnection connection = NetworkUtils.openLongPostConnection(AppUtils.buildServerUrl(settings, true)
                    + "/Service/MobileSvc.svc/webEndpoint/DeleverVisitToServerNew?personID=" + personId
                    + "&login=" + Uri.encode(userName) + "&EnvironmentType=" + settings.getEnvironmentType());
            int statusCode = connection.getResponseCode();
            String response = NetworkUtils.readResponseOrError(connection);
            connection.disconnect();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                data = ResponseParser.parseMasterData(response);
            } else {
                data.errorMessage = response;
            }
            data.statusCode = statusCode;
        } catch (SocketTimeoutException e) {
            data.errorType = 2;
        } catch (Exception e) {
            data.errorType = 1;
        }
        return data;
    }
}
