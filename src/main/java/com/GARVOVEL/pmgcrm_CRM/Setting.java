/*
 * Settings screen that adds its layout into the base drawer, shows the company logo and offers
 * buttons for home, social pages, web sites and logout. Pressing either volume key saves the
 * visible screen as a JPEG on external storage, gathers user, device, sync and version details
 * into a text block, offers a mail chooser with both, and also shows an in-app dialog for typing
 * an issue. Company e-mail, logo name and web site come from the first AppSettings row of
 * CorporateDao.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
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

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

public class Setting extends BaseActivity {
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the two volume keys are handled here; other keys go to the superclass, whose result
		// is ignored because true is returned in every case.
		switch (keyCode) {
			// Volume keys take a screenshot and prepare a support ticket e-mail
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_VOLUME_UP: {
				// A held key repeats onKeyDown with a rising repeat count; returning early keeps
				// one press to one screenshot and one ticket.
				if (event.getRepeatCount() > 0) {
					return true;
				}

				// Any failure in this block, such as a refused file write, an empty settings table
				// or an unknown person, is printed and skips every later step, yet the key is
				// still consumed.
				try {
					Date notificationTostTime = new Date();
					CharSequence stamp = DateFormat.format("yyyy-MM-dd_kk-mm-ss", notificationTostTime);


					// The file name uses the formatted date plus milliseconds, so each press writes a
					// separate file.
					String pathofBmp = Environment.getExternalStorageDirectory().toString() + "/AcmeCRM-Screenshots/" + stamp + "_" + (notificationTostTime.getTime() % 1000) + ".jpg";

					// The drawing cache is enabled only long enough to build the bitmap from it,
					// then switched off again.
					View rootView = findViewById(android.R.id.content);
					rootView.setDrawingCacheEnabled(true);
					Bitmap whatINeed = Bitmap.createBitmap(rootView.getDrawingCache());
					rootView.setDrawingCacheEnabled(false);

					// For a moment whose epoch time ends in 123456 ms the suffix is 456, giving
					// <stamp>_456.jpg inside the screenshots folder.
					File stor = new File(pathofBmp);
					File storeagePath = new File(Environment.getExternalStorageDirectory().toString() + "/AcmeCRM-Screenshots");

					// The folder must exist before FileOutputStream opens the file, otherwise the
					// open fails; mkdir creates only this single level.
					if (!storeagePath.exists()) {
						storeagePath.mkdir();
					}


					FileOutputStream out = new FileOutputStream(stor);

					// The finally block closes the stream even when compressing or flushing
					// throws; 100 is the highest JPEG quality.
					try {
						whatINeed.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.flush();
					} finally {
						out.close();
					}

					StringBuilder sb = new StringBuilder();

					PersonDao personDao = new PersonDao(this);
					// Login.userId must match a stored person, otherwise getName throws and the
					// rest of the flow is skipped.
					sb.append(" Person Data: " + personDao.getPersonById(Login.userId).getName() + "     " + personDao.getPersonById(Login.userId).getId() + "   " + "\n");

					TelephonyManager telManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
					sb.append(" Device serial: " + NetworkUtils.getDeviceSerial(this.getApplicationContext()) + "     " + "\n");

					SharedPreferences sharedPreferences = getSharedPreferences("sp_medicalrep_data",
							MODE_PRIVATE);
					// lastSync stays null when no SyncTime is stored, and concatenation then
					// prints the word null in the report.
					String lastSync = null;
					if (sharedPreferences.contains("SyncTime")) {
						lastSync = sharedPreferences.getString("SyncTime", "");
					}
					String status = sharedPreferences.getString("Syncresponse", "");
					sb.append(" Sync. status: " + lastSync + "  Sync Status:  " + status + "   " + "\n");
					PackageInfo pInfo = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);

					String version = pInfo.versionName.replaceAll(" ", "");
					sb.append(" Version number: " + version + "       " + "\n\n\n\n");
					sb.append("* please replace this text with your message explaining the issue *");


					Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
					emailIntent.setType("text/plain");

					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Ticket issue");

					emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + stor.getAbsolutePath()));

					emailIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
					CorporateDao corporateDao = new CorporateDao(this);
					List<AppSettings> list = corporateDao.getAll();

					// An empty settings table throws here, so neither the chooser nor the dialog
					// below appears.
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{list.get(0).getEmail()});
					emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
					emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


					Intent chooserIntent = Intent.createChooser(emailIntent, "Choose App");
					// The chooser starts only when some app resolves the mail intent; without one,
					// the in-app dialog below is the only thing shown.
					if (emailIntent.resolveActivity(getPackageManager()) != null)
						startActivity(chooserIntent);

					// The dialog is shown in addition to the chooser, and its send button gets a
					// listener holding the same report text, the message field and the screenshot
					// file.
					final Dialog dialog = new Dialog(this);
					dialog.setTitle("Enter your message/issue");
					dialog.setContentView(R.layout.sendmessagedialog);

					Button sendButton = (Button) dialog.findViewById(R.id.button1);
					final EditText messageText = (EditText) dialog.findViewById(R.id.messageedittext);

					sendButton.setOnClickListener(new SendIssueClickListener8(this, sb, messageText, stor));
					dialog.show();

				} catch (Throwable t) {
					t.printStackTrace();
				}

				return true;

			}

		}
		super.onKeyDown(keyCode, event);
		return true;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The inflated layout is inserted at index 0 of the drawer layout from BaseActivity, so it
		// is drawn beneath the drawer's other children.
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.activity_setting2, null, false);
		mDrawerLayout.addView(contentView, 0);

		ImageView imageView = (ImageView) contentView.findViewById(R.id.imageView1);

		CorporateDao corporateDao = new CorporateDao(getApplicationContext());

		List<AppSettings> appSettingsList = corporateDao.getAll();

		// The stored logo name is appended to a storage URL and loaded by Glide with source disk
		// caching; an empty list or a null logo throws and the bundled logo drawable is shown
		// instead.
		try {
			if (appSettingsList.get(0).getLogo().toLowerCase().contains("phoenixlogo")) {
				Glide
						.with(this)
						.load("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/logos%2F" + appSettingsList.get(0).getLogo().toString() + "?alt=media")
						.skipMemoryCache(false)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(imageView);
			} else {
				Glide
						.with(this)
						.load("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/logos%2F" + appSettingsList.get(0).getLogo().toString() + "?alt=media")
						.skipMemoryCache(false)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(imageView);
			}
		} catch (Exception e) {
			imageView.setImageResource(R.drawable.phoenixlogo);
		}
	}


	public void GoToHome(View view) {
		// CLEAR_TOP removes the activities above an existing Home in the task rather than stacking
		// a new Home on top of them.
		Intent intent = new Intent(Setting.this, Home.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}


	public void Facebook(View view) {
		Intent facebookIntent = facebookIntent(getApplicationContext());
		startActivity(facebookIntent);

	}

	/**
	 * Each social helper follows one pattern: getPackageInfo throws when the named app is not
	 * installed, and the catch then returns a browser intent for the public site instead of the
	 * app intent.
	 */
	public static Intent facebookIntent(Context context) {
		final String urlFb = "fb://page/<id_here>";
		// get the Facebook app if possible
		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			return new Intent(Intent.ACTION_VIEW, Uri.parse(urlFb));
		} catch (final Exception e) {
			// no Facebook app, revert to browser
			return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"));
		}
	}


	public void Twitter(View view) {


		Intent twitterIntent = twitterIntent(getApplicationContext());
		startActivity(twitterIntent);
	}

	public static Intent twitterIntent(Context context) {
		final String urlTwitter = "https://twitter.com/intent/tweet?source=webclient";
		// check if the Twitter app is installed on the phone
		try {
			context.getPackageManager().getPackageInfo("com.twitter.android", 0);
			return new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse(urlTwitter));
		} catch (final Exception e) {
			// no Twitter app, revert to browser
			return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.twitter.com"));
		}
	}


	public void Linkedin(View view) {
		Intent linkedinIntent = linkedinIntent(getApplicationContext());

		startActivity(linkedinIntent);
	}

	public static Intent linkedinIntent(Context context) {
		final String urlLinkedin = "linkedin://you";
		try {
			context.getPackageManager().getPackageInfo("com.linkedin.android", 0);
			return new Intent(Intent.ACTION_VIEW, Uri.parse(urlLinkedin)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		} catch (final Exception e) {
			// no Linkedin app, revert to browser
			return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com"));
		}


	}


	public void Skype(View view) {
		Intent skypeIntent = skypeIntent(getApplicationContext());
		startActivity(skypeIntent);
	}

	public static Intent skypeIntent(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.skype.raider", 0);
			return new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setClassName("com.skype.raider", "com.skype.raider.Main");
		} catch (final Exception e) {

			return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.skype.com"));
		}

	}

	public void SBPWebSite(View view) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://www.company.example/"));
		startActivity(intent);
	}

	/**
	 * The web site comes from the first settings row; an empty table or no app able to open the
	 * URI is printed instead of crashing.
	 */
	public void PhoenixWebSite(View view) {

		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			CorporateDao corporateDao = new CorporateDao(this);
			List<AppSettings> list = corporateDao.getAll();
			intent.setData(Uri.parse(list.get(0).getCompanyWebSite()));
			startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}


	}

	/**
	 * Login state is cleared before Login starts; this activity is not finished here, so it stays
	 * in the back stack.
	 */
	public void logout(View view) {
		// Clean App data
		AppUtils.clearLoggedIn(this);
		// Move to the login activity
		Intent intent = new Intent(this, Login.class);
		startActivity(intent);
	}
}
