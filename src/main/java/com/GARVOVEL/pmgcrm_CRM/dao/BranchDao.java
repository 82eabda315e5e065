/*
 * Keeps the Branch table and Person objects in step through the shared MedRepDatabaseHelper.
 * fromCursor and replaceAll are the two directions of one column mapping: ID to sequence, Name to
 * first name, Address to last name and DistributorID to age. Each method opens the database itself
 * and closes it before returning.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Person;

import java.util.ArrayList;
import java.util.List;

public class BranchDao {

    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase db;

    public BranchDao(Context context) {

        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    /**
     * Any exception from openDatabase is printed and not rethrown, so db keeps whatever value it
     * held before.
     */
    public void open() {

        try {
            db = dbHelper.openDatabase();
        } catch (Exception exception) {
            System.out.println(exception.getMessage());
        }
    }

    public void close() {

        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
    }

    public List<Person> getAll() {
        open();
        List<Person> contacts = new ArrayList<Person>();
        String selectQuery = "select Branch.* from Branch ";
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            while (cursor.moveToNext()) {
                contacts.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        close();
        return contacts;
    }


    /**
     * If several rows share the ID, the loop keeps the last one. If none matches, the blank Person
     * created first is returned.
     */
    public Person getById(int id) {
        Person c = new Person();
        open();

        String selectQuery = "ID = " + id;
        Cursor cursor = db.query("Branch", null, selectQuery, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                c = fromCursor(cursor);
            }

        } finally {
            cursor.close();
        }
        close();
        return c;
    }

    /**
     * Inserts without deleting first, so existing rows stay. A null list returns false; an empty
     * list opens and closes the database and returns true. Reusing one ContentValues works because
     * all four keys are put on each pass.
     */
    public boolean replaceAll(List<Person> contacts) {

        ContentValues cv = new ContentValues();
        if (null == contacts) {
            return false;
        }
        open();
        for (int i = 0; i < contacts.size(); i++) {
            Person c = contacts.get(i);
            cv.put("ID", c.getSequence());
            cv.put("Name", c.getFirstName());
            cv.put("Address", c.getLastName());
            cv.put("DistributorID", c.getAge());
            db.insert("Branch", null, cv);
        }
        close();
        return true;
    }

    /**
     * Returns false when the table was already empty.
     */
    public boolean deleteAll() {
        open();
        int rowsTodelete = db.delete("Branch", null, null);
        close();
        return !(rowsTodelete == 0);
    }


    /**
     * Shared by getAll and getById. It reads the cursor's current row and never moves the cursor.
     */
    public Person fromCursor(Cursor cur) {

        Person c = new Person();
        c.setSequence(cur.getInt(cur.getColumnIndexOrThrow("ID")));
        c.setFirstName(cur.getString(cur.getColumnIndexOrThrow("Name")));
        c.setLastName(cur.getString(cur.getColumnIndexOrThrow("Address")));
        c.setAge(cur.getInt(cur.getColumnIndexOrThrow("DistributorID")));
        return c;
    }


}
