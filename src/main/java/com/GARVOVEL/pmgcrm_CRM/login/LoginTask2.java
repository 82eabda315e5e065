/*
 * Runs one user login for a login service on a worker thread, then acts on the outcome on the UI
 * thread. performLogin checks that the network is reachable and fetches the corporate
 * configuration from a directory service. It may check the app version against remote config, then
 * authenticates against the corporate server and downloads, checks and stores the user's data
 * bundle before saving the session and profile photo. Each publishProgress string reaches
 * reportProgress on the UI thread, which relies on onPreExecute having created the timing logger
 * and a fresh progressLog. The result's code string then picks the branch of showLoginResult that
 * shows an error, relaunches Login, offers an update, or finishes a successful login.
 */
package com.GARVOVEL.pmgcrm_CRM.login;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.util.TimingLogger;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyLoginService;
import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.Login;
import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SettingsDao;
import com.GARVOVEL.pmgcrm_CRM.database.DataSyncManager;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityCode;
import com.GARVOVEL.pmgcrm_CRM.model.DataBundle;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.GARVOVEL.pmgcrm_CRM.parser.ResponseParser;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * Takes the credentials as a JSONObject (only params[0] is read), reports progress as plain
 * strings and ends with a LoginResult whose code string encodes success or the kind of failure.
 */
public class LoginTask2 extends AsyncTask<JSONObject, String, LoginResult> {

    // system mail account
    static String mailUser = "alerts@mail.example";
    /**
     * Sender account name and password that sendErrorMail hands to GmailSender when it mails an
     * error report.
     */
    static String mailPassword = "MAIL_PASSWORD_PLACEHOLDER";
    static String mailRecipient = "alerts@mail.example";
    /**
     * The owning login service, used here as the Context for system services and preferences, as
     * the target of status text, and as the thing stopped after a failed login.
     */
    MyLoginService service;
    /**
     * Static, so the latest result stays reachable outside the task; performLogin replaces it at
     * the start of each run, though some branches declare a local variable of the same name and
     * return that instead, leaving the static untouched.
     */
    public static LoginResult loginResult;
    static ProgressDialog progressDialog;

    /**
     * Timestamped history of every progress message from the current run; onPreExecute swaps in an
     * empty list, so entries from an earlier login are dropped rather than cleared in place.
     */
    public static ArrayList<LoginTask2.LogEntry> progressLog = new ArrayList<>();

    /**
     * Stays null until onPreExecute runs, and reportProgress adds a split to it on every message,
     * so it must exist before the first publishProgress.
     */
    TimingLogger timingLogger = null;

    /**
     * constructor
     * @param myLoginService
     */
    public LoginTask2(MyLoginService myLoginService) {

        // Only stores the service; the logger and progress list are prepared in onPreExecute, not
        // here.
        service = myLoginService;
    }
    /**
     * Returns false only when remote config enables the login version check and the remote version
     * number is above the installed versionCode; a disabled check or any exception (remote config,
     * package lookup) counts as valid, so these failures never block login.
     */
    public Boolean isAppVersionValid(){

        try{
            // get the remote config (from firebase console that is updated)
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            // check if the remote config says we should cehck the version
            if (mFirebaseRemoteConfig.getBoolean("check_app_version_login")) {
                // Remote config holds the version as a double, and the cast drops the fraction,
                // e.g. 12.0 and 12.9 both become 12.
                int remoteAppVersion = (int)mFirebaseRemoteConfig.getDouble("app_version_number");
                PackageInfo packageInfo = service.getPackageManager().getPackageInfo(service.getPackageName(), 0);
                int currentAppVersion= packageInfo.versionCode;
                // Equal versions pass: remote 12 with installed 12 returns true, remote 13 with
                // installed 12 returns false and leads to the "update version" result.
                if(remoteAppVersion<=currentAppVersion)
                    return true;
                else
                    return false;

            } else {
                // no need to check, just proceed as if it is valid
                return true;
            }
        }
        catch (Exception e){
            // if we got an exception, just proceed as if it is valid
            return true;
        }
    }

    /**
     * background thread execution
     * @param params
     * @return login result
     */
    @Override
    protected LoginResult doInBackground(JSONObject... params) {
        // Runs off the UI thread; everything it publishes is delivered later through
        // onProgressUpdate.
        return performLogin(params);
    }

    /**
     * us the login result back to the UI thread and decide what to do
     * @param loginResult
     */
    @Override
    protected void onPostExecute(LoginResult loginResult) {
        // Runs on the UI thread with the value performLogin returned, which may be a fresh local
        // result rather than the static field.
        showLoginResult(loginResult);
    }

    /**
     * report progress from background to updating UI
     * @param values
     */
    @Override
    protected void onProgressUpdate(String... values) {
        // Delegates so the logging and status display live in one overridable method.
        reportProgress(values);
    }

    /**
     * Uses ServiceReceiver.context when that static has been set, otherwise the service's
     * application context, and reports whether any running service has the exact class name of
     * serviceClass.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager;
        if (ServiceReceiver.context == null) {
            manager = (ActivityManager) service.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        } else {
            manager = (ActivityManager) ServiceReceiver.context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        // Integer.MAX_VALUE asks for every running service so a match is not cut off by a list
        // limit.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * when the task starts initialize the progress log
     */
    @Override
    protected void onPreExecute() {
        // A new list per run means entries from a previous login attempt are not carried into this
        // one.
        progressLog = new ArrayList<>();
        // Each progress message becomes a named split under the "login" label, giving the time
        // spent between consecutive login stages.
        timingLogger = new TimingLogger("logger","login");
        super.onPreExecute();
    }

