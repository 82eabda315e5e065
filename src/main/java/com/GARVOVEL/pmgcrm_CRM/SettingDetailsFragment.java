/*
 * Shows the settings screen with the corporate logo and two buttons, one that shares logs and one
 * that shares a diagnosis. The layout is inflated in onCreateView. Views are looked up through the
 * activity in onActivityCreated, by which time the inflated view is attached.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class SettingDetailsFragment extends Fragment {

	private Activity hostActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		// With attachToRoot false, the framework adds the returned view to the container itself.
		View rootView = inflater.inflate(R.layout.activity_setting_details_fragment5, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle state) {
		super.onActivityCreated(state);
		hostActivity = getActivity();
		// bindViews searches with hostActivity.findViewById, so it must run after the fragment's
		// view is attached, as it is here.
		bindViews(hostActivity);
	}

	private void bindViews(Activity hostActivity) {
		Button buttonsubmit = (Button)hostActivity.findViewById(R.id.buttonsubmit);
		Button buttonsubmit2 = (Button)hostActivity.findViewById(R.id.buttonsubmit2);
		final ImageView logo = (ImageView) hostActivity.findViewById(R.id.imageView1);
		CorporateDao corporateDao = new CorporateDao(hostActivity);
		List<AppSettings> all = corporateDao.getAll();
		// Only the first AppSettings row is used. An empty list or a null logo name throws; the
		// catch then shows the bundled phoenixlogo drawable. The logo name is appended after
		// "logos%2F", an encoded slash, as an object path in Firebase Storage.
		// DiskCacheStrategy.SOURCE keeps the downloaded source data on disk.
		try {
			if (all.get(0).getLogo().toLowerCase().contains("phoenixlogo")) {
				Glide.with(this)
						.load("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/logos%2F" + all.get(0).getLogo().toString() + "?alt=media").skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(logo);
			} else {
				Glide.with(this)
						.load("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/logos%2F" + all.get(0).getLogo().toString() + "?alt=media").skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(logo);
			}
		} catch (Exception ignore) {
			logo.setImageResource(R.drawable.phoenixlogo);
		}

		// Both listeners receive this fragment and its activity.
		buttonsubmit.setOnClickListener(new ShareLogsClickListener(this, hostActivity));
		buttonsubmit2.setOnClickListener(new ShareDiagnosisClickListener(this, hostActivity));
	}

}
