/*
 * A report screen that shows legal entities grouped by brick and by whether they have GPS, each as
 * a pie chart with a filterable list. onCreate builds the views and starts LegalEntity2LoadTask,
 * which fills the shared entity and brick lists off the main thread. The count methods turn those
 * lists into label/count arrays, and the chart methods draw from those arrays. Title taps open
 * selection dialogs whose listeners call back into applyFilter through applySelection. The volume
 * keys send an issue report with a screenshot by e-mail.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.adapters.PhysicianGpsRowAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PieChartHelper;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity3;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.github.mikephil.charting.charts.PieChart;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The entity lists stay empty until the load task fills them, so the filter and count methods only
 * show data after that task has run.
 */
public class Reports_LegalEntity_2 extends BaseActivity {

	private PieChart legalEntityChart;
	private PieChart physicianChart;

	ListView legalEntityList, physicianList;
	PhysicianGpsRowAdapter legalEntityAdapter, physicianAdapter;
	
	ArrayList<LegalEntity3> allEntities = new ArrayList<LegalEntity3>();
	ArrayList<LegalEntity3> allSpecialtyEntities = new ArrayList<LegalEntity3>();
	ArrayList<String> brickList = new ArrayList<String>();
	ArrayList<String> gpsOptions = new GpsOptionList(this);

	TextView brickTitle, specialtyTitle, salesTeamName, cycleDescription;
	int[] brickCounts;
	String[] brickLabels;
	int[] gpsCounts;
	String[] gpsLabels;
	LegalEntity3 currentEntity;
	LegalEntity3 selectedEntity;
	LegalEntityFrequencyDao frequencyDao;

	/**
	 * Read once from ReportActivity's static fields when this activity is constructed, so later
	 * changes there do not reach this screen.
	 */
	String salesTeamText = ReportActivity.teamName;
	String cycleText = ReportActivity.cycleName;

	// Lets the dialog listeners apply a selection through the private filter method
	static void applySelection(Reports_LegalEntity_2 activity, int index, int choice) {
		activity.applyFilter(index, choice);
	}

	// Volume keys take a screenshot and open an e-mail to report an issue
	@Override
	public boolean onKeyDown(int figprint, KeyEvent event) {

		if (figprint == KeyEvent.KEYCODE_VOLUME_DOWN || figprint == KeyEvent.KEYCODE_VOLUME_UP) {

			Date dateNow = new Date();

			// The timestamp becomes the screenshot file name, so each capture gets its own file in
			// the screenshot folder.
			String dateText = DateFormat.format("yyyy-MM-dd_hh-mm-ss", dateNow).toString();

			try {
				String mPath = Environment.getExternalStorageDirectory().toString() + "/CrmApp-Screenshots/" + dateText + ".jpg";

				View view = findViewById(android.R.id.content);
				// The bitmap is copied before the drawing cache is turned off, because turning it
				// off can release the cached bitmap.
				view.setDrawingCacheEnabled(true);
				Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
				view.setDrawingCacheEnabled(false);

				File image = new File(mPath);

				File path = new File(Environment.getExternalStorageDirectory().toString() + "/CrmApp-Screenshots");

				// mkdir creates only this one folder level and assumes external storage exists;
				// any failure lands in the catch below.
				if (!path.exists())
					path.mkdir();

				FileOutputStream outputStream = new FileOutputStream(image);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				outputStream.flush();
				outputStream.close();

				StringBuilder addText = new StringBuilder();

				// add user data

				addText.append(" Person Data: " + (new PersonDao(this).getPersonById(Login.userId).getName() + "     " + new PersonDao(this).getPersonById(Login.userId).getLastName()) + "   \n");

				TelephonyManager terminal = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				addText.append(" Device serial: " + NetworkUtils.getDeviceSerial(getApplicationContext()) + "     \n");

				SharedPreferences sharedPreferences = getSharedPreferences("sp_medicalrep_data", MODE_PRIVATE);

				// SyncTime stays null when the key was never saved, so the report then reads
				// "Sync. status: null".
				String SyncTime = null;
				boolean metricsKeyExists = sharedPreferences.contains("SyncTime");
				if (metricsKeyExists)
					SyncTime = sharedPreferences.getString("SyncTime", "");
				String Syncresponse = sharedPreferences.getString("Syncresponse", "");

				addText.append(" Sync. status: " + SyncTime + "  Sync Status:  " + Syncresponse + "   \n");

				String versionName = this.getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
				addText.append(" Version number: " + versionName.replaceAll(" ", "") + "       \n");

				addText.append("\n\n\n* please replace this text with your message explaining the issue *");

				Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);

				emailIntent.setType("text/plain");
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Ticket issue");
				emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + image.getAbsolutePath()));
				emailIntent.putExtra(Intent.EXTRA_TEXT, addText.toString());
				// The recipient is the e-mail of the first settings record; an empty settings list
				// throws and ends the whole report in the catch.
				String[] recipients = { new CorporateDao(this).getAll().get(0).getEmail() };
				emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
				emailIntent.setData(Uri.parse("mailto:"));
				emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Intent chooserIntent = Intent.createChooser(emailIntent, "Choose App");
				// The chooser starts only if some app can handle the mailto intent; the message
				// dialog below is shown either way.
				if (emailIntent.resolveActivity(getPackageManager()) != null) {
					startActivity(chooserIntent);
				}

