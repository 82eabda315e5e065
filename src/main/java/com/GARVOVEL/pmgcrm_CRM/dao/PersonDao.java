/*
 * Reads and writes the Person table, mapping each row to a LoginResult model that carries login,
 * password, contact fields, the IsUpdated and IsSubmitted flags and LastLogin. Besides listing all
 * persons and lookups by ID, exact login or partial name, it resolves the current user from an id
 * kept in shared preferences. Every working method opens the database through the helper and
 * closes it before returning. updatePerson closes its connection before calling getPersonById,
 * which runs its own open and close cycle to read the row back.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class PersonDao {
    private SQLiteDatabase db;
    private MedRepDatabaseHelper dbHelper;
    /**
     * Kept only so getCurrentUser can reach the application's shared preferences.
     */
    private Context context;
    public PersonDao( Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
        this.context=context;
    }


    public void open() {
        db = dbHelper.openDatabase();
    }

    public void close() {
        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    // Get All Persons
    public List<LoginResult> getAllPersons() {
        this.open();
        List<LoginResult> data = new ArrayList<LoginResult>();
        // The statement is built in two pieces and has no filter; an empty table gives an empty
        // list.
        String sql = "select Person.* from ";
        sql += "Person ";
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                data.add(readPerson(cursor));
            }
        } finally {
            cursor.close();
        }
        this.close();
        return data;
    }
    // Get Persons whose name contains the given text
    public List<LoginResult> getPersonsByName(String personName) {
        this.open();
        List<LoginResult> data = new ArrayList<LoginResult>();
        String sql = "select Person.* from Person where name like ? ";
        // The text is wrapped in % on both sides so it matches anywhere in name; SQLite LIKE
        // ignores ASCII case by default, any % or _ inside personName also act as wildcards, and a
        // null personName becomes the pattern %null%.
        Cursor cursor = db.rawQuery(sql, new String[]{"%"+personName+"%"});
        try {
            while (cursor.moveToNext()) {
                data.add(readPerson(cursor));
            }
        } finally {
            cursor.close();
        }
        this.close();
        return data;
    }
    //Search person by Login parameter
    public LoginResult getPersonByLogin(String login) {
        LoginResult data=null;
        this.open();
        // The login must match exactly, including case. With several matches the last row wins;
        // null if none.
        String sql = "select Person.* from Person Where LogIN = ? ";
        // String.valueOf turns a null login into the text "null", which is then bound as the value
        // to match.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(login)});
        try {
            while (cursor.moveToNext()) {
                data=readPerson(cursor);
            }
        } finally {
            cursor.close();
        }
        this.close();
        return data;
    }
    // Get Current User Data
    public List<LoginResult> getCurrentUser() {
        try {
            this.open();
        } catch (Exception e) {
            db = dbHelper.openDatabase();
        }

        List<LoginResult> data = new ArrayList<LoginResult>();
        // The preferences are opened through the application context in MODE_PRIVATE, so the same
        // file is read whichever Context was passed to the constructor.
        SharedPreferences sp = this.context.getApplicationContext().getSharedPreferences(
                "sp_medicalrep_data",
                Context.MODE_PRIVATE);
        // currentUserId stays 0 when the preferences lack a userName key; when userName exists but
        // userId does not, getInt falls back to -1; with userName present and userId 12 the query
        // selects the Person with ID 12.
        int currentUserId = 0;
        if (sp.contains("userName"))
            currentUserId = sp.getInt("userId",-1);
        String sql = "select Person.* from ";
        sql += "Person";
        // The resolved id is concatenated into the WHERE clause; no matching row gives an empty
        // list rather than null.
        sql += " WHERE ID = "+currentUserId;
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                data.add(readPerson(cursor));
            }
        } finally {
            cursor.close();
        }
        this.close();
        return data;
    }

    // Retrieve Person from cursor

    private LoginResult readPerson(Cursor cursor) {
        // Reads ten columns from the cursor's current row without moving it; Void is written by
        // insertPersons but not read back here.
        LoginResult locationData = new LoginResult();
        locationData.setId(cursor.getInt(cursor
                .getColumnIndexOrThrow("ID")));
        locationData.setLogin(cursor.getString(cursor
                .getColumnIndexOrThrow("LogIN")));
        locationData.setPassword(cursor.getString(cursor
                .getColumnIndexOrThrow("Password")));
        locationData.setEmail(cursor.getString(cursor
                .getColumnIndexOrThrow("EMail")));
        locationData.setPhoneNumber(cursor.getString(cursor
                .getColumnIndexOrThrow("PhoneNumber")));
        locationData.setName(cursor.getString(cursor
                .getColumnIndexOrThrow("Name")));
        locationData.setAddress(cursor.getString(cursor
                .getColumnIndexOrThrow("Address")));
        locationData.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
        locationData.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
        locationData.setLastLogin(cursor.getString(cursor.getColumnIndexOrThrow("LastLogin")));
        return locationData;
    }

    //Get Person By ID

    public LoginResult getPersonById(int id) {
        this.open();
        LoginResult data=null;
        // The id is appended to the SQL; rows overwrite data in turn, so the last match is
        // returned and no match gives null.
        String sql = "select Person.* from Person where id = "+id;
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                data=readPerson(cursor);
            }
        } finally {
            cursor.close();
        }
        this.close();
        return data;
    }
    //Update Person Data

    public Boolean updatePerson(LoginResult currentUser ) {
        this.open();
        // rowAffected only turns false when an exception is thrown; the row count db.update
        // returns is not checked, so an ID with no matching row still yields true.
        Boolean rowAffected=true;
        try {
            String newName=currentUser.getName();
            String newPassword=currentUser.getPassword();
            String newPhone=currentUser.getPhoneNumber();
            String newEmail=currentUser.getEmail();
            int userID=currentUser.getId();

// New values for the person's columns
            ContentValues values = new ContentValues();
            // Only Name, Password, EMail, PhoneNumber and the two flags are written; LogIN,
            // Address, LastLogin and Void keep their stored values.
            values.put("Name", newName);
            values.put("Password", newPassword);
            values.put("EMail", newEmail);
            values.put("PhoneNumber", newPhone);
            values.put("IsUpdated", currentUser.getIsUpdated());
            values.put("IsSubmitted", currentUser.getIsSubmitted());
// Which row to update, based on the ID
            String where = "ID = ?";
            // The integer ID is bound as a string argument for the "ID = ?" placeholder.
            String[] ids={userID+""};
            db.update("Person", values, where, ids);
        } catch (Exception e) {
            e.printStackTrace();
            rowAffected=false;
        }
        // Closing before getPersonById lets that method run its own open and close cycle, so the
        // re-read sees the update just written.
        this.close();
        LoginResult personData=getPersonById(currentUser.getId());
        if (personData != null) {
            // The re-read row is used only for logging its name and email; it does not affect the
            // returned value.
            Log.i("personData","personName ="+personData.getName());
            Log.i("personData","personEmail ="+personData.getEmail());
        }
        return rowAffected;

    }


    // Insert Person
    public Boolean insertPersons(List<LoginResult> persons) {

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        // Insert the new row, returning the primary key value of the new row
        if (persons != null) {
            try {
                this.open();
                for (int i = 0; i < persons.size(); i++) {
                    LoginResult person = persons.get(i);
                    // One ContentValues is reused, and every key is put again for each person, so
                    // no field leaks from the previous row.
                    values.put("ID", person.getId()); //put (Column name, value)
                    values.put("LogIN", person.getLogin());
                    values.put("Password", person.getPassword());
                    values.put("EMail", person.getEmail());
                    values.put("PhoneNumber", person.getPhoneNumber());
                    values.put("Address", person.getAddress());
                    values.put("Name", person.getName());
                    values.put("LastLogin", person.getLastLogin());
                    values.put("IsUpdated", person.getIsUpdated());
                    // IsSubmitted is stored as 1 for every inserted person, whatever the incoming
                    // model holds.
                    values.put("IsSubmitted", 1);
                    values.put("Void", person.getVoid());

                    // The row id returned by insert is not examined.
                    db.insert("Person", null, values);
                }
            } catch (Exception e) {

                // An exception ends the loop, leaving earlier persons inserted and later ones
                // skipped; it is only printed, and the method still closes the database and
                // returns true.
                e.printStackTrace();            }
            this.close();

            return true;

        }
        return false;
    }

    //Delete All Persons
    public Boolean deleteAllPersons() {
        this.open();
        // A null where clause deletes every Person row.
        int numOfRemoved = db.delete(
                "Person",
                null, null);
        this.close();
        return numOfRemoved > 0;
    }

    //Delete Person from database
    public Boolean deletePerson(int id) {
        return null;
    }


}
