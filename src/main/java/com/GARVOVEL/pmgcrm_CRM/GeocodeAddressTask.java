/*
 * Runs in the background to fetch legal entities from the legal-entity web service and
 * reverse-geocode each entity's stored latitude and longitude. The resulting address lines are
 * written back onto the entity objects. doInBackground forwards to loadAddresses, which connects,
 * parses the response into a list, walks it once and then converts the updated list to JSON. Every
 * path returns null, so onPostExecute always receives null, and any failure outside the per-entity
 * step is only printed.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.parser.ResponseParser;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

// AsyncTask that loads legal entities and reverse-geocodes their GPS positions into address lines
class GeocodeAddressTask extends AsyncTask {
    final CustomActivity_LegalEntityAddress address;

    GeocodeAddressTask(CustomActivity_LegalEntityAddress address) {
        this.address = address;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The params array must be a Void array at runtime, otherwise this cast throws
        // ClassCastException.
        return this.loadAddresses((Void[]) params);
    }

    protected Void loadAddresses(Void... voids) {
        try {
            // The base address comes from the crm.geocode.url system property, falling back to the
            // built-in default, with the service path appended.
            HttpURLConnection connection = NetworkUtils.openConnection(System.getProperty("crm.geocode.url", "http://crm-server.example:190") + "/Service/LegalEntitySvc.svc/WebEndPoint/UpdateGPSAddes");
            connection.connect();
            String response = NetworkUtils.readResponse(connection);
            List list = new ArrayList();
            list = ResponseParser.parseLegalEntities(response);
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(list.size());
            String msg = sb.toString();
            // Logs only the number of parsed entities.
            Log.v("ARD", msg);
            Iterator iterator = list.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    LegalEntity entity = (LegalEntity) iterator.next();
                    // A new geocoder is built for each entity with an Arabic locale, so address
                    // text is requested in Arabic.
                    Geocoder geocoder = new Geocoder(this.address, Locale.forLanguageTag("ar"));
                    try {
                        List addresses = null;
                        // At most one result is requested; a null or non-numeric coordinate makes
                        // parseDouble throw, and the catch skips the entity with its fields
                        // unchanged.
                        addresses = geocoder.getFromLocation(Double.parseDouble(entity.getGpsLatitude()), Double.parseDouble(entity.getGpsLongitude()), 1);
                        String addressLine1 = "";
                        String addressLine2 = "";
                        String addressLine3 = "";
                        String addressLine4 = "";
                        String countryName = "";
                        if (addresses != null && addresses.size() > 0) {
                            Address addr = (Address) addresses.get(0);
                            StringBuilder addressText = new StringBuilder();
                            addressText.append("");
                            // The last used address line goes to both the third and the fourth line
                            if (addr.getMaxAddressLineIndex() == 0) {
                                addressLine3 = addr.getAddressLine(0);
                                addressLine4 = addr.getAddressLine(0);
                                countryName = addr.getCountryName();
                            } else if (addr.getMaxAddressLineIndex() == 1) {
                                addressLine1 = addr.getAddressLine(0);
                                addressLine3 = addr.getAddressLine(1);
                                addressLine4 = addr.getAddressLine(1);
                                countryName = addr.getCountryName();
                            } else if (addr.getMaxAddressLineIndex() == 2) {
                                addressLine1 = addr.getAddressLine(0);
                                addressLine2 = addr.getAddressLine(1);
                                addressLine3 = addr.getAddressLine(2);
                                addressLine4 = addr.getAddressLine(2);
                                countryName = addr.getCountryName();
                            }
                            // When the address has more than three lines or none, no branch
                            // matches and all five fields, country included, stay empty.
                            String fullAddr = addressText.toString();
                            StringBuilder logSb = new StringBuilder();
                            logSb.append("");
                            logSb.append(fullAddr);
                            Log.w("My Current loction address", logSb.toString());
                        } else {
                            StringBuilder logSb = new StringBuilder();
                            logSb.append("");
                            logSb.append("No Address returned!");
                            Log.w("My Current loction address", logSb.toString());
                        }
                        entity.setStreet(addressLine1);
                        entity.setDistrict(addressLine2);
                        entity.setCity(addressLine3);
                        entity.setAddressLine4(addressLine4);
                        entity.setCountry(countryName);
                    } catch (Exception e1) {
                        continue;
                    }
                } else {
                    // Reached once the iterator is exhausted; the updated list is serialized here,
                    // but the JSON stays local to this method.
                    new Gson().toJsonTree(list);
                    JSONObject resObj = new JSONObject();
                    resObj.put("", ResponseParser.legalEntitiesToJson(list));
                    return null;
                }
            }
        } catch (Exception e) {
            // A failure outside the per-entity try, such as a connection, read or parse error,
            // ends the task and returns null.
            e.printStackTrace();
            return null;
        }
    }
}
