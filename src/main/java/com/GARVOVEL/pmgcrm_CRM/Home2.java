/*
 * Builds a dashboard Activity that fills the screen with today's visits, a summary table and pie
 * charts, and sends the user on to other screens. onCreate does the setup in a fixed order: it
 * reads company settings to hide or show buttons, copies cycle figures from Home's static fields,
 * runs buildSummaryTable (which computes the percentage arrays), and then runs initGraphs (which
 * reads those arrays). It then loads today's visits into the static todayVisits list shown by
 * todayVisitAdapter. The Sort* handlers reorder that list and the open* handlers index into it by
 * position. A one-second Timer updates the clock until onDestroy cancels it, and an alerts
 * receiver is registered only between onStart and onStop.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;
import com.GARVOVEL.pmgcrm_CRM.adapters.AlertAdapter;
import com.GARVOVEL.pmgcrm_CRM.adapters.ProductDialogAdapter2;
import com.GARVOVEL.pmgcrm_CRM.adapters.TodayVisitAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.GroupVisitPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.NewsDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonCycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonVacationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterDao;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityItem;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.BrandRecord;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.News;
import com.GARVOVEL.pmgcrm_CRM.model.Option;
import com.GARVOVEL.pmgcrm_CRM.model.PersonCycle;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;
import com.GARVOVEL.pmgcrm_CRM.model.Roster;
import com.GARVOVEL.pmgcrm_CRM.model.VacationRequest;
import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;
import com.GARVOVEL.pmgcrm_CRM.stats.SalesChartBuilder;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.json.JSONObject;

/**
 * The content view is not set directly: onCreate inflates it into mDrawerLayout, which comes from
 * BaseActivity. Many fields are public static, so the visit list, its adapter and the summary
 * values outlive any one instance and can be reached without a reference to this Activity.
 */
public class Home2 extends BaseActivity {
	
	
	/**
	 * Set in onCreate to "#.##" with English symbols, so the output always uses a dot and
	 * Double.parseDouble can read it back. For example, 62.456 formats as "62.46".
	 */
	DecimalFormat decimalFormat;
	public static double[] kpiValues = new double[3];
	/**
	 * Per-group percentages computed in buildSummaryTable. initGraphs skips the matching pie chart
	 * while a field is still null.
	 */
	private double[] coverageValues;
	private double[] visitValues;
	private double[] qualityValues;
	/**
	 * Copied from Home.cycleCompletionPercent in onCreate; it is the source of the two slices in
	 * coverageRatio.
	 */
	double cycleCompletion;
	static String cycleCompletionText;
	TextView cycleCompletionView;
	/**
	 * Today's visit rows. The Sort* methods reorder this list in place and the open* methods read
	 * it by list position, so a position taken from the list view must be used against the same
	 * ordering.
	 */
	public static List<VisitItem> todayVisits;
	/**
	 * Raw pixel sizes filled by readScreenSize. buildHeaderRow and addTableRow switch text sizes
	 * at widths below 500 and above 1000.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * Two slice colours. Each add*Point method picks one by the slice's index modulo two, so
	 * slices alternate between the first and the second colour.
	 */
	private static int[] chartColors = { Color.parseColor("#34C75B"), Color.parseColor("#EA4335") };

	private ImageView hospitalButton;
	private ImageView pharmacyButton;
	private ImageView groupButton;
	private ImageView twitterIcon;
	private ImageView linkedinIcon;
	private ImageView facebookIcon;
	private ImageView crmIcon;

	// graphs
	TextView largeGraphTitle;
	LinearLayout largeDrawArea;

	LinearLayout allGraphsContainer;
	GraphicalView graphView2;
	LinearLayout graphContainer2;
	GraphicalView graphView3;
	LinearLayout graphContainer3;
	GraphicalView graphViewExtra1;
	LinearLayout graphContainer4;
	GraphicalView graphViewExtra2;
	LinearLayout graphContainer5;
	GraphicalView graphViewExtra3;
	LinearLayout graphContainer6;
	GraphicalView graphViewExtra4;
	GraphicalView graphView1;
	LinearLayout graphContainer1;
	GraphicalView graphView5;
	LinearLayout drawAreaGraph5;
	GraphicalView graphViewExtra5;
	GraphicalView graphView6;

	LinearLayout drawAreaGraph6;
	GraphicalView graphViewExtra6;


	DefaultRenderer renderer5;
	DefaultRenderer renderer6;
	GraphicalView graphView4;
	LinearLayout drawAreaGraph4;
	LinearLayout drawAreaGraph3;
	LinearLayout drawAreaGraph2;
	LinearLayout drawAreaGraph1;
	LinearLayout graphLargerContainer;
	CategorySeries series1;
	CategorySeries series2;
	CategorySeries series3;
	CategorySeries series4;
	CategorySeries series5;
	CategorySeries series6;
	DefaultRenderer renderer1;
	DefaultRenderer renderer2;
	DefaultRenderer renderer3;
	DefaultRenderer renderer4;
	
	
	/**
	 * Static flags shared across instances. onStop sets stopped to true, and updateAlertIcon
	 * writes alertsEnabled and alerts.
	 */
	static boolean visitFlag = false;
	static boolean stopped = false;
	/**
	 * Items shown by the alerts popup in ShowAlerts. updateAlertIcon replaces this with a new list
	 * whenever it is called with a non-empty list or with alerts disabled.
	 */
	static ArrayList<Option> alerts = new ArrayList<>();
	static boolean alertsEnabled = true;
	

	Login login = new Login();
	/**
	 * These repositories are built in field initialisers, which run when the object is
	 * constructed, before onCreate has run.
	 */
	CycleDao dataRepository = new CycleDao(this);

	public static Cycle homeSummary;
	/**
	 * Two slices, [completed, remaining], that add up to 100 once rounded. onCreate fills them and
	 * initGraphs plots them as chart 4.
	 */
	private double[] coverageRatio = new double[2];
	/**
	 * Created in onCreate before buildSummaryTable, which is its first user.
	 */
	SalesChartBuilder chartDataProvider;
	ActivityDatabase activityRepository = new ActivityDatabase(this);
	PhysicianRepository physicianRepository = new PhysicianRepository(this);
	DepartmentFrequencyDao contactRepository = new DepartmentFrequencyDao(this);
	LegalEntityDao legalEntityRepository= new LegalEntityDao(this);
	DepartmentPhysicianDao teamRepository = new DepartmentPhysicianDao(this);

	/**
	 * Scratch references that addTableRow overwrites for every row. After the table is built they
	 * point only at the last row and cells created.
	 */
	LinearLayout tableRow;
	LinearLayout separatorLine;
	LinearLayout cellTitles;
	LinearLayout headerRow;

 	LinearLayout rowsContainer;
 	TextView valueCell;
 	TextView labelCell;

	ImageView alertIcon;
	AlertDialog alertDialog;
	ImageView newsIcon;
	PopupWindow alertPopup;

	private SimpleDateFormat dateFormat;
	private String todayDate;
	TextView dateValueView;

	SimpleDateFormat timeFormat;
	TextView timeValueView;
	Handler uiHandler;
	Timer clockTimer;

	List<News> unreadNews = new ArrayList<>();
	Dialog newsDialog;
	ArrayList<News> newsList;
	ListView newsListView;
	/**
	 * Static list view and adapter for today's visits. The sort handlers call notifyDataSetChanged
	 * on this adapter after reordering todayVisits.
	 */
	public static ArrayList<News> visitList = new ArrayList<>();
	public static ListView todayVisitList;
	public static TodayVisitAdapter todayVisitAdapter;
	TextView headerText;

	/**
	 * Distinct department descriptions, rebuilt from scratch on every buildHeaderRow call.
	 */
	public static List<String> specialties;

	AdapterView.OnItemClickListener newsItemClickListener;

	//sort flags
	boolean typeSortAsc = true;
	/**
	 * Sort direction flags, one per column. true means the next tap sorts ascending, and each sort
	 * flips its own flag, so taps alternate between ascending and descending.
	 */
	boolean nameSortAsc = true;
	boolean leSortAsc = true;
	boolean timeSortAsc =true;
	boolean statusSortAsc =true;


	TextView notVisitedView;
	TextView approvedOftView;
	TextView tvOftView;
	TextView savedActivitiesView;
	NewsDao newsRepository = new NewsDao(this);

	public ActivityDao visitRepository;
	/**
	 * Created at the end of onCreate. Because onCreate always runs before onStart, it is set by
	 * the time onStart registers it.
	 */
	private BroadcastReceiver alertsReceiver;

