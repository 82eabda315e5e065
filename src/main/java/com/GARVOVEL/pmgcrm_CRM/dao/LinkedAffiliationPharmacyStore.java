/*
 * Persists Approval records in the LinkedAffiliationPharmacy table and reads them back. Writes
 * give replace semantics: removeAffiliation first deletes any row with the same pharmacy,
 * physician and legal-entity ids, and only then is the new row inserted. Reads either filter by an
 * id pair and keep only rows with Void = 1, or collect rows flagged IsUpdated = 1 and IsSubmitted
 * = 0, capped at 400. Each read or write method opens the helper's database for its own work and
 * closes it before returning, so callers never call open first. Because of this, removeAffiliation
 * must finish before the caller opens again.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Approval;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LinkedAffiliationPharmacyStore {
    /**
     * Obtained once from MedRepDatabaseHelper.getInstance; the database field below is reassigned
     * on every open() and is only valid between an open() and the matching close().
     */
    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public LinkedAffiliationPharmacyStore(Context context) {
        this.dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        this.database = this.dbHelper.openDatabase();
    }

    public void close() {
        if (this.dbHelper != null) {
            this.dbHelper.closeDatabase();
        }

    }

    /**
     * Returns false only for a null list; any other list, including an empty one, yields true. The
     * method works in two passes: every approval is removed first, each removal opening and
     * closing the database itself, and then one open covers all inserts. If two approvals in the
     * list share pharmacy, physician and legal-entity ids, both deletes run before either insert,
     * so two rows result.
     */
    public boolean saveList(List<Approval> approvals) {
        boolean saved = true;
        int index = 0;
        if (approvals == null) {
            return false;
        } else {
            // The labeled block is left by the break once index reaches the list size, which leads
            // straight to close().
            inserting:
            {
                // Drop any existing row for each affiliation before inserting the new set
                Iterator<Approval> iterator = approvals.iterator();

                while (iterator.hasNext()) {
                    Approval approval = iterator.next();
                    this.removeAffiliation(approval);
                }

                this.open();
                // One ContentValues instance is reused for every row; all eight keys are
                // overwritten each pass, so no value leaks from one approval into the next.
                ContentValues values = new ContentValues();

                while (true) {
                    if (index >= approvals.size()) {
                        break inserting;
                    }

                    Approval item = approvals.get(index);
                    // The column is spelled PharmasistID in the table, and that spelling must be
                    // kept in every query and put.
                    values.put("PharmasistID", item.getPharmacistId());
                    values.put("PharmacyID", item.getPharmacyId());
                    values.put("AffiliationPhysicianID", item.getAffiliationPhysicianId());
                    values.put("AffiliationLegalEntityID", item.getAffiliationLegalEntityId());
                    values.put("TeamID", item.getTeamId());
                    values.put("IsSubmitted", item.getIsSubmitted());
                    values.put("IsUpdated", item.getIsUpdated());
                    values.put("Void", item.getVoid());
                    // The row id returned by insert is not examined, so the method's result
                    // reflects only whether the list was null.
                    this.database.insert("LinkedAffiliationPharmacy", null, values);
                    ++index;
                }
            }
        }

        this.close();
        return saved;
    }

    /**
     * Replaces a single approval in the same way as saveList, but the insert runs inside a
     * transaction. If building or inserting the row throws, the exception is swallowed,
     * endTransaction runs without the success mark so the insert is rolled back, and true is still
     * returned. Only a null approval yields false.
     */
    public boolean save(Approval approval) {
        boolean saved;
        if (approval == null) {
            saved = false;
        } else {
            saved = true;
            // This runs before open() because removeAffiliation opens and closes the database on
            // its own.
            this.removeAffiliation(approval);
            this.open();
            this.database.beginTransaction();

            try {
                ContentValues values = new ContentValues();
                values.put("PharmasistID", approval.getPharmacistId());
                values.put("PharmacyID", approval.getPharmacyId());
                values.put("AffiliationPhysicianID", approval.getAffiliationPhysicianId());
                values.put("AffiliationLegalEntityID", approval.getAffiliationLegalEntityId());
                values.put("TeamID", approval.getTeamId());
                values.put("IsSubmitted", approval.getIsSubmitted());
                values.put("IsUpdated", approval.getIsUpdated());
                values.put("Void", approval.getVoid());
                this.database.insert("LinkedAffiliationPharmacy", null, values);
                this.database.setTransactionSuccessful();
            } catch (Exception ignored) {
                ;
            } finally {
                this.database.endTransaction();
                this.close();
            }
        }

        return saved;
    }

    /**
     * Returns rows matching both ids that have Void = 1, or an empty list when none match. The ids
     * are concatenated into the SQL text as ints. The read runs in a transaction that is marked
     * successful once every row is mapped, and the cursor is closed in the finally block before
     * close().
     */
    public List<Approval> findByPhysicianAndEntity(int physicianId, int legalEntityId) {
        this.open();
        this.database.beginTransaction();
        List<Approval> result = new ArrayList<>();
        String query = "select * from LinkedAffiliationPharmacy where AffiliationLegalEntityID = " + legalEntityId + " and AffiliationPhysicianID = " + physicianId + " and Void = 1 ";
        Cursor cursor = this.database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                Approval approval = new Approval();
                approval.setPharmacyId(cursor.getInt(cursor.getColumnIndexOrThrow("PharmacyID")));
                approval.setPharmacistId(cursor.getInt(cursor.getColumnIndexOrThrow("PharmasistID")));
                approval.setAffiliationPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("AffiliationPhysicianID")));
                approval.setAffiliationLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("AffiliationLegalEntityID")));
                approval.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                approval.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
                approval.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
                approval.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
                result.add(approval);
            }

            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            cursor.close();
        }

        this.close();
        return result;
    }

    /**
     * The parameters arrive as pharmacist then pharmacy, while the query tests PharmacyID first.
     * For example, (12, 40) selects PharmacyID = 40 and PharmasistID = 12 with Void = 1.
     */
    public List<Approval> findByPharmacyAndPharmacist(int pharmacistId, int pharmacyId) {
        this.open();
        this.database.beginTransaction();
        List<Approval> result = new ArrayList<>();
        String query = "select * from LinkedAffiliationPharmacy where PharmacyID = " + pharmacyId + " and PharmasistID = " + pharmacistId + " and Void = 1 ";
        Cursor cursor = this.database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                Approval approval = new Approval();
                approval.setPharmacyId(cursor.getInt(cursor.getColumnIndexOrThrow("PharmacyID")));
                approval.setPharmacistId(cursor.getInt(cursor.getColumnIndexOrThrow("PharmasistID")));
                approval.setAffiliationPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("AffiliationPhysicianID")));
                approval.setAffiliationLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("AffiliationLegalEntityID")));
                approval.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                approval.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
                approval.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
                approval.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
                result.add(approval);
            }

            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            cursor.close();
        }

        this.close();
        return result;
    }

    /**
     * Deletes every row; returns true only if at least one row was removed, so an already empty
     * table gives false.
     */
    public boolean deleteAll() {
        this.open();
        int deleted = this.database.delete("LinkedAffiliationPharmacy", null, null);
        this.close();
        boolean result;
        if (deleted > 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Collects rows waiting to be sent: edited locally (IsUpdated = 1) and not yet submitted
     * (IsSubmitted = 0). If open() throws, the same helper call is tried once more before
     * querying.
     */
    public List<Approval> getUnsubmitted() {
        try {
            this.open();
        } catch (Exception e) {
            this.database = this.dbHelper.openDatabase();
        }

        List<Approval> result = new ArrayList<>();
        // The limit means at most 400 rows per call. With 1000 pending rows, later rows appear
        // only after earlier ones stop matching the flags.
        String query = "select LinkedAffiliationPharmacy.* from LinkedAffiliationPharmacy Where IsUpdated = 1 and IsSubmitted = 0 limit 400";
        Cursor cursor = this.database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                result.add(this.fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }

        this.close();
        return result;
    }

    /**
     * Deletes by the pharmacy, physician and legal-entity ids; the pharmacist id is not part of
     * the match. Any exception is caught, including the NullPointerException from a null approval.
     * The transaction is then ended without success, and true is returned in every case.
     */
    public boolean removeAffiliation(Approval approval) {
        try {
            this.open();
            this.database.beginTransaction();
            String statement = "delete from LinkedAffiliationPharmacy where PharmacyID = " + approval.getPharmacyId() + " and AffiliationPhysicianID = " + approval.getAffiliationPhysicianId() + " and AffiliationLegalEntityID = " + approval.getAffiliationLegalEntityId() + " ";
            this.database.execSQL(statement);
            this.database.setTransactionSuccessful();
        } catch (Exception ignored) {
            ;
        } finally {
            this.database.endTransaction();
            this.close();
        }

        return true;
    }

    /**
     * Maps the cursor's current row to a new Approval. getColumnIndexOrThrow throws
     * IllegalArgumentException if a column is absent from the result. Only getUnsubmitted uses
     * this; the two find methods repeat the same mapping inline.
     */
    private Approval fromCursor(Cursor cursor) {
        Approval approval = new Approval();
        approval.setPharmacyId(cursor.getInt(cursor.getColumnIndexOrThrow("PharmacyID")));
        approval.setPharmacistId(cursor.getInt(cursor.getColumnIndexOrThrow("PharmasistID")));
        approval.setAffiliationPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("AffiliationPhysicianID")));
        approval.setAffiliationLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("AffiliationLegalEntityID")));
        approval.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
        approval.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
        approval.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
        approval.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
        return approval;
    }
}
