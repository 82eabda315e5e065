/*
 * Stores and loads corporate configuration, held in AppSettings objects, in the Corporate table.
 * getAll maps every row through fromCursor, save inserts one row, and deleteAll clears the table;
 * each opens the database through the shared helper and calls closeHelper before returning
 * normally. fromCursor treats the first fifteen columns as required and the later ones as
 * optional, so rows from a table that lacks the later columns still load. save writes every
 * column, so on a table missing any of them the insert fails and save returns false.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class CorporateDao {
    private SQLiteDatabase mDatabase;
    private MedRepDatabaseHelper helper;

    public CorporateDao(Context contextC) {
        this.helper = MedRepDatabaseHelper.getInstance(contextC);
    }

    /**
     * open and reopen make the same helper call.
     */
    public void open() {
        mDatabase = helper.openDatabase();
    }

    /**
     * Identical to open: it reassigns mDatabase from helper.openDatabase.
     */
    public void reopen() {

        mDatabase = helper.openDatabase();

    }

    public void closeHelper() {
        if (helper != null) {
            helper.closeDatabase();
        }
    }

    public boolean deleteAll() {
        open();
        int mresult = mDatabase.delete(
                "Corporate",
                null, null);
        closeHelper();
        // True only when at least one Corporate row was removed.
        return (mresult > 0);
    }

    public List<AppSettings> getAll() {
        // If open throws, the same openDatabase call is made once more outside the try. A second
        // failure propagates before any cursor is created.
        try {
            open();
        } catch (Exception e) {
            mDatabase = helper.openDatabase();
        }
        List<AppSettings> corporateList = new ArrayList<AppSettings>();

        String selectQuery = "select * from Corporate";

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        try {
            // The rewind to -1 makes the inner loop read every row once, starting from the first.
            // An empty table yields an empty list.
            while (cursor.moveToNext()) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    AppSettings corporate = fromCursor(cursor);
                    corporateList.add(corporate);
                }
            }
        } finally {
            cursor.close();
        }
        // Reached only when every row mapped; an exception from a required column propagates after
        // the cursor is closed.
        closeHelper();
        return corporateList;
    }

    /**
     * The fifteen columns from ID through ServicePort use getColumnIndexOrThrow without a guard,
     * so a missing one throws IllegalArgumentException out of getAll.
     */
    private AppSettings fromCursor(Cursor cursor) {
        AppSettings corporate = new AppSettings();
        corporate.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        corporate.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        corporate.setLogo(cursor.getString(cursor.getColumnIndexOrThrow("Logo")));
        corporate.setTheme(cursor.getString(cursor.getColumnIndexOrThrow("Theme")));
        corporate.setTimeZone(cursor.getString(cursor.getColumnIndexOrThrow("TimeZone")));
        corporate.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("Email")));
        corporate.setHospitalVisit(cursor.getInt(cursor.getColumnIndexOrThrow("HospitalVisit")));
        corporate.setPharmacyVisit(cursor.getInt(cursor.getColumnIndexOrThrow("PharmacyVisit")));
        corporate.setCompanyWebSite(cursor.getString(cursor.getColumnIndexOrThrow("CompanyWebSite")));
        corporate.setApplicationWebSite(cursor.getString(cursor.getColumnIndexOrThrow("ApplicationWebSite")));
        corporate.setSocialMedia(cursor.getInt(cursor.getColumnIndexOrThrow("SocialMedia")));
        corporate.setTemp4(cursor.getString(cursor.getColumnIndexOrThrow("Temp4")));
        corporate.setTemp5(cursor.getString(cursor.getColumnIndexOrThrow("Temp5")));
        corporate.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
        corporate.setServicePort(cursor.getInt(cursor.getColumnIndexOrThrow("ServicePort")));
        // Each optional column is read in its own try with an empty catch. If the column is
        // absent, or reading it throws, the setter is skipped and the field keeps whatever value
        // the new AppSettings started with.
        try {
            corporate.setTargetCalculation(cursor.getInt(cursor.getColumnIndexOrThrow("TargetCalculation")));
        } catch (Exception e) {
        }
        try {
            corporate.setAccomplishConfirmationMsg(cursor.getInt(cursor.getColumnIndexOrThrow("AccomplishConfirmationMSG")));
        } catch (Exception e) {
        }
        try {
            corporate.setDaysInTerritoryCalculationParameter(cursor.getInt(cursor.getColumnIndexOrThrow("DaysInTerritoryCalculationParameter")));
        } catch (Exception e) {
        }

        // These two reads share one try. If CoachingVisitFlag is missing,
        // PlannedAndAccomplishInPast is skipped as well, even when that column exists.
        try {
            corporate.setCoachingVisitFlag(cursor.getInt(cursor.getColumnIndexOrThrow("CoachingVisitFlag")));
            corporate.setPlannedAndAccomplishInPast(cursor.getInt(cursor.getColumnIndexOrThrow("PlannedAndAccomplishInPast")));
        } catch (Exception e) {
        }
        try {
            corporate.setGroupVisitFlag(cursor.getInt(cursor.getColumnIndexOrThrow("GroupVisitFlag")));

        } catch (Exception e) {
        }
        try {
            corporate.setNotVisitedPhysicianFlag(cursor.getInt(cursor.getColumnIndexOrThrow("NotVisitedPhysicianFlag")));

        } catch (Exception e) {
        }
        try {
            corporate.setNotVisitedFilterInCoverageList(cursor.getInt(cursor.getColumnIndexOrThrow("NotVisitedFilterInCoverageList")));

        } catch (Exception e) {
        }
        // CovigilanceEmail is the only optional column read as a string; the rest are read with
        // getInt.
        try {
            corporate.setCovigilanceEmail(cursor.getString(cursor.getColumnIndexOrThrow("CovigilanceEmail")));
        } catch (Exception e) {
        }
        try {
            corporate.setMyBestTimeToVisit(cursor.getInt(cursor.getColumnIndexOrThrow("MyBestTimeToVisit")));
        } catch (Exception e) {
        }

        try {
            corporate.setMultiplePhysicianActivityFlag(cursor.getInt(cursor.getColumnIndexOrThrow("MultiplePhysicianActivityFlag")));
        } catch (Exception e) {
        }

        try {
            corporate.setCovigilanceForm(cursor.getInt(cursor.getColumnIndexOrThrow("CovigilanceForm")));
        } catch (Exception e) {
        }

        try {
            corporate.setCoverageByAffiliationOrPhysician(cursor.getInt(cursor.getColumnIndexOrThrow("CoverageByAffiliationOrPhysician")));
        } catch (Exception e) {
        }

        try {
            corporate.setObjectiveMethodology(cursor.getInt(cursor.getColumnIndexOrThrow("ObjectiveMethodology")));
        } catch (Exception e) {
        }

        try {
            corporate.setSampleMandatory(cursor.getInt(cursor.getColumnIndexOrThrow("SampleMandatory")));
        } catch (Exception e) {
        }

        try {
            corporate.setNextCallMandatory(cursor.getInt(cursor.getColumnIndexOrThrow("NextCallMandatory")));
        } catch (Exception e) {
        }

        try {
            corporate.setPostCallMandatory(cursor.getInt(cursor.getColumnIndexOrThrow("PostCallMandatory")));
        } catch (Exception e) {
        }

        try {
            corporate.setPromotionalMaterialMandatory(cursor.getInt(cursor.getColumnIndexOrThrow("PromotionalMaterialMandatory")));
        } catch (Exception e) {
        }

        try {
            corporate.setCoverageByListOrGeneratedFtf(cursor.getInt(cursor.getColumnIndexOrThrow("CoverageByListOrGeneratedFTF")));
        } catch (Exception e) {
        }

        try {
            corporate.setCoverageByListOrGeneratedPharmacy(cursor.getInt(cursor.getColumnIndexOrThrow("CoverageByListOrGeneratedPharmacy")));
        } catch (Exception e) {
        }

        // The returned object is fully populated only when every optional column exists; otherwise
        // the skipped fields keep their starting values.
        return corporate;
    }


    /**
     * Writes one row with every column, including the optional ones that fromCursor guards.
     * SQLiteDatabase.insert reports failure by returning -1 rather than throwing. As a result,
     * corpSaved becomes true only when insert returns a row ID other than -1.
     */
    public boolean save(AppSettings corporate) {
        ContentValues values = new ContentValues();
        // Starts false so that an exception thrown before the insert completes leaves the result
        // false.
        boolean corpSaved = false;
        try {
            open();
            // The ID comes from the model rather than being generated by the insert.
            values.put("ID", corporate.getId());
            values.put("Name", corporate.getName());
            values.put("Logo", corporate.getLogo());
            values.put("Theme", corporate.getTheme());
            values.put("TimeZone", corporate.getTimeZone());
            values.put("Email", corporate.getEmail());
            values.put("HospitalVisit", corporate.getHospitalVisit());
            values.put("PharmacyVisit", corporate.getPharmacyVisit());
            values.put("CompanyWebSite", corporate.getCompanyWebSite());
            values.put("ApplicationWebSite", corporate.getApplicationWebSite());
            values.put("SocialMedia", corporate.getSocialMedia());
            values.put("Temp4", corporate.getTemp4());
            values.put("Temp5", corporate.getTemp5());
            values.put("Void", corporate.getVoid());
            values.put("ServicePort", corporate.getServicePort());
            // From here on, the columns that fromCursor treats as optional are written
            // unconditionally.
            values.put("TargetCalculation", corporate.getTargetCalculation());
            values.put("AccomplishConfirmationMSG", corporate.getAccomplishConfirmationMsg());
            values.put("DaysInTerritoryCalculationParameter", corporate.getDaysInTerritoryCalculationParameter());
            values.put("CoachingVisitFlag", corporate.getCoachingVisitFlag());
            values.put("PlannedAndAccomplishInPast", corporate.getPlannedAndAccomplishInPast());
            values.put("GroupVisitFlag", corporate.getGroupVisitFlag());
            values.put("NotVisitedPhysicianFlag", corporate.getNotVisitedPhysicianFlag());
            values.put("NotVisitedFilterInCoverageList", corporate.getNotVisitedFilterInCoverageList());
            values.put("CovigilanceEmail", corporate.getCovigilanceEmail());
            values.put("MyBestTimeToVisit", corporate.getMyBestTimeToVisit());
            values.put("MultiplePhysicianActivityFlag", corporate.getMultiplePhysicianActivityFlag());
            values.put("CovigilanceForm", corporate.getCovigilanceForm());
            values.put("CoverageByAffiliationOrPhysician", corporate.getCoverageByAffiliationOrPhysician());
            values.put("ObjectiveMethodology", corporate.getObjectiveMethodology());
            values.put("SampleMandatory", corporate.getSampleMandatory());
            values.put("NextCallMandatory", corporate.getNextCallMandatory());
            values.put("PostCallMandatory", corporate.getPostCallMandatory());
            values.put("PromotionalMaterialMandatory", corporate.getPromotionalMaterialMandatory());
            values.put("CoverageByListOrGeneratedFTF", corporate.getCoverageByListOrGeneratedFtf());
            values.put("CoverageByListOrGeneratedPharmacy", corporate.getCoverageByListOrGeneratedPharmacy());
            corpSaved = mDatabase.insert("Corporate", null, values) != -1;
            // Runs only when every put and the insert finished without throwing; the catch path
            // returns false without reaching this call.
            closeHelper();
        } catch (Exception e) {
            // Any exception, including one from open or from a getter, is turned into a false
            // result.
            corpSaved = false;
        }
        return corpSaved;
    }
}
