/*
 * Loads the company settings off the main thread and uses the first row to set up the Home4
 * header. The background step reads all AppSettings rows, or returns null if the read throws. The
 * main-thread step loads the logo with Glide from Firebase Storage and hides buttons according to
 * the settings flags. When social media is off, it replaces the social icons with a CRM icon. Any
 * exception in that step shows the bundled logo instead.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;

import java.util.List;

class LogoLoadTask2 extends AsyncTask<Void, Void, List<AppSettings>> {

	final Home4 home;

	LogoLoadTask2(Home4 home) {
		this.home = home;
	}

	@Override
	protected List<AppSettings> doInBackground(Void... params) {
		return fetchLogoInfo(params);
	}

	@Override
	protected void onPostExecute(List<AppSettings> result) {
		 applyLogo(result);
	}
	
	protected List<AppSettings> fetchLogoInfo(Void... params){
		List<AppSettings> corporateInfoList = null;

		try {
			CorporateDao corporateDao = new CorporateDao(home.getApplicationContext());
			corporateInfoList = corporateDao.getAll();
		} catch (Exception e) {
			// A null result makes applyLogo throw at its first get(0), which falls back to the
			// bundled logo.
			Crashlytics.logException(e);
		}
		return corporateInfoList;
	}

	protected void applyLogo(List<AppSettings> corporateInfoList){
		ImageView myImage = (ImageView) home.findViewById(R.id.imageView1);
		try {

			
		// The lower-cased name is used only for the branch test; the URL is built from the name as
		// stored.
		String logoName = corporateInfoList.get(0).getLogo().toLowerCase();
		
		 if (logoName.contains("phoenixlogo") ) {
	        // The file name follows the encoded logos%2F prefix, so it is fetched from the logos
	        // folder. DiskCacheStrategy.SOURCE keeps the downloaded original on disk.
	        Glide.with(home)
	                .load("https://firebasestorage.googleapis.com/v0/b/FIREBASE_BUCKET_PLACEHOLDER/o/logos%2F"+corporateInfoList.get(0).getLogo().toString()+"?alt=media")
	                .skipMemoryCache(false)
	                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
	                .into(myImage);
		 }	
		 else {
	        Glide.with(home)
	                .load("https://firebasestorage.googleapis.com/v0/b/FIREBASE_BUCKET_PLACEHOLDER/o/logos%2F"+corporateInfoList.get(0).getLogo().toString()+"?alt=media")
	                .skipMemoryCache(false)
	                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
	                .into(myImage);
		 }

			// HOSPITAL BUTTON
			if(corporateInfoList.get(0).getHospitalVisit() == 0){				

				// A hospital flag of 0 hides the button; any other value leaves the visibility set
				// by the layout.
				home.hospitalButton = (ImageView) home.findViewById(R.id.hospital_button);

				home.hospitalButton.setVisibility(View.GONE);
			}

			// PHARMACY FLAG
			if(corporateInfoList.get(0).getPharmacyVisit() == 0){

				// The pharmacy flag follows the same rule: only 0 hides the button.
				home.pharmacyButton = (ImageView) home.findViewById(R.id.pharmacy_button);

				home.pharmacyButton.setVisibility(View.GONE);
			}

			// GROUP BUTTON
			home.groupButton = (ImageView) home.findViewById(R.id.group_button);

			// The group button is hidden whatever the settings say.
			home.groupButton.setVisibility(View.GONE);


			// SOCIAL FLAG
			if(corporateInfoList.get(0).getSocialMedia() == 0){
				home.twitterIcon = (ImageView) home.findViewById(R.id.twittericon);

				home.linkedinIcon = (ImageView) home.findViewById(R.id.linkedinicon);

				home.facebookIcon = (ImageView) home.findViewById(R.id.facebookicon);

				home.crmIcon = (ImageView) home.findViewById(R.id.crmicon);

				// With social media off, the CRM icon replaces the three social icons, and its
				// click opens the company site.
				home.crmIcon.setVisibility(View.VISIBLE);

				home.crmIcon.setOnClickListener(new LogoClickListener(this));

				//Set to GONE
				home.twitterIcon.setVisibility(View.GONE);

				home.linkedinIcon.setVisibility(View.GONE);

				home.facebookIcon.setVisibility(View.GONE);
			}

		} 
		catch (Exception e) {
			Crashlytics.logException(e);
			// An empty list, a null logo name or any failure above shows the bundled logo. Views
			// already changed before the failure keep their new state.
			myImage.setImageResource(R.drawable.phoenixlogo);
		}
		super.onPostExecute(corporateInfoList);
	}
}
