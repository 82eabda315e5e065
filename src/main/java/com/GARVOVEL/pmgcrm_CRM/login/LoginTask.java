/*
 * Runs the login flow as an Android AsyncTask. onPreExecute shows a shared progress dialog, and
 * doInBackground hands the user JSON to loginInBackground. That method checks connectivity,
 * fetches and stores the corporate settings, authenticates the user, then downloads, validates and
 * stores the full data bundle, and returns a LoginResult whose code names the outcome. Each
 * publishProgress message reaches addProgressMessage on the UI thread, which updates the dialog,
 * the static progressLog and a TimingLogger. showLoginResult maps every known error code to a
 * dialog; any other code counts as success, which reschedules the background service alarm and
 * opens the home screen.
 */
package com.GARVOVEL.pmgcrm_CRM.login;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.util.TimingLogger;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.LiveEnvironmentListener;
import com.GARVOVEL.pmgcrm_CRM.Login;
import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.TestEnvironmentListener;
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
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

// Logs the user in, downloads the initial data set and stores it

public class LoginTask extends AsyncTask{

	// Progress messages of the current login
	public static ArrayList<ProgressEntry> progressLog = new ArrayList<>();

	/**
	 * The owning Login activity. It supplies the context for dialogs, system services, device ids
	 * and package info, and receives callbacks such as showInfoDialog and openHomeWithSync.
	 */
	Login login = null;
	
	/**
	 * The dialog is built here against the given activity. Because progressDialog is static,
	 * constructing another task replaces the dialog the previous task was using.
	 */
	public LoginTask(Login loginLoader) {
		super();
		login = loginLoader;
		progressDialog = new ProgressDialog(login);
	}