				final Dialog showAlert = new Dialog(this);
				showAlert.setTitle("Enter your message/issue");
				showAlert.setContentView(R.layout.sendmessagedialog);
				Button btnSend = (Button) showAlert.findViewById(R.id.button1);
				final EditText edtMessage = (EditText) showAlert.findViewById(R.id.messageedittext);

				// The send listener receives the gathered device text, the message field and the
				// screenshot file, so it can join the user's message with them.
				btnSend.setOnClickListener(new LegalEntity2IssueListener(this, addText, edtMessage, image));
				showAlert.show();

			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		else {
			super.onKeyDown(figprint, event);
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.activity_reports_legal_entity_2, null, false);
		// The report layout is inserted as the first child of the drawer layout from BaseActivity.
		mDrawerLayout.addView(contentView, 0);

		ImageView img = (ImageView) contentView.findViewById(R.id.imageView1);
		List<AppSettings> list = new CorporateDao(getApplicationContext()).getAll();

		// An empty settings list or a null logo name throws here, and the catch falls back to the
		// bundled logo.
		try {
			if (list.get(0).getLogo().toLowerCase().contains("phoenixlogo")) {
				com.bumptech.glide.Glide.with(this).load("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/logos%2F" + list.get(0).getLogo().toString() + "?alt=media").skipMemoryCache(false).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(img);
			} else {
				com.bumptech.glide.Glide.with(this).load("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/logos%2F" + list.get(0).getLogo().toString() + "?alt=media").skipMemoryCache(false).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(img);
			}
		} catch (Exception e) {
			img.setImageResource(R.drawable.phoenixlogo);
		}		
		
		legalEntityChart = (PieChart) findViewById(R.id.legalEntityNameTypeGraph);
		physicianChart = (PieChart) findViewById(R.id.physicianLegalTypeGraph);

		legalEntityChart.setScrollContainer(false);
		legalEntityChart.setVerticalScrollBarEnabled(false);
		legalEntityChart.setHorizontalScrollBarEnabled(false);

		legalEntityList = (ListView) findViewById(R.id.lv_legalEntityNameType);
		physicianList = (ListView) findViewById(R.id.lv_physicianLegalType);

		brickTitle = (TextView) findViewById(R.id.typeNameTitle);
		specialtyTitle = (TextView) findViewById(R.id.typePhysicianTitle);
		salesTeamName = (TextView) findViewById(R.id.sales_team_name);
		salesTeamName.setText(salesTeamText);
		cycleDescription = (TextView) findViewById(R.id.cycle_disc);
		cycleDescription.setText(cycleText);

		brickTitle.setOnClickListener(new LegalEntity2Tab1Listener(this));
		specialtyTitle.setOnClickListener(new LegalEntity2Tab2Listener(this));

