/*
 * Builds a physician report by class and by specialty: two pie charts of counts and two list views
 * that can be narrowed to one class or one specialty. An AsyncTask fetches the physicians and the
 * two name lists off the main thread and turns them into parallel name and count arrays. On the
 * main thread it then renders the charts, sorts the lists, attaches the adapters and puts the
 * first name into each title. Tapping a title opens a picker whose chosen index drives
 * applyFilter, and the clear methods restore the full lists. Pressing either volume key saves a
 * screenshot to external storage and opens an email chooser carrying user, device, sync and
 * version details.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.adapters.PhysicianDetailRowAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao2;
import com.GARVOVEL.pmgcrm_CRM.dao.PieChartHelper;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.Physician2;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mikephil.charting.charts.PieChart;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class Reports_Physician_1 extends BaseActivity {

	/**
	 * Replaced by the chart that PieChartHelper.render returns in setupClassChart.
	 */
	private PieChart classChart;
	private PieChart specialtyChart;
	ListView classListView, specialtyListView;
	TextView classNameText, specialtyNameText;

	/**
	 * Created inside doInBackground, so it is null until the background load has started.
	 */
	PhysicianFrequencyDao2 reportAdapter;
	PhysicianDetailRowAdapter classAdapter, specialtyAdapter;
	/**
	 * Set to the first loaded physician only when the load returned any rows; onPostExecute checks
	 * it for null to decide whether the class title gets the first class name.
	 */
	Physician2 defaultClassEntry;
	Physician2 defaultSpecialtyEntry;
	/**
	 * Both lists come from separate getFrequentPhysicians calls and are replaced wholesale in
	 * doInBackground. The class list feeds the class counts, the class filter and the class list
	 * view; the specialty list feeds the specialty filter and list view.
	 */
	ArrayList<Physician2> allPhysicians = new ArrayList<>();
	ArrayList<Physician2> allPhysiciansBySpecialty = new ArrayList<>();
	ArrayList<String> classNameList = new ArrayList<>();
	ArrayList<String> specialtyNameList = new ArrayList<>();
	/**
	 * Parallel arrays: index i of classNames and classCounts describe the same entry, in
	 * classNameList order, and both go to PieChartHelper as they are.
	 */
	int classCounts[];
	String classNames[];
	/**
	 * Filled by computeSpecialtyCounts in specialtyNameList order, index for index with
	 * specialtyNames.
	 */
	int specialtyCounts[];
	String specialtyNames[];
	TextView salesTeamText, cycleText;
	/**
	 * Name-to-count copy of the arrays; if a name appears twice in the name list the map keeps one
	 * entry while the arrays keep both.
	 */
	HashMap<String, Integer> classCountMap = new HashMap<>();
	HashMap<String, Integer> specialtyCountMap = new HashMap<>();

	/**
	 * Read once when the activity instance is created, from the static values ReportActivity holds
	 * at that moment.
	 */
	String salesTeam = ReportActivity.teamName;
	String cycle = ReportActivity.cycleName;

    AsyncTask<Void, Void, Void> loadTask;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed (true is returned) so they trigger the screenshot instead of
        // changing the volume.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
            || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
			Date now = new Date();
			// The hh pattern is a 12-hour field with no AM/PM marker, so captures taken twelve
			// hours apart at the same clock time get the same name and the later one overwrites
			// the earlier.
			CharSequence stamp = android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);
			try {
				// image naming and path  to include sd card  appending name you choose for file
				String mPath = Environment.getExternalStorageDirectory()
						.toString() + "/PMGCRM-Screenshots/" + stamp + ".jpg";
				// create bitmap screen capture
				View rootView = findViewById(android.R.id.content);
				// The drawing cache is enabled only long enough to copy it; createBitmap makes a
				// separate bitmap, so disabling the cache afterwards does not clear the copy.
				rootView.setDrawingCacheEnabled(true);
				Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
				rootView.setDrawingCacheEnabled(false);
				File imageFile = new File(mPath);

				File Folder = new File(Environment.getExternalStorageDirectory()
						.toString() + "/PMGCRM-Screenshots");
				// mkdir creates only the last folder level; it must exist before the
				// FileOutputStream opens, otherwise opening throws and the catch below shows the
				// failure toast.
				if(!Folder.exists()){
					Folder.mkdir();
				}

				FileOutputStream outputStream = new FileOutputStream(imageFile);
				int quality = 100;
				// Quality 100 is the highest JPEG quality the compressor accepts.
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality,
						outputStream);
				outputStream.flush();
				outputStream.close();

				// Body text shared with the dialog's send button below, which appends the typed
				// message to this same builder.
				StringBuilder emailText = new StringBuilder();
				emailText.append(" Person Data: " + new PersonDao(this)
						.getPersonById(Login.userId).getName() + "     "
						+ new PersonDao(this).getPersonById(Login.userId).getLastName()
						+ "   " + "\n");
				TelephonyManager telephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				emailText.append(" Device serial: "
						+ NetworkUtils.getDeviceSerial(getApplicationContext())
						+ "     " + "\n");
				SharedPreferences syncPrefs = getSharedPreferences(
						"sp_medicalrep_data", Context.MODE_PRIVATE);
				String time;
				// When no sync time was ever stored, time stays null and string concatenation
				// writes the word null into the body.
				if (syncPrefs.contains("SyncTime")) {
					time = syncPrefs.getString("SyncTime", "");
				} else {
					time = null;
				}
				emailText.append(" Sync. status: " + time + "  Sync Status:  "
						+ syncPrefs.getString("Syncresponse", "")
						+ "   " + "\n");
				// getPackageInfo can throw a checked lookup exception; it is caught by the
				// Throwable handler like every other failure in this block.
				String Cur_VersionName = getPackageManager().getPackageInfo(
						getApplicationContext().getPackageName(), 0).versionName
						.replaceAll(" ", "");
				emailText.append(" Version number: " + Cur_VersionName
						+ "       " + "\n\n\n\n");

				/* Create the Intent */
				emailText.append("* please replace this text with your message explaining the issue *");
				final Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SENDTO);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Ticket issue");
				emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri
						.parse("file://" + imageFile.getAbsolutePath()));
				emailIntent.putExtra(Intent.EXTRA_TEXT, emailText.toString());

				// The recipient is the email of the first settings row; an empty settings list
				// throws here and ends in the failure toast.
				List<AppSettings> appSettings = new CorporateDao(
						this).getAll();
						emailIntent.putExtra(Intent.EXTRA_EMAIL,
								new String[] { appSettings.get(0).getEmail() });


				emailIntent.setData(Uri.parse("mailto:")); // only email apps
															// should handle
															// this
				emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				Intent openInChooser = Intent.createChooser(emailIntent,
						"Choose App");

				// Verify the intent will resolve to at least one activity
				if (emailIntent.resolveActivity(getPackageManager()) != null) {
					startActivity(openInChooser);

				}

				// Sending report message :
				final Dialog alertDialog = new Dialog(this);
				alertDialog.setTitle("Enter your message/issue");
				alertDialog.setContentView(R.layout.sendmessagedialog);
				Button sendmsgbtn = (Button) alertDialog
						.findViewById(R.id.button1);
				final EditText msgedittext = (EditText) alertDialog
						.findViewById(R.id.messageedittext);

				sendmsgbtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						/* Create the Intent */
						emailText.append(msgedittext.getText()
								.toString());
						Intent emailIntent = new Intent(
								android.content.Intent.ACTION_SENDTO);
						emailIntent.setType("text/plain");
						emailIntent.putExtra(Intent.EXTRA_SUBJECT,
								"Ticket issue");
						emailIntent.putExtra(
								android.content.Intent.EXTRA_STREAM, Uri
										.parse("file://"
												+ imageFile.getAbsolutePath()));
						emailIntent.putExtra(Intent.EXTRA_TEXT,
								emailText.toString());

                        // The settings are read again here at click time rather than reusing the
                        // list fetched above.
                        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                                new String[]{new CorporateDao(
                                        Reports_Physician_1.this).getAll().get(0).getEmail()});

						emailIntent.setData(Uri.parse("mailto:")); // only email
																	// apps
																	// should
																	// handle
																	// this
						emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						Intent openInChooser = Intent.createChooser(
								emailIntent, "Choose App");

						// Verify the intent will resolve to at least one
						// activity
						if (emailIntent.resolveActivity(getPackageManager()) != null) {
							startActivity(openInChooser);

						}
					}
				});
				alertDialog.show();

			} catch (Throwable e) {
				e.printStackTrace();
				Toast.makeText(this, "Screenshot could not be taken", Toast.LENGTH_SHORT).show();
			}

			return true;
		} else {
			// Other keys go to the default handling, but true is returned regardless of what the
			// superclass reports.
			super.onKeyDown(keyCode, event);
			return true;
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because it is then added to the inherited drawer layout by
		// hand.
		View contentView = inflator.inflate(R.layout.activity_reports_physician_1, null, false);
		// Index 0 places this page beneath any views already inside mDrawerLayout.
		mDrawerLayout.addView(contentView, 0);

		ImageView logo = (ImageView) contentView.findViewById(R.id.imageView1);

		CorporateDao corporataDao = new CorporateDao(getApplicationContext());
		List<AppSettings> appSettings = corporataDao
				.getAll();

		try {
			// The logo name comes from the first settings row and is appended to the storage path;
			// an empty settings list or a null logo throws and falls back to the bundled drawable
			// below.
			if (appSettings.get(0).getLogo().toLowerCase()
					.contains("phoenixlogo")) {
				Glide.with(this)
						.load("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/logos%2F"
								+ appSettings.get(0).getLogo().toString() + "?alt=media")
						.skipMemoryCache(false)
								.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(logo);
			} else {
                Glide.with(this)
						.load("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/logos%2F"
								+ appSettings.get(0).getLogo().toString() + "?alt=media")
						.skipMemoryCache(false)
							.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(logo);
			}
		} catch (Exception e) {
			logo.setImageResource(R.drawable.phoenixlogo);

		}

		// These lookups go through the activity because contentView is already attached to the
		// drawer layout in the activity's view tree.
		classChart = (PieChart) findViewById(R.id.physicianClassGraph);
		specialtyChart = (PieChart) findViewById(R.id.physicianSpecialtyGraph);

		classListView = (ListView) findViewById(R.id.lv_physicianClass);
		specialtyListView = (ListView) findViewById(R.id.lv_physicianSpecialty);
		classNameText = (TextView) findViewById(R.id.classNameTitle);
		specialtyNameText = (TextView) findViewById(R.id.SpecialtyNameTitle);

		salesTeamText = (TextView) findViewById(R.id.sales_team_name);
		salesTeamText.setText(salesTeam);
		cycleText = (TextView) findViewById(R.id.cycle_disc);
		cycleText.setText(cycle);

		// Dialog id 1 means class and 2 means specialty; applyFilter uses the same codes.
		classNameText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showSelectionDialog(1);
			}
		});
		specialtyNameText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showSelectionDialog(2);
			}
		});

        // doInBackground only reads the DAO and writes fields; every view is touched in
        // onPostExecute, which runs on the main thread after the background work finishes.
        loadTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                reportAdapter = new PhysicianFrequencyDao2(Reports_Physician_1.this);

                QueryParam param = new QueryParam();
                param.setSelectionCols(ReportActivity.selection_cols);
                param.setSelectionArgs(ReportActivity.selection_args);

                // Both lists must be assigned before the count methods run, because those methods
                // read allPhysicians and the name lists.
                allPhysicians = reportAdapter.getFrequentPhysicians();
                allPhysiciansBySpecialty = reportAdapter.getFrequentPhysicians();

                classNameList = reportAdapter.getClassNames();
                specialtyNameList = reportAdapter.getSpecialityDescriptions();

                computeClassCounts();
                computeSpecialtyCounts();

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                // With an empty result both defaults stay null, the titles keep their layout text
                // and the charts are built from whatever the name lists produced.
                if (allPhysicians.size() > 0) {
                    defaultClassEntry = allPhysicians.get(0);
                    defaultSpecialtyEntry = allPhysiciansBySpecialty.get(0);
                }

                // The charts are drawn before sorting; the counts do not depend on list order.
                setupClassChart();
                setupSpecialtyChart();

                // Sorting the full lists here means clearClassFilter and clearSpecialtyFilter
                // later show them in this sorted order too.
                Collections.sort(allPhysicians, new ReportsUtils.SortClass());
                Collections.sort(allPhysiciansBySpecialty, new ReportsUtils.SortClass());

                // For Physician Class list view
                classAdapter = new PhysicianDetailRowAdapter(Reports_Physician_1.this, allPhysicians, 1);
                classListView.setAdapter(classAdapter);

                // For Physician Specialty list view
                specialtyAdapter = new PhysicianDetailRowAdapter(Reports_Physician_1.this, allPhysiciansBySpecialty, 2);
                specialtyListView.setAdapter(specialtyAdapter);

                // Requires classNameList to be non-empty whenever physicians were found, since
                // get(0) would otherwise throw.
                if (defaultClassEntry != null) {
                    classNameText.setText(classNameList.get(0));
                }
                if (defaultSpecialtyEntry != null) {
                    specialtyNameText.setText(specialtyNameList.get(0));
                }
            }
        };

        // The thread pool executor lets this load run alongside other AsyncTasks instead of
        // queuing behind them on the serial default.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Copies the chosen name list into an array for the picker, so the index handed to applyFilter
     * matches the same position in that list; any id other than 1 or 2 shows a dialog with no
     * items.
     */
    final void showSelectionDialog(int dialogId) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(true);

        if (dialogId == 1) {
            String reportNamesList[] = new String[classNameList.size()];
            alertDialog.setTitle("Select Class");
            for (int i = 0; i < classNameList.size(); i++) {
                reportNamesList[i] = classNameList.get(i);
            }

            alertDialog.setItems(reportNamesList, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    applyFilter(1, which);
                }
            });

        } else if (dialogId == 2) {
            String reportNamesList[] = new String[specialtyNameList.size()];
            alertDialog.setTitle("Select Specialty");
            for (int i = 0; i < specialtyNameList.size(); i++) {
                reportNamesList[i] = specialtyNameList.get(i);
            }

            alertDialog.setItems(reportNamesList, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    applyFilter(2, which);
                }
            });
        }

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Builds a fresh list of exact, case-sensitive name matches and swaps in a new adapter; the
     * full lists are left untouched so the clear methods can restore them. Example: names [A, B]
     * and position 1 selects B, keeping only physicians whose class is B.
     */
    void applyFilter(int type, int position) {

        if (type == 1) {
            ArrayList<Physician2> classList = new ArrayList<>();
            String selectedValue = classNameList.get(position);
            classNameText.setText(selectedValue);

            for (Physician2 physician : allPhysicians) {
                if (physician.getClassName().equals(selectedValue)) {
                    classList.add(physician);
                }
            }

            classAdapter = new PhysicianDetailRowAdapter(Reports_Physician_1.this, classList, 1);
            classListView.setAdapter(classAdapter);
        } else if (type == 2) {
            ArrayList<Physician2> specialtyList = new ArrayList<>();
            String selectedValue = specialtyNameList.get(position);
            specialtyNameText.setText(selectedValue);

            for (Physician2 physician : allPhysiciansBySpecialty) {
                if (physician.getSpecialty().equals(selectedValue)) {
                    specialtyList.add(physician);
                }
            }

            specialtyAdapter = new PhysicianDetailRowAdapter(Reports_Physician_1.this, specialtyList, 2);
            specialtyListView.setAdapter(specialtyAdapter);
        }
    }

	/**
	 * For each name it scans every physician, so the cost is names times physicians. Example:
	 * names [A, B] with physician classes A, A, B give classCounts [2, 1]. A name no physician has
	 * gets a count of 0 and still appears in the arrays.
	 */
	public void computeClassCounts() {
		classCounts = new int[classNameList.size()];
		classNames = new String[classNameList.size()];

		for (int i = 0; i < classNameList.size(); i++) {
			int count = 0;
			String name = classNameList.get(i);
			for (Physician2 physician2 : allPhysicians) {
				if (physician2.getClassName().equals(name)) {
					count++;
				}
			}
			classNames[i] = name;
			classCounts[i] = count;
			classCountMap.put(name, count);
		}

	}

	/**
	 * Counts are taken over allPhysicians, not allPhysiciansBySpecialty; both are filled by the
	 * same DAO call.
	 */
	public void computeSpecialtyCounts() {
		specialtyCounts = new int[specialtyNameList.size()];
		specialtyNames = new String[specialtyNameList.size()];

		for (int i = 0; i < specialtyNameList.size(); i++) {
			int count = 0;
			String name = specialtyNameList.get(i);
			for (Physician2 physician2 : allPhysicians) {
				if (physician2.getSpecialty().equals(name)) {
					count++;
				}
			}
			specialtyNames[i] = name;
			specialtyCounts[i] = count;
			specialtyCountMap.put(name, count);
		}

	}

	/**
	 * Must run after computeClassCounts; before that the name and count arrays are null.
	 */
	final void setupClassChart() {
		PieChartHelper pieChart = new PieChartHelper(classChart, classNames, classCounts);
		pieChart.setLegendEnabled(true);
		pieChart.setUsePercent(true);
		classChart = pieChart.render();

	}

	/**
	 * Must run after computeSpecialtyCounts, which creates the arrays passed here.
	 */
	final void setupSpecialtyChart() {
		PieChartHelper pieChart = new PieChartHelper(specialtyChart,
				specialtyNames, specialtyCounts);
		pieChart.setLegendEnabled(true);
		pieChart.setUsePercent(true);
		specialtyChart = pieChart.render();

	}

	/**
	 * The item index is passed straight to openReport, so the order of this array must match its
	 * switch cases.
	 */
	public void ShowReportNameDialog(View view) {

		final CharSequence[] items = {"Coverage Report",
				"Physician\u2019s analysis per Class / Specialty",
				"Physician\u2019s analysis per Brick / Prescription Behavior",
				"Legal Entities analysis per Type / Physicians",
				"Legal Entities analysis per Brick / GPS"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Report ");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				dialog.dismiss();
				openReport(item);
			}
		});
		AlertDialog alert = builder.create();
		try {
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
			// A failure to show the dialog is handed to the default uncaught handler after being
			// printed.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), e);
		}
	}

	/**
	 * Index 1 is this report, so choosing it leaves the current screen as it is.
	 */
	public void openReport(int num) {
		Intent intent = null;
		switch (num) {
		case 0:
			intent = new Intent(this, ReportActivity.class);
			break;

		case 1:
			//nothing
			break;

		case 2:
			intent = new Intent(this, Reports_Physician_2.class);
			break;

		case 3:
			intent = new Intent(this, Reports_LegalEntity_1.class);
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
	 * Resets both panels: each title gets its "All" text and the full sorted list returns.
	 */
	public void ClearAllFilters(View v) {
		clearClassFilter(v);
		clearSpecialtyFilter(v);
	}

	public void clearClassFilter(View view) {
		classNameText.setText("All Classes");
		// Restores the full list in the order it was sorted in onPostExecute; before the load
		// finishes this is the empty list the field starts with.
		if (allPhysicians != null) {
			classAdapter = new PhysicianDetailRowAdapter(
					Reports_Physician_1.this, allPhysicians, 1);
			classListView.setAdapter(classAdapter);
		}
	}

	public void clearSpecialtyFilter(View view) {
		specialtyNameText.setText("All Specialties");
		if (allPhysiciansBySpecialty != null) {
			specialtyAdapter = new PhysicianDetailRowAdapter(
					Reports_Physician_1.this, allPhysiciansBySpecialty, 2);
			specialtyListView.setAdapter(specialtyAdapter);
		}
	}

	/**
	 * Opens a fixed address; unlike PhoenixWebSite, no try block surrounds the launch.
	 */
	public void SBPWebSite(View view) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://www.company.example/"));
		startActivity(intent);

	}

	/**
	 * The address is the company site in the first settings row; an empty list or an unparsable
	 * value is only printed.
	 */
	public void PhoenixWebSite(View view) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);

			CorporateDao corporataDao = new CorporateDao(this);
			List<AppSettings> appSettings = corporataDao
					.getAll();

			String url = appSettings.get(0).getCompanyWebSite();
			intent.setData(Uri.parse(url));
			startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts Home with no flags, so this activity is not finished here.
	 */
	public void GoToHome(View v){
		startActivity(new Intent(this, Home.class));
	}

	public void logout(View v){
		//First clear
		AppUtils.clearLoggedIn(this);
		startActivity(new Intent(this, Login.class));
	}

}
