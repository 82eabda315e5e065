/*
 * Reads and writes the comment rows of an activity in the ActivityProductFamilyComment table
 * through the shared MedRepDatabaseHelper instance. Each public query opens the helper's database
 * into the db field, runs its SQL, and calls closeDatabase before returning. saveComments first
 * clears old rows through deleteCommentsByActivity, which opens and closes the database on its
 * own, and then reopens it to insert. countActivityRows reads the db field as its caller left it,
 * so it has to run between openDatabase and closeDatabase. Returned lists are new, and they are
 * empty rather than null when no row matches.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityComment;
import com.GARVOVEL.pmgcrm_CRM.model.ProductFamilyComment;

import java.util.ArrayList;
import java.util.List;

public class ActivityCommentDao {
    /**
     * Shared instance from getInstance; every open and close in this class goes through it.
     */
    private MedRepDatabaseHelper helper;
    /**
     * Set by openDatabase and used by every query, including countActivityRows, which never opens
     * it itself; closeDatabase leaves the reference in place.
     */
    private SQLiteDatabase db;

    public ActivityCommentDao(Context context) {
        helper = MedRepDatabaseHelper.getInstance(context);
    }

    public void openDatabase() {
        db = helper.openDatabase();
    }

    public void closeDatabase() {
        if (helper != null
                ) {

            helper.closeDatabase();
        }
    }

    public boolean insertComment(ActivityComment comment) {
        return false;
    }

    public List<ActivityComment> getAllComments() {
        return null;
    }

    // 3️⃣ Get comments by activity
    public List<ActivityComment> getCommentsByActivity(int activityId) {
        // Fills ActivityID, ProductFamilyID and CommentID from each matching row; a missing
        // required column makes getColumnIndexOrThrow throw IllegalArgumentException.
        openDatabase();

        List<ActivityComment> list = new ArrayList<>();
        String query = "select ActivityProductFamilyComment.* from ActivityProductFamilyComment where ActivityProductFamilyComment.ActivityID = "
                + activityId+" ";

        // No matching row gives an empty list, not null.
        Cursor cursor = db.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                ActivityComment item = new ActivityComment();
                item.setActivityId(cursor.getInt(
                        cursor.getColumnIndexOrThrow("ActivityID")));

                item.setProductFamilyId(cursor.getInt(
                        cursor.getColumnIndexOrThrow("ProductFamilyID")));

                item.setCommentId(cursor.getInt(
                        cursor.getColumnIndexOrThrow("CommentID")));

                // optional column
                try {
                    item.setAdverseReactionComment(cursor.getString(
                            cursor.getColumnIndexOrThrow("AdverseReactionComment")));
                } catch (Exception ignore) {}

                list.add(item);
            }
        } finally {
            // Closed in finally so a failing column lookup still releases the cursor.
            cursor.close();
        }

        closeDatabase();
        return list;
    }

    public boolean deleteComment(ActivityComment comment) {
        return false;
    }

    /**
     * With deleteFirst, only the rows of the ActivityID held in the Medrep_Data preferences are
     * cleared (0 when the key is absent). Otherwise the rows of every activity named in the list
     * are cleared. A comment is then inserted only if its activity exists in Activity, unless
     * forceInsert is set. A null list returns false; with deleteFirst the stored activity is still
     * cleared first.
     */
    public boolean saveComments(List<ActivityComment> comments, Context context, Boolean deleteFirst, Boolean forceInsert) {
        int i;
        SharedPreferences prefs = context.getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);
        int ActivityID = 0;
        if (prefs.contains("ActivityID")) {
            ActivityID = prefs.getInt("ActivityID", 0);
        }
        // Any exception in the delete step, including a NullPointerException from unboxing a null
        // deleteFirst, is printed, and the inserts below still run.
        try {
            if (deleteFirst) {
                deleteCommentsByActivity(ActivityID);
            } else {
                if (comments == null) {
                    return false;
                }
                // Each entry triggers its own delete, so an activity named by several comments is
                // cleared several times; only the first call removes rows.
                for (i = 0; i < comments.size(); i++) {
                    deleteCommentsByActivity(comments.get(i).getActivityId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (comments == null) {
            return false;
        }

        // Reopened here because each deleteCommentsByActivity call ends with closeDatabase, and
        // countActivityRows needs the db field open.
        openDatabase();

        // One ContentValues is reused for every insert; all five keys are put each time, so
        // nothing from the previous comment carries over.
        ContentValues values = new ContentValues();
        for (i = 0; i < comments.size(); i++) {
            ActivityComment x = comments.get(i);
            // Example: a comment for activity 42 is skipped when Activity has no row with ID 42,
            // unless forceInsert is true; forceInsert is only unboxed when the count is 0.
            if (countActivityRows(x.getActivityId()) != 0 || forceInsert) {
                values.put("ActivityID", x.getActivityId());
                values.put("ProductFamilyID", x.getProductFamilyId());
                values.put("CommentID", x.getCommentId());
                values.put("IndicationID", x.getIndicationId());
                values.put("AdverseReactionComment", x.getAdverseReactionComment());

                // The result of insert is not used, so the true returned below only means the loop
                // finished, not that any row was written.
                db.insert("ActivityProductFamilyComment", null, values);
            }
        }

        closeDatabase();
        return true;
    }

    // 8️⃣ Delete all
    public boolean deleteAllComments() {
        openDatabase();
        int rows = db.delete("ActivityProductFamilyComment", null, null);
        closeDatabase();
        // True only when at least one row was removed; an already empty table gives false.
        return rows > 0;
    }

    /**
     * Deletes every row of the activity, then counts the rows left only for the log line; the
     * result is true even when nothing matched.
     */
    public boolean deleteCommentsByActivity(int aId) {
        int c = 0;
        openDatabase();
        String[] args = {aId + ""};
        db.delete("ActivityProductFamilyComment", "ActivityProductFamilyComment.ActivityID = ?", args);

        String q = "select * from ActivityProductFamilyComment where ActivityID = " + aId;
        Cursor cc = db.rawQuery(q, null);
        c = cc.getCount();
        cc.close();
        Log.i("DeleteAllProductCommentActivity after delete count = ", c + "");
        closeDatabase();
        return true;
    }

    /**
     * Joins each saved comment row to ProductFamilyComment on both family and comment ID, so a
     * CommentID defined only under another family finds nothing. The family filter applies to
     * ProductFamilyComment and the indication filter to the activity row; each result carries the
     * ID, family and description of one matched comment.
     */
    public ArrayList<ProductFamilyComment> getCommentDetails(int activityID, int ProductFamilyID, int IndicationID) {

        openDatabase();
        ArrayList<ProductFamilyComment> list = new ArrayList<>();

        String query = " select ProductFamilyComment.* "
                + " from ActivityProductFamilyComment join ProductFamilyComment  "
                + " on ProductFamilyComment.ProductFamilyID =  ActivityProductFamilyComment.ProductFamilyID and ProductFamilyComment.ID =  ActivityProductFamilyComment.CommentID"
                + " where ActivityProductFamilyComment.ActivityID = " + activityID + " and ProductFamilyComment.ProductFamilyID = " + ProductFamilyID
                +
                "  and ActivityProductFamilyComment.IndicationID = " + IndicationID;

        Cursor cursor = db.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                ProductFamilyComment pfc = new ProductFamilyComment();
                pfc.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("Description")));
                pfc.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
                pfc.setProductFamilyId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductFamilyID")));
                list.add(pfc);
            }
        } finally {
            cursor.close();
        }
        closeDatabase();
        return list;
    }

    /**
     * Uses the same join as getCommentDetails but filters the family on the activity row, and
     * returns one display string per match.
     */
    public ArrayList<String> getCommentTexts(int ActivityID, int ProductFamilyID, int IndicationID) {
        openDatabase();
        String query = " select ProductFamilyComment.Description , ActivityProductFamilyComment.AdverseReactionComment "
                + " from ActivityProductFamilyComment  join  ProductFamilyComment  "
                + "on ProductFamilyComment.ProductFamilyID =  ActivityProductFamilyComment.ProductFamilyID and ProductFamilyComment.ID =  ActivityProductFamilyComment.CommentID"
                + " where ActivityProductFamilyComment.ActivityID = " + ActivityID + " and"
                + " ActivityProductFamilyComment.ProductFamilyID = " + ProductFamilyID + " and ActivityProductFamilyComment.IndicationID = " + IndicationID;

        ArrayList<String> comments = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                String pfc = "";
                try {
                    // A null AdverseReactionComment, or the text "null", shows only the description.
                    String ar = cursor.getString(cursor.getColumnIndexOrThrow("AdverseReactionComment"));
                    // Example: Description Dry cough with AdverseReactionComment rash gives Dry
                    // cough, then two spaces, then rash in double quotes.
                    if (ar != null) {
                        if (ar.equals("null")) {
                            pfc = cursor.getString(cursor.getColumnIndexOrThrow("Description"));
                        } else
                            pfc = cursor.getString(cursor.getColumnIndexOrThrow("Description")) + "  \"" + ar + "\"";
                    } else {
                        pfc = cursor.getString(cursor.getColumnIndexOrThrow("Description"));
                    }
                } catch (Exception ignored) {
                    // Any failure reading the adverse reaction column falls back to the
                    // description alone.
                    pfc = cursor.getString(cursor.getColumnIndexOrThrow("Description"));
                }
                comments.add(pfc);
            }
        } catch (Exception e) {
            // A failure outside the inner block is printed, and the strings gathered so far are
            // returned.
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        closeDatabase();
        return comments;
    }

    // 10️⃣ Get comments by multiple activity IDs
    public List<ActivityComment> getCommentsByActivityIds(String activityIds) {
        // A failed open is tried once more by calling the helper directly; a second failure
        // propagates.
        try {
            openDatabase();
        } catch (Exception e) {
            db = helper.openDatabase();
        }

        List<ActivityComment> list = new ArrayList<>();
        // activityIds is placed as written inside IN ( ), so it must be a comma-separated ID list
        // such as 3,7,12; an empty string makes the SQL invalid and rawQuery throws.
        String query = "select ActivityProductFamilyComment.* from ActivityProductFamilyComment where ActivityProductFamilyComment.ActivityID in ( "
                + activityIds
                + " )  ";

        Cursor cursor = db.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                ActivityComment item = new ActivityComment();
                item.setActivityId(cursor.getInt(
                        cursor.getColumnIndexOrThrow("ActivityID")));

                item.setProductFamilyId(cursor.getInt(
                        cursor.getColumnIndexOrThrow("ProductFamilyID")));

                item.setCommentId(cursor.getInt(
                        cursor.getColumnIndexOrThrow("CommentID")));

                // Unlike getCommentsByActivity, this reader also fills IndicationID.
                item.setIndicationId(cursor.getInt(
                        cursor.getColumnIndexOrThrow("IndicationID")));

                // optional column
                try {
                    item.setAdverseReactionComment(cursor.getString(
                            cursor.getColumnIndexOrThrow("AdverseReactionComment")));
                } catch (Exception ignore) {}

                list.add(item);
            }
        } finally {
            cursor.close();
        }

        closeDatabase();
        return list;
    }

    // 11️⃣ Utility count method
    public int countActivityRows(int id) {

        // Steps through the cursor to count the Activity rows with this ID, giving 0 when there
        // are none. The read runs inside a transaction that is always marked successful, and the
        // db field must already be open, as saveComments ensures.
        int c = 0;
        db.beginTransaction();
        String Q = "select Activity.* from Activity Where ID = " + id;
        Cursor cursor = db.rawQuery(Q, null);
        try {
            while (cursor.moveToNext()) {
                c++;
            }
            db.setTransactionSuccessful();

        } finally {

            cursor.close();

            db.endTransaction();

        }

        return c;

    }
}