		(new LegalEntity2LoadTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	/**
	 * Builds a pick list from the current brick list (index 1) or GPS options (index 2); any other
	 * index shows a titled dialog with no items.
	 */
	final void showSelectionDialog(int index) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		int i;

		switch (index) {
		case 1:
			String[] itemsBrick = new String[brickList.size()];
			builder.setTitle("Select Brick");
			for (i = 0; i < brickList.size(); i++) {
				itemsBrick[i] = brickList.get(i);
			}
			builder.setItems(itemsBrick, new LegalEntity2DialogListener1(this));
			break;

		case 2:
			String[] itemsGps = new String[gpsOptions.size()];
			builder.setTitle("Select With / Without GPS");
			for (i = 0; i < gpsOptions.size(); i++) {
				itemsGps[i] = gpsOptions.get(i);
			}
			builder.setItems(itemsGps, new LegalEntity2DialogListener2(this));
			break;
		}

		final AlertDialog alert = builder.create();

		alert.show();
	}

	/**
	 * Filters allEntities into a new adapter for the chosen list; choice is a position in
	 * brickList or gpsOptions and must be inside that list.
	 */
	void applyFilter(int index, int choice) {

		if (index == 1) {
			ArrayList<LegalEntity3> list = new ArrayList<LegalEntity3>();
			String selectedEntityName = brickList.get(choice);

			brickTitle.setText(selectedEntityName);

			for (LegalEntity3 entity : allEntities) {

				if (entity.getBrick().equals(selectedEntityName))
					list.add(entity);
			}

			legalEntityAdapter = new PhysicianGpsRowAdapter(Reports_LegalEntity_2.this, list, 1);
			legalEntityList.setAdapter(legalEntityAdapter);
		} else if (index == 2) {
			ArrayList<LegalEntity3> list = new ArrayList<LegalEntity3>();
			String selectedGpsOption = gpsOptions.get(choice);

			specialtyTitle.setText(selectedGpsOption);

			for (LegalEntity3 entity : allEntities) {

				// Only the two exact option strings match; any other GPS option yields an empty
				// list.
				if (selectedGpsOption.equals("With Gps")) {
					if (entity.hasGps() )
						list.add(entity);
				} else if (selectedGpsOption.equals("Without Gps")) {
					if (!entity.hasGps() )
						list.add(entity);
				}
			}

			physicianAdapter = new PhysicianGpsRowAdapter(Reports_LegalEntity_2.this, list, 2);
			physicianList.setAdapter(physicianAdapter);
		}
	}

	/**
	 * Counts entities per brick by scanning every entity for each brick. For example, bricks [A,
	 * B] with entity bricks A, A, B give brickLabels [A, B] and brickCounts [2, 1]. An entity
	 * whose brick is not in brickList is not counted anywhere.
	 */
	public void computeBrickCounts() {
		
		brickCounts = new int[brickList.size()];
		brickLabels = new String[brickList.size()];
		int cnt = 0, i;
		String tmpBrick;
		LegalEntity3 tmpEntity;

		for (i = 0; i < brickList.size(); i++) {

			cnt = 0;	
			tmpBrick = brickList.get(i);

			for (int j = 0; j < allEntities.size(); j++) {
				tmpEntity = allEntities.get(j);
				if (tmpEntity.getBrick().equals(tmpBrick)) {
					cnt++;
					continue;
				}
			}

			brickLabels[i] = tmpBrick;
			brickCounts[i] = cnt;
		}

	}

	/**
	 * gpsCounts always has two slots, with GPS first and without GPS second, while gpsLabels
	 * copies gpsOptions in order. The chart pairs label i with count i. For example, three
	 * entities where two have GPS give {2, 1}.
	 */
	public void computeGpsCounts() {
		
		gpsCounts = new int[] { 0, 0 };
		gpsLabels = new String[gpsOptions.size()];
		int cnt1 = 0;
		int cnt2 = 0;
		LegalEntity3 tmpEntity;

		for (int i = 0; i < gpsOptions.size(); i++) {
			gpsLabels[i] = gpsOptions.get(i);
		}

		for (int i = 0; i < allEntities.size(); i++) {
			tmpEntity = allEntities.get(i);

			if (tmpEntity.hasGps())
				cnt1++;
			 else if(!tmpEntity.hasGps())
				cnt2++;
		}
		gpsCounts[0] = cnt1;
		gpsCounts[1] = cnt2;

	}