    /**
     * report the progress to updating UI of the login stage
     * @param values
     */
    protected void reportProgress(String... values){

        // Only values[0] is used below; extra strings passed to publishProgress are ignored.
        super.onProgressUpdate(values);
        // Shows the stage text through the service, which is how the user sees each step of the
        // login.
        service.showLoginStatus(values[0]);

        LoginTask2.LogEntry logEntry = new LoginTask2.LogEntry(
                CalendarFactory.getCalendar(),values[0]);
        // The entry is stamped with CalendarFactory's current time when the message reaches the UI
        // thread, not when it was published.
        progressLog.add(logEntry);

        // Splits must be added after onPreExecute has created the logger, which AsyncTask
        // guarantees by running it before doInBackground.
        timingLogger.addSplit(values[0]);

    }
    /**
     * A single progressLog record pairing the moment a progress message arrived with its text.
     */
    private class LogEntry {
        private Calendar time;
        private String message;

        public LogEntry(Calendar time, String message) {
            this.time = time;
            this.message = message;
        }

        public Calendar getTime2() {
            return time;
        }

        public void setTime(Calendar time) {
            this.time = time;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
    /**
     * performs the entire login stage / task
     * @param params (json params and credentials)
     * @return login result
     */
    protected LoginResult performLogin(JSONObject... params){
        // Starts from an empty result so codes from an earlier run never leak into this one; early
        // returns that set a code on it also leave it in the static field.
        loginResult = new LoginResult();
        // A positive value lowers this worker thread's priority below the default of 0, so the
        // long login and download steps yield to the UI thread.
        android.os.Process.setThreadPriority(9);

        // check if internet connection is available in general
        try {
            // One ping to the host from the crm.reachability.host system property (default shown);
            // exit status 0 means at least one reply came back.
            boolean successHttp = Runtime.getRuntime().exec("ping -c 1 " + System.getProperty("crm.reachability.host", "www.google.com")).waitFor() == 0;
            if (successHttp == false) {
                // Ping can fail where ICMP is unavailable, so an InetAddress reachability probe
                // with a 3000 ms timeout gets a second chance before declaring no internet.
                boolean successInet = Inet4Address.getByName(System.getProperty("crm.reachability.host", "google.com"))
                        .isReachable(3000);
                if (successInet == false) {
                    // there is an internet problem
                    loginResult.setCode("Internet Problem");
                    return loginResult;
                } else {
                    publishProgress("Internet is Working........");
                }
            } else {
                publishProgress("Internet Is Working.......");
            }
        } catch (Exception e) {
            // there is an internet problem
            loginResult.setCode("Internet Problem");
            return loginResult;
        }
        publishProgress("Contacting Server......");

        // get the corporateCodeInfo by web com passing the username and the device id & serial
        // then parse its result
        String corporateCodeInfo = "";


        // Default object kept if the directory reply is null; its id then decides later that the
        // stored settings row is used instead.
        ActivityCode corporateCode = new ActivityCode();

        try {
            // A missing "UserName" key throws here and ends up in the catch below as "contact
            // server".
            String username = params[0].getString("UserName");

            // The directory lookup sends the user name plus a device string made of the device id
            // and serial joined by a comma, the same format later sent as deviceNumber in the
            // login call.
            HttpURLConnection connection = NetworkUtils.openLongPostConnection(

                    System.getProperty("crm.directory.url", "http://server.example:70") + "/Service/CustomerSvc.svc/WebEndPoint/GetCustomerByUserID?UserID=" + username +
                            "&serial=" + NetworkUtils.getDeviceId2(service)+ ","+ NetworkUtils.getDeviceSerial(service));

            // A null reply is treated further down as possible connectivity loss rather than as a
            // server refusal.
            corporateCodeInfo = NetworkUtils.readResponseOrError(connection);
            connection.disconnect();


            if (corporateCodeInfo != null) {
                corporateCode = ResponseParser.parseCorporateConfig(corporateCodeInfo);
                // Keeps the raw directory reply in HyperLog under "firstloginlevel" for later
                // troubleshooting.
                com.hypertrack.hyperlog.HyperLog.b("firstloginlevel",corporateCodeInfo);


                if (corporateCode != null) {

                    // Id 0 means the directory has no corporate for this user; the server's own
                    // message is shown verbatim through the "custom message" branch of
                    // showLoginResult.
                    if (corporateCode.getId() == 0) {
                        LoginResult loginResult = new LoginResult();
                        loginResult.setCode("custom message");
                        loginResult.setMessage(corporateCode.getMessage());
                        return loginResult;
                    }
                    else {
                        // The corporate must have status 1 and message exactly "OK" to continue;
                        // any other status or message is shown to the user as a custom message.
                        if (corporateCode.getStatus() == 1) {
                            publishProgress("Contact Success......");

                            if (corporateCode.getMessage().equals("OK")) {

                                // Authentication type 2 needs an environment chosen on the Login
                                // screen via Login.lastSyncMessage; with none chosen the task
                                // returns AuthenticationFlag, which reopens Login instead of
                                // showing an error.
                                if (corporateCode.getAuthenticationType() == 2) {
                                    if (Login.lastSyncMessage.equals("")) {

                                        LoginResult inactiveResult = new LoginResult();
                                        // flag that we had an authentication problem
                                        inactiveResult.setCode("AuthenticationFlag");
                                        // stop going forward / return
                                        return inactiveResult;
                                    }
                                    else {
                                        // Only "Live" or "Test" are taken as the environment; any
                                        // other non-empty value is replaced by "Live".
                                        if (Login.lastSyncMessage.equals("Live") || Login.lastSyncMessage.equals("Test")) {
                                            // The settings table is emptied before inserting so
                                            // the stored corporate config is replaced, not added
                                            // to, and later getAll().get(0) reads this entry.
                                            corporateCode.setEnvironment(Login.lastSyncMessage);
                                            (new SettingsDao(SBPApplicationClass.getContext())).deleteAll();
                                            (new SettingsDao(SBPApplicationClass.getContext())).insert(corporateCode);

                                        } else {
                                            (new SettingsDao(SBPApplicationClass.getContext())).deleteAll();
                                            // Any value other than Live or Test (e.g. a stale sync
                                            // message) falls back to the Live environment.
                                            corporateCode.setEnvironment("Live");
                                            (new SettingsDao(SBPApplicationClass.getContext())).insert(corporateCode);

                                        }
                                    }

                                } else {

                                    (new SettingsDao(SBPApplicationClass.getContext())).deleteAll();
                                    // Corporates that don't use authentication type 2 always run
                                    // against the Live environment.
                                    corporateCode.setEnvironment("Live");
                                    (new SettingsDao(SBPApplicationClass.getContext())).insert(corporateCode);

                                }

                                if (corporateCode.getId() == 0) {
                                    FirebaseAnalytics.getInstance(service).setUserProperty("CorporateName","not available");
                                } else {
                                    // Tags the analytics user with "name:code" of the corporate so
                                    // events can be grouped by customer.
                                    FirebaseAnalytics.getInstance(service).setUserProperty("CorporateName",corporateCode.getName() + ":" + corporateCode.getCode());
                                }

                            } else {
                                LoginResult inactiveResult = new LoginResult();
                                inactiveResult.setCode("custom message");
                                inactiveResult.setMessage(corporateCode.getMessage());
                                // stop going forward / return
                                return inactiveResult;
                            }
                        } else {
                            LoginResult inactiveResult = new LoginResult();
                            inactiveResult.setCode("custom message");
                            inactiveResult.setMessage(corporateCode.getMessage());
                            // stop going forward / return
                            return inactiveResult;
                        }
                    }
                } else {
                    // A reply the parser could not turn into a config is shown as a generic
                    // "contact server" failure.
                    LoginResult loginResult = new LoginResult();
                    loginResult.setCode("contact server");
                    return loginResult;
                }


            } else {
                // no response from the server, check the internet connection
                try {
                    // No reply at all: if both probes fail this is reported as an internet
                    // problem; if the network answers, login goes on with the default config and
                    // falls back to the stored settings row.
                    boolean successHttp = Runtime.getRuntime().exec("ping -c 1 " + System.getProperty("crm.reachability.host", "www.google.com")).waitFor() == 0;
                    if (successHttp == false) {
                        boolean successInet = Inet4Address.getByName(System.getProperty("crm.reachability.host", "google.com"))
                                .isReachable(3000);
                        if (successInet == false) {
                            // there is an internet problem
                            loginResult.setCode("Internet Problem");
                            return loginResult;
                        }
                    }
                } catch(Exception e) {}
            }

        } catch (Exception e) {

            // Any exception in the directory step, including a missing UserName or a parse
            // failure, becomes "contact server".
            LoginResult loginResult = new LoginResult();
            loginResult.setCode("contact server");
            return loginResult;
        }

        // Only corporates whose config sets version check to 1 trigger the remote-config
        // comparison.
        if (corporateCode.getVersionCheck() == 1) {
            publishProgress("Checking App Version.......");
            if (!isAppVersionValid()) {
                try {
                    // Builds whose package name contains the given substring are exempt from
                    // forced updates; if the package name can't be read the update is required.
                    if (!service.getApplicationInfo().packageName.contains("drogphenicia")) {
                        LoginResult loginResult = new LoginResult();
                        loginResult.setCode("update version");
                        return loginResult;
                    }
                }
                catch (Exception e) {
                    LoginResult loginResult = new LoginResult();
                    loginResult.setCode("update version");
                    return loginResult;
                }
            }
        }


        // From here on the corporate server, not the directory, is contacted.
        publishProgress("Logging in......");
        // construct the login service call
        String deviceInfo = NetworkUtils.getDeviceId2(service)+","+NetworkUtils.getDeviceSerial(service);

        // login using credentials
        if (params[0] != null) {

            String userName = "";
            String password = "";
            // Missing keys leave empty strings, which are still sent and will simply fail
            // authentication on the server.
            try {
                userName = params[0].getString("UserName");
                password = params[0].getString("Password");
            }
            catch (Exception e) {}



            // When the directory gave no usable config, the first stored settings row is used; an
            // empty table makes get(0) throw, and both that and a stored id of 0 end as "contact
            // server".
            if (corporateCode == null) {
                try {
                    corporateCode = new SettingsDao(SBPApplicationClass.getContext()).getAll().get(0);
                    if (corporateCode.getId() == 0) {
                        LoginResult loginResult = new LoginResult();
                        loginResult.setCode("contact server");
                        return loginResult;


                    }
                }
                catch (Exception ex) {
                    LoginResult loginResult = new LoginResult();
                    loginResult.setCode("contact server");
                    return loginResult;
                }
            }
            else {
                // Same fallback when the directory returned only the default config with id 0, as
                // happens when its reply was null but the network was reachable.
                if (corporateCode.getId() == 0) {
                    try {
                        corporateCode = new SettingsDao(SBPApplicationClass.getContext()).getAll().get(0);
                        if (corporateCode.getId() == 0) {
                            LoginResult loginResult = new LoginResult();
                            loginResult.setCode("contact server");
                            return loginResult;


                        }
                    }
                    catch (Exception ex) {
                        LoginResult loginResult = new LoginResult();
                        loginResult.setCode("contact server");
                        return loginResult;
                    }
                }
            }


            String loginUrl = "";
            // Type 2 corporates log in by user name and password only; all others use the endpoint
            // that also binds the login to the device string.
            if (corporateCode.getAuthenticationType() == 2) {
                loginUrl = AppUtils.buildServerUrl(corporateCode, true) + "/Service/PersonSvc.svc/webEndpoint/GetPersonByLoginNew?username=" + userName + "&pass=" + password;
            } else {
                loginUrl = AppUtils.buildServerUrl(corporateCode, true) + "/Service/PersonSvc.svc/webEndpoint/GetPersonByLoginMacNew?user=" + userName + "&pass=" + password + "&deviceNumber=" + deviceInfo;
            }

            try {
                HttpURLConnection loginConnection = NetworkUtils.openLongPostConnection(loginUrl);
                corporateCodeInfo = NetworkUtils.readResponseOrError(loginConnection);

                loginConnection.disconnect();


                // An empty login reply is checked with a ping: no ping reply becomes "Internet
                // Problem", otherwise the code stays null, which showLoginResult presents as wrong
                // username or password.
                if (corporateCodeInfo == null) {

                    loginResult = new LoginResult();
                    loginResult.setCode(null);

                    publishProgress("Problem in Login stage, checking......");
                    try {
                        boolean pingSucceeded = Runtime.getRuntime().exec("ping -c 1 " + System.getProperty("crm.reachability.host", "www.google.com")).waitFor() == 0;
                        if (pingSucceeded == false) {
                            loginResult.setCode("Internet Problem");
                        } else {
                            loginResult.setCode(null);
                            publishProgress("Problem in Login data");
                        }

                    } catch (Exception e) {
                        loginResult.setCode("Internet Problem");

                    }
                    finally {
                        // Returning from finally makes this the result whichever branch above ran,
                        // including when the ping itself throws.
                        return loginResult;
                    }
                }

                // The parsed person becomes both the login result and the static field; its code
                // being non-null is what marks a successful login below.
                loginResult = ResponseParser.parsePerson(corporateCodeInfo);
                if (loginResult != null)
                    publishProgress("Login confirmed......");
            }

            catch(Exception e){
                // Exceptions from connecting or parsing are split by a ping: no reply means
                // "Internet Problem", a reply means the server side was too slow, reported as
                // "Timeout".
                loginResult = new LoginResult();
                try {
                    boolean successHttp = Runtime.getRuntime().exec("ping -c 1 " + System.getProperty("crm.reachability.host", "www.google.com")).waitFor() == 0;
                    if (successHttp == false) {
                        loginResult.setCode("Internet Problem");
                    } else {
                        loginResult.setCode("Timeout");
                    }

                } catch (Exception pingError) {
                    loginResult.setCode("Internet Problem");

                }
                finally {
                    return loginResult;
                }

            }


            // A null code skips all data loading and falls through to "Done", where
            // showLoginResult shows the credentials message.
            if (loginResult.getCode() != null) {
                publishProgress("Login is Successful, getting data from server......");

                // login success // set the last update date
                String todayDate = DateFormatFactory.createDateFormat("dd-MM-yyyy hh:mm:ss").format(
                        CalendarFactory.getCalendar(TimeZone.getTimeZone("GMT+2")).getTime());
                // Timestamp in the GMT+2 zone formatted as day-month-year with time, e.g.
                // "05-03-2024 02:15:30", later copied onto the matching person record.
                loginResult.setLastLogin(todayDate);

                // Downloads every dataset the app needs for this user in one bundle, keyed by the
                // server person id and user name.
                DataBundle dataBundle =
                        LoginDataLoader.fetchUserData(loginResult.getId(), userName);

                // check if error
                if (dataBundle.statusCode == 400) {
                    loginResult.setCode("400");
                    loginResult.setMessage(dataBundle.errorMessage);
                    return loginResult;
                } else if (dataBundle.statusCode == 0) {
                    loginResult.setCode("no data or cycle");
                    return loginResult;
                }



                // With errorType 0 the bundle is rejected only for a missing cycle or cycle id 0;
                // errorType 1 and 2 map to internet and timeout, and any other value continues to
                // the checks below.
                if (dataBundle.errorType == 0) {
                    publishProgress("Getting data problem......");

                    if (dataBundle.cycle == null || dataBundle.cycle.getId() == 0) {
                        loginResult.setCode("no data or cycle");
                        return loginResult;
                    }


                }
                else {
                    // test whether there are GENERAL errors
                    if (dataBundle.cycle.getId() == 0) {
                        loginResult.setCode("no data or cycle");
                        return loginResult;
                    } else if (dataBundle.errorType == 1) {
                        loginResult.setCode("Internet Problem");
                        return loginResult;
                    } else if (dataBundle.errorType == 2) {
                        loginResult.setCode("Timeout");
                        return loginResult;
                    }
                }

                // check that the data is downloaded correctly and not null
                if (dataBundle.activities == null || dataBundle.physicianActivities == null || dataBundle.countries == null ||
                        dataBundle.activityStats == null || dataBundle.persons == null || dataBundle.rosters == null ||
                        dataBundle.affiliations == null || dataBundle.corporate == null || dataBundle.cycle == null ||
                        dataBundle.team == null || dataBundle.legalEntities == null || dataBundle.physicians == null ||
                        dataBundle.bricks == null|| dataBundle.specialities ==null ||dataBundle.productFamilies ==null ||
                        dataBundle.postCallAnalyses == null|| dataBundle.nextCallObjectives ==null ||dataBundle.indications ==null ||
                        dataBundle.servicePurposes == null|| dataBundle.adoptionStatuses ==null || dataBundle.legalEntityTypes ==null ||
                        dataBundle.rosterBricks ==null|| dataBundle.rosterPersons ==null|| dataBundle.personTeams ==null ||dataBundle.physicianFrequencies ==null ) {
                    loginResult.setCode("data error");

                    return loginResult;
                }

                try {
                    // Activity counts are cross-checked with the stats: stats of 40 with only 35
                    // activities fails, an empty list passes only when stats count 0, and any of
                    // the other lists being empty or an id of 0 fails too.
                    if ((dataBundle.activities.size() == 0 ? dataBundle.activityStats.getActivityCount() != 0 : dataBundle.activities.size() <
                            dataBundle.activityStats.getActivityCount()) ||
                            (dataBundle.physicianActivities.size() == 0 ? dataBundle.activityStats.getActivityCount() != 0 : false) ||
                            dataBundle.persons.size() == 0 ||
                            dataBundle.rosters.size() == 0 || dataBundle.countries.size() == 0 ||
                            dataBundle.affiliations.size() == 0 ||
                            dataBundle.corporate.getId() == 0 ||
                            dataBundle.cycle.getId() == 0 || dataBundle.team.getId() == 0 ||
                            dataBundle.legalEntities.size() == 0 ||
                            dataBundle.physicians.size() == 0 || dataBundle.bricks.size() == 0 ||
                            dataBundle.specialities.size() == 0|| dataBundle.productFamilies.size() == 0 ||
                            dataBundle.postCallAnalyses.size() == 0|| dataBundle.nextCallObjectives.size() == 0 ||
                            dataBundle.indications.size() == 0|| dataBundle.servicePurposes.size() == 0 ||
                            dataBundle.adoptionStatuses.size() == 0 || dataBundle.legalEntityTypes.size() == 0 ||
                            dataBundle.rosterBricks.size() == 0|| dataBundle.rosterPersons.size() == 0 ||
                            dataBundle.personTeams.size() == 0 || dataBundle.physicianFrequencies.size() == 0) {
                        loginResult.setCode("data error");
                        return loginResult;
                    }
                } catch (Exception e) {
                    // Any exception while checking sizes is treated as a data integrity failure
                    // rather than crashing the task.
                    loginResult.setCode("data error");
                    return loginResult;
                }

                publishProgress("Getting data is Successful, finalizing.......");

                // if successful set the flag for this user's last sync date
                for (int i = 0; i < dataBundle.persons.size(); i++) {
                    if (dataBundle.persons.get(i).getId() == loginResult.getId()) {
                        dataBundle.persons.get(i).setLastLogin(todayDate);
                        break;
                    }
                }


                if (dataBundle == null) {
                    loginResult.setCode("Internet Problem");
                    return loginResult;
                }

                if (dataBundle.cycle == null) {
                    loginResult.setCode("Internet Problem");
                    return loginResult;
                }


                if (dataBundle.cycle.getId() == 0) {
                    loginResult.setCode("Internet Problem");
                    return loginResult;
                }

                // log the sizes of the downloaded data
                try {
                    // Builds a multi-line summary of each dataset's size, or notes which ones are
                    // null, purely for the crash log; failures here never affect the login.
                    String dataSizes = "";
                    if (dataBundle.activities != null) {
                        dataSizes += " size of activity "+ dataBundle.activities.size();
                    } else {
                        dataSizes += "activities list is null ";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.physicianActivities != null) {
                        dataSizes += " size of phyactivity "+ dataBundle.physicianActivities.size();
                    } else {
                        dataSizes += "physicianact list is null ";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.countries != null) {
                        dataSizes += " size of country "+ dataBundle.countries.size();
                    } else {
                        dataSizes += "country list is null ";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.affiliations != null) {
                        dataSizes += " size of affiliations "+ dataBundle.affiliations.size();
                    } else {
                        dataSizes += "affiliation list is null";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.corporate == null) {
                        dataSizes += "corporate is null";
                    } else {
                        dataSizes += "corporate id is "+ dataBundle.corporate.getId();
                    }
                    dataSizes += " \n ";
                    if (dataBundle.cycle == null) {
                        dataSizes += "cycle is null";
                    } else {
                        dataSizes += "cycle id is "+ dataBundle.cycle.getId();
                    }
                    dataSizes += " \n ";
                    if (dataBundle.team == null) {
                        dataSizes += "team is null";
                    } else {
                        dataSizes += "team id is "+ dataBundle.team.getId();
                    }
                    dataSizes += " \n ";
                    if (dataBundle.legalEntities != null) {
                        dataSizes += " size of legalentities "+ dataBundle.legalEntities.size();
                    } else {
                        dataSizes += "legalentity list is null";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.rosters != null) {
                        dataSizes += " size of Roster "+ dataBundle.rosters.size();
                    } else {
                        dataSizes += "Roster list is null";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.persons != null) {
                        dataSizes += " size of Person "+ dataBundle.persons.size();
                    } else {
                        dataSizes += "Person list is null";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.legalEntities != null) {
                        dataSizes += " size of legalentities "+ dataBundle.legalEntities.size();
                    } else {
                        dataSizes += "legalentity list is null";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.bricks != null) {
                        dataSizes += " size of bricks "+ dataBundle.bricks.size();
                    } else {
                        dataSizes += "Brick list is null";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.specialities != null) {
                        dataSizes += " size of specialities "+ dataBundle.specialities.size();
                    } else {
                        dataSizes += "Speciality list is null";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.productFamilies != null) {
                        dataSizes += " size of productfamily "+ dataBundle.productFamilies.size();
                    } else {
                        dataSizes += "ProductFamily list is null";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.postCallAnalyses != null) {
                        dataSizes += " size of postcallanalysis "+ dataBundle.postCallAnalyses.size();
                    } else {
                        dataSizes += "postcallanalysis list is null";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.nextCallObjectives != null) {
                        dataSizes += " size of nextcallobjectve "+ dataBundle.nextCallObjectives.size();
                    } else {
                        dataSizes += "nextcallobjective list is null";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.indications != null) {
                        dataSizes += " size of indication "+ dataBundle.indications.size();
                    } else {
                        dataSizes += "indication list is null";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.servicePurposes != null) {
                        dataSizes += " size of servicepurpose "+ dataBundle.servicePurposes.size();
                    } else {
                        dataSizes += "servicepurpose list is null";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.adoptionStatuses != null) {
                        dataSizes += " size of adoptionstatus "+ dataBundle.adoptionStatuses.size();
                    } else {
                        dataSizes += "adoptionstatus list is null";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.legalEntityTypes != null) {
                        dataSizes += " size of legalentitytype "+ dataBundle.legalEntityTypes.size();
                    } else {
                        dataSizes += "legalentitytype list is null";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.rosterBricks != null) {
                        dataSizes += " size of rosterbrick "+ dataBundle.rosterBricks.size();
                    } else {
                        dataSizes += "rosterbrick list is null";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.rosterPersons != null) {
                        dataSizes += " size of rosterperson "+ dataBundle.rosterPersons.size();
                    } else {
                        dataSizes += "rosterperson list is null";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.personTeams != null) {
                        dataSizes += " size of personteam "+ dataBundle.personTeams.size();
                    } else {
                        dataSizes += "personteam list is null";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.physicianFrequencies != null) {
                        dataSizes += " size of physicianfrequency "+ dataBundle.physicianFrequencies.size();
                    } else {
                        dataSizes += "physicianfrequency list is null";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.personVacations != null) {
                        dataSizes += " size of personvacation "+ dataBundle.personVacations.size();
                    } else {
                        dataSizes += "personvacation list is null";
                    }
                    dataSizes += " \n ";
                    if (dataBundle.physicians != null) {
                        dataSizes += " size of physicians "+ dataBundle.physicians.size();
                    } else {
                        dataSizes += "physicians list is null";
                    }

                    // Priority 1 with a tag, so the summary travels with later crash reports from
                    // this session.
                    Crashlytics.log(1, "login analysis", "androidrequrieddata at login: "+ dataSizes);
                } catch (Exception e) {
                    Crashlytics.log("can't log androidrequireddata , exception ");
                }


                // Stores the whole validated bundle locally before the session is saved, so a
                // saved session always has its data behind it.
                DataSyncManager dataSyncHelper = new DataSyncManager(service);
                dataSyncHelper.insertAll(dataBundle);

                // When the parsed result has no person or an id of 0, the person matching the
                // first person-team entry is used; the size check above ensures that list is not
                // empty.
                if (loginResult == null) {
                    int teamPersonId = dataBundle.personTeams.get(0).getPersonId();
                    for (LoginResult pc : dataBundle.persons) {
                        if (pc.getId() == teamPersonId) {
                            loginResult = pc;
                            break;
                        }
                    }
                }
                else {
                    if (loginResult.getId() == 0) {
                        int teamPersonId = dataBundle.personTeams.get(0).getPersonId();
                        for (LoginResult pc : dataBundle.persons) {
                            if (pc.getId() == teamPersonId) {
                                loginResult = pc;
                                break;
                            }
                        }
                    }
                }

                // we check the completeness
                if(!dataSyncHelper.isDataComplete(dataBundle)) {
                    loginResult.setCode("data error");
                    return loginResult;
                }

                // we are done, save session
                AppUtils.saveLoginSession(service.getApplicationContext(), loginResult);

                // The photo is requested by the result's code, so it runs only after the result is
                // final.
                downloadPhoto(loginResult);

                try {
                    // perform the restore process
                    AppUtils.restoreDatabaseFromExternal(service.getApplicationContext());
                    // write to the log that a restore was done and the cause
                    ActivityDatabase activityDatabase = new ActivityDatabase(service);
                    activityDatabase.logActivityEvent("", "", "user either received new cycle OR has cleared data and logged in the system");
                } catch (Exception e) {
                }
            }
        }

        // Reached on success and when no credentials were given; the UI then decides by the
        // result's code.
        publishProgress("Done");
        return loginResult;
    }
    /**
     * Both timeouts are in milliseconds: the first limits connecting, the second limits waiting
     * for data on the socket.
     */
    private HttpParams createHttpParams(int connectionTimeout, int socketTimeout) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
        HttpConnectionParams.setSoTimeout(params, socketTimeout);
        return params;
    }
    /**
     * Fetches the user's photo as Base64 text and writes the decoded bytes to the app files
     * directory; any exception anywhere is swallowed so login never fails over a photo.
     */
    public void downloadPhoto(LoginResult loginResult) {
        try {
            SettingsDao settings = new SettingsDao(SBPApplicationClass.getContext());
            String serverUrl = settings.getServerUrl(true);
            // The image name is "img_" plus the login result's code plus ".jpeg", the same naming
            // used for the saved file.
            HttpGet httpGet = new HttpGet(serverUrl + "/Service/PhotoSvc.svc/WebEndPoint/DoWork" + "?name=" + "img_" + loginResult.getCode() + ".jpeg");
            httpGet.setHeader("Content-Type", "application/json; charset=UTF-8");
            // 17000 ms for both connect and read, so one slow photo request can delay the end of
            // login by about 34 seconds at most.
            HttpClient httpClient = new DefaultHttpClient(createHttpParams(17000, 17000));

            HttpResponse httpResponse = null;

            try {
                httpResponse = httpClient.execute(httpGet);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Lines are joined with no separator, so the Base64 text reaches the decoder as one
            // run of characters.
            String sResponse = "";
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    sResponse = sResponse + line;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null)
                        reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Shutting the connection manager releases the client's connections whether or not
                // reading succeeded.
                httpClient.getConnectionManager().shutdown();
            }

            if (sResponse.length() == 0) {
                return; // no photo in the reply: the saved one stays
            }
            Log.d("WebGet", "donnen  deger : " + sResponse.replaceAll("null", ""));
            String encodedImage = sResponse;

            // The file is named after the current user's code read from the local person table,
            // not from the login result passed in.
            File file = new File(SBPApplicationClass.context.getFilesDir(), "img_" + new PersonDao(SBPApplicationClass.context).getCurrentUser().get(0).getCode() + ".jpeg");
            // An existing photo is deleted and recreated so the newly downloaded image replaces
            // it.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                file.delete();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            FileOutputStream fos = new FileOutputStream(file);

            // Flag 0 is Base64.DEFAULT; text that isn't valid Base64 throws here and the existing
            // catch leaves the photo unwritten.
            byte[] decodedString = Base64.decode(encodedImage, 0);
            try {
                fos.write(decodedString);
                fos.flush();
            } finally {
                fos.close();
            }


        } catch (Exception e) {
        }

    }
    // extract the information from the server
    private static String extractXmlValue(String xmlElement) {
        // Takes the text between the second '<' and the next '<', after its first '>': for
        // "<a><b>x &amp; y</b></a>" the pieces are "", "a>", "b>x &amp; y", so the value is "x
        // &amp; y", then unescaped to "x & y"; input with fewer than two '<' throws.
        String splits[] = xmlElement.split("<");
        String split = splits[2];
        String[] valueParts = split.split(">");

        String xmlValue = valueParts[1];
        xmlValue = xmlValue.replace("&lt;", "<");
        xmlValue = xmlValue.replace("&gt;", ">");
        // Replacing "&amp;" last keeps "&amp;lt;" as the literal "&lt;" rather than turning it
        // into "<".
        xmlValue = xmlValue.replace("&amp;", "&");
        return xmlValue;
    }

