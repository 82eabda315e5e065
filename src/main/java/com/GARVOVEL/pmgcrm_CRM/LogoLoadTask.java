/*
 * Loads the app settings rows through CorporateDao on a background thread, then applies the first
 * row on the UI thread. The logo name is loaded into imageView1 from Firebase Storage with Glide.
 * The hospital and pharmacy buttons are hidden by their flags, and the group button is hidden. A
 * social media flag of 0 swaps the social icons for a website icon. Any failure while reading the
 * settings falls back to the bundled phoenixlogo drawable and is logged to Crashlytics.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.crashlytics.android.Crashlytics;

import java.util.List;

class LogoLoadTask extends AsyncTask<Void, Void, List<AppSettings>> {
    final Home3 home;

    LogoLoadTask(Home3 home) {
        this.home = home;
    }

    /**
     * Runs on the worker thread through doInBackground. If the DAO throws, the method returns
     * null, and displayLogo then reaches its catch block on the first get(0).
     */
    protected List<AppSettings> loadBrandInfo(Void... params) {
        //load the brand settings
        try {
            CorporateDao cDao = new CorporateDao(home.getApplicationContext());
            return cDao.getAll();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Runs on the UI thread and reads only the first AppSettings row. A null list, an empty list
     * or a null logo name throws inside the try.
     */
    protected void displayLogo(List<AppSettings> settings) {
        ImageView imageView = (ImageView) home.findViewById(R.id.imageView1);

        try {
            if (settings.get(0).getLogo().toLowerCase().contains("PhoenixLogo".toLowerCase())) {

                // The logo name is appended after the encoded folder separator %2F.
                // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, and the memory
                // cache stays enabled.
                com.bumptech.glide.Glide.with(home)
                        .load("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/logos%2F"
                                + settings.get(0).getLogo().toString() + "?alt=media")
                        .skipMemoryCache(false)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                        .into(imageView);

            } else {
                com.bumptech.glide.Glide.with(home)
                        .load("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/logos%2F"
                                + settings.get(0).getLogo().toString() + "?alt=media")
                        .skipMemoryCache(false)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                        .into(imageView);

            }


            // A hospital or pharmacy visit setting of 0 hides the matching button. The group button is always
            // hidden.
            if (settings.get(0).getHospitalVisit() == 0) {
                home.secondaryIcon = (ImageView) home.findViewById(R.id.hospital_button);

                home.secondaryIcon.setVisibility(View.GONE);
            }
            if (settings.get(0).getPharmacyVisit() == 0) {
                home.iconView1 = (ImageView) home.findViewById(R.id.pharmacy_button);

                home.iconView1.setVisibility(View.GONE);
            }
            home.iconView2 = (ImageView) home.findViewById(R.id.group_button);

            home.iconView2.setVisibility(View.GONE);

            if (settings.get(0).getSocialMedia() == 0) {
                //show the website option instead of the social icons
                home.iconView3 = (ImageView) home.findViewById(R.id.twittericon);

                home.iconView4 = (ImageView) home.findViewById(R.id.linkedinicon);
                home.iconView5 = (ImageView) home.findViewById(R.id.facebookicon);
                home.iconView6 = (ImageView) home.findViewById(R.id.crmicon);
                home.iconView6.setVisibility(View.VISIBLE);
                // The listener receives this task so it can reach home and read the settings again
                // at click time.
                home.iconView6.setOnClickListener(new WebsiteClickListener(this));
                home.iconView3.setVisibility(View.GONE);
                home.iconView4.setVisibility(View.GONE);
                home.iconView5.setVisibility(View.GONE);

            }

        } catch (Exception ex) {
            // Buttons hidden before the failure stay hidden. The fallback image replaces whatever
            // was set for the logo.
            Crashlytics.logException(ex);
            imageView.setImageResource(R.drawable.phoenixlogo);

        }
    }

    @Override
    protected List<AppSettings> doInBackground(Void... params) {
        return loadBrandInfo(params);
    }

    @Override
    protected void onPostExecute(List<AppSettings> settings) {
        // The settings are passed to the superclass hook after the logo and buttons are applied.
        displayLogo(settings);
        super.onPostExecute(settings);
    }
}