	/**
	 * Reads brickLabels and brickCounts, so computeBrickCounts must run first; the rendered chart
	 * replaces the field.
	 */
	final void updateLegalEntityChart() {

		PieChartHelper helper = new PieChartHelper(legalEntityChart, brickLabels, brickCounts);
		helper.setLegendEnabled(true);
		helper.setUsePercent(true);

		legalEntityChart = helper.render();
	}

	/**
	 * Reads gpsLabels and gpsCounts, so computeGpsCounts must run first.
	 */
	final void updatePhysicianChart() {

		PieChartHelper helper = new PieChartHelper(physicianChart, gpsLabels, gpsCounts);
		helper.setLegendEnabled(true);
		helper.setUsePercent(true);

		physicianChart = helper.render();
	}

	/**
	 * If showing the dialog fails, the exception is passed straight to the default uncaught
	 * handler after it is logged.
	 */
	public void ShowReportNameDialog(View view) {
		final CharSequence[] items = { "Coverage Report", "Physician’s analysis per Class / Specialty", "Physician’s analysis per Brick / Prescription Behavior",
				"Legal Entities analysis per Type / Physicians", "Legal Entities analysis per Brick / GPS" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Report ");
		builder.setItems(items, new ReportSelectListener(this));
		AlertDialog alert = builder.create();
		try {
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}

	/**
	 * Choices 0 to 3 open the other reports; choice 4 is this report, so no intent is built and
	 * nothing starts.
	 */
	public void navigateToReport(int choice) {

		Intent i = null;

		switch (choice) {
		case 0:
			i = new Intent(Reports_LegalEntity_2.this, ReportActivity.class);
			break;
		case 1:
			i = new Intent(Reports_LegalEntity_2.this, Reports_Physician_1.class);
			break;
		case 2:
			i = new Intent(Reports_LegalEntity_2.this, Reports_Physician_2.class);
			break;
		case 3:
			i = new Intent(Reports_LegalEntity_2.this, Reports_LegalEntity_1.class);
			break;
		}

		if (i != null) {
			startActivity(i);
		}
	}

	public void ClearAllFilters(View view) {
		clearClassFilter(view);
		clearSpecialtyFilter(view);
	}

	/**
	 * Resets the brick filter title and lists every loaded entity again; the null check guards the
	 * list being cleared.
	 */
	public void clearClassFilter(View view) {
		brickTitle.setText("All Bricks");
		if (allEntities != null) {
			legalEntityAdapter = new PhysicianGpsRowAdapter(Reports_LegalEntity_2.this, allEntities, 1);
			legalEntityList.setAdapter(legalEntityAdapter);
		}
	}

	/**
	 * Resets the GPS title and shows allSpecialtyEntities rather than allEntities, the list that
	 * applyFilter filters.
	 */
	public void clearSpecialtyFilter(View view) {
		specialtyTitle.setText("With / Without");
		if (allSpecialtyEntities != null) {
			physicianAdapter = new PhysicianGpsRowAdapter(Reports_LegalEntity_2.this, allSpecialtyEntities, 2);
			physicianList.setAdapter(physicianAdapter);
		}
	}

	public void SBPWebSite(View view) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://www.crm-vendor.example/"));
		startActivity(intent);
	}

	/**
	 * Opens the site URL from the first settings record; a missing record, a null URL or no app to
	 * view it is only logged.
	 */
	public void PhoenixWebSite(View view) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			AppSettings url = (new CorporateDao(this)).getAll().get(0);
			intent.setData(Uri.parse(url.getCompanyWebSite()));
			startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void GoToHome(View view) {
		Intent i = new Intent(Reports_LegalEntity_2.this, Home.class);
		startActivity(i);
	}

	/**
	 * Clears the logged-in state before opening Login; this activity is not finished, so it stays
	 * in the back stack.
	 */
	public void logout(View view) {
		AppUtils.clearLoggedIn(this);
		Intent intent = new Intent(this, Login.class);
		startActivity(intent);
	}
	
}
