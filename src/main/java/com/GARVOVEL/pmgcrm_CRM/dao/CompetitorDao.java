/*
 * Reads and writes Competitor rows, which hold the columns ID, Name and ProductFamilyID. Lookups
 * work by product family, by ID, or through the ActivityProductCompetitor link table for one
 * activity, family and indication. saveAll bulk-inserts rows and deleteAll clears the table. Each
 * working method opens the shared helper's database, maps rows through fromCursor, closes the
 * cursor in a finally block and then calls closeHelper.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Competitor;

import java.util.ArrayList;
import java.util.List;

public class CompetitorDao {
    private SQLiteDatabase mDatabase;
    private MedRepDatabaseHelper helper;

    public CompetitorDao(Context mcontext) {
        helper = MedRepDatabaseHelper.getInstance(mcontext);
    }

    public void open() {
        this.mDatabase = helper.openDatabase();
    }

    public void closeHelper() {
        if (helper != null) {
            helper.closeDatabase();
        }
    }

    public List<Competitor> getAll() {
        return null;
    }

    public List<Competitor> getByFamily(int mfamilyID) {
        Competitor mCompetitor;
        List<Competitor> mcompetitors = new ArrayList<Competitor>();

        open();
        // The int is concatenated into the selection with no selection arguments. For example, a
        // family ID of 12 gives the clause "ProductFamilyID =12".
        String whereClause = "ProductFamilyID" + (" =") + (mfamilyID);
        Cursor cursor = mDatabase.query("Competitor", null, whereClause, null, null, null, null);
        try {
            // The rewind makes the inner loop start at the first row, so each matching row is
            // added once. No match returns an empty list.
            while (cursor.moveToNext()) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {

                    mCompetitor = fromCursor(cursor);
                    mcompetitors.add(mCompetitor);
                }
            }
        } finally {
            cursor.close();
        }
        closeHelper();

        return mcompetitors;
    }

    /**
     * All three columns are required. getByActivity selects exactly ID, Name and ProductFamilyID,
     * so its cursor satisfies this mapping.
     */
    private Competitor fromCursor(Cursor cursor) {
        Competitor mcompetitor = new Competitor();
        mcompetitor.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        mcompetitor.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        mcompetitor.setProductFamilyId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductFamilyID")));

        return mcompetitor;
    }

    public Competitor getById(int id)
    {
        Competitor competitor = null;

        open();

        String selectQuery = " select  Competitor.* from Competitor"
                + " Where ID = " + id +" ";

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        try
        {
            while (cursor.moveToNext()) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    // Each matching row overwrites competitor, so the last row wins if several
                    // share the ID. When no row matches, competitor stays null.
                    competitor = fromCursor(cursor);
                }
            }
        }
        catch (Exception e)
        {
            // The exception is printed and swallowed. The method returns the competitor from the
            // last row that mapped fully, or null.
            e.printStackTrace();
        }
        finally
        {
            cursor.close();
        }

        closeHelper();

        return competitor;
    }

    public Competitor findByName(String key) {
        return null;
    }

    public boolean save(Competitor data) {
        return false;
    }

    public boolean saveAll(List<Competitor> competitors) {

        // A single ContentValues is reused, and all three keys are replaced on each pass. Any
        // non-null list returns true whatever the inserts return.
        ContentValues values = new ContentValues();
        if (competitors == null) {
            return false;
        } else {
            open();
            for (int i = 0; i < competitors.size(); i++) {
                Competitor competitor = competitors.get(i);
                values.put("ID", competitor.getId());
                values.put("Name", competitor.getName());
                values.put("ProductFamilyID", competitor.getProductFamilyId());
                mDatabase.insert("Competitor", null, values);
            }
            closeHelper();
        }
        return true;

    }

    public boolean deleteAll() {
        open();
        int mresult = mDatabase.delete(
                "Competitor",
                null, null);
        closeHelper();
        // Returns false when there was nothing to delete.
        return (mresult > 0);
    }

    public boolean deleteById(int id) {
        return false;
    }

    public ArrayList<Competitor> getByActivity(int activityId,int productFamilyId,int indicationId) {
        ArrayList<Competitor> competitors = new ArrayList<>();


        open();
        // The join keeps a competitor only when a link row names it, its family equals the link's
        // family, and the link's activity, family and indication equal the arguments. For example,
        // with (3, 7, 2) only links with ActivityID 3, ProductFamilyID 7 and IndicationID 2 whose
        // competitor is in family 7 qualify. A competitor appears once per matching link row.
        String selectQuery = " select  Competitor.ID " +
                ", Competitor.Name " +
                ", Competitor.ProductFamilyID " +
                "from Competitor " +
                "join ActivityProductCompetitor  " +
                "on ActivityProductCompetitor.CompetitorID = Competitor.ID  "+
                "and ActivityProductCompetitor.ProductFamilyID = Competitor.ProductFamilyID  "+
                "and ActivityProductCompetitor.ProductFamilyID = " + productFamilyId + " " +
                "and ActivityProductCompetitor.ActivityID = " + activityId + " " +
                "and ActivityProductCompetitor.IndicationID = " + indicationId;

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        try
        {
            while (cursor.moveToNext()) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    Competitor competitor = fromCursor(cursor);
                    competitors.add(competitor);
                }
            }
        }
        catch (Exception e)
        {
            // A failure part-way through returns the competitors mapped before it.
            e.printStackTrace();
        }
        finally
        {
            cursor.close();
        }

        // Because the catch does not rethrow, this line runs after a failed read as well as after
        // a successful one.
        closeHelper();

        return competitors;
    }
}
