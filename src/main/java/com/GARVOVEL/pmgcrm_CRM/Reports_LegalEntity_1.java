/*
 * Builds a report screen that shows legal entities grouped by type in two pie charts, each paired
 * with a list that can be filtered to one type. onCreate inflates the layout into the inherited
 * drawer, loads the corporate logo, binds views and starts a background load task. The count
 * methods turn mTypeNames plus the two entity lists into parallel label and count arrays, which
 * the draw methods hand to PieChartHelper, so they must run after those lists are filled. Pressing
 * a volume key captures the screen and prepares an issue e-mail, and the public View-taking
 * methods serve layout click handlers for filters, report switching and navigation.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.adapters.PhysicianRowAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonAffiliationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PieChartHelper;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.github.mikephil.charting.charts.PieChart;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Reports_LegalEntity_1 extends BaseActivity {



	/**
	 * Chart for mAllLegalEntities counts; replaced by whatever PieChartHelper.render returns each
	 * time it is drawn.
	 */
	private PieChart mLegalEntityNameTypeChart;
	private PieChart mPhysicianLegalTypeChart;

	ListView mLegalEntityNameTypeList;
	ListView mPhysicianLegalTypeList;
	TextView mTypeNameTitle;
	TextView mTypePhysicianTitle;

	PersonAffiliationDao personAffiliationDao;
	TextView mSalesTeamName;
	TextView mCycleDisc;

	/**
	 * Source lists for the two list/chart pairs; filtering builds new lists from these and never
	 * removes entries from them.
	 */
	ArrayList<com.GARVOVEL.pmgcrm_CRM.model.LegalEntity2> mAllLegalEntities = new ArrayList<com.GARVOVEL.pmgcrm_CRM.model.LegalEntity2>();
	ArrayList<com.GARVOVEL.pmgcrm_CRM.model.LegalEntity2> mAllPhysicians = new ArrayList<com.GARVOVEL.pmgcrm_CRM.model.LegalEntity2>();
	/**
	 * Type labels shared by both charts and both filter dialogs; their index order fixes slice
	 * order and the typeValue index used by updateTypeList.
	 */
	ArrayList<String> mTypeNames = new ArrayList<String>();

	com.GARVOVEL.pmgcrm_CRM.adapters.PhysicianRowAdapter mLegalEntityNameAdapter;
	com.GARVOVEL.pmgcrm_CRM.adapters.PhysicianRowAdapter mPhysicianTypeAdapter;

	/**
	 * Parallel arrays: index j holds the label mTypeNames.get(j) and how many entities carry that
	 * type.
	 */
	int[] mNameTypeCounts;
	String[] mNameTypeLabels;

	int[] mSpecialtyCounts;
	String[] mSpecialtyLabels;

	com.GARVOVEL.pmgcrm_CRM.model.LegalEntity2 mSelectedClassFilter;
	com.GARVOVEL.pmgcrm_CRM.model.LegalEntity2 mSelectedSpecialtyFilter;

	/**
	 * Copied from ReportActivity's static fields when this activity object is constructed, before
	 * onCreate, so later changes there are not picked up.
	 */
	String mSalesTeam = ReportActivity.teamName;
	String mCycle = ReportActivity.cycleName;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View mContentView = inflater.inflate(
				R.layout.activity_reports_legal_entity_1, (ViewGroup) null,
				false);
		// Index 0 makes the report the drawer layout's first child, the position DrawerLayout
		// treats as main content beneath the drawer.
		mDrawerLayout.addView(mContentView, 0);
		ImageView logo = (ImageView) mContentView.findViewById(R.id.imageView1);


		List<AppSettings> list=new CorporateDao(getApplicationContext()).getAll();
		// Any failure, such as an empty settings list or a null logo name, drops to the catch and
		// shows the bundled logo instead.
		try{
			if(list.get(0).getLogo().toLowerCase().contains("phoenixlogo")){
				// Both branches load the stored logo file name from remote storage through Glide,
				// keeping memory caching and caching the source on disk.
				com.bumptech.glide.Glide.with(this)
						.load("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/logos%2F"+list.get(0).getLogo().toString()+"?alt=media")
						.skipMemoryCache(false)
						.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
						.into(logo);
			} else {
				com.bumptech.glide.Glide.with(this).load("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/logos%2F"+list.get(0).getLogo().toString()+"?alt=media").skipMemoryCache(false).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(logo);
			}
		}catch (Exception e){
			logo.setImageResource(R.drawable.phoenixlogo);
		}

		mLegalEntityNameTypeChart = (PieChart) findViewById(R.id.legalEntityNameTypeGraph);
		mPhysicianLegalTypeChart = (PieChart) findViewById(R.id.physicianLegalTypeGraph);


		mLegalEntityNameTypeChart.setScrollContainer(false);
		mLegalEntityNameTypeChart.setVerticalScrollBarEnabled(false);
		mLegalEntityNameTypeChart.setHorizontalScrollBarEnabled(false);


		mLegalEntityNameTypeList = (ListView) findViewById(R.id.lv_legalEntityNameType);
		mPhysicianLegalTypeList = (ListView) findViewById(R.id.lv_physicianLegalType);
		mTypeNameTitle = (TextView) findViewById(R.id.typeNameTitle);
		mTypePhysicianTitle = (TextView) findViewById(R.id.typePhysicianTitle);


		mSalesTeamName = (TextView) findViewById(R.id.sales_team_name);
		mSalesTeamName.setText(mSalesTeam);
		mCycleDisc = (TextView) findViewById(R.id.cycle_disc);
		mCycleDisc.setText(mCycle);

		mTypeNameTitle.setOnClickListener(new LegalEntity1Tab1Listener(this));
		mTypePhysicianTitle.setOnClickListener(new LegalEntity1Tab2Listener(this));


		// Runs on the shared thread pool, so this load is not queued behind other AsyncTasks on
		// the default serial executor.
		new LegalEntity1LoadTask(this)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

		// Volume keys are taken over for the issue report; every other key goes to the superclass,
		// but the method returns true regardless of its result.
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_VOLUME_UP:
				final Date now = new Date();
				// The timestamp names the screenshot file, e.g. 2024-03-05_02-07-09.jpg, using a
				// 12-hour hour field.
				final CharSequence stamp = android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);
				try {

					// The file name is built from the formatted date.
					String mPath = Environment.getExternalStorageDirectory().toString() + "/CrmApp-Screenshots/" + stamp + ".jpg";

					View v1 = this.findViewById(android.R.id.content);
					// The root content view's drawing cache is copied into a new bitmap before the
					// cache is switched off again.
					v1.setDrawingCacheEnabled(true);
					Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
					v1.setDrawingCacheEnabled(false);

					File imageFile = new File(mPath);
					File dir = new File(Environment.getExternalStorageDirectory().toString() + "/CrmApp-Screenshots");
					// mkdir creates only the last folder, which is enough because external storage
					// root already exists.
					if (!dir.exists()) {
						dir.mkdir();
					}
					FileOutputStream outputStream;

					outputStream = new FileOutputStream(imageFile);
					// The stream is closed in finally even if compression or flush throws; the
					// outer catch still handles the error.
					try {
						int quality = 100;
						bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
						outputStream.flush();
					} finally {
						outputStream.close();
					}


					StringBuilder str = new StringBuilder();

					// The current user is looked up twice by Login.userId to read first and last
					// name for the report header.
					String firstname = new PersonDao(
							this).getPersonById(Login.userId).getName();
					String lastname = new PersonDao(
							this).getPersonById(Login.userId).getLastName();
					str.append(" Person Data: " + firstname + "     "
							+ lastname + "   \n");

					TelephonyManager tel = (TelephonyManager) Reports_LegalEntity_1.this
							.getSystemService(Context.TELEPHONY_SERVICE);

					String deviceId = NetworkUtils.getDeviceSerial(getApplicationContext());
					str.append(" Device serial: " + deviceId + "     \n");

					SharedPreferences settings = Reports_LegalEntity_1.this.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
					// lastSync stays null when the SyncTime key is missing, so the text then reads
					// "null".
					String lastSync = null;
					if (settings.contains("SyncTime")) {
						lastSync = settings.getString("SyncTime", "");
					}
					String lastSyncResponse = settings.getString("Syncresponse", "");
					str.append(" Sync. status: " + lastSync + "  " + "Sync Status:  " + lastSyncResponse + "   \n");

					PackageInfo pInfo = getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0);
					String version = pInfo.versionName;
					// Spaces are stripped from the version name, then blank lines separate the
					// placeholder line the user is asked to replace.
					str.append(" Version number: " + version.replaceAll(" ", "") + "       " + "\n\n\n\n");
					str.append("* please replace this text with your message explaining the issue *");


					final Intent intent = new Intent(Intent.ACTION_SENDTO);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "Ticket issue");
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageFile.getAbsolutePath()));
					intent.putExtra(Intent.EXTRA_TEXT, str.toString());
					// The recipient is the e-mail of the first corporate settings row; an empty
					// table throws and is caught below.
					intent.putExtra(Intent.EXTRA_EMAIL, new String[]{new CorporateDao(this).getAll().get(0).getEmail()});


					intent.setData(Uri.parse("mailto:")); // only email apps should handle this

					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					String title = "Choose App";
					// Create intent to show chooser
					Intent chooser = Intent.createChooser(intent, title);

					// Verify the intent will resolve to at least one activity
					if (intent.resolveActivity(getPackageManager()) != null)
					{
						startActivity(chooser);
					}

					// This dialog collects the user's message; its button listener receives the
					// built text, the edit field and the screenshot file.
					Dialog dialog = new Dialog(this);
					dialog.setTitle("Enter your message/issue");
					dialog.setContentView(R.layout.sendmessagedialog);
					Button button = (Button) dialog.findViewById(R.id.button1);
					final EditText editText = (EditText) dialog.findViewById(R.id.messageedittext);
					button.setOnClickListener(new LegalEntity1IssueListener(this, str, editText, imageFile));
					dialog.show();

				} catch (Throwable e) {
					// Several error may come out with file handling or OOM
					e.printStackTrace();
				}
				break;
			default:
				super.onKeyDown(keyCode, keyEvent);
				break;
		}

		return true;

	}



	/**
	 * filterValue 1 targets the legal entity list and 2 the physician list; both show all
	 * mTypeNames, and any other value shows an untitled empty dialog.
	 */
	final void showTypeSelectionDialog(int filterValue) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setCancelable(true);

		if (filterValue == 1) {
			CharSequence[] types = new CharSequence[mTypeNames.size()];
            alert.setTitle("Select Legal Entity Type");

			int i = 0;
			while (i < mTypeNames.size()) {
				types[i] = mTypeNames.get(i);
				i++;
			}

			// The listener receives the tapped row index, which lines up with mTypeNames because
			// types was filled in that order.
			alert.setItems(types, new LegalEntity1DialogListener1(this));
		} else if (filterValue == 2) {
			CharSequence[] types = new CharSequence[mTypeNames.size()];
            alert.setTitle("Select Legal Entity Type");

			int i = 0;
			while (i < mTypeNames.size()) {
				types[i] = mTypeNames.get(i);
				i++;
			}

			alert.setItems(types, new LegalEntity1DialogListener2(this));
		}

		AlertDialog dialog = alert.create();
		dialog.show();
	}

	/**
	 * typeValue must be a valid mTypeNames index; the list is narrowed to entries whose type
	 * equals that name exactly, and the title shows the name.
	 */
	void updateTypeList(int filterValue, int typeValue) {
		if (filterValue == 1) {
			ArrayList<com.GARVOVEL.pmgcrm_CRM.model.LegalEntity2> foundLegalEntitys = new ArrayList<com.GARVOVEL.pmgcrm_CRM.model.LegalEntity2>();
			String legalEntityName = mTypeNames.get(typeValue);
			mTypeNameTitle.setText(legalEntityName);

			for (com.GARVOVEL.pmgcrm_CRM.model.LegalEntity2 legalEntity : mAllLegalEntities) {
				if (legalEntity.getType()
						.equals(legalEntityName)) {
					foundLegalEntitys.add(legalEntity);
				}
			}

			// A new adapter is built over the filtered list each time; mode 1 marks the legal
			// entity list, mode 2 below the physician list.
			mLegalEntityNameAdapter = new com.GARVOVEL.pmgcrm_CRM.adapters.PhysicianRowAdapter(
					this, foundLegalEntitys, 1);
			mLegalEntityNameTypeList.setAdapter(mLegalEntityNameAdapter);
		} else if (filterValue == 2) {
			ArrayList<com.GARVOVEL.pmgcrm_CRM.model.LegalEntity2> foundPhysicians = new ArrayList<com.GARVOVEL.pmgcrm_CRM.model.LegalEntity2>();
			String physicianName = mTypeNames.get(typeValue);
			mTypePhysicianTitle.setText(physicianName);

			for (com.GARVOVEL.pmgcrm_CRM.model.LegalEntity2 physicianBrickType : mAllPhysicians) {
				if (physicianBrickType.getType()
						.equals(physicianName)) {
					foundPhysicians.add(physicianBrickType);
				}
			}
			mPhysicianTypeAdapter = new PhysicianRowAdapter(this,
					foundPhysicians, 2);
			mPhysicianLegalTypeList.setAdapter(mPhysicianTypeAdapter);
		}
	}

	/**
	 * For each type, counts matching entities with a full pass over the list, e.g. types
	 * [Hospital, Clinic] and entities Hospital, Clinic, Hospital give counts [2, 1].
	 */
	public void computeNameTypeCounts() {
		mNameTypeCounts = new int[mTypeNames.size()];
		mNameTypeLabels = new String[mTypeNames.size()];

		int j = 0;
		while (j < mTypeNames.size()) {
			String name = mTypeNames.get(j);
			int found = 0;
			for (com.GARVOVEL.pmgcrm_CRM.model.LegalEntity2 physician : mAllLegalEntities) {
				// getType is called on each entity, so an entity with a null type throws here.
				if (physician.getType().equals(name)) {
					found++;
				}
			}
			mNameTypeLabels[j] = name;
			mNameTypeCounts[j] = found;
			j++;
		}
	}

	/**
	 * Same counting as computeNameTypeCounts but over mAllPhysicians, still labelled with
	 * mTypeNames.
	 */
	public void computeSpecialtyCounts() {
		mSpecialtyCounts = new int[mTypeNames.size()];
		mSpecialtyLabels = new String[mTypeNames.size()];

		int j = 0;
		while (j < mTypeNames.size()) {
			String name = mTypeNames.get(j);
			int found = 0;
			for (com.GARVOVEL.pmgcrm_CRM.model.LegalEntity2 physician : mAllPhysicians) {
				if (physician.getType().equals(name)) {
					found++;
				}
			}
			mSpecialtyLabels[j] = name;
			mSpecialtyCounts[j] = found;
			j++;
		}
	}

	/**
	 * Expects computeNameTypeCounts to have run so the label and count arrays exist with equal
	 * length.
	 */
	final void drawNameTypeChart() {
		PieChartHelper call = new PieChartHelper(
				mLegalEntityNameTypeChart, mNameTypeLabels, mNameTypeCounts);
		call.setLegendEnabled(true);
		call.setUsePercent(true);
		// The chart field is replaced with the chart returned by render.
		mLegalEntityNameTypeChart = call.render();
	}

	final void drawSpecialtyChart() {
		PieChartHelper call = new PieChartHelper(
				mPhysicianLegalTypeChart, mSpecialtyLabels, mSpecialtyCounts);
		call.setLegendEnabled(true);
		call.setUsePercent(true);
		mPhysicianLegalTypeChart = call.render();
	}

	/**
	 * Item order in reportNames must match the switch in openReport, which receives the tapped
	 * index.
	 */
	public void ShowReportNameDialog(View view) {

		CharSequence[] reportNames = {"Coverage Report",
				"Physician’s analysis per Class / Specialty",
				"Physician’s analysis per Brick / Prescription Behavior",
				"Legal Entities analysis per Type / Physicians",
				"Legal Entities analysis per Brick / GPS"};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Report ");
		builder.setItems(reportNames, new LegalEntity1ReportListener(this));
		AlertDialog dialog = builder.create();
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			// A failure to show the dialog is printed and then passed to the default
			// uncaught-exception handler instead of being dropped.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}

	public void openReport(int position) {
		Intent intent = null;

		switch (position) {
			case 0:
				intent = new Intent(this, ReportActivity.class);
				break;

			case 1:

				intent = new Intent(this, Reports_Physician_1.class);
				break;

			case 2:
				intent = new Intent(this, Reports_Physician_2.class);
				break;

			// Position 3 names this report, so no new activity is started and the screen stays as
			// it is.
			case 3:

				break;

			case 4:

				intent = new Intent(this, Reports_LegalEntity_2.class);
				break;

		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * Resets both lists to their full contents and both titles to "All Types".
	 */
	public void ClearAllFilters(View view) {
		clearClassFilter(view);
		clearSpecialtyFilter(view);
	}

	public void clearClassFilter(View view) {
		mTypeNameTitle.setText("All Types");

		if (mAllLegalEntities != null) {
			mLegalEntityNameAdapter = new PhysicianRowAdapter(this,
					mAllLegalEntities, 1);
			mLegalEntityNameTypeList.setAdapter(mLegalEntityNameAdapter);
		}
	}

	public void clearSpecialtyFilter(View view) {
		mTypePhysicianTitle.setText("All Types");

		if (mAllPhysicians != null) {
			mPhysicianTypeAdapter = new PhysicianRowAdapter(this, mAllPhysicians,
					2);
			mPhysicianLegalTypeList.setAdapter(mPhysicianTypeAdapter);
		}
	}

	/**
	 * Opens a fixed web address in whatever app handles ACTION_VIEW.
	 */
	public void SBPWebSite(View view) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://www.vendor.example/"));
		startActivity(intent);
	}

	public void PhoenixWebSite(View view) {
		// The address comes from the first corporate settings row; an empty table, bad URL or
		// missing browser is caught and printed.
		try{
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(new CorporateDao(this).getAll().get(0).getCompanyWebSite()));
			startActivity(intent);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void GoToHome(View view) {
		startActivity(new Intent(this, Home.class));
	}

	/**
	 * Clears the logged-in state before starting Login; this activity is not finished, so it stays
	 * on the back stack.
	 */
	public void logout(View view) {
		AppUtils.clearLoggedIn(this);
		startActivity(new Intent(this, Login.class));
	}

}