	@Override
	protected void onStart() {
		super.onStart();
		// Only local broadcasts carrying this exact action string reach the alerts receiver, and
		// only while the Activity is started.
		LocalBroadcastManager.getInstance(this).registerReceiver(alertsReceiver,
				new IntentFilter("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
	}

	@Override
	protected void onStop() {
		// Unregister the alerts receiver
		LocalBroadcastManager.getInstance(this).unregisterReceiver(alertsReceiver);
		super.onStop();
		stopped = true;
	}

	@Override
	protected void onDestroy() {
		// The Timer started in onCreate keeps its own thread scheduling ClockTickTask every
		// second, so it has to be cancelled here or it keeps running after the Activity is gone.
		if (clockTimer != null) {
			clockTimer.cancel();
		}
		super.onDestroy();
	}



	/**
	 * Reads the default display's full pixel size once. onCreate calls this before
	 * buildSummaryTable because the header and row builders branch on screenWidth.
	 */
	public void readScreenSize() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	// volume keys take a screenshot and prepare an issue report
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both volume keys start the screenshot report. Any other key is passed to the superclass,
		// and the method returns true in both branches whatever the superclass returned.
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
			Date now = new Date();
			CharSequence stamp = android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);


			try {
				// The file name comes from the formatted date, so it changes at most once per second,
				// and two presses in the same second write to the same file.
				String mPath = Environment.getExternalStorageDirectory().toString() + "/CRM-Screenshots/"+ stamp + ".jpg";
				// Captures the content root through its drawing cache. The bitmap is copied with
				// createBitmap before the cache is disabled, because disabling the cache releases
				// the cache's own bitmap.
				View rootView = findViewById(android.R.id.content);
				rootView.setDrawingCacheEnabled(true);
				Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
				rootView.setDrawingCacheEnabled(false);
				File imageFile = new File(mPath);
				File dir = new File(Environment.getExternalStorageDirectory().toString() + "/CRM-Screenshots");
				// mkdir creates only the final folder, directly under the external storage root.
				if (!dir.exists()) {
					dir.mkdir();

				}
				FileOutputStream outputStream = new FileOutputStream(imageFile);
				int quality = 100;
				// Quality 100 is the highest JPEG quality setting, so the screenshot is compressed
				// as little as the format allows.
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
				outputStream.flush();
				outputStream.close();

				//info
				StringBuilder infoText = new StringBuilder();
				infoText.append(" Person Data: " + new PersonDao(this).getPersonById(Login.userId).getName()+"     "+new PersonDao(this).getPersonById(Login.userId).getLastName()+"   \n");
				TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
				infoText.append(" Device serial: "+NetworkUtils.getDeviceSerial(getApplicationContext())+"     \n");
				SharedPreferences myPrefs = this.getSharedPreferences("sp_medicalrep_data", MODE_PRIVATE);
				infoText.append(" Sync. status: "+ (myPrefs.contains("SyncTime") ? myPrefs.getString("SyncTime", "") : null) + "  Sync Status:  "+myPrefs.getString("Syncresponse", "") +  "   \n");
				infoText.append(" Version number: "+   getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName.replaceAll(" ", "")+"       \n\n\n\n");
				infoText.append("* please replace this text with your message explaining the issue *");

				//intent

				final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Ticket issue");//subject
				Uri uri = Uri.parse("file://"+imageFile.getAbsolutePath());
				emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
				emailIntent.putExtra(Intent.EXTRA_TEXT   , infoText.toString()); //message
				// The recipient is the email of the first corporate settings row. An empty table
				// throws here, and the catch below swallows it.
				emailIntent.putExtra(Intent.EXTRA_EMAIL  , new String[]{new CorporateDao(this).getAll().get(0).getEmail()}); //to
				emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
				emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				final Intent yourIntent = Intent.createChooser(emailIntent, "Choose App");
				// The chooser is started only when at least one activity can handle the email
				// intent. Otherwise the user gets only the dialog built next.
				if (emailIntent.resolveActivity(getPackageManager()) != null) {
					startActivity(yourIntent);
				}

				final Dialog dialog = new Dialog(this);
				dialog.setTitle("Enter your message/issue");
				dialog.setContentView(R.layout.sendmessagedialog);


				Button dialogButton = (Button) dialog.findViewById(R.id.button1);
				EditText body = (EditText)dialog.findViewById(R.id.messageedittext);
				// The dialog's send button gets the prepared report text, the user's edit box and
				// the screenshot file, so that a message can be sent from inside the app as well.
				dialogButton.setOnClickListener(new SendIssueClickListener3(this, infoText,body,imageFile));
				dialog.show();
			} catch (Throwable e) {
				e.printStackTrace();
				Crashlytics.logException(e);
			}
			return true;

		} else {
			super.onKeyDown(keyCode, event);
			return true;
		}

	}



	/**
	 * Sorts today's visits with the Rank comparators, ascending or descending according to
	 * typeSortAsc, then flips the flag. Any exception, such as todayVisits being null, is
	 * swallowed, and the adapter is notified either way.
	 */
	public void SortActType(View view){

		try {


			RankDescComparator codeDescComparator = new RankDescComparator(this);
			RankAscComparator codeAscComparator = new RankAscComparator(this);

			if(typeSortAsc)
			{
				java.util.Collections.sort(todayVisits, codeAscComparator);
				typeSortAsc=false;
			}
			else{
				java.util.Collections.sort(todayVisits, codeDescComparator);
				typeSortAsc= true;
			}

		}
		catch (Exception e){}

		todayVisitAdapter.notifyDataSetChanged();
	}
	

	/**
	 * Same toggle pattern using the Name comparators and nameSortAsc.
	 */
	public void SortName(View view){


		try {


			NameDescComparator codeDescComparator = new NameDescComparator(this);
			NameAscComparator codeAscComparator = new NameAscComparator(this);

			if(nameSortAsc)
			{
				java.util.Collections.sort(todayVisits, codeAscComparator);
				nameSortAsc = false;
			}
			else{
				java.util.Collections.sort(todayVisits, codeDescComparator);
				nameSortAsc= true;
			}

		}
		catch (Exception e){}
		todayVisitAdapter.notifyDataSetChanged();
	}




	/**
	 * Same toggle pattern using the Grade comparators and leSortAsc.
	 */
	public void SortLE(View view){

		try {


			GradeDescComparator codeDescComparator = new GradeDescComparator(this);
			GradeAscComparator codeAscComparator = new GradeAscComparator(this);

			if(leSortAsc)
			{
				java.util.Collections.sort(todayVisits, codeAscComparator);
				leSortAsc = false;
			}
			else{
				java.util.Collections.sort(todayVisits, codeDescComparator);
				leSortAsc= true;
			}

		}
		catch (Exception e){}

		todayVisitAdapter.notifyDataSetChanged();
	}



	/**
	 * Same toggle pattern using the Code comparators and timeSortAsc.
	 */
	public void SortTime(View view){


		try {


			CodeDescComparator codeDescComparator = new CodeDescComparator(this);
			CodeAscComparator codeAscComparator = new CodeAscComparator(this);

			if(timeSortAsc)
			{
				java.util.Collections.sort(todayVisits, codeAscComparator);
				timeSortAsc = false;
			}
			else{
				java.util.Collections.sort(todayVisits, codeDescComparator);
				timeSortAsc= true;
			}

		}
		catch (Exception e){}
		todayVisitAdapter.notifyDataSetChanged();
	}




	/**
	 * Same toggle pattern using the FcKey comparators and statusSortAsc.
	 */
	public void SortStatus(View view){

		try {

			FcKeyDescComparator fckDescComparator = new FcKeyDescComparator(this);
			FcKeyAscComparator fckAscComparator = new FcKeyAscComparator(this);

			if(statusSortAsc)
			{
				java.util.Collections.sort(todayVisits, fckAscComparator);
				statusSortAsc = false;
			}
			else{
				java.util.Collections.sort(todayVisits, fckDescComparator);
				statusSortAsc= true;
			}

		}
		catch (Exception e){}
		todayVisitAdapter.notifyDataSetChanged();
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The page is inflated without a parent and inserted at index 0 of the drawer layout, so
		// it sits beneath the drawer's other children.
		View contentView = inflater.inflate(R.layout.home_page2, null, false);
		mDrawerLayout.addView(contentView, 0);
		ImageView imageView = (ImageView)contentView.findViewById(R.id.imageView1);
		// Only the first settings row is used. An empty list or a null logo throws inside the try,
		// and the bundled drawable is shown instead.
		List<AppSettings> appSettings = new CorporateDao(getApplicationContext()).getAll();

		try {
			if (appSettings.get(0).getLogo().toLowerCase().contains("phoenixlogo")) {
				// Glide loads the logo by the file name stored in settings, with disk caching of
				// the source image, so the image is not downloaded again on every open.
				com.bumptech.glide.Glide.with(this).load("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/logos%2F" + appSettings.get(0).getLogo().toString() + "?alt=media").skipMemoryCache(false).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(imageView);
			} else {
				com.bumptech.glide.Glide.with(this).load("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/logos%2F" + appSettings.get(0).getLogo().toString() + "?alt=media").skipMemoryCache(false).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(imageView);
			}
		} catch (Exception e) {
			Crashlytics.logException(e);
			imageView.setImageResource(R.drawable.phoenixlogo);
		}

		//Read screen size
		readScreenSize();


		newsIcon = (ImageView)findViewById(R.id.imageView4news);
		List<News> allNews = newsRepository.getAllNews();

		// A news item counts as unread when isSeen is 0. Any unread item swaps the news icon to
		// its notification drawable and animates it.
		for(News news : allNews){
			if(news.getIsSeen()==0){
				unreadNews.add(news);
			}
		}

		if(!unreadNews.isEmpty()) {
			newsIcon.setImageDrawable(getResources().getDrawable(R.drawable.modified_coverage_list_notification_icon_2));
			Animation animation = AnimationUtils.loadAnimation(this, R.animator.expand_in);
			newsIcon.setAnimation(animation);
		}


		//Hide visit buttons
		 List<AppSettings> corporateInfo = new CorporateDao(getApplicationContext()).getAll();
		// A flag value of 0 hides the hospital or pharmacy button. The group button is hidden in
		// every case.
		if(corporateInfo.get(0).getHospitalVisit()==0) {
			hospitalButton = (ImageView) contentView.findViewById(R.id.hospital_button);
			hospitalButton.setVisibility(View.GONE);
		}
		if(corporateInfo.get(0).getPharmacyVisit()==0) {
			pharmacyButton = (ImageView) contentView.findViewById(R.id.pharmacy_button);
			pharmacyButton.setVisibility(View.GONE);
		}
		groupButton = (ImageView)findViewById(R.id.group_button);
		groupButton.setVisibility(View.GONE);

		//social
		if(corporateInfo.get(0).getSocialMedia()==0) {
			twitterIcon = (ImageView) contentView.findViewById(R.id.twittericon);
			linkedinIcon = (ImageView) contentView.findViewById(R.id.linkedinicon);
			facebookIcon = (ImageView) contentView.findViewById(R.id.facebookicon);
			crmIcon = (ImageView) contentView.findViewById(R.id.crmicon);

			crmIcon.setVisibility(View.VISIBLE);

			crmIcon.setOnClickListener(new OpenUriClickListener(this));

			//hide social buttons
			twitterIcon.setVisibility(View.GONE);
			linkedinIcon.setVisibility(View.GONE);
			facebookIcon.setVisibility(View.GONE);
		}

		//Read cycle completion data
		homeSummary = Home.todayPlan;
		cycleCompletion = Home.cycleCompletionPercent;
		cycleCompletionText = Home.cycleCompletionText;
		cycleCompletionView = (TextView)findViewById(R.id.cycle_completion_per_value);
		cycleCompletionView.setText(cycleCompletionText);

		//Set Decimal format
		decimalFormat = new DecimalFormat("#.##",  new DecimalFormatSymbols(new Locale("en")));
		
		//Set Summary Row data
		try {
			double ratioCompletion = cycleCompletion;
			coverageRatio[0] = Double.parseDouble(decimalFormat.format(ratioCompletion));
			double ratioIncomplete = (100) - coverageRatio[0];
			coverageRatio[1] = Double.parseDouble(decimalFormat.format(ratioIncomplete));
		} catch (Exception e) {
			Crashlytics.logException(e);
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
		
		chartDataProvider = new SalesChartBuilder(getApplicationContext());
		
		//Initialize summary table data
		rowsContainer = ((LinearLayout) findViewById(R.id.RowsContainer2));
		separatorLine = new LinearLayout(getApplicationContext());
		separatorLine.setBackgroundColor(Color.WHITE);
		separatorLine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5));
		cellTitles = ((LinearLayout) findViewById(R.id.CellTitles));
		headerRow = ((LinearLayout) findViewById(R.id.HeaderRow));
		// The layout's own title and header rows are hidden, because buildHeaderRow adds its own
		// header into rowsContainer.
		cellTitles.setVisibility(View.GONE);
		headerRow.setVisibility(View.GONE);
		
		// buildSummaryTable must run before initGraphs further down, because it sets
		// coverageValues, visitValues and qualityValues, which the charts read.
		buildSummaryTable();
		showLastSync();
		showActivityCount();

		try {
			approvedOftView = (TextView) findViewById(R.id.approvedOFT);
			List<PersonCycle> cycles = new PersonCycleDao(this).getAll();
			PersonCycle cycleInfo = cycles.isEmpty() ? null : cycles.get(0);
			// The not-visited count appears only when the first settings row has the flag set to
			// 1. With any other value its view is hidden.
			if(new CorporateDao(this).getAll().get(0).getNotVisitedPhysicianFlag()==1) {
				notVisitedView = (TextView) findViewById(R.id.notvisitedtv);
				notVisitedView.setText("N.V: " + new ActivityDatabase(this).countNotVisitedByType(1));
			}
			else {
				notVisitedView = (TextView) findViewById(R.id.notvisitedtv);
				notVisitedView.setVisibility(View.GONE);
			}
			// An empty cycle table leaves cycleInfo null; this check covers that and a null first
			// row.
			if(cycleInfo!=null) {
				approvedOftView.setText("O.O.T.V: " + cycleInfo.getApprovedOutOfTerritoryVisits());
			}
		} catch (Exception e){
			Crashlytics.logException(e);
		}



		try {
			tvOftView = (TextView)findViewById(R.id.TVOFT);
			// The target-visits label is the roster's visits per day times the cycle's target
			// point; for example, 8 per day with a target of 20 shows "T.V: 160". An empty cycle
			// table or a missing roster throws, and the error is only logged.
			PersonCycle cycleInfo = new PersonCycleDao(this).getAll().get(0);
			RosterDao rosterDao = new RosterDao(this);
			int userId = AppUtils.getLoginSession(this).getId();
			Roster roster = rosterDao.getByPersonId(userId);
			tvOftView.setText("T.V: "+roster.getVisitsPerDay()*cycleInfo.getTargetPoint());
		} catch (Exception e){
			Crashlytics.logException(e);
		}


		//graphs

		graphLargerContainer = (LinearLayout)findViewById(R.id.GraphLargerContainer);
		graphLargerContainer.setVisibility(View.GONE);
		
		allGraphsContainer = (LinearLayout)findViewById(R.id.AllGraphsContainer);
		graphContainer1 = (LinearLayout)findViewById(R.id.LinLayout_graph1);
		graphContainer2 = (LinearLayout)findViewById(R.id.LinLayout_graph2);
		graphContainer3 = (LinearLayout)findViewById(R.id.LinLayout_graph3);
		graphContainer4 = (LinearLayout)findViewById(R.id.LinLayout_graph4);
		graphContainer5 = (LinearLayout)findViewById(R.id.LinLayout_graph5);
		graphContainer6 = (LinearLayout)findViewById(R.id.LinLayout_graph6);
		drawAreaGraph1 = (LinearLayout)findViewById(R.id.LinLayout_graph1_drawArea);
		drawAreaGraph2 = (LinearLayout)findViewById(R.id.LinLayout_graph2_drawArea);
		drawAreaGraph3 = (LinearLayout)findViewById(R.id.LinLayout_graph3_drawArea);
		drawAreaGraph4 = (LinearLayout)findViewById(R.id.LinLayout_graph4_drawArea);
		drawAreaGraph5 = (LinearLayout)findViewById(R.id.LinLayout_graph5_drawArea);
		drawAreaGraph6 = (LinearLayout)findViewById(R.id.LinLayout_graph6_drawArea);

		largeGraphTitle = (TextView)findViewById(R.id.largGraphTitle);
		largeDrawArea = (LinearLayout)findViewById(R.id.LinLayout_drawArea_large);
		
		initGraphs();
		graphLargerContainer.setOnClickListener(new ZoomPanelClickListener(this));

		// Today's date is formatted as dd-MM-yyyy in the country time zone from AppUtils, and that
		// string is the key for the visit query. fillNextCallObjectives then replaces the list,
		// which must be an ArrayList for the cast.
		TimeZone tz =TimeZone.getTimeZone(AppUtils.getCountryTimeZone(this));
		Calendar c = CalendarFactory.getCalendar(tz);
		SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
		sdf.setTimeZone(tz);

		ActivityDao activityDao = new ActivityDao(this);
		todayDate = sdf.format(c.getTime());
		todayVisits = activityDao.getTodayVisits(todayDate);
		todayVisits =activityDao.fillNextCallObjectives((ArrayList<VisitItem>)todayVisits);

		dateValueView = (TextView)findViewById(R.id.date_value);
		// The date label uses a formatter without the country time zone, unlike the query date
		// above.
		dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
		String date = dateFormat.format(new Date());
		dateValueView.setText(date);

		timeValueView = (TextView)findViewById(R.id.time_value);
		timeFormat = DateFormatFactory.createDateFormat("hh:mm:ss a");
		String time = timeFormat.format(new Date());
		timeValueView.setText(time);
		// A Handler created with no arguments is bound to the current thread's looper, here the
		// main thread. The timer runs ClockTickTask immediately and then every 1000 ms, and is
		// kept in clockTimer so that onDestroy can cancel it.
		uiHandler = new Handler();
		Timer timer = new Timer();
		clockTimer = timer;
		timer.schedule(new ClockTickTask(this), 0L, 1000L);

		todayVisitList = (ListView)findViewById(R.id.lv_todayVisit);
		// The adapter is given the same todayVisits list that the sort and open handlers use.
		todayVisitAdapter = new TodayVisitAdapter(this,(ArrayList<VisitItem>)todayVisits);

		if(todayVisitAdapter!=null){

			todayVisitList.setAdapter(todayVisitAdapter);
		}

		// The thread-pool executor lets the version check run in parallel with other AsyncTasks
		// instead of queuing on the default serial executor.
		new VersionCheckTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"");

		TextView kpibutton = (TextView)contentView.findViewById(R.id.textViewKPI);
		kpibutton.setOnClickListener(new KpiDialogClickListener2(this));


		SharedPreferences myPrefs = this.getSharedPreferences("sp_medicalrep_data", MODE_PRIVATE);
		// The stored userId is read only when a userName key exists. Otherwise the lookup uses id
		// 0, and no greeting is set if that person is missing.
		int id = 0;
		if (myPrefs.contains("userName")) {
			id = myPrefs.getInt("userId", -1);
		}
		TextView textview = (TextView)this.findViewById(R.id.welcometextview);
		
		if((new PersonDao(this).getPersonById(id))!=null)
			textview.setText((new PersonDao(this).getPersonById(id).getName()!=null? "Welcome, " + new PersonDao(this).getPersonById(id).getName() :""));

		savedActivitiesView =(TextView)contentView.findViewById(R.id.visitsnosaved);
		savedActivitiesView.setText("No. of saved activities: "+ activityRepository.countRecentSavedActivities());

		// The receiver is created last, and onStart registers it after onCreate returns.
		alertsReceiver = new UpdateAlertsReceiver(this);

	}



	public void onBackPressed()
	{
		// super.onBackPressed finishes this screen. Home is then started with CLEAR_TOP, which
		// brings an existing Home to the top and removes any activities above it.
		super.onBackPressed();
		Intent intent = new Intent(this, Home.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}

	
	public void HomePage1(View view){

		Intent redirect_page = new Intent(this, Home.class);
		redirect_page.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		redirect_page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(redirect_page);


	}
	
	
	/**
	 * Any failure to start Home4 is printed and then handed to the default uncaught exception
	 * handler.
	 */
	public void HomePage4(View view){
					
					
					Intent redirect_page = new Intent(this, Home4.class);
					redirect_page.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					redirect_page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try{
					startActivity(redirect_page);}catch(Exception e){
						e.printStackTrace();
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
					}
	}
	
	public void HomePage3(View view){
					
					
					Intent redirect_page = new Intent(this, Home3.class);
					redirect_page.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					redirect_page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try{
					startActivity(redirect_page);}catch(Exception e){
						e.printStackTrace();
						Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
					}
	}
	
	/**
	 * Builds three blocks of rows. Coverage uses the group totals, the open totals and their
	 * difference, labelled "Not visited". Visits pair target with actual counts, and quality pairs
	 * target with actual score. Each block ends in a percentage row from percentGroup. The header
	 * lays out L, M, H and Net Total columns, so the cells of each array line up with them only
	 * when the array has four values in that order.
	 */
	private void buildSummaryTable() {

		double[] netTotals = chartDataProvider.loadGroupTotals();
		double[] paidTotals = chartDataProvider.loadOpenGroupTotals();
		double[] returnTotals = chartDataProvider.subtractGroup(netTotals, paidTotals);

		coverageValues = chartDataProvider.percentGroup(paidTotals, netTotals);


		double[] netTotalsM = chartDataProvider.loadNetTotalsGroup();
		double[] paidTotalsM = chartDataProvider.loadDispatchGroupTotals();

		visitValues = chartDataProvider.percentGroup(paidTotalsM, netTotalsM);
		
		
		
		double[] netTotalsL = chartDataProvider.loadReturnGroupTotals();
		double[] paidTotalsL = chartDataProvider.loadPaidGroupTotals();
		qualityValues = chartDataProvider.percentGroup(paidTotalsL, netTotalsL);


		// Row order is: header, a white line, four coverage rows, then a 10-pixel theme-coloured
		// band plus a white line before each following block.
		buildHeaderRow();
		addSeparator(getResources().getColor(R.color.white), 1);

		addTableRow(netTotals,1, " Departments #", true);
		addTableRow(paidTotals,1, " Visited", true);
		addTableRow(returnTotals,1, " Not visited", true);
		addTableRow(coverageValues,1, " Coverage %", false);

		TypedValue typedValue = new TypedValue();
		getTheme().resolveAttribute(R.attr.Appcolorspecific3, typedValue, true);
		addSeparator(typedValue.data,10);
		addSeparator(getResources().getColor(R.color.white), 1);

		addTableRow(netTotalsM,2, " Target visits", true);
		addTableRow(paidTotalsM,2, " Actual visits", true);
		addTableRow(visitValues,2, " Visits %", false);

		addSeparator(typedValue.data,10);
		addSeparator(getResources().getColor(R.color.white), 1);

		addTableRow(netTotalsL,3, " Target score", false);
		addTableRow(paidTotalsL,3, " Actual score", false);
		addTableRow(qualityValues,3, " Visits quality %", false);



	}

	/**
	 * Collects distinct department descriptions into specialties and then adds a five-cell header
	 * to rowsContainer. Value columns share a weight of 0.1, so they split the width left over by
	 * the first cell evenly.
	 */
	public void buildHeaderRow() {
		LinearLayout headerTable = new LinearLayout(getApplicationContext());
		headerTable.setOrientation(LinearLayout.HORIZONTAL);
		headerTable.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TableLayout.LayoutParams params = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.1f);

		List<BrandRecord> allFrequencies = new DepartmentFrequencyDao(this).getAllFrequencies();

		specialties = new ArrayList<>();
		for(int i=0;i<allFrequencies.size();i++){

			BrandRecord frequency = allFrequencies.get(i);

			// contains makes the de-duplication a linear scan per item, so a description seen
			// twice is added only once and in first-seen order.
			if(!specialties.contains(frequency.getDepartmentDescription()) && frequency.getDepartmentDescription().replaceAll(" ","").length()>=0)
			{
				specialties.add(frequency.getDepartmentDescription());
			}

		}


		TextView col1 = new TextView(getApplicationContext());
		TextView col2 = new TextView(getApplicationContext());
		TextView col3 = new TextView(getApplicationContext());
		TextView col4 = new TextView(getApplicationContext());
		TextView col5 = new TextView(getApplicationContext());


		col1.setText(" ");


		TypedValue typedValue = new TypedValue();
		getTheme().resolveAttribute(R.attr.Appcolorspecific3, typedValue, true);
		// The resolved theme colour is turned back into a "#AARRGGBB" string. For an opaque colour
		// such as 0xFF34C75B, this gives "#ff34c75b", which parseColor accepts.
		col1.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(typedValue.data)));
		col1.setTextColor(Color.BLACK);
		col1.setGravity(Gravity.CENTER);
		col1.setTypeface(null, Typeface.BOLD);

		col2.setText("H");
		col2.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(typedValue.data)));
		col2.setTextColor(Color.BLACK);
		col2.setLayoutParams(params);
		col2.setGravity(Gravity.CENTER);
		col2.setTypeface(null, Typeface.BOLD);

		col3.setText("M");
		col3.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(typedValue.data)));
		col3.setTextColor(Color.BLACK);
		col3.setLayoutParams(params);
		col3.setGravity(Gravity.CENTER);
		col3.setTypeface(null, Typeface.BOLD);

		col4.setText("L");
		col4.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(typedValue.data)));
		col4.setTextColor(Color.BLACK);
		col4.setLayoutParams(params);
		col4.setGravity(Gravity.CENTER);
		col4.setTypeface(null, Typeface.BOLD);

		col5.setText("Net Total");
		col5.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(typedValue.data)));
		col5.setTextColor(Color.BLACK);
		col5.setLayoutParams(params);
		col5.setGravity(Gravity.CENTER);
		col5.setTypeface(null, Typeface.BOLD);

		// Below 500 px wide, the text is 8sp and the first column is at least 95 px. Above 1000
		// px, it is 16sp and 250 px. Widths in between keep the default text size.
		if(screenWidth<500) {
			col1.setMinimumWidth(95);
			col1.setTextSize(8f);
			col2.setTextSize(8f);
			col3.setTextSize(8f);
			col4.setTextSize(8f);
			col5.setTextSize(8f);
		}
		else if(screenWidth>1000){
			col1.setMinimumWidth(250);
			col1.setTextSize(16f);
			col2.setTextSize(16f);
			col3.setTextSize(16f);
			col4.setTextSize(16f);
			col5.setTextSize(16f);
		}

		// The cells are added as blank, L, M, H, Net Total, which is not the order in which they
		// were created.
		headerTable.addView(col1);
		headerTable.addView(col4);
		headerTable.addView(col3);
		headerTable.addView(col2);
		headerTable.addView(col5);


		rowsContainer.addView(headerTable);
	}


	/**
	 * Appends a full-width bar of the given colour and pixel height to the summary table. The
	 * colour goes through the same hex-string conversion as the header cells.
	 */
	private void addSeparator(int color, int height) {

		View separator = new View(this);
		separator.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(color)));
		// MATCH_PARENT, so the separator spans the full row width.
		separator.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, height));
		rowsContainer.addView(separator);

	}

	/**
	 * Appends one row: a bold label cell followed by one centred cell per value. When wholeNumber
	 * is true, a cast truncates each value, so 12.9 shows as "12". Otherwise the value prints as a
	 * double, such as "66.67" or "5.0". Only metric types 1 to 3 set a colour. Any other value
	 * leaves 0, which formats as "#0", and parseColor rejects that.
	 */
	public void addTableRow(double[] totals, int metricType, String label, boolean wholeNumber) {

		int bgColor = 0;
		TypedValue typedValue = new TypedValue();

		switch (metricType) {
		case 1:
			getTheme().resolveAttribute(R.attr.Appcolorspecific3, typedValue, true);
			bgColor = typedValue.data;
			break;
		case 2:
			getTheme().resolveAttribute(R.attr.Appcolorspecific3, typedValue, true);
			bgColor = typedValue.data;
			break;
		case 3:
			getTheme().resolveAttribute(R.attr.Appcolorspecific3, typedValue, true);
			bgColor = typedValue.data;

		}

		//Initialize table row
		tableRow = new LinearLayout(getApplicationContext());
		tableRow.setOrientation(LinearLayout.HORIZONTAL);
		tableRow.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(bgColor)));

		// params gives every value cell the same 0.1 weight, so the values share the row width
		// evenly after the label.
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.1f);
		tableRow.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		//Label cell
		labelCell = new TextView(getApplicationContext());
		labelCell.setText(label);
		labelCell.setTypeface(null, Typeface.BOLD);
		labelCell.setTextSize(16);
		LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if(screenWidth<500) {
			labelCell.setMinimumWidth(95);
			labelCell.setTextSize(8f);
		}
		else if(screenWidth>1000){
			labelCell.setMinimumWidth(250);
			labelCell.setTextSize(16f);

		}
		labelCell.setTextColor(Color.BLACK);
		tableRow.addView(labelCell);

		//Value cells
		for (int i = 0; i < totals.length; i++) {
			valueCell = new TextView(getApplicationContext());

			if (wholeNumber) {
				valueCell.setText("" + (int)totals[i]);
			} else {
				valueCell.setText("" + totals[i]);
			}

			valueCell.setTextSize(16f);
			valueCell.setTextColor(Color.BLACK);
			valueCell.setLayoutParams(params);
			valueCell.setGravity(Gravity.CENTER);
			tableRow.addView(valueCell);
		}

		//Add row
		rowsContainer.addView(tableRow);

		//Add separator line
		addSeparator(getResources().getColor(R.color.white),1);

	}
	

	/**
	 * Creates fresh series and renderers for all six charts, but plots data only into charts 1 to
	 * 4: coverage, visits, quality and cycle completion. A chart is skipped when its percentage
	 * array, or the split produced by splitPercentGroup, is null.
	 */
	private void initGraphs() {
		series1 = new CategorySeries("");
		series2 = new CategorySeries("");
		series3 = new CategorySeries("");
		series4 = new CategorySeries("");
		series5 = new CategorySeries("");
		series6 = new CategorySeries("");

		renderer1 = new DefaultRenderer();
		renderer2 = new DefaultRenderer();
		renderer3 = new DefaultRenderer();
		renderer4 = new DefaultRenderer();
		renderer5 = new DefaultRenderer();
		renderer6 = new DefaultRenderer();

		if (coverageValues != null) {
			
			double[] coverageValuesSplit = chartDataProvider.splitPercentGroup(coverageValues);
			if(coverageValuesSplit!=null)
			plotSeries(coverageValuesSplit, 1);
		} 
		
		if (visitValues != null) {
			double[] visitValuesSplit = chartDataProvider.splitPercentGroup(visitValues);
			if(visitValuesSplit!=null)
			plotSeries(visitValuesSplit, 2);
		}
		if (qualityValues != null) {
			double[] qualityValuesSplit = chartDataProvider.splitPercentGroup(qualityValues);
			if(qualityValuesSplit!=null)
			plotSeries(qualityValuesSplit, 3);
		}	
		plotSeries(coverageRatio, 4);
	}
	
	/**
	 * Feeds the values one at a time to the adder for the given chart id. An id outside 1 to 6
	 * does nothing.
	 */
	public void plotSeries(double[] values, int seriesId) {
		switch (seriesId) {
		case 1:
			for (int i = 0; i < values.length; i++) {
				addCoveragePoint(values[i]);
			}
			break;
		case 2:
			for (int j = 0; j < values.length; j++) {
				addVisitPoint(values[j]);
			}
	
			break;
		case 3:
			for (int k = 0; k < values.length; k++) {
				addTargetPoint(values[k]);
			}
			break;
		case 4:
			for (int p = 0; p < values.length; p++) {
				addActualPoint(values[p]);
			}
			break;
		case 5:
			for (int q = 0; q < values.length; q++) {
				addScorePoint(values[q]);
			}
			break;
		case 6:
			for (int r = 0; r < values.length; r++) {
				addQualityPoint(values[r]);
			}
			break;
		}
	}

	/**
	 * Each call appends a value as a new slice, adds a series renderer for that slice's colour,
	 * builds a new pie view over the whole series and adds that view to the draw area. After two
	 * values, the area therefore holds two views, and the later one shows both slices. The label
	 * size scales 16 by display density, so a density of 2.0 gives 32 px.
	 */
	public void addCoveragePoint(double newVal) {
		renderer1.setStartAngle(270.00F);
		renderer1.n(false);
		renderer1.setLabelsColor(Color.BLACK);
		renderer1.setLabelsTextSize(16.0F * getApplicationContext().getResources().getDisplayMetrics().density);
		renderer1.a(true);
		renderer1.q(true);
		renderer1.o(true);	
		renderer1.h(false);
		renderer1.c(false);
		renderer1.setScale(1.30f);
		series1.add(newVal);
		SimpleSeriesRenderer rend = new SimpleSeriesRenderer();
		// The value has just been appended before the colour is picked. With two colours,
		// (series1.getItemCount() - 1) % 2 gives index 0, 1, 0 for getItemCount() = 1, 2, 3. Java's
		// % keeps the sign, so getItemCount() = 0 would give index -1 and throw.
		rend.setColor(chartColors[(series1.getItemCount() - 1) % chartColors.length]);
		rend.d(false);
		renderer1.addSeriesRenderer(rend);
		graphView1 = ChartFactory.getPieChartView(this, series1, renderer1);
		graphView1.repaint();
		drawAreaGraph1.addView(graphView1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		graphView1.setOnClickListener(new CoverageChartClickListener2(this));
	}


	/**
	 * Same rebuild-per-value steps for the visits chart, with taps going to
	 * VisitsChartClickListener2.
	 */
	public void addVisitPoint(double newVal) {
		renderer2.setStartAngle(270.00F);
		renderer2.n(false);
		renderer2.setLabelsColor(Color.BLACK);
		renderer2.setLabelsTextSize(16.0F * getApplicationContext().getResources().getDisplayMetrics().density);
		renderer2.a(true);
		renderer2.q(true);
		renderer2.o(true);	
		renderer2.h(false);
		renderer2.c(false);
		renderer2.setScale(1.30f);
		series2.add(newVal);
		SimpleSeriesRenderer rend = new SimpleSeriesRenderer();
		rend.setColor(chartColors[(series2.getItemCount() - 1) % chartColors.length]);
		rend.d(false);
		renderer2.addSeriesRenderer(rend);
		graphView2 = ChartFactory.getPieChartView(this, series2, renderer2);
		graphView2.repaint();
		drawAreaGraph2.addView(graphView2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		graphView2.setOnClickListener(new VisitsChartClickListener2(this));
	}


	/**
	 * Same steps for the quality chart in draw area 3, with taps going to
	 * VisitsQualityChartClickListener.
	 */
	public void addTargetPoint(double newVal) {
		renderer3.setStartAngle(270.00F);
		renderer3.n(false);
		renderer3.setLabelsColor(Color.BLACK);
		renderer3.setLabelsTextSize(16.0F * getApplicationContext().getResources().getDisplayMetrics().density);
		renderer3.q(true);
		series3.add(newVal);	
		renderer3.h(false);
		renderer3.c(false);
		renderer3.o(true);	
		renderer3.setScale(1.30f);
		SimpleSeriesRenderer rend = new SimpleSeriesRenderer();	
		rend.setColor(chartColors[(series3.getItemCount() - 1) % chartColors.length]);
		renderer3.addSeriesRenderer(rend);
		graphView3 = ChartFactory.getPieChartView(this, series3, renderer3);
		graphView3.repaint();
		drawAreaGraph3.addView(graphView3, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		graphView3.setOnClickListener(new VisitsQualityChartClickListener(this));
	}


	/**
	 * Same steps for the cycle-completion chart built from coverageRatio, with taps going to
	 * CycleCompletionChartClickListener2.
	 */
	public void addActualPoint(double newVal) {
		renderer4.setStartAngle(270.00F);
		renderer4.n(false);
		renderer4.setLabelsColor(Color.BLACK);
		renderer4.setLabelsTextSize(16.0F * getApplicationContext().getResources().getDisplayMetrics().density);
		renderer4.q(true);
		series4.add(newVal);	
		renderer4.h(false);
		renderer4.c(false);
		renderer4.o(true);	
		renderer4.setScale(1.30f);
		SimpleSeriesRenderer rend = new SimpleSeriesRenderer();
		rend.setColor(chartColors[(series4.getItemCount() - 1) % chartColors.length]);
		renderer4.addSeriesRenderer(rend);
		graphView4 = ChartFactory.getPieChartView(this, series4, renderer4);
		graphView4.repaint();
		drawAreaGraph4.addView(graphView4, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		graphView4.setOnClickListener(new CycleCompletionChartClickListener2(this));
	}
	

	/**
	 * Same steps for chart 5. initGraphs never feeds it, so it draws only if plotSeries is called
	 * with id 5.
	 */
	public void addScorePoint(double newVal) {
		renderer5.setStartAngle(270.00F);
		renderer5.n(false);
		renderer5.setLabelsColor(Color.BLACK);
		renderer5.setLabelsTextSize(16.0F * getApplicationContext().getResources().getDisplayMetrics().density);
		renderer5.q(true);
		series5.add(newVal);	
		renderer5.h(false);
		renderer5.c(false);
		renderer5.o(true);	
		renderer5.setScale(1.30f);
		SimpleSeriesRenderer rend = new SimpleSeriesRenderer();	
		rend.setColor(chartColors[(series5.getItemCount() - 1) % chartColors.length]);
		renderer5.addSeriesRenderer(rend);
		graphView5 = ChartFactory.getPieChartView(this, series5, renderer5);
		graphView5.repaint();
		drawAreaGraph5.addView(graphView5, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		graphView5.setOnClickListener(new SalesVsTargetChartClickListener2(this));
	}
	

	/**
	 * Same steps for chart 6, likewise reached only through plotSeries with id 6.
	 */
	public void addQualityPoint(double newVal) {
		renderer6.setStartAngle(270.00F);
		renderer6.n(false);
		renderer6.setLabelsColor(Color.BLACK);
		renderer6.setLabelsTextSize(16.0F * getApplicationContext().getResources().getDisplayMetrics().density);
		renderer6.q(true);
		series6.add(newVal);	
		renderer6.h(false);
		renderer6.c(false);
		renderer6.o(true);	
		renderer6.setScale(1.30f);
		SimpleSeriesRenderer rend = new SimpleSeriesRenderer();	
		rend.setColor(chartColors[(series6.getItemCount() - 1) % chartColors.length]);
		renderer6.addSeriesRenderer(rend);
		graphView6 = ChartFactory.getPieChartView(this, series6, renderer6);
		graphView6.repaint();
		drawAreaGraph6.addView(graphView6, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		graphView6.setOnClickListener(new MarketShareChartClickListener2(this));
	}



	public void openHomeHospitalVisit(int position) {
		// If the list is missing or empty, today's visits are queried again in the country time
		// zone, this time without fillNextCallObjectives. A position past the end of the list
		// still throws.
		if(todayVisits==null || todayVisits.size()<=0){
			TimeZone tz =TimeZone.getTimeZone(AppUtils.getCountryTimeZone(this));
			Calendar c = CalendarFactory.getCalendar(tz);
			SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
			sdf.setTimeZone(tz);

			// This local ActivityDao exists only inside the if block. The getVoidActivityById call
			// below uses the ActivityDatabase field of the same name.
			ActivityDao activityRepository = new ActivityDao(this);
			todayDate = sdf.format(c.getTime());
			todayVisits = activityRepository.getTodayVisits(todayDate);

		}
		VisitItem vi = todayVisits.get(position);
		LegalEntity le = legalEntityRepository.getById(vi.getLegalEntityId());

		Activity2 v = activityRepository.getVoidActivityById(vi.getId());

		Physician doc = physicianRepository.getPhysicianFrequencyById(vi.getPhysicianId());
		// Wraps the single physician of this visit in a PhysicianList, so MedRepActivity receives
		// the same extra shape as for a team visit.
		ArrayList<Physician> Aldoc =new ArrayList<Physician>();
		Aldoc.add(doc);
		PhysicianList myPhysicianList = new PhysicianList();
		myPhysicianList.setPhysicians(Aldoc);
		Intent intent = new Intent(this, MedRepActivity.class);
		intent.putExtra("Physician", myPhysicianList);
		intent.putExtra("LegalEntity", le);
		intent.putExtra("CallingActivityPage", "HomeHospitalActivity");
		intent.putExtra("Activity",v);
		startActivity(intent);
	}


	/**
	 * Takes the same steps as openHomeHospitalVisit and starts MedRepActivity with the same extras
	 * and calling-page tag.
	 */
	public void reopenHomeHospitalVisit(int position) {
		if(todayVisits==null || todayVisits.size()<=0){
			TimeZone tz =TimeZone.getTimeZone(AppUtils.getCountryTimeZone(this));
			Calendar c = CalendarFactory.getCalendar(tz);
			SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
			sdf.setTimeZone(tz);

			ActivityDao activityRepository = new ActivityDao(this);
			todayDate = sdf.format(c.getTime());
			todayVisits = activityRepository.getTodayVisits(todayDate);

		}

		VisitItem vi = todayVisits.get(position);
		LegalEntity le = legalEntityRepository.getById(vi.getLegalEntityId());

		Activity2 v = activityRepository.getVoidActivityById(vi.getId());

		Physician doc = physicianRepository.getPhysicianFrequencyById(vi.getPhysicianId());

		ArrayList<Physician> Aldoc =new ArrayList<Physician>();

		Aldoc.add(doc);
		PhysicianList myPhysicianList = new PhysicianList();
		myPhysicianList.setPhysicians(Aldoc);
		Intent intent = new Intent(this, MedRepActivity.class);
		intent.putExtra("Physician", myPhysicianList);
		intent.putExtra("LegalEntity", le);
		intent.putExtra("CallingActivityPage", "HomeHospitalActivity");
		intent.putExtra("Activity",v);
		startActivity(intent);

	}



	/**
	 * Loads every physician matching the visit's speciality and legal entity, and clears the
	 * list's speciality, class and brick filters before passing it on.
	 */
	public void openTeamVisit(int position) {
		VisitItem vi = todayVisits.get(position);
		LegalEntity le = legalEntityRepository.getById(vi.getLegalEntityId());
		Activity2 v = activityRepository.getVoidActivityById(vi.getId());
		
		ArrayList<Physician> AlDoc =teamRepository.getDoctorsBySpecialityAndEntity(vi.getSpecialityId(),vi.getLegalEntityId()) ;
		
		PhysicianList myPhysicianList = new PhysicianList();
	    myPhysicianList.setPhysicians(AlDoc);
	    myPhysicianList.setSpeciality(null);
	    myPhysicianList.setPhysicianClass(null);
	    myPhysicianList.setBrick(null);
	    
	    Intent intent = new Intent(this, MedRepActivity.class);
	    intent.putExtra("Physician", myPhysicianList);
	    intent.putExtra("LegalEntity", le);
	    intent.putExtra("CallingActivityPage", "HomeHospitalActivity");
	    intent.putExtra("Activity",v);
	    startActivity(intent);
	}


	/**
	 * Rebuilds the attendee list from the group-visit rows stored for this activity, skipping any
	 * physician id that no longer resolves. A missing activity makes the getId call throw.
	 */
	public void openFaceToFaceVisit(int position) {
		VisitItem visit = todayVisits.get(position);
		LegalEntity legalEntity = legalEntityRepository.getById(visit.getLegalEntityId());
		Activity2 activity= activityRepository.getVoidActivityById(visit.getId());

		List<ActivityItem> activityItems= new GroupVisitPhysicianDao(this).getByActivityId(activity.getId());
		ArrayList<Physician> physicians= new ArrayList<>();

		PhysicianRepository physicianRepo =new PhysicianRepository(this);

		for(ActivityItem item:activityItems){
			Physician myDoc = physicianRepo.getPhysicianFrequencyById(item.getPhysicianId());
			if(myDoc==null){continue;}
			physicians.add(myDoc);
		}

		PhysicianList physicianList = new PhysicianList();
		physicianList.setPhysicians(physicians);
		physicianList.setSpeciality(null);
		physicianList.setPhysicianClass(null);
		physicianList.setBrick(null);

		Intent intent = new Intent (this, MedRepActivity.class);
		intent.putExtra("CallingActivityPage", "HomeFTFActivity");
		intent.putExtra("Physician", physicianList);
		intent.putExtra("LegalEntity", legalEntity);
		intent.putExtra("Activity",activity);
		intent.putExtra("fromF2f",false);
		startActivity(intent);
	}

	/**
	 * Opens the detail screen of the legal entity of the visit at this list position.
	 */
	public void openLegalEntity(int position) {
		VisitItem vi = todayVisits.get(position);
		LegalEntity le = legalEntityRepository.getById(vi.getLegalEntityId());
		Intent intent = new Intent(this, LegalEntityActivity.class);
		intent.putExtra("MyLegalEntity", le);
		startActivity(intent);
	}



	/**
	 * Opens the contact screen for the physician of the visit at this list position.
	 */
	public void openContact(int position) {

		VisitItem vi = todayVisits.get(position);
		
		Physician myDoc = physicianRepository.getPhysicianFrequencyById(vi.getPhysicianId());
		
		Intent intent = new Intent(this, ContactActivity.class);
		intent.putExtra("MyPhysician", myDoc);
		startActivity(intent);
	}



	/**
	 * Turns submitted out-of-territory requests into alert options. Status 1 becomes "Pending", 2
	 * becomes "Accepted" and 3 becomes "Rejected", any other status gets an empty value, and
	 * status 0 is left out. The count field carries the icon's drawable id.
	 */
	public void loadOutOfTerritoryAlerts() {
		PersonVacationDao vacationDao = new PersonVacationDao(this);
		List<VacationRequest> requests = vacationDao.getSubmittedUnseen() ;
		ArrayList<Option> options = new ArrayList<>();
		for(VacationRequest request: requests){
			Option option =new Option();
			option.setValue((request.getStatusId()==1? "Pending" : (request.getStatusId()==2 ? "Accepted": (request.getStatusId()==3? "Rejected": "")) ));
			if(request.getStatusId()!=0 ){
				option.setLabel(" Your out of territory request : " + request.getDate() +" \n at : " +request.getReason()+ "  ");
				option.setCount(R.drawable.outofterritoryicon);
				options.add(option);
			}
		}

		updateAlertIcon(true, options);
	}

	public void ShowAlerts(View view) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyCustomTheme)
			.setTitle("Alerts");
		
		//Set icon and display
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.popuplayout, null);
		alertPopup = new PopupWindow(layout,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	        alertPopup.setElevation(10F);  // this line sets the dropshadow
		}
		alertPopup.setAnimationStyle(android.R.style.Animation_Translucent);
		RecyclerView recyclerView = layout.findViewById(R.id.tv);
		// The adapter is built from alerts before loadOutOfTerritoryAlerts runs below. That call
		// assigns a new list to alerts rather than changing the one passed in here.
		AlertAdapter alertadapter = new AlertAdapter(this, alerts);

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(alertadapter);
		alertadapter.notifyDataSetChanged();

		ImageButton btnClosePopup = (ImageButton) alertPopup.getContentView().findViewById(R.id.ib_close);
		btnClosePopup.setOnClickListener(new DialogDismissClickListener(this));
		alertPopup.setOutsideTouchable(true);

		PersonVacationDao vacationDao = new PersonVacationDao(this);
		// Requests are marked seen before loadOutOfTerritoryAlerts queries them, so its query runs
		// against the updated flags.
		vacationDao.markAllSeen();

		loadOutOfTerritoryAlerts();

		// From KitKat on, the popup drops below the tapped view with gravity and shows its close
		// button. Older versions centre it on screen and hide that button.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			alertPopup.showAsDropDown(view, 0, 0, Gravity.CENTER);
			btnClosePopup.setVisibility(View.VISIBLE);
		}
		else{
			alertPopup.showAtLocation(view,Gravity.CENTER,0,0);
			btnClosePopup.setVisibility(View.GONE);
		}


		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		// These sizes are set after the popup is shown, so update() applies them to the open
		// popup. On a 1080 x 1920 portrait screen this is 768 px high and 216 px wide.
		alertPopup.setHeight((int)(screenHeight*0.4));
		alertPopup.setWidth((int)(screenWidth*0.2));
		alertPopup.update((int)(screenWidth*0.2), (int)(screenHeight*0.4));
	}


	/**
	 * With alerts enabled and nothing to show, the icon is disabled and reset, and the static
	 * alerts list is left unchanged. Otherwise the icon is enabled, and both static fields take
	 * the new values. The parameter shadows the static field, so the class-qualified name is used
	 * for the write.
	 */
	void updateAlertIcon(Boolean alertsEnabled, ArrayList<Option> options) {
		alertIcon = (ImageView)findViewById(R.id.imageView5);

		if(alertsEnabled && options.isEmpty()){
			alertIcon.setEnabled(false);
			alertIcon.setImageDrawable(getResources().getDrawable(R.drawable.modified_coverage_list_alert_icon));
			Animation animation = AnimationUtils.loadAnimation(this, R.animator.expand_in);
			alertIcon.setAnimation(animation);

		}else{
			alertIcon.setEnabled(true);
			Home2.alertsEnabled = alertsEnabled;
			alerts = options;
			alertIcon.setImageDrawable(getResources().getDrawable(R.drawable.modified_coverage_list_alert_icon_2));
			Animation animation = AnimationUtils.loadAnimation(this, R.animator.expand_in);
			alertIcon.setAnimation(animation);
		}
	}

	/**
	 * Compares the remote-config "app_version_number", read as a double and truncated (42.0
	 * becomes 42), with the installed versionCode, and returns false only when the remote number
	 * is higher. If either read throws, the method returns true. A key with no value reads as 0,
	 * which also returns true.
	 */
	public Boolean isAppUpToDate()
	{
		Boolean isAppUpdated = true;
		int appVersionFromRemoteConfig=0;
		Boolean updateEnabled=false;
		try {
			FirebaseRemoteConfig firebaseRemoteConfig= FirebaseRemoteConfig.getInstance();
		    appVersionFromRemoteConfig = (int)firebaseRemoteConfig.getDouble("app_version_number");
		    updateEnabled=true;
		} catch (Exception e) {
			// remote config unavailable: treat the app as up to date
		}
		
		if(updateEnabled){
		int currentVersion;
		try {
			currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;	
			if(appVersionFromRemoteConfig>currentVersion){
				isAppUpdated = false;	
			}else{
				isAppUpdated = true;
			}
		} catch (Exception e1) {
			// version unavailable: treat the app as up to date
		}}
		return isAppUpdated;
	}



	/**
	 * Shows the count of records that have not yet been synced.
	 */
	public void showActivityCount(){
		TextView tv = (TextView)findViewById(R.id.noacti);
		ActivityDatabase data = new ActivityDatabase(getApplicationContext());
		tv.setText(""+data.countAllUnsyncedRecords());
	}
	
	/**
	 * Both version branches take the same steps. A Syncresponse of "true" shows circle, "false"
	 * shows circle2, and any other value, or no key, shows circle3. When SyncTime is absent,
	 * myText stays the empty string, so the label reads "Last Sync. : " with nothing after it.
	 */
	public void showLastSync(){
		String myText = "";
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {

		
		SharedPreferences myPrefs = this.getSharedPreferences("sp_medicalrep_data", MODE_PRIVATE);
		

		if(myPrefs.contains("SyncTime")){
			myText = myPrefs.getString("SyncTime", null);
		}
		else if(myPrefs.contains("SyncTime")){
			myText = null;
		}
		
		if(myPrefs.contains("Syncresponse")){

			View view = findViewById(R.id.responseboolean);

			if(myPrefs.getString("Syncresponse", null)!=null){ 

				view.setVisibility(View.VISIBLE);
			if(myPrefs.getString("Syncresponse", null).equals("true")){

				view.setBackgroundResource(R.drawable.circle);}
			else if(myPrefs.getString("Syncresponse", null).equals("false")){

				view.setBackgroundResource(R.drawable.circle2);}
			else {

				view.setBackgroundResource(R.drawable.circle3);
			}}
			
			else {

				view.setVisibility(View.VISIBLE);
				view.setBackgroundResource(R.drawable.circle3);
			}
		}
		else
		{
			View view = findViewById(R.id.responseboolean);
			view.setVisibility(View.VISIBLE);
			view.setBackgroundResource(R.drawable.circle3);
			}
		
		if (myText != null) {
			TextView tv4 = (TextView) findViewById(R.id.textViewSynctime);
			tv4.setText("Last Sync. : " + myText);}
		}
		else{
			SharedPreferences myPrefs = this.getSharedPreferences("sp_medicalrep_data", MODE_PRIVATE);
			
			if(myPrefs.contains("SyncTime")){
				 myText= myPrefs.getString("SyncTime", null);
			}
			else if(myPrefs.contains("SyncTime")){
				 myText=null;
			}
			
			
			if(myPrefs.contains("Syncresponse")){
				
				View view = findViewById(R.id.responseboolean);
				
				if(myPrefs.getString("Syncresponse", null)!=null){ 
					
					view.setVisibility(View.VISIBLE);
				if(myPrefs.getString("Syncresponse", null).equals("true")){
					
					view.setBackgroundResource(R.drawable.circle);}
				else if(myPrefs.getString("Syncresponse", null).equals("false")){
					
					view.setBackgroundResource(R.drawable.circle2);}
				else {
					
					view.setBackgroundResource(R.drawable.circle3);
				}}
				
				else {
					
					view.setVisibility(View.VISIBLE);
					view.setBackgroundResource(R.drawable.circle3);
				}
			}
			else
			{
				View view = findViewById(R.id.responseboolean);
				view.setVisibility(View.VISIBLE);
				view.setBackgroundResource(R.drawable.circle3);
				}
			
			if (myText != null) {
				TextView tv4 = (TextView) findViewById(R.id.textViewSynctime);
				tv4.setText("Last Sync. : " + myText);}
		
			
		}
	}

	
	public void goToContactsActivity(View view) {
		Intent redirect_page = new Intent(this, ContactActivity.class);
		
		startActivity(redirect_page);
	}
	
	public void gotoCalenderTest(View view) {
		Intent redirect_page = new Intent(this, CalenderTest.class);
		
		startActivity(redirect_page);
	}
	 
	 
	 public void GoToSetting(View view){
		 startActivity  (new Intent(this,Setting.class));
	 }
	 
	 
	 public void GotoReportsActivity(View view){
		 startActivity  (new Intent(this,ReportActivity.class));
	 }
	 
	 public void GoToContacts(View view){
		 startActivity  (new Intent(this,CoverageListActivity.class));
	 }
	 
	 
	 public void GoToCalendar(View view){
		 startActivity  (new Intent(this,CalenderTest.class));
	 }
	 
	 public void Facebook(View view){
		 startActivity(facebookIntent(getApplicationContext()));
	 }

	    /**
	     * getPackageInfo throws when the package is not installed, so the catch chooses a web page
	     * over the app-specific URI. The same check is used in the Twitter, LinkedIn and Skype
	     * helpers below.
	     */
	    public static Intent facebookIntent(Context context) {
	        try {

	            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
	            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/<id_here>" ));

	        } catch (Exception e) {
	            return new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/" ));
	        }

	    }
	 
	 public void Twitter(View view){
		 startActivity(twitterIntent(getApplicationContext()));
	 }
	 
	 public static Intent twitterIntent(Context context) {
	        try {

	            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
	            return new Intent (Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse("https://twitter.com/intent/tweet?source=webclient"));
	        } catch (Exception e) {
	            return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.twitter.com"));
	        }

	  }
	 
	 public void Linkedin(View view){
		 startActivity(linkedinIntent(getApplicationContext()));
	 }
	 
	
	 public static Intent linkedinIntent(Context context) {
	        try {

	            context.getPackageManager().getPackageInfo("com.linkedin.android", 0);
	            return new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://you")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
	        } catch (Exception e) {
	            return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com"));
	        }

	  }
	 
	 
	 public void Skype(View view){
		 startActivity(skypeIntent(getApplicationContext()));
	 }
	 
	 
	 /**
	  * When the app is installed, the intent names its main activity directly instead of going
	  * through a URI.
	  */
	 public static Intent skypeIntent(Context context) {
	        try {

	            context.getPackageManager().getPackageInfo("com.skype.raider", 0);
	            return new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setClassName("com.skype.raider", "com.skype.raider.Main");
	        } catch (Exception e) {
	            return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.skype.com"));
	        }

	  }
	 
	 
	
	 
	 public void GotoVisitPlanning(View view){
		 startActivity(new Intent(getApplicationContext(),Targeted_Visit_PlanningActivity.class));
	 }


	 
	 
			/**
			 * A new dialog is built on every tap, so the news list reflects the database at the
			 * moment of opening.
			 */
			public void ShowNews(View view) {
				// set up the news dialog
				buildNewsDialog();
				newsDialog.show();
			}

	 
	/**
	 * Clears the logged-in state before opening Login. This screen is not finished and stays on
	 * the back stack.
	 */
	public void logout(View view) {
			    
		AppUtils.clearLoggedIn(this);
		startActivity(new Intent(this, Login.class));
					
	}



	public void SBPWebSite(View view){

		Intent web =new Intent();
		web.setAction(Intent.ACTION_VIEW);
		web.setData(Uri.parse("http://www.crm-vendor.example/"));
		startActivity(web);

	}

	/**
	 * The address comes from the first corporate settings row. A missing row or an address that
	 * cannot be opened is only printed.
	 */
	public void PhoenixWebSite(View view){
		try {

			Intent web = new Intent();
			web.setAction(Intent.ACTION_VIEW);
			web.setData(Uri.parse(new CorporateDao(this).getAll().get(0).getCompanyWebSite()));
			startActivity(web);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Refills the static Home.newsItems from every stored news item and shows them in
	 * ProductDialogAdapter2. CoverageListDismissListener3 handles the dismiss.
	 */
	private void buildNewsDialog() {

		newsDialog = new Dialog(this, R.style.MyCustomTheme);
		newsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		newsDialog.setContentView(R.layout.news_dialog);
		newsDialog.setCanceledOnTouchOutside(true);
		newsDialog.setCancelable(true);

		ListView listView = (ListView) newsDialog.findViewById(R.id.lv_news_dialog_v);
		newsItemClickListener = new NoOpItemClickListener2(this);
		listView.setOnItemClickListener(newsItemClickListener);

		Home.newsItems = (ArrayList<News>)newsRepository.getAllNews();
		listView.setAdapter(new ProductDialogAdapter2(this, Home.newsItems));
		newsDialog.setOnDismissListener(new CoverageListDismissListener3(this));
	}
	


	/**
	 * Matches running services by class name. On Android 8 and later, getRunningServices reports
	 * only the caller's own services.
	 */
	private boolean isServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}


	   public void ManualSync(View view){

		Intent mintent;
		PendingIntent pendingIntent;
		mintent = new Intent(getApplicationContext(), ServiceReceiver.class);
		mintent.setAction("service");
		pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
				mintent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

		isServiceRunning(MyService.class);

		// If any tracked sync task reports the RUNNING status, whose toString is "RUNNING", the
		// user is told a sync is in progress and nothing is scheduled.
		for (AsyncTask<JSONObject, Void, String> mytask : MyService.jsonTasks) {
			if (mytask != null) {

				if (mytask.getStatus().toString().toLowerCase().equals("running")) {
					Toast.makeText(this, "Sync. is already in progress", Toast.LENGTH_SHORT).show();
					return;
				}

			}
		}



			AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);

			mintent = new Intent(getApplicationContext(), ServiceReceiver.class);
			mintent.setAction("service");
			// FLAG_CANCEL_CURRENT replaces any existing PendingIntent for this broadcast.
			// AlarmManager.cancel drops alarms whose intent matches it, so repeated taps leave
			// just one pending sync.
			pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
					mintent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			alarmManager.cancel(pendingIntent);


		// The broadcast to ServiceReceiver fires 5000 ms from now. From Marshmallow on,
		// setExactAndAllowWhileIdle lets it fire even in Doze.
		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M) {

			alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis()+(5000), pendingIntent);
		}else{
			alarmManager.set(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + (5000), pendingIntent);
		}


		Toast.makeText(this,"The app will try to sync in a few seconds",Toast.LENGTH_SHORT).show();

	}

	/**
	 * Returning true without inflating anything displays an empty options menu.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
