package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomActivity_LegalEntityAddress extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom__legal_entity_address);
		GeocodeAddressTask task = new GeocodeAddressTask(this);
		task.execute(new Void[0]);

	}

	

	public static void fillAddresses(ArrayList<LegalEntity> legalEntities) {

		// Each entity is handled separately. An exception, such as coordinates that do not parse
		// as doubles or a geocoder I/O failure, is swallowed, and that entity's fields are left as
		// they were.
		for (LegalEntity l : legalEntities) {
			List<Address> addresses;

			String addressLine1 = "";
			String addressLine2 = "";
			String addressLine3 = "";
			String addressLine4 = "";
			String country = "";
			Geocoder geocoder = new Geocoder(SBPApplicationClass.getAppContext(),
					Locale.getDefault());

			try {
				// getFromLocation is a blocking lookup; asking for at most 1 result means only the
				// best match is used.
				addresses = geocoder
						.getFromLocation(Double.parseDouble(l.getGpsLatitude()),
								Double.parseDouble(l.getGpsLongitude()), 1);

				if (addresses != null && addresses.size() > 0) {
					Address address = addresses.get(0);

					StringBuilder strReturnedAddress = new StringBuilder("");

					// Only a maximum index of 0 to 2 is mapped, and the last line goes to both
					// addressLine3 and addressLine4. Any other index, or no result, writes empty
					// strings over the entity's fields.
					if (address.getMaxAddressLineIndex() == 0) {

						addressLine1 = "";
						addressLine2 = "";
						addressLine3 = address.getAddressLine(0);
						addressLine4 = address.getAddressLine(0);
						country = address.getCountryName();
					} else if (address.getMaxAddressLineIndex() == 1) {
						addressLine1 = address.getAddressLine(0);
						addressLine2 = "";
						addressLine3 = address.getAddressLine(1);
						addressLine4 = address.getAddressLine(1);
						country = address.getCountryName();
					} else if (address.getMaxAddressLineIndex() == 2) {
						addressLine1 = address.getAddressLine(0);
						addressLine2 = address.getAddressLine(1);
						addressLine3 = address.getAddressLine(2);
						addressLine4 = address.getAddressLine(2);
						country = address.getCountryName();
					}
					Log.w("My Current loction address",
							"" + strReturnedAddress.toString());
				} else {
					Log.w("My Current loction address", "No Address returned!");
				}

				l.setStreet(addressLine1);
				l.setDistrict(addressLine2);
				l.setCity(addressLine3);
				l.setAddressLine4(addressLine4);
				l.setCountry(country);
			} catch (Exception e) {

			}
		}
	}
	

}