	/**
	 * Returns true when a running service's class name equals serviceClass's name. It uses
	 * ServiceReceiver.context when that is set, otherwise the activity's application context.
	 */
	private boolean isServiceRunning(Class<?> serviceClass) {
		ActivityManager manager;
		if(ServiceReceiver.context == null){
			manager = (ActivityManager) login.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

		}else{
			manager = (ActivityManager) ServiceReceiver.context.getSystemService(Context.ACTIVITY_SERVICE);

		}
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/** Return if app version is ok in firebase remote config
	 *
	 * @return Boolean is version ok.
	 */
	public Boolean isAppVersionOk() {
		try {
			FirebaseRemoteConfig firebaseConfig = FirebaseRemoteConfig.getInstance();
			Boolean checkVersion;

			checkVersion = firebaseConfig.getBoolean("check_app_version_login");
			if (checkVersion) {
				// The remote number is read as a double and truncated, so 12.9 becomes 12. The
				// check passes when the installed versionCode is at least that, so versionCode 12
				// passes and 11 fails.
				int version = (int) firebaseConfig.getDouble("app_version_number");

				return version <= login.getPackageManager().getPackageInfo(login.getPackageName(), 0).versionCode;
			} else {
				return true; // do not check version right now
			}
		} catch (Exception e) {
			return true; // something went wrong, we don't want to block app only because of this. Let it be
		}
	}


	//region loginMessages

	private class ProgressEntry {
		/**
		 * Set from CalendarFactory.getCalendar() when addProgressMessage records the entry.
		 */
		private Calendar timestamp;
		private String message;

		public ProgressEntry(Calendar calendar, String message) {
			timestamp = calendar;
			message = message;
		}

		public Calendar getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(Calendar timestamp) {
			this.timestamp = timestamp;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage2(String message) {
			this.message = message;
		}
	}

	//endregion
	
	public static LoginResult result;

	
	/**
	 * Shared by every task instance. onPreExecute shows it only when it is not already showing,
	 * and showLoginResult dismisses it.
	 */
	static ProgressDialog progressDialog;

	/**
	 * Account values passed to GmailSender in sendMail.
	 */
	static String mailAddress = "crm-system@mail.example";
	static String mailPassword = "YOUR_MAIL_PASSWORD";
	static String mailRecipient = "crm-system@mail.example";

	/**
	 * Created in onPreExecute and split on every progress message, so addProgressMessage relies on
	 * onPreExecute having run first.
	 */
	TimingLogger timingLogger = null;

	/**
	 * Runs on the UI thread before doInBackground. The isShowing guard keeps a dialog that is
	 * already visible from being configured and shown again.
	 */
	protected void onPreExecute() {
		if(!progressDialog.isShowing())
		{
			progressDialog.setMessage("Checking Internet Connection........ ");
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		// login messages
		progressLog = new ArrayList<>();

		timingLogger = new TimingLogger("logger", "login");
		// A logging failure is ignored so that it never blocks the login.
		try {
			AppUtils.logAppEvent(login.getApplicationContext(), "Login AsyncTask onPreExecute");
		}
		catch (Exception e)
		{
		}

		super.onPreExecute();
	}
	
	// Login thread, sends username & pass to server and handles result
	protected LoginResult loginInBackground(JSONObject... jsonUsers){
		// Resets the static result at the start of each run. Early exits return either this object
		// or a fresh LoginResult, and the static is reassigned once the person call answers.
		result = new LoginResult();
		// Android thread priorities grow weaker as the number rises, and 9 sits just above the
		// background level of 10, so this work yields to the UI thread.
		android.os.Process.setThreadPriority(9);
		try {
			// Sends one ping to the host in crm.reachability.host, or the default host. Exit code
			// 0 means reachable. If the ping fails, an InetAddress.isReachable probe with a 3000
			// ms timeout is tried. Only when both fail does the login stop with "Internet
			// Problem", and any exception here, such as a missing ping binary, stops it the same
			// way.
			Process ping = Runtime.getRuntime().exec("ping -c 1 " + System.getProperty("crm.reachability.host", "www.google.com"));
			int pingExitCode = ping.waitFor();
			boolean reachable=(pingExitCode==0 ? true : false);
			if(!reachable){
				InetAddress address = Inet4Address.getByName(System.getProperty("crm.reachability.host", "google.com"));
				if(address.isReachable(3000)){
					publishProgress(new String[]{"Internet is Working........"});
				}
				else{
					result.setCode("Internet Problem");
					return result;
				}
			}
			else{
				publishProgress(new String[]{"Internet Is Working......."});
			}
		}
		catch (Exception e) {
			result.setCode("Internet Problem");
			return result;
		}
		publishProgress(new String[]{"Contacting Server......"});
		// Stays an empty default when the directory gives no reply. The customer id check further
		// down then falls back to the stored settings row.
		com.GARVOVEL.pmgcrm_CRM.model.ActivityCode corporate = new ActivityCode();
		try {

			// The base comes from crm.directory.url. The user name is URI-encoded, and the serial
			// parameter joins the two device identifiers with a comma. If the JSON has no
			// UserName, getString throws and the outer catch returns "contact server".
			String url = System.getProperty("crm.directory.url", "http://customers.example:70") + "/Service/CustomerSvc.svc/WebEndPoint/GetCustomerByUserID?UserID=" + Uri.encode(jsonUsers[0].getString("UserName")) + "&serial=" + NetworkUtils.getDeviceId2(login) + "," + NetworkUtils.getDeviceSerial(login);

			HttpURLConnection connection = NetworkUtils.openLongPostConnection(url);
			String res = NetworkUtils.readResponseOrError(connection);
			connection.disconnect();
			// A parsed reply has three outcomes. Customer id 0 ends with "custom message" carrying
			// the server's text. Activation flag 1 with message "OK" continues. Any other
			// activation value ends with "custom message". A reply that parses to null ends with
			// "contact server".
			if (res != null) {
				corporate = ResponseParser.parseCorporateConfig(res);
				com.hypertrack.hyperlog.HyperLog.b("firstloginlevel",res);
				if (corporate != null) {
					if (corporate.getCustomerId() == 0) {
						LoginResult loginResult = new LoginResult();
						loginResult.setCode("custom message");
						loginResult.setErrorMessage(corporate.getMessage());
						return loginResult;
					}
					else if(corporate.getActivationFlag() == 1)
					{
						publishProgress(new String[]{"Contact Success......"});
						if(!corporate.getMessage().equals("OK")){
							LoginResult loginResult = new LoginResult();
							loginResult.setCode("custom message");
							loginResult.setErrorMessage(corporate.getMessage());
							return loginResult;
						}
						else{
							// Authentication flag 2 means the user picks an environment. With no
							// earlier choice in Login.lastSyncMessage, the code
							// "AuthenticationFlag" makes showLoginResult ask Live or Test.
							if (corporate.getAuthenticationFlag() == 2 && Login.lastSyncMessage.equals("")){
								LoginResult loginResult = new LoginResult();
								loginResult.setCode("AuthenticationFlag");
								return loginResult;
							}
							else{
								// An earlier choice of Live or Test is stored with the settings.
								// Any other value, including every flag other than 2, falls to the
								// else branch, which stores Live. Both branches empty the settings
								// table before inserting, so getAll().get(0) later reads this
								// corporate row.
								if(corporate.getAuthenticationFlag() == 2 && (Login.lastSyncMessage.equals("Live") || Login.lastSyncMessage.equals("Test"))){
									corporate.setEnvironment(Login.lastSyncMessage);
									if(corporate.getName().contains("phoenix"))
									{

									}else{

									}

									SettingsDao settingsDao = new SettingsDao(SBPApplicationClass.getAppContext());
									settingsDao.deleteAll();

									SettingsDao dao = new SettingsDao(SBPApplicationClass.getAppContext());
									dao.insert(corporate);
								}else{
									SettingsDao settingsDao = new SettingsDao(SBPApplicationClass.getAppContext());
									settingsDao.deleteAll();

									corporate.setEnvironment("Live");
									if(corporate.getName().contains("phoenix"))
									{

									}else{

									}

									SettingsDao dao = new SettingsDao(SBPApplicationClass.getAppContext());
									dao.insert(corporate);
								}
							}
						}
						// Records the corporate name and environment, joined by a colon, as a
						// Firebase user property for analytics.
						FirebaseAnalytics.getInstance(login).setUserProperty("CorporateName",
								corporate.getCustomerId()==0?"not available":corporate.getName() + ":" + corporate.getEnvironment());

					} else {
						LoginResult loginResult = new LoginResult();
						loginResult.setCode("custom message");
						loginResult.setErrorMessage(corporate.getMessage());
						return loginResult;
					}
				} else {
					LoginResult loginResult = new LoginResult();
					loginResult.setCode("contact server");
					return loginResult;
				}
			} else {
				// no answer from the server: stop only when the internet is down, else go on with the stored settings
				try
				{
					Process ping = Runtime.getRuntime().exec("ping -c 1 " + System.getProperty("crm.reachability.host", "www.google.com"));
					int pingExitCode = ping.waitFor();
					boolean reachable = (pingExitCode == 0 ? true : false);
					if (!reachable) {
						InetAddress address = Inet4Address.getByName(System.getProperty("crm.reachability.host", "google.com"));
						if (address.isReachable(3000)) {
							publishProgress(new String[]{"Internet is Working........"});
						} else {
							result.setCode("Internet Problem");
							return result;
						}
					}
				}
				catch (Exception e)
				{

				}
			}

		} catch (Exception e) {

			// Any exception while requesting or parsing the directory reply ends the login with
			// "contact server".
			LoginResult loginResult = new LoginResult();
			loginResult.setCode("contact server");
			return loginResult;

		}

		// The version check runs only when the corporate settings set this flag to 1. An outdated
		// app returns "update version" unless the package name contains the given text. An
		// exception while reading app info also returns "update version".
		if (corporate.getCheckVersionFlag() == 1) {

			publishProgress(new String[]{"Checking App Version......."});

			if (!isAppVersionOk()) {
				try {
					if (!login.getApplicationInfo().packageName.contains("drogphenicia")) {
						LoginResult loginResult = new LoginResult();
						loginResult.setCode("update version");
						return loginResult;
					}
				} catch (Exception e) {
					LoginResult loginResult = new LoginResult();
					loginResult.setCode("update version");
					return loginResult;
				}
			}

		}

		publishProgress(new String[]{"Logging in......"});
		// The same comma-joined device pair that the directory request sends, passed to the
		// device-bound login endpoint below.
		String deviceNumber = NetworkUtils.getDeviceId2(login) + "," + NetworkUtils.getDeviceSerial(login);

		if(jsonUsers[0] != null){
			String userName = "";
			String password = "";
			try {
				// A missing key leaves that value as an empty string, which is still sent to the
				// server.
				userName = jsonUsers[0].getString("UserName");
				password = jsonUsers[0].getString("Password");
			} catch (Exception e) {

			}

			if (corporate == null) {
				try {

					corporate = new SettingsDao(SBPApplicationClass.getAppContext()).getAll().get(0);
					if (corporate.getCustomerId() == 0) {
						LoginResult loginResult = new LoginResult();
						loginResult.setCode("contact server");
						return loginResult;
					}
				} catch (Exception e) {
					LoginResult loginResult = new LoginResult();
					loginResult.setCode("contact server");
					return loginResult;
				}
			}
			else{
				// A customer id of 0, such as the empty default when the directory gave no reply,
				// loads the first stored settings row instead. An empty table throws from get(0),
				// and that also ends with "contact server".
				if (corporate.getCustomerId() == 0) {
					try {
						corporate = new SettingsDao(SBPApplicationClass.getAppContext()).getAll().get(0);
						if (corporate.getCustomerId() == 0) {
							LoginResult loginResult = new LoginResult();
							loginResult.setCode("contact server");
							return loginResult;
						}
					} catch (Exception e) {
						LoginResult loginResult = new LoginResult();
						loginResult.setCode("contact server");
						return loginResult;
					}
				}
			}


			String url = "";

			// Flag 2 calls GetPersonByLoginNew with the user name only. Other flags call
			// GetPersonByLoginMacNew, which also sends deviceNumber. Both send the environment
			// type, and both encode the user name and password.
			if (corporate.getAuthenticationFlag() == 2){

				url = AppUtils.buildServerUrl(corporate, true) + "/Service/PersonSvc.svc/webEndpoint/GetPersonByLoginNew?username=" + Uri.encode(userName) + "&pass=" + Uri.encode(password) + "&EnvironmentType=" + corporate.getEnvironmentType();

			}
			else{
				url = AppUtils.buildServerUrl(corporate, true) + "/Service/PersonSvc.svc/webEndpoint/GetPersonByLoginMacNew?user=" + Uri.encode(userName) + "&pass=" + Uri.encode(password) + "&deviceNumber=" + deviceNumber + "&EnvironmentType=" + corporate.getEnvironmentType();
			}


			String response ="";

			try {

				HttpURLConnection connection = NetworkUtils.openLongPostConnection(url);
				response = NetworkUtils.readResponseOrError(connection);
				connection.disconnect();
				// A null reply sets code null, which showLoginResult reports as a wrong user name
				// or password. A failing ping reports "Internet Problem" instead. Unlike the first
				// check, there is no isReachable fallback here.
				if (response == null) {
					result = new LoginResult();
					result.setCode(null);
					publishProgress(new String[]{"Problem in Login stage, checking......"});
					try {
						Process ping = Runtime.getRuntime().exec("ping -c 1 " + System.getProperty("crm.reachability.host", "www.google.com"));
						int pingExitCode = ping.waitFor();
						boolean reachable = (pingExitCode == 0 ? true : false);
						if (!reachable) {
							result.setCode("Internet Problem");
							return result;
						} else {
							result.setCode(null);
							publishProgress(new String[]{"Problem in Login data"});
							return result;
						}
					} catch (Exception e) {
						result.setCode("Internet Problem");
						return result;
					}
				}
				// A reply that parses to null becomes an empty result with code null, so it is
				// treated as failed credentials.
				result = ResponseParser.parsePerson(response);

				if (result != null) {
					publishProgress(new String[]{"Login confirmed......"});
				} else {
					result = new LoginResult();
					result.setCode(null);
				}

			} catch (Exception ex) {

				// An exception during the person request is split by one ping. An unreachable host
				// reports "Internet Problem", and a reachable one reports "Timeout".
				result = new LoginResult();

				try {
					Process ping = Runtime.getRuntime().exec("ping -c 1 " + System.getProperty("crm.reachability.host", "www.google.com"));
					int pingExitCode = ping.waitFor();
					boolean reachable = (pingExitCode == 0 ? true : false);
					if (!reachable) {
						result.setCode("Internet Problem");
						return result;
					} else {
						result.setCode("Timeout");
						return result;
					}
				} catch (Exception e) {
					result.setCode("Internet Problem");
					return result;
				}
			}

			// A null code means authentication failed. It returns before any data is downloaded or
			// stored.
			if (result.getCode() == null) {
				publishProgress(new String[]{"Done"});
				return result;
			}

			publishProgress(new String[]{"Login is Successful, getting data from server......"});

			// Formats the time as dd-MM-yyyy hh:mm:ss in GMT+2. The hh field is the 12-hour clock,
			// so 14:05 is written as 02:05.
			final String currentTime = DateFormatFactory.createDateFormat("dd-MM-yyyy hh:mm:ss").format(CalendarFactory.getCalendar(TimeZone.getTimeZone("GMT+2")).getTime());
			result.setLastLogin(currentTime);

			// Loads the whole data set for the authenticated person id and user name. Status 400
			// returns the server's message unchanged for display, and status 0 means nothing was
			// loaded.
			DataBundle data = LoginDataLoader.fetchUserData(result.getId(), userName);

			if (data.statusCode == 400) {
				result.setCode("400");
				result.setErrorMessage(data.errorMessage);
				return result;
			} else if (data.statusCode == 0) {
				result.setCode("no data or cycle");
				return result;
			}

			// With errorType 0, only the cycle is checked: a missing cycle or one with id 0 ends
			// with "no data or cycle". With any other errorType, a cycle id of 0 wins first. After
			// that, 1 means "Internet Problem", 2 means "Timeout", and any other value continues.
			if (data.errorType == 0) {
				publishProgress(new String[]{"Getting data problem......"});
				if (data.cycle == null) {
					result.setCode("no data or cycle");
					return result;
				} else if (data.cycle.getId() == 0) {
					result.setCode("no data or cycle");
					return result;
				}
			} else {

				if (data.cycle.getId() == 0) {
					result.setCode("no data or cycle");
					return result;
				} else {
					if (data.errorType == 1) {
						result.setCode("Internet Problem");
						return result;
					} else if (data.errorType == 2) {
						result.setCode("Timeout");
						return result;
					}
				}
			}

			// Every listed part of the bundle must be present. personVacations is not required
			// here; it is only logged further down.
			if (data.activities == null || data.physicianActivities == null || data.countries == null || data.activityStats == null || data.persons == null || data.rosters == null ||
					data.affiliations == null || data.corporate == null || data.cycle == null || data.team == null || data.legalEntities == null || data.physicians == null ||
					data.bricks == null || data.specialities == null || data.productFamilies == null || data.postCallAnalyses == null || data.nextCallObjectives == null || data.indications == null ||
					data.servicePurposes == null || data.adoptionStatuses == null || data.legalEntityTypes == null || data.rosterBricks == null || data.rosterPersons == null || data.personTeams == null ||
					data.physicianFrequencies == null) {
				result.setCode("data error");
				return result;
			}

			try {
				// Content rules: activities must cover the count in activityStats, so a stats
				// count of 50 with 48 activities fails. physicianActivities may be empty only when
				// that count is 0. Every other list must be non-empty, and corporate, cycle and
				// team must have non-zero ids. Any exception raised during these checks also
				// reports "data error".
				if ((data.activities.size() == 0 && data.activityStats.getActivityCount() != 0) || (data.activities.size() < data.activityStats.getActivityCount())
						|| (data.physicianActivities.size() == 0 && data.activityStats.getActivityCount() != 0)
						|| data.persons.size() == 0 || data.rosters.size() == 0 || data.countries.size() == 0 || data.affiliations.size() == 0
						|| data.corporate.getId() == 0 || data.cycle.getId() == 0 || data.team.getId() == 0
						|| data.legalEntities.size() == 0 || data.physicians.size() == 0 || data.bricks.size() == 0 || data.specialities.size() == 0 || data.productFamilies.size() == 0 ||
						data.postCallAnalyses.size() == 0 || data.nextCallObjectives.size() == 0 || data.indications.size() == 0 || data.servicePurposes.size() == 0 || data.adoptionStatuses.size() == 0 || data.legalEntityTypes.size() == 0 ||
						data.rosterBricks.size() == 0 || data.rosterPersons.size() == 0 || data.personTeams.size() == 0 || data.physicianFrequencies.size() == 0) {
					result.setCode("data error");
					return result;
				}
			} catch (Exception ex) {
				result.setCode("data error");
				return result;
			}


			publishProgress(new String[]{"Getting data is Successful, finalizing......."});

			// Stamps the login time on the logged-in user's person row so that insertAll saves it
			// with the rest.
			for (int i = 0; i < data.persons.size(); i++) {
				// store the login time on the logged in user
				if (data.persons.get(i).getId() == result.getId()) {
					data.persons.get(i).setLastLogin(currentTime);
					break;
				}
			}


			if (data == null) {
				result.setCode("Internet Problem");
				return result;
			} else if (data.cycle == null) {
				result.setCode("Internet Problem");
				return result;
			} else if (data.cycle.getId() == 0) {
				result.setCode("Internet Problem");
				return result;
			}

			// Sends one Crashlytics log line listing the size of each part of the bundle, for
			// diagnostics only. A failure while building it is only logged.
			try {
				Crashlytics.log(1,"login analysis", "androidrequrieddata at login: " + (data.activities != null ? (" size of activity " + data.activities.size()) : "activities list is null ")  + " \n "
						+ (data.physicianActivities != null ? (" size of phyactivity " + data.physicianActivities.size()) : "physicianact list is null ") + " \n "
						+ (data.countries != null ? (" size of country " + data.countries.size()) : "country list is null ") + " \n "
						+ (data.affiliations != null ? (" size of affiliations " + data.affiliations.size()) : "affiliation list is null") + " \n "
						+ (data.corporate == null ? "corporate is null" : ("corporate id is " + data.corporate.getId())) + " \n "
						+ (data.cycle == null ? "cycle is null" : ("cycle id is " + data.cycle.getId())) + " \n "
						+ (data.team == null ? "team is null" : ("team id is " + data.team.getId())) + " \n "
						+ (data.legalEntities != null ? (" size of legalentities " + data.legalEntities.size()) : "legalentity list is null") + " \n "
						+ (data.rosters != null ? (" size of Roster " + data.rosters.size()) : "Roster list is null") + " \n "
						+ (data.persons != null ? (" size of Person " + data.persons.size()) : "Person list is null") + " \n "
						+ (data.legalEntities != null ? (" size of legalentities " + data.legalEntities.size()) : "legalentity list is null") + " \n "
						+ (data.bricks != null ? (" size of bricks " + data.bricks.size()) : "Brick list is null") + " \n "
						+ (data.specialities != null ? (" size of specialities " + data.specialities.size()) : "Speciality list is null") + " \n "
						+ (data.productFamilies != null ? (" size of productfamily " + data.productFamilies.size()) : "ProductFamily list is null") + " \n "
						+ (data.postCallAnalyses != null ? (" size of postcallanalysis " + data.postCallAnalyses.size()) : "postcallanalysis list is null") + " \n "
						+ (data.nextCallObjectives != null ? (" size of nextcallobjectve " + data.nextCallObjectives.size()) : "nextcallobjective list is null") + " \n "
						+ (data.indications != null ? (" size of indication " + data.indications.size()) : "indication list is null") + " \n "
						+ (data.servicePurposes != null ? (" size of servicepurpose " + data.servicePurposes.size()) : "servicepurpose list is null") + " \n "
						+ (data.adoptionStatuses != null ? (" size of adoptionstatus " + data.adoptionStatuses.size()) : "adoptionstatus list is null") + " \n "
						+ (data.legalEntityTypes != null ? (" size of legalentitytype " + data.legalEntityTypes.size()) : "legalentitytype list is null") + " \n "
						+ (data.rosterBricks != null ? (" size of rosterbrick " + data.rosterBricks.size()) : "rosterbrick list is null") + " \n "
						+ (data.rosterPersons != null ? (" size of rosterperson " + data.rosterPersons.size()) : "rosterperson list is null") + " \n "
						+ (data.personTeams != null ? (" size of personteam " + data.personTeams.size()) : "personteam list is null") + " \n "
						+ (data.physicianFrequencies != null ? (" size of physicianfrequency " + data.physicianFrequencies.size()) : "physicianfrequency list is null") + " \n "
						+ (data.personVacations != null ? (" size of personvacation " + data.personVacations.size()) : "personvacation list is null") + " \n "
						+ (data.physicians != null ? (" size of physicians " + data.physicians.size()) : "physicians list is null"));
			} catch (Exception ex) {
				Crashlytics.log("can't log androidrequireddata , exception ");
			}

			final DataSyncManager syncManager = new DataSyncManager(login);

			// Writes the whole bundle to the local database. The isDataComplete check below runs
			// after this insert.
			syncManager.insertAll(data);

			// When the authenticated person has id 0, the person whose id equals the first
			// personTeams entry's person id becomes the result. If no person matches, the result
			// is unchanged. The emptiness check above has already rejected an empty personTeams
			// list, so get(0) has an entry to read.
			if (result != null) {
				if (result.getId() == 0) {
					int defaultTeam = data.personTeams.get(0).getPersonId();
					outerloop:
					for (LoginResult loginResult : data.persons) {
						if (loginResult.getId() == (defaultTeam)) {
							result = loginResult;
							break outerloop;
						}
					}
				}
			} else {
				int defaultTeam = data.personTeams.get(0).getPersonId();
				outerloop:
				for (LoginResult loginResult : data.persons) {
					if (loginResult.getId() == (defaultTeam)) {
						result = loginResult;
						break outerloop;
					}
				}
			}

			// A failed completeness check returns "data error" after the data has already been
			// inserted.
			if (!syncManager.isDataComplete(data)) {
				result.setCode("data error");
				return result;
			}

			// Saves totalActivities minus the accomplished activities stored for this cycle, so
			// 120 total with 45 accomplished saves 75. Failures are ignored.
			try {
				AppUtils.saveAccomplishedCount(login,
						data.totalActivities - new ActivityDatabase(login).countAccomplishedActivities(data.cycle.getId()));
			} catch (Exception ex) {
			}

			// The session is saved before the photo download, which reads the server URL from
			// settings and the current user from PersonDao.
			AppUtils.saveLoginSession(login.getApplicationContext(), result);
			downloadPhoto(result);


			try {
				// Restores the database from external storage, then records a log event. Any
				// failure is ignored so the login still completes.
				AppUtils.restoreDatabaseFromExternal(login.getApplicationContext());
				ActivityDatabase activityDatabase = new ActivityDatabase(login);
				activityDatabase.logActivityEvent("", "", "user either received new cycle OR has cleared data and logged in the system");
			} catch (Exception ex) {
			}

		}

		publishProgress(new String[]{"Done"});

		return result;

	}


	/**
	 * Both timeouts are in milliseconds and apply to the Apache client built from these params.
	 */
	private HttpParams createHttpParams(int connectionTimeout, int socketTimeout) {
		final HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
		HttpConnectionParams.setSoTimeout(params, socketTimeout);
		return params;
	}
    /**
     * Asks PhotoSvc on the stored server URL for img_<code>.jpeg, with the code taken from the
     * given user. It decodes the Base64 reply into a file of that name in the app's files
     * directory, with the name built from PersonDao's first current user, and replaces any
     * existing file. Every exception is swallowed, including the one raised when a failed request
     * leaves response null, so login continues without a photo.
     */
    public void downloadPhoto(LoginResult currentUser) {
	
    	try {
    		String url = null;
            SettingsDao dao = new SettingsDao(SBPApplicationClass.getAppContext());
            url = dao.getServerUrl(true) + "/Service/PhotoSvc.svc/WebEndPoint/DoWork?name="
                    + "img_" + currentUser.getCode() + ".jpeg";

            HttpGet request = new HttpGet(url);
            request.setHeader("Content-Type", "application/json; charset=UTF-8");
            // Gives the connection and each socket read 17 seconds before timing out.
            final int connectionTimeout = 17000;
            final int socketTimeout = 17000;
            DefaultHttpClient httpClient = new DefaultHttpClient(createHttpParams(connectionTimeout, socketTimeout));
            HttpResponse response = null;
            try {
                response = httpClient.execute(request);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String content = "";
            try {
                String line;
                // Lines are joined without separators, so the whole body forms one Base64 string.
                while ((line = reader.readLine()) != null)
                    content = content + line;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null)
                        reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs even when reading fails, closing the reader and releasing the client's
                // connections.
                httpClient.getConnectionManager().shutdown();
            }
            if (content.length() == 0)
                return; // no photo in the reply: the saved one stays
            Log.d("WebGet", "donnen  deger : " + content.replaceAll("null", ""));
		
            PersonDao personDao = new PersonDao(SBPApplicationClass.appContext);
		
            List<LoginResult> currentUsers = personDao.getCurrentUser();

            // If PersonDao returns no current user, get(0) throws, the outer catch absorbs it, and
            // no file is written.
            File image = new File(SBPApplicationClass.appContext.getFilesDir(), "img_" + currentUsers.get(0).getCode() + ".jpeg");
            if (!image.exists()) {
                try {
                    image.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                image.delete();
                try {
                    image.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            // Malformed Base64 makes decode throw. The finally still closes the stream, and the
            // outer catch absorbs the error.
            FileOutputStream out = new FileOutputStream(image);

            try {
                out.write(Base64.decode(content, Base64.DEFAULT));
                out.flush();
            } finally {
                out.close();
            }
    	} catch (Exception e) {
    	}
    }


   
    private static String extractXmlValue(String xml) {
        String parts[] = xml.split("<");
        String value = parts[2];
        value = value.split(">")[1];
        value = value.replace("&lt;", "<");
        value = value.replace("&gt;", ">");
        value = value.replace("&amp;", "&");
        return value;
    }

	/**
	 * Returns without doing anything when there is no network or the body is null or empty.
	 * Otherwise sending runs on a separate LoginUserDataThread so the caller does not wait for it.
	 * Only errors raised while creating or starting that thread are caught and logged.
	 */
	public static void sendMail(String body, String subject) {

		// Check if internet connection is available
		boolean hasConnection = NetworkUtils.isNetworkConnected(SBPApplicationClass.getAppContext());
		if (!hasConnection) return;

		if (body != null && !body.isEmpty()) {

			
			GmailSender mail = new GmailSender(mailAddress, mailPassword);
			try {
                LoginUserDataThread userDataThread = new LoginUserDataThread(mail, subject, body);
				userDataThread.start();

			} catch (Exception e) {
				Log.e("SendMail", e.getMessage());
			}
		}

	}

	/**
	 * The cast applies to the array itself, so the caller must pass a real JSONObject[], for
	 * example execute(new JSONObject[]{user}). A plain Object[] holding JSONObjects fails the
	 * cast.
	 */
	@Override
	protected Object doInBackground(Object[] params) {
		
		return loginInBackground((JSONObject[])params);
	}

	/**
	 * Every publishProgress call wraps its text in an explicit String[] so that this array cast
	 * succeeds. Only the first element is used.
	 */
	@Override
	protected void onProgressUpdate(Object[] values) {
		addProgressMessage((String[])values);
	}

	/**
	 * Runs on the UI thread once loginInBackground returns.
	 */
	@Override
	protected void onPostExecute(Object loginResult) {
		showLoginResult((LoginResult) loginResult);
	}

	/**
	 * Dismisses the progress dialog first. On API 17 and above it returns early if the activity is
	 * destroyed, so no dialog is attached to a dead window, and an exception during dismissal also
	 * returns without showing anything. The code is tested for null before the equals chain,
	 * because a null code would throw there. Any code not listed counts as a successful login.
	 */
	protected void showLoginResult(LoginResult result) {

		try {
			AppUtils.logAppEvent(login.getApplicationContext(), "Login AsyncTask onPostExecute");
		}
		catch (Exception e)
		{
		}

		try {
			if (login != null ) {
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					if (login.isDestroyed())
						return;
					else{

						if(progressDialog != null)
						{
							if(progressDialog.isShowing())
								progressDialog.dismiss();
						}
					}

				}

				else {
					if(progressDialog != null)
					{
						if(progressDialog.isShowing())
							progressDialog.dismiss();
					}
				}

			}

			if(progressDialog != null)
			{
				if(progressDialog.isShowing())
					progressDialog.dismiss();
			}


		}
		catch (Exception e)
		{
			return;
		}
		if (result.getCode() == null) {
			super.onPostExecute(result);
			login.showInfoDialog(login, "Check your username and password");
		}
		else if(result.getCode().equals("no data or cycle")){
			super.onPostExecute(result);
			login.showInfoDialog(login, "Server error, please try again and if the problem still exists please contact your admin");
		}
		else if(result.getCode().equals("data error")){
			super.onPostExecute(result);
			login.showInfoDialog(login, "Data Integrity error, please try again and if the problem still exists please contact your admin");
		}
		else if(result.getCode().equals("400")){
			super.onPostExecute(result);
			login.showInfoDialog(login, result.getErrorMessage());
		}
		else if(result.getCode().equals("Timeout")){
			super.onPostExecute(result);
			login.showInfoDialog(login, "Connection Timeout, please try again ");
		}
		else if(result.getCode().equals("Internet Problem")){
			super.onPostExecute(result);
			login.showInfoDialog(login, "There is a problem with your internet connection, please try again with a better internet connection");
		}
		else if(result.getCode().equals("Corporate not Active")){
			super.onPostExecute(result);
			login.showInfoDialog(login, "Please contact your admin, Login not available for this user");
		}
		else if(result.getCode().equals("contact server")){
			super.onPostExecute(result);
			login.showInfoDialog(login, "Sorry for any inconvenience, please try again, if all fails contact your admin");
		}
		else if(result.getCode().equals("custom message")){
			super.onPostExecute(result);
			login.showInfoDialog(login, result.getErrorMessage());
		}
		else if(result.getCode().equals("AuthenticationFlag"))
		{
			// Asks the user to pick an environment. The Live and Test listeners receive the
			// activity and take over from there.
			super.onPostExecute(result);
			AlertDialog.Builder addBuilder = new AlertDialog.Builder(login)
					.setTitle("Live or Test?")
					.setMessage("What Env. you would like to connect to?")
					.setPositiveButton("Live", new LiveEnvironmentListener(login))
					.setNegativeButton("Test", new TestEnvironmentListener(login));
			DialogUtils.showDialog(addBuilder.create(),login);
		}
		else if (result.getCode().equals("Admin Module")){
			// Opens the system document picker for any application MIME type. Request code 44
			// marks this pick in the activity's result callback.
			super.onPostExecute(result);
			login.showInfoDialog(login, "Admin Module Initiated");
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("application/*");

			login.startActivityForResult(intent , 44);

		}
		else if (result.getCode().equals("update version")) {

			// Shows the update prompt. UpdateVersionClickListener receives this task and handles
			// the Update button.
			if (progressDialog != null)
				progressDialog.dismiss();

			AlertDialog.Builder builder = new AlertDialog.Builder(login);
			builder.setTitle("A New version is available");
			builder.setMessage("A New version is now available on the play store");

			builder.setPositiveButton("Update", new UpdateVersionClickListener(this));
			builder.setCancelable(true);
			DialogUtils.showDialog(builder.create(), login);

		}
		else{

			// FLAG_NO_CREATE returns null when no matching PendingIntent exists, so a non-null
			// value means a "service" broadcast alarm is already registered.
			boolean alarmUp = (PendingIntent.getBroadcast(login.getApplicationContext(), 0,
					new Intent(login.getApplicationContext(),ServiceReceiver.class).setAction("service"),
					PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);

			// When the service is not running, or an alarm already exists, the service is stopped,
			// the old alarm is cancelled, and a one-shot broadcast is set for 5000 ms later. If
			// the service is running and no alarm exists, nothing is scheduled. setExact is used
			// from KitKat on, where set became inexact.
			if (!isServiceRunning(MyService.class) || alarmUp) {
				Intent intent = new Intent(login.getApplicationContext(), MyService.class);
				login.getApplicationContext().stopService(intent);
			AlarmManager alarmManager = (AlarmManager) login.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			Intent alarm = new Intent(login.getApplicationContext(), ServiceReceiver.class);
			alarm.setAction("service");
				PendingIntent recurringAlarm = PendingIntent.getBroadcast(login.getApplicationContext(), 0, alarm,
					PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			alarmManager.cancel(recurringAlarm);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, recurringAlarm);
				else
					alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, recurringAlarm);
			}

			// Publishes the user on Login's static fields before opening the home screen, so the
			// next screen can read them.
			Login.currentUser = result;
			Login.userId = result.getId();

			login.openHomeWithSync();
		}
	}

	/**
	 * Uses only values[0]. It shows the text in the dialog, appends a timestamped entry to
	 * progressLog, adds a timing split named after the text, and logs an app event whose failure
	 * is ignored.
	 */
	protected void addProgressMessage(String... values) {

		super.onProgressUpdate(values);

		progressDialog.setMessage(values[0]);

		progressLog.add(new ProgressEntry(CalendarFactory.getCalendar(), values[0]));
		timingLogger.addSplit(values[0]);

		try {
			AppUtils.logAppEvent(login.getApplicationContext(), "Login AsyncTask progress update" + values[0]);
		}
		catch (Exception e)
		{
		}

	}
}
