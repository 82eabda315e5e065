package com.GARVOVEL.pmgcrm_CRM.Utils;

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.dao.SettingsDao;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.GARVOVEL.pmgcrm_CRM.parser.ResponseParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

/**
 * Sends a batch to the server's submit service; throws when the server doesn't take it, so the
 * batch stays stored and is sent again.
 */
class SyncUploader {
    static final SyncUploader instance = new SyncUploader();

    private SyncUploader() {
    }

    void uploadPendingItems(List<PendingSyncItem> items) throws IOException {
        submit(items);
    }

    void uploadRecords(List<SyncRecord> records) throws IOException {
        submit(records);
    }

    private void submit(List<?> batch) throws IOException {
        String url = new SettingsDao(SBPApplicationClass.getAppContext()).getServerUrl(true) + "/Service/MobileSvc.svc/WebEndPoint/SubmitVisitOnServer";
        HttpURLConnection connection = NetworkUtils.openPostConnection(url);
        connection.connect();
        NetworkUtils.writeBody(connection, ResponseParser.legalEntitiesToJson(batch).toString());
        String response = NetworkUtils.readResponse(connection);
        connection.disconnect();
        if (response == null || response.equals("") || response.equals("false")) {
            throw new IOException("upload not accepted: " + response);
        }
    }
}
