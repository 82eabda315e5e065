/*
 * Fetches the corporate configuration for the logged-in user from a directory endpoint on a
 * background thread, and stores it in place of the local settings when the server returns an
 * accepted configuration that differs from them. When the fetch finishes, onSyncFinished starts a
 * DataSyncTask on the thread-pool executor and adds it to MyService.voidTasks, so the customer
 * sync always runs before the data sync. DataSyncTask and ReportRunnable later read the service
 * and intent fields through this object.
 */
package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import android.content.Intent;
import android.os.AsyncTask;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.SettingsDao;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityCode;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.GARVOVEL.pmgcrm_CRM.parser.ResponseParser;

import java.net.HttpURLConnection;

class CustomerSyncTask extends AsyncTask {
    final Intent intent;
    final MyService service;

    CustomerSyncTask(MyService myService, Intent intent) {
        this.service = myService;
        this.intent = intent;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return syncCustomer((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onSyncFinished((Void) result);
    }

    protected Void syncCustomer(Void... params) {
        try {
            // The base URL comes from the crm.directory.url system property, with a built-in
            // default; the query carries the session user id and a serial made of the two device
            // identifiers joined by a comma.
            String d = new StringBuilder().append(System.getProperty("crm.directory.url", "http://crm.vendor.example:70")).append("/Service/CustomerSvc.svc/WebEndPoint/GetCustomerByUserID?UserID=").append(AppUtils.getLoginSession(this.service.getApplicationContext()).getId()).append("&serial=").append(NetworkUtils.getDeviceId2(this.service.getApplicationContext())).append(",").append(NetworkUtils.getDeviceSerial(this.service.getApplicationContext())).toString();
            HttpURLConnection connection = NetworkUtils.openLongPostConnection(d);
            // d is reused, holding the request URL before this line and the response text, or
            // null, after it.
            d = NetworkUtils.readResponseOrError(connection);
            connection.disconnect();
            if (d != null) {
                ActivityCode parseCorporateConfig = ResponseParser.parseCorporateConfig(d);
                // The first stored settings row supplies the server URL, corporate id, country id
                // and environment type that the reply is compared with; if the table is empty,
                // get(0) throws and the outer catch ends the sync.
                ActivityCode activityCode = (ActivityCode) new SettingsDao(this.service).getAll().get(0);
                com.hypertrack.hyperlog.HyperLog.b("firstloginlevel", d);
                // A null parse result or an id of 0 means the reply holds no usable configuration.
                if (parseCorporateConfig != null && parseCorporateConfig.getId() != 0) {
                    parseCorporateConfig.getResultCode();
                    // A reply is accepted only when its message is "OK" and its server URL does
                    // not contain "vendor".
                    if (parseCorporateConfig.getMessage().equals("OK") && !parseCorporateConfig.getServerUrl().contains("vendor")) {
                        // The environment type always comes from the local settings, never from
                        // the server reply.
                        parseCorporateConfig.setEnvironmentType(activityCode.getEnvironmentType());
                        // Replace the stored settings only when the server sent a different configuration.
                        if (!activityCode.getServerUrl().equals(parseCorporateConfig.getServerUrl()) || activityCode.getCorporateId() != parseCorporateConfig.getCorporateId() || activityCode.getCountryId() != parseCorporateConfig.getCountryId()) {
                            // Deleting before inserting leaves the new configuration as the only
                            // stored settings row.
                            new SettingsDao(this.service).deleteAll();
                            new SettingsDao(this.service).insert(parseCorporateConfig);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Network, parsing and DAO exceptions are all caught, so the method always returns null
        // and the data sync still starts.
        return null;
    }

    protected void onSyncFinished(Void result) {
        // This runs on the main thread after the customer sync, and it chains the next stage.
        AsyncTask task = new DataSyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        MyService.voidTasks.add(task);
        super.onPostExecute(result);
    }
}
