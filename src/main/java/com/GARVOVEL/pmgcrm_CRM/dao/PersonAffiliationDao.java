/*
 * Supplies LegalEntity2 rows for two lists: legal entities with their types, and physicians
 * affiliated with legal entities. Both queries use the signed-in user id from the
 * "sp_medicalrep_data" preferences and return the same set of column aliases. Each query fills the
 * columns that belong to the other list with the literal 0, so one fromCursor maps the results of
 * both. getLegalEntityTypeDescriptions lists the type descriptions. Each public method opens the
 * shared database and closes it before returning.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity2;

import java.util.ArrayList;

public class PersonAffiliationDao {
    private SQLiteDatabase database;
    private MedRepDatabaseHelper helper;
    /**
     * Used to reach the application's SharedPreferences.
     */
    Context context;

    public PersonAffiliationDao(Context context) {
        this.context = context;
        helper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        database = helper.openDatabase();
    }

    public void close() {
        if (helper != null) {
            helper.closeDatabase();
        }
    }



    public ArrayList<LegalEntity2> getPersonLegalEntities() {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
        // Set to "userId" when "userName" is saved, or -1 if "userId" is missing, and to 0 when
        // "userName" is absent.
        int personId =   preferences.contains("userName")?preferences.getInt("userId",-1):0;

        ArrayList<LegalEntity2> personsAffiliation = new ArrayList<LegalEntity2>();
        open();
        // The physician columns are the literal 0 so that fromCursor can still read them. The
        // Person table only acts as a gate: every entity and type pair appears once for each
        // Person row whose ID equals personId, and the result is empty when no such row exists.
        // Entities whose TypeID matches no LegalEntityType are left out.
        String query = " select 0 as PhysicianID ,   0 as FirstName,   0 as SecondName"
                        + " ,  legalEntity.ID as LegalEntityID ,   legalEntity.Name as LegalEntityName" +
                        " ,  LegalEntityType.ID as LegalEntityTypeID,  LegalEntityType.Description as LegalEntityTypeDescription"+
                        " " +
                " FROM legalEntity , LegalEntityType , Person " +
                " where legalEntity.TypeID = LegalEntityType.ID and Person.ID = " + personId;

        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                personsAffiliation.add(fromCursor(cursor));

            }

        }
        catch (Exception ex)
        {
            // A failure while reading is printed; the rows gathered up to that point are still
            // returned.
            ex.printStackTrace();
        }
        finally {
            cursor.close();
        }
        close();
        return personsAffiliation;
    }


    /**
     * Lists one entry per type-2 affiliation whose legal entity has a known type. The user id only
     * decides whether a matching Person row exists, and that row gates the whole result; the
     * affiliation rows themselves are not filtered by user. The legal entity columns are the
     * literal 0.
     */
    public ArrayList<LegalEntity2> getAffiliatedPhysicians() {
        ArrayList<LegalEntity2> physiciansAffiliation = new ArrayList<LegalEntity2>();
        open();

        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
        // ifnull turns a missing SecondName into '', so the combined name becomes "X " and not a
        // name ending in a null part.
        String query = " select Physician.ID as PhysicianID"+
                     " ,   Physician.FirstName as FirstName," +
                    "   ifnull(Physician.SecondName,'') as SecondName" +
                        " ,  0 as LegalEntityID" +
                        ",  0 as LegalEntityName " +
                        ", LegalEntityType.ID as LegalEntityTypeID"+
                     ",  LegalEntityType.Description as LegalEntityTypeDescription "+
                        " FROM Physician ,LegalEntityType ,LegalEntity, affiliation, Person " +
                        " where Person.ID = " + (preferences.contains("userName")?preferences.getInt("userId",-1):0) +
                        " and Physician.Id = affiliation.PhysicianID " +
                        " and affiliation.LegalEntityID = legalEntity.ID " +
                        " and legalEntity.TypeID = LegalEntityType.ID " +
                        " and affiliation.AffiliationTypeID = 2 ";

        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                physiciansAffiliation.add(fromCursor(cursor));

            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally {
            cursor.close();
        }
        close();
        return physiciansAffiliation;
    }

    /**
     * Maps the column aliases that both queries share. For getPersonLegalEntities the two name
     * parts are the literal 0, which gives the name "0 0". An exception is printed and the partly
     * filled object is returned.
     */
    private LegalEntity2 fromCursor(Cursor cursor) {
        LegalEntity2 affiliation = new LegalEntity2();

        try
        {
            int physicianID = cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID"));
            int legalentityID = cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID"));
            int legalentityTypeId = cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityTypeID"));
            // The first and second names are joined by one space, so FirstName "X" with SecondName
            // "" gives "X " with a trailing space.
            String physicianName = cursor.getString(cursor.getColumnIndexOrThrow("FirstName")) + " " + cursor.getString(cursor.getColumnIndexOrThrow("SecondName"));
            String legalentityName = cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityName"));
            String legalentityTypeDescription = cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityTypeDescription"));

            affiliation.setPhysicianId(physicianID);
            affiliation.setLegalEntityId(legalentityID);
            affiliation.setLegalEntityTypeId(legalentityTypeId);
            affiliation.setName(physicianName);
            affiliation.setLegalEntityName(legalentityName);
            affiliation.setLegalEntityTypeDescription(legalentityTypeDescription);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return affiliation;
    }



    /**
     * Returns all LegalEntityType descriptions in table order with duplicates kept.
     */
    public ArrayList<String> getLegalEntityTypeDescriptions() {

        ArrayList<String> legalEntityTypes = new ArrayList<String>();
        open();
        String query = "select LegalEntityType.Description from LegalEntityType";


        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                legalEntityTypes.add(cursor.getString(0));
            }
        }
        finally {
            cursor.close();
        }
        close();
        return legalEntityTypes;
    }

}