    /**
     * manage the dialogs and UI reporting after the login task finishes
     * @param loginResult
     */
    protected void showLoginResult(LoginResult loginResult) {

        try {
            if (service != null) {
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            }
        }
        catch (Exception e) {
            return;
        }

        // check if we had an error
        if (loginResult.getCode() == null) {
            super.onPostExecute(loginResult);

            service.showLoginStatus("Check your username and password");
            // we stop the notification
            service.stopForeground(true);
            service.stopSelf();
            return;

        } else {
            // Each known error code maps to one fixed user message, except "400" and "custom
            // message", which show the server's text.
            if (loginResult.getCode().equals("no data or cycle")) {

                super.onPostExecute(loginResult);

                service.showLoginStatus("Server error, please try again and if the problem still exists please contact your admin");
                service.stopForeground(true);
                service.stopSelf();
                return;
            }

            if (loginResult.getCode().equals("data error")) {
                super.onPostExecute(loginResult);

                service.showLoginStatus("Data Integrity error, please try again and if the problem still exists please contact your admin");
                service.stopForeground(true);
                service.stopSelf();
                return;
            }

            if (loginResult.getCode().equals("400")) {
                super.onPostExecute(loginResult);


                service.showLoginStatus(loginResult.getMessage());
                service.stopForeground(true);
                service.stopSelf();
                return;
            }

            if (loginResult.getCode().equals("Timeout")) {
                super.onPostExecute(loginResult);


                service.showLoginStatus("Connection Timeout, please try again ");
                service.stopForeground(true);
                service.stopSelf();
                return;
            }


            if (loginResult.getCode().equals("Internet Problem")) {
                super.onPostExecute(loginResult);

                service.showLoginStatus("There is a problem with your internet connection, please try again with a better internet connection");
                service.stopForeground(true);
                service.stopSelf();
                return;
            } else if (loginResult.getCode().equals("Corporate not Active")) {
                super.onPostExecute(loginResult);

                service.showLoginStatus("Please contact your admin, Login not available for this user");
                service.stopForeground(true);
                service.stopSelf();
                return;

            } else if (loginResult.getCode().equals("contact server")) {
                super.onPostExecute(loginResult);

                service.showLoginStatus("Sorry for any inconvenience, please try again, if all fails contact your admin");
                service.stopForeground(true);
                service.stopSelf();
                return;

            }  else if (loginResult.getCode().equals("custom message")) {
                super.onPostExecute(loginResult);

                service.showLoginStatus(loginResult.getMessage());
                service.stopForeground(true);
                service.stopSelf();
                return;

            } else if (loginResult.getCode().equals("AuthenticationFlag")) {

                super.onPostExecute(loginResult);

                Intent intentLog = new Intent(service.getApplicationContext(), Login.class);
                intentLog.setAction("authenticationflag");
                intentLog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                service.getApplicationContext().startActivity(intentLog);
            } else if (loginResult.getCode().equals("Admin Module")) {

                super.onPostExecute(loginResult);
                // Shows the status and relaunches Login as a cleared task with the "adminmodule"
                // action; the service keeps running.
                service.showLoginStatus("Admin Module Initiated");
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

                // Filter to only show results that can be "opened", such as a
                // file (as opposed to a list of contacts or timezones)
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                intent.setType("application/*");


                Intent loginIntent = new Intent(service, Login.class);
                loginIntent.setAction("adminmodule");
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                service.getApplicationContext().startActivity(loginIntent);
            } else if (loginResult.getCode().equals("update version")){

                // Built on the service context and shown through DialogUtils; tapping Update runs
                // UpdateClickListener2 with this task, and the dialog can be dismissed.
                AlertDialog.Builder updateDialog = new AlertDialog.Builder(service);

                updateDialog.setTitle("A New version is available");
                updateDialog.setMessage("A New version is now available on the play store");
                updateDialog.setPositiveButton("Update", new UpdateClickListener2(LoginTask2.this));
                updateDialog.setCancelable(true);



                AlertDialog updateAlert = updateDialog.create();

                DialogUtils.showDialog(updateAlert, service);
            }

            else {


                // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so a non-null
                // result means a ServiceReceiver alarm with action "service" is already
                // registered.
                boolean isAlarmBusy = (PendingIntent.getBroadcast(service.getApplicationContext(), 0,

                        new Intent(service.getApplicationContext(), ServiceReceiver.class).setAction("service"), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);

                // The background service is restarted when it isn't running or when an alarm for
                // it is still pending: stop it, cancel the old alarm, then schedule a fresh start.
                if (!isServiceRunning(MyService.class) || isAlarmBusy) {


                    Intent serviceIntent = new Intent(service.getApplicationContext(), MyService.class);
                    service.getApplicationContext().stopService(serviceIntent);

                    AlarmManager alarmManager = (AlarmManager) service.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

                    Intent receiverIntent = new Intent(service.getApplicationContext(), ServiceReceiver.class);
                    receiverIntent.setAction("service");
                    // FLAG_CANCEL_CURRENT drops any existing matching PendingIntent so the alarm
                    // below uses a newly created one.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(service.getApplicationContext(), 0, receiverIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    alarmManager.cancel(pendingIntent);


                    // From KitKat on, set() may be delivered late in a batch, so setExact is used
                    // to fire at now plus 5 * 1000 = 5000 ms.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5 * 1000, pendingIntent);

                    } else {
                        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5 * 1000, pendingIntent);
                    }
                }

                // otherwise the login succeeded
                Login.currentUser = loginResult;
                Login.userId = loginResult.getId();

                service.onLoginSuccess(loginResult);


            }
        }
    }

    /**
     * send mail helper
     * @param mail
     * @param SenderInfo
     */
    public static void sendErrorMail(String mail, String SenderInfo) {
        // Does nothing when offline; otherwise mails the non-empty body with SenderInfo as subject
        // on a separate thread so the caller isn't blocked by the mail connection.
        if (!NetworkUtils.isNetworkConnected(SBPApplicationClass.getContext())) {
            return;
        }
        String mailSubject = SenderInfo;
        if (mail != null && !mail.isEmpty()) {
            GmailSender sender = new GmailSender(mailUser, mailPassword);
            try {
                // send the mail
                SecondaryLoginUserDataThread sendThread = new SecondaryLoginUserDataThread(sender, mailSubject, mail);
                // Only starting the thread is guarded here; errors inside the send happen on that
                // thread and are not caught by this block.
                sendThread.start();
            } catch (Exception e) {
                Log.e("SendMail", e.getMessage());
            }
        }
    }
}
