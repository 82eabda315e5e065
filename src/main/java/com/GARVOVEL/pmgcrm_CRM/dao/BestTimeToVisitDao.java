/*
 * Reads and writes rows of the BestTimeToVisit table through the shared MedRepDatabaseHelper,
 * turning each row into a Schedule and each Schedule back into column values. Every public method
 * that touches the database calls open() itself and close() before returning, so callers never
 * manage the connection. The queries select rows by physician, legal entity, roster or time slot,
 * or by the newest earlier cycle of the current team and roster. The write paths insert rows along
 * with their IsUpdated and IsSubmitted flags. Rows with IsSubmitted 0 and IsUpdated 1 form the
 * pending set: getUnsubmitted reads it, deleteUnsubmitted removes it, and markSubmitted moves rows
 * out of it by ID.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Schedule;

import java.util.ArrayList;
import java.util.List;

public class BestTimeToVisitDao {

    /**
     * Obtained once from getInstance in the constructor; open() and close() get and release the
     * database through it.
     */
    private MedRepDatabaseHelper dbHelper;
    /**
     * Assigned by open(); every query and write method calls open() first, so each one works on a
     * freshly fetched handle.
     */
    private SQLiteDatabase db;

    public BestTimeToVisitDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        db = dbHelper.openDatabase();
    }

    /**
     * Releases through the helper rather than calling db.close() directly, so the helper decides
     * when the underlying database actually closes.
     */
    public void close() {
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
    }

    /**
     * Returns every row with no filter, in whatever order SQLite yields them. An empty table gives
     * an empty list, not null.
     */
    public List<Schedule> getAll() {
        open();
        List<Schedule> bestTimes = new ArrayList<Schedule>();
        String query = "Select * from BestTimeToVisit";
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            Schedule bestTime = new Schedule();
            // If the table lacks any of these columns, getColumnIndexOrThrow throws
            // IllegalArgumentException and no list is returned.
            bestTime.setShiftId(cursor.getInt(cursor.getColumnIndexOrThrow("ShiftID")));
            bestTime.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
            bestTime.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
            bestTime.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
            // CycleID is stored through setHour and RosterID through setMinute. The write methods
            // use the same pairing in reverse, putting getHour into CycleID and getMinute into
            // RosterID.
            bestTime.setHour(cursor.getInt(cursor.getColumnIndexOrThrow("CycleID")));
            bestTime.setMinute(cursor.getInt(cursor.getColumnIndexOrThrow("RosterID")));
            bestTime.setTimeSlot(cursor.getString(cursor.getColumnIndexOrThrow("TimeSlot")));
            bestTime.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
            bestTime.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
            bestTime.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
            bestTimes.add(bestTime);
        }
        cursor.close();
        close();
        return bestTimes;
    }

    /**
     * Prefix-matches TimeSlot, limited to the team in Team, the roster in RosterPerson and the
     * newest cycle before the current one.
     */
    public List<Schedule> findByTimeSlot(String timeSlot) {
        open();
        // The read runs inside a transaction that the finally block always ends, even when a
        // column lookup throws partway through.
        db.beginTransaction();
        List<Schedule> bestTimes = new ArrayList<Schedule>();
        // The cycle subquery picks the largest CycleID below Cycle.ID for the current team. With
        // Cycle.ID 12 and stored cycles 9, 10 and 12, it yields 10. Each single-value subquery
        // takes the first row SQLite returns from Cycle, Team or RosterPerson.
        String qry = "Select * from BestTimeToVisit Where TimeSlot like ? " +
                "and CycleID = (Select Max(CycleID) from BestTimeToVisit Where CycleID != (Select ID from Cycle) and CycleID < (Select ID from Cycle) and TeamID = " +
                "(Select ID from Team)) and TeamID = (Select ID from Team) and RosterID = (Select RosterID from RosterPerson)";

        // The appended % makes LIKE a prefix match. Passing "ab" searches "ab%", which matches
        // "abc" but not "xab". An empty string matches every non-null TimeSlot.
        Cursor cursor = db.rawQuery(qry, new String[]{timeSlot + "%"});
        try {
            while (cursor.moveToNext()) {
                Schedule bestTime = new Schedule();
                bestTime.setShiftId(cursor.getInt(cursor.getColumnIndexOrThrow("ShiftID")));
                bestTime.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
                bestTime.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
                bestTime.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                bestTime.setHour(cursor.getInt(cursor.getColumnIndexOrThrow("CycleID")));
                bestTime.setMinute(cursor.getInt(cursor.getColumnIndexOrThrow("RosterID")));
                bestTime.setTimeSlot(cursor.getString(cursor.getColumnIndexOrThrow("TimeSlot")));
                bestTime.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
                bestTime.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
                bestTime.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
                bestTimes.add(bestTime);
            }
            // Marked successful only after every row has been read; if the loop throws,
            // endTransaction runs without this mark.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            cursor.close();
        }

        close();
        return bestTimes;
    }

    /**
     * Despite its name, the first argument is compared with the computed date, not with TimeSlot.
     * It must be in yyyy-MM-dd form, because that is the form SQLite's date() produces.
     */
    public List<Schedule> findByTimeSlotAndDate(String timeSlot, String startDate, String endDate) {
        open();
        db.beginTransaction();
        List<Schedule> bestTimes = new ArrayList<Schedule>();
        // ?1 is the target date, ?2 the start date and ?3 the end date (dd/MM/yyyy)
        String qry = "Select BestTimeToVisit.*, (select distinct date(substr(?2,7,4) || '-' || substr(?2,4,2) || '-' || substr(?2,0,3) , " +
                "((cast(substr(BestTimeToVisit.TimeSlot,0,2) As INT ) - 1) * 7) ||  ' Days', 'weekday ' || (cast(substr(BestTimeToVisit.TimeSlot,4,2) As INT) -1) ) as Datee " +
                " Where Datee <= date(substr(?3,7,4) || '-' || substr(?3,4,2) || '-' || substr(?3,0,3))) as dateee from BestTimeToVisit " +
                "Where   " +
                "CycleID = (Select Max(CycleID) from BestTimeToVisit Where CycleID != (Select ID from Cycle) and CycleID < (Select ID from Cycle) and TeamID = " +
                "(Select ID from Team)) and TeamID = (Select ID from Team) and RosterID = (Select RosterID from RosterPerson) and dateee != 'null' and dateee = ?1";

        // The inner select yields the computed date only when it is not after the end date;
        // otherwise dateee is null and the row fails the equality with ?1. String.valueOf turns a
        // null argument into the text "null", not SQL NULL.
        Cursor cursor = db.rawQuery(qry, new String[]{String.valueOf(timeSlot), String.valueOf(startDate), String.valueOf(endDate)});
        try {
            while (cursor.moveToNext()) {
                Schedule bestTime = new Schedule();
                bestTime.setShiftId(cursor.getInt(cursor.getColumnIndexOrThrow("ShiftID")));
                bestTime.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
                bestTime.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
                bestTime.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                bestTime.setHour(cursor.getInt(cursor.getColumnIndexOrThrow("CycleID")));
                bestTime.setMinute(cursor.getInt(cursor.getColumnIndexOrThrow("RosterID")));
                bestTime.setTimeSlot(cursor.getString(cursor.getColumnIndexOrThrow("TimeSlot")));
                bestTime.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
                bestTime.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
                bestTime.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
                bestTimes.add(bestTime);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            cursor.close();
        }

        close();
        return bestTimes;
    }


    public boolean updateTimeSlot(int id, String note) {
        return false;
    }

    public boolean updateTimeSlotDetails(int id, String note, String offset) {

        return false;
    }


    /**
     * Reads only the first row returned for that ID. The ID column itself is not copied into the
     * Schedule.
     */
    public Schedule getById(int id) {
        open();
        String qry = "Select * from BestTimeToVisit Where BestTimeToVisit.ID = " + id;
        Cursor cursor = db.rawQuery(qry, null);
        cursor.moveToFirst();
        Schedule bestTime = new Schedule();
        bestTime.setShiftId(cursor.getInt(cursor.getColumnIndexOrThrow("ShiftID")));
        bestTime.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
        bestTime.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
        bestTime.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
        bestTime.setHour(cursor.getInt(cursor.getColumnIndexOrThrow("CycleID")));
        bestTime.setMinute(cursor.getInt(cursor.getColumnIndexOrThrow("RosterID")));
        bestTime.setTimeSlot(cursor.getString(cursor.getColumnIndexOrThrow("TimeSlot")));
        bestTime.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
        bestTime.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
        bestTime.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
        cursor.close();
        close();
        return bestTime;
    }

    /**
     * Each item replaces any existing rows with the same legal entity, physician, team, cycle,
     * roster and time slot: matching rows are deleted, then the item is inserted. Re-sending an
     * item therefore leaves one row for that key, not a duplicate. Null or empty input returns
     * false before the database is opened. No transaction wraps the loop, so items handled before
     * an exception stay written while the method returns false.
     */
    public boolean replaceAll(List<Schedule> items) {
        // One ContentValues is reused for every item. This works because all ten keys are put
        // again on each pass, overwriting the previous item's values.
        ContentValues cv = new ContentValues();

        if (null == items) {
            return false;
        }
        if (items.isEmpty()) {
            return false;
        }
        try {
            open();
            for (int i = 0; i < items.size(); i++) {
                Schedule time = items.get(i);

                String up = "Delete From BestTimeToVisit Where " +
                        "LegalEntityID = " + time.getAccountId() + " and PhysicianID = " + time.getDoctorId() + " and TeamID = " + time.getMonth()
                        + " and CycleID = " + time.getHour() + " and rosterID = " + time.getMinute() + " and timeslot = ? ";
                // The delete must run before the insert. Reversed, it would remove the row just
                // written.
                db.execSQL(up, new Object[]{String.valueOf(time.getNote())});

                cv.put("ShiftID", time.getPeriod());
                cv.put("LegalEntityID", time.getAccountId());
                cv.put("PhysicianID", time.getDoctorId());
                cv.put("TeamID", time.getMonth());
                cv.put("CycleID", time.getHour());
                cv.put("RosterID", time.getMinute());
                cv.put("TimeSlot", time.getNote());
                // The flags are copied from the item as given, unlike insertSubmitted, which
                // forces IsUpdated 0 and IsSubmitted 1.
                cv.put("IsUpdated", time.getOffset());
                cv.put("IsSubmitted", time.getDelay());
                cv.put("Void", time.getSlot());
                db.insert("BestTimeToVisit", null, cv);
            }
            close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Returns every row for the physician and legal entity across all cycles, teams and rosters,
     * with no grouping.
     */
    public List<Schedule> findByPhysicianAndLegalEntity(int physician, int legalEntity, int rosterID) {
        open();
        db.beginTransaction();
        String qry = "";
        List<Schedule> bestTimes = new ArrayList<Schedule>();
        try {
            qry = "Select * from BestTimeToVisit Where PhysicianID = " + physician + " and  LegalEntityID = " + legalEntity + "  ";
            Cursor cursor = db.rawQuery(qry, null);
            while (cursor.moveToNext()) {
                Schedule bestTime = new Schedule();
                bestTime.setShiftId(cursor.getInt(cursor.getColumnIndexOrThrow("ShiftID")));
                bestTime.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
                bestTime.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
                bestTime.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                bestTime.setHour(cursor.getInt(cursor.getColumnIndexOrThrow("CycleID")));
                bestTime.setMinute(cursor.getInt(cursor.getColumnIndexOrThrow("RosterID")));
                bestTime.setTimeSlot(cursor.getString(cursor.getColumnIndexOrThrow("TimeSlot")));
                bestTime.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
                bestTime.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
                bestTime.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
                bestTimes.add(bestTime);
            }
            db.setTransactionSuccessful();
            cursor.close();
        } finally {
            db.endTransaction();
        }
        close();
        return bestTimes;
    }

    /**
     * Group By TimeSlot collapses the rows to one per distinct slot. SQLite fills the other
     * columns from a single row of each group, so ShiftID, CycleID and the flags come from one
     * member only. The ordering compares characters 8–9 of TimeSlot as text, so "09" sorts before
     * "10" but "9" would sort after "10".
     */
    public List<Schedule> findSlotsByPhysicianAndLegalEntity(int physician, int legalEntity) {
        open();
        db.beginTransaction();
        String qry = "";
        List<Schedule> bestTimes = new ArrayList<Schedule>();
        try {
            qry = "Select * from BestTimeToVisit Where PhysicianID = " + physician + " and  LegalEntityID = " + legalEntity + " Group By TimeSlot Order By substr(TimeSlot,8,2) ASC  ";
            Cursor cursor = db.rawQuery(qry, null);
            while (cursor.moveToNext()) {
                Schedule bestTime = new Schedule();
                bestTime.setShiftId(cursor.getInt(cursor.getColumnIndexOrThrow("ShiftID")));
                bestTime.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
                bestTime.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
                bestTime.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                bestTime.setHour(cursor.getInt(cursor.getColumnIndexOrThrow("CycleID")));
                bestTime.setMinute(cursor.getInt(cursor.getColumnIndexOrThrow("RosterID")));
                bestTime.setTimeSlot(cursor.getString(cursor.getColumnIndexOrThrow("TimeSlot")));
                bestTime.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
                bestTime.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
                bestTime.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
                bestTimes.add(bestTime);
            }
            db.setTransactionSuccessful();
            cursor.close();
        } finally {
            db.endTransaction();
        }
        close();
        return bestTimes;
    }

    /**
     * Same grouping and ordering as findSlotsByPhysicianAndLegalEntity, narrowed to one roster.
     */
    public List<Schedule> findSlotsByPhysicianLegalEntityRoster(int physician, int legalEntity, int roster) {
        open();
        db.beginTransaction();
        String qry = "";
        List<Schedule> bestTimes = new ArrayList<Schedule>();
        try {
            qry = "Select * from BestTimeToVisit Where PhysicianID = " + physician + " and  LegalEntityID = " + legalEntity + " and RosterID = " + roster + " Group By TimeSlot Order By substr(TimeSlot,8,2) ASC  ";
            Cursor cursor = db.rawQuery(qry, null);
            while (cursor.moveToNext()) {
                Schedule bestTime = new Schedule();
                bestTime.setShiftId(cursor.getInt(cursor.getColumnIndexOrThrow("ShiftID")));
                bestTime.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
                bestTime.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
                bestTime.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                bestTime.setHour(cursor.getInt(cursor.getColumnIndexOrThrow("CycleID")));
                bestTime.setMinute(cursor.getInt(cursor.getColumnIndexOrThrow("RosterID")));
                bestTime.setTimeSlot(cursor.getString(cursor.getColumnIndexOrThrow("TimeSlot")));
                bestTime.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
                bestTime.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
                bestTime.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
                bestTimes.add(bestTime);
            }
            db.setTransactionSuccessful();
            cursor.close();
        } finally {
            db.endTransaction();
        }
        close();
        return bestTimes;
    }


    /**
     * Groups by TimeSlot across all of the physician's legal entities, so a slot shared by several
     * entities appears once. The list is then ordered by LegalEntityID.
     */
    public List<Schedule> findSlotsByPhysician(int physician) {
        open();
        db.beginTransaction();
        String qry = "";
        List<Schedule> bestTimes = new ArrayList<Schedule>();
        try {
            qry = "Select * from BestTimeToVisit Where PhysicianID = " + physician + "  Group By TimeSlot Order By LegalEntityID  ";
            Cursor cursor = db.rawQuery(qry, null);
            while (cursor.moveToNext()) {
                Schedule bestTime = new Schedule();
                bestTime.setShiftId(cursor.getInt(cursor.getColumnIndexOrThrow("ShiftID")));
                bestTime.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
                bestTime.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
                bestTime.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                bestTime.setHour(cursor.getInt(cursor.getColumnIndexOrThrow("CycleID")));
                bestTime.setMinute(cursor.getInt(cursor.getColumnIndexOrThrow("RosterID")));
                bestTime.setTimeSlot(cursor.getString(cursor.getColumnIndexOrThrow("TimeSlot")));
                bestTime.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
                bestTime.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
                bestTime.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
                bestTimes.add(bestTime);
            }
            db.setTransactionSuccessful();
            cursor.close();
        } finally {
            db.endTransaction();
        }
        close();
        return bestTimes;
    }

    public boolean updateShift(Schedule bestTime) {
        return false;
    }


    /**
     * Inserts every post as already submitted, so none of them joins the pending set returned by
     * getUnsubmitted. Unlike replaceAll, it deletes nothing first, so repeating a post adds
     * another row.
     */
    public boolean insertSubmitted(List<Schedule> posts) {
        ContentValues cv = new ContentValues();

        if (null == posts) {
            return false;
        }
        if (posts.isEmpty()) {
            return false;
        }
        try {
            open();
            for (int i = 0; i < posts.size(); i++) {
                Schedule time = posts.get(i);
                // RosterID is put before CycleID here, unlike the other writers. Key order in
                // ContentValues does not affect the inserted row.
                cv.put("ShiftID", time.getPeriod());
                cv.put("LegalEntityID", time.getAccountId());
                cv.put("PhysicianID", time.getDoctorId());
                cv.put("TeamID", time.getMonth());
                cv.put("RosterID", time.getMinute());
                cv.put("CycleID", time.getHour());
                cv.put("TimeSlot", time.getNote());
                cv.put("IsUpdated", 0);
                cv.put("IsSubmitted", 1);
                cv.put("Void", time.getSlot());
                db.insert("BestTimeToVisit", null, cv);
            }
            close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean deleteById(int id) {
        return false;
    }


    /**
     * Writes one row with the flags taken from the post. It returns true whatever db.insert
     * reports; insert signals failure by returning -1, not by throwing.
     */
    public boolean insert(Schedule post) {
        ContentValues cv = new ContentValues();
        open();
        cv.put("ShiftID", post.getPeriod());
        cv.put("LegalEntityID", post.getAccountId());
        cv.put("PhysicianID", post.getDoctorId());
        cv.put("TeamID", post.getMonth());
        cv.put("CycleID", post.getHour());
        cv.put("RosterID", post.getMinute());
        cv.put("TimeSlot", post.getNote());
        cv.put("IsUpdated", post.getOffset());
        cv.put("IsSubmitted", post.getDelay());
        cv.put("Void", post.getSlot());
        db.insert("BestTimeToVisit", null, cv);
        close();
        return true;
    }


    /**
     * notes is pasted into the IN list as-is, so it must be a comma-separated list of IDs such as
     * "3,7,9". Those rows get IsSubmitted 1 and IsUpdated 0, which takes them out of the pending
     * set.
     */
    public boolean markSubmitted(String notes) {
        try {
            open();
            String up = "UPDATE BestTimeToVisit SET  IsSubmitted = 1 , IsUpdated = 0 where  ID in (" + notes + " )";
            db.execSQL(up);
            close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Returns false when the table was already empty, because delete then reports zero rows
     * removed.
     */
    public boolean deleteAll() {
        open();
        int rows = db.delete("BestTimeToVisit", null, null);
        close();
        return !(rows == 0);
    }


    /**
     * Removes exactly the rows getUnsubmitted reads (IsSubmitted 0, IsUpdated 1). Rows in any
     * other flag state stay.
     */
    public boolean deleteUnsubmitted() {
        open();
        String del = "Delete From BestTimeToVisit Where IsSubmitted = 0 and IsUpdated = 1";
        db.execSQL(del);
        close();
        return true;
    }


    /**
     * Pending rows are those flagged IsUpdated 1 and IsSubmitted 0. markSubmitted and
     * deleteUnsubmitted are the two ways rows leave this set.
     */
    public List<Schedule> getUnsubmitted() {
        open();
        List<Schedule> bestTimes = new ArrayList<Schedule>();
        String qry = "select BestTimeToVisit.* from BestTimeToVisit Where IsSubmitted = 0 and IsUpdated = 1 ";
        Cursor cursor = db.rawQuery(qry, null);
        try {
            while (cursor.moveToNext()) {
                Schedule bestTime = new Schedule();
                bestTime.setShiftId(cursor.getInt(cursor.getColumnIndexOrThrow("ShiftID")));
                bestTime.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
                bestTime.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
                bestTime.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                bestTime.setHour(cursor.getInt(cursor.getColumnIndexOrThrow("CycleID")));
                bestTime.setMinute(cursor.getInt(cursor.getColumnIndexOrThrow("RosterID")));
                bestTime.setTimeSlot(cursor.getString(cursor.getColumnIndexOrThrow("TimeSlot")));
                bestTime.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
                bestTime.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
                bestTime.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
                bestTimes.add(bestTime);
            }
        } finally {
            cursor.close();
        }
        close();
        return bestTimes;
    }


}
