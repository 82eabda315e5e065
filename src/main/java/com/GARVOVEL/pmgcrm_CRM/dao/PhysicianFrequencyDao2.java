/*
 * Reads the signed-in user's physician-frequency rows as Physician2 objects and lists lookup
 * values: speciality short descriptions and class names without repeats. getFrequentPhysicians
 * selects PhysicianFrequency rows for the user id held in the "sp_medicalrep_data" preferences and
 * maps each one through fromCursor. getSpecialityDescriptions and getClassNames each run a
 * single-column query. Each method that runs a query opens the shared database and closes it
 * before returning; getEmptyList does neither.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Physician2;

import java.util.ArrayList;

public class PhysicianFrequencyDao2 {
    private SQLiteDatabase database;
    private MedRepDatabaseHelper helper;
    /**
     * Used to reach the application's SharedPreferences.
     */
    Context context;

    public PhysicianFrequencyDao2(Context context) {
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



    public ArrayList<Physician2> getFrequentPhysicians() {
        ArrayList<Physician2> physicians = new ArrayList<Physician2>();
        open();
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

        // PersonID becomes the stored "userId" when "userName" is saved, or -1 if "userId" is
        // missing, and 0 otherwise. Only rows with AffiliationTypeID 2 are read. The names,
        // speciality and class are columns stored on PhysicianFrequency itself, so the query needs
        // no join.
        String query = " select PhysicianFrequency.PhysicianID as PhysicianID"+
                " ,   PhysicianFrequency.PhysicianFirstName as FirstName,"
                +  "   PhysicianFrequency.PhysicianSecondName as SecondName" +
                " ,  PhysicianFrequency.AffiliationSpecialityID as SpecialityID"+
                ",  PhysicianFrequency.AffiliationSpecialityShortDescription as SpecialityDescription"+
                ",  PhysicianFrequency.class as class" +
                " FROM PhysicianFrequency " +
                " where PhysicianFrequency.PersonID = " + (preferences.contains("userName")?preferences.getInt("userId",-1):0) +
                " and PhysicianFrequency.AffiliationTypeID=2";

        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                physicians.add(fromCursor(cursor));
            }

        }
        catch (Exception ex)
        {
            // A failure while reading is printed; the physicians added so far are still returned.
            ex.printStackTrace();
        }
        finally {
            cursor.close();
        }
        close();
        return physicians;
    }


    /**
     * Reads the column aliases from getFrequentPhysicians; the name is FirstName, one space, then
     * SecondName. If a read throws, the exception is printed and the partly filled object is still
     * returned.
     */
    private Physician2 fromCursor(Cursor cursor) {
        Physician2 physician = new Physician2();

        try
        {


            int physicianID = cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID"));
            int SpecialityID = cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID"));
            String physicianName = cursor.getString(cursor.getColumnIndexOrThrow("FirstName")) + " " + cursor.getString(cursor.getColumnIndexOrThrow("SecondName"));
            String specialityDescription = cursor.getString(cursor.getColumnIndexOrThrow("SpecialityDescription"));
            String physicianClass = cursor.getString(cursor.getColumnIndexOrThrow("class"));

            physician.setPhysicianId(physicianID);
            physician.setSpecialityId(SpecialityID);
            physician.setName(physicianName);
            physician.setSpecialityDescription(specialityDescription);
            physician.setClassName(physicianClass);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return physician;
    }





    /**
     * Returns all Speciality short descriptions in table order with duplicates kept.
     */
    public ArrayList<String> getSpecialityDescriptions() {

        ArrayList<String> specialities = new ArrayList<String>();
        open();
        String query = "select Speciality.ShortDescription from Speciality";


        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                specialities.add(cursor.getString(0));
            }
        }
        finally {
            cursor.close();
        }
        close();
        return specialities;
    }

    /**
     * The class names of the physician and department frequency rows, each once, in first-seen
     * order.
     */
    public ArrayList<String> getClassNames() {

        ArrayList<String> classes = new ArrayList<String>();
        open();
        // "union all" keeps repeats from both tables, so the contains check below removes them
        // while keeping the first-seen order; for example, rows A, B, A, C produce [A, B, C].
        String query = "select Class from PhysicianFrequency union all select ClassDescription from DepartmentFrequency";

        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                // contains scans the whole list, so the work grows with the number of rows times
                // the number of distinct classes.
                if (!classes.contains(cursor.getString(0))) {
                    classes.add(cursor.getString(0));
                }
            }
        }
        finally {
            cursor.close();
        }
        close();
        return classes;
    }

    public ArrayList<Physician2> getEmptyList()
    {
        return null;
    }

}
