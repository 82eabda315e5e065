/*
 * Reads and writes rows of the legalEntity table through the shared MedRepDatabaseHelper, turning
 * each row into a LegalEntity with cursorToLegalEntity. Each read follows one pattern: open the
 * database, run a raw or structured query, copy rows into model objects while the cursor is open,
 * close the cursor, then call closeDatabase before returning. Location edits set IsUpdated = 1 and
 * IsSubmitted = 0. getPendingUpdates reads those rows back, and markSubmittedAll or
 * markSubmittedByIds flip the two flags to IsSubmitted = 1, IsUpdated = 0, which takes the rows
 * out of the pending set.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LegalEntityDao {
    private static final Context context=null ;
    /**
     * Reassigned by every openDatabase call; the methods below use it only after opening.
     */
    public SQLiteDatabase database;
    public MedRepDatabaseHelper dbHelper;
    /**
     * Used only by getByPhysicianId, to read LegalEntityId from affiliation rows through
     * cursorToAffiliation.
     */
    AffiliationDao affiliationMapper =new AffiliationDao(context);

    /**
     * Takes the shared helper from getInstance; nothing is opened until a query or write method
     * runs.
     */
    public LegalEntityDao(Context context)
    {
        dbHelper=MedRepDatabaseHelper.getInstance(context);
    }

    public void openDatabase() {
        database = dbHelper.openDatabase();
    }
    public void closeDatabase() {
        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    public List<LegalEntity> getAll() {
        // If the first open throws, the open is retried once directly; a second failure is not
        // caught and propagates to the caller.
        try {
            openDatabase();
        }
        catch (Exception e)
        {
            database = dbHelper.openDatabase();
        }
        // An empty table yields an empty list, not null.
        List<LegalEntity> entities=new ArrayList<>();
        String _query = "select legalEntity.* from legalEntity ORDER BY Name ASC ";
        Cursor cursor =database.rawQuery(_query,null);
        ArrayList<String> ids = new ArrayList<String>();
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0) + "");
                LegalEntity parsed = cursorToLegalEntity(cursor);
                entities.add(parsed);
            }
        }
        finally {
            cursor.close();
        }
        closeDatabase();
        return entities;
    }

    /**
     * Keeps entities whose type description contains hospital, medical center or polyclinic
     * anywhere in the text, or whose type ID is 9, sorted by entity name. SQLite's LIKE ignores
     * case for ASCII letters, so "Hospital" also matches.
     */
    public List<LegalEntity> getMedicalFacilities() {
        try {
            openDatabase();
        }
        catch (Exception e)
        {
            database = dbHelper.openDatabase();
        }
        List<LegalEntity> entities=new ArrayList<>();
        String _query = "select legalEntity.* from legalEntity join legalentitytype on legalentitytype.id = legalentity.typeid where legalentitytype.description like '%hospital%' OR legalentitytype.description like '%medical center%' OR legalentitytype.description like '%polyclinic%' OR legalentitytype.ID = 9 ORDER BY LegalEntity.Name ASC ";
        Cursor cursor =database.rawQuery(_query,null);
        ArrayList<String> ids = new ArrayList<String>();
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0) + "");
                LegalEntity parsed = cursorToLegalEntity(cursor);
                entities.add(parsed);
            }
        }
        finally {
            cursor.close();
        }
        closeDatabase();
        return entities;
    }

    /**
     * No ORDER BY is given, so rows come back in whatever order SQLite returns them.
     */
    public List<LegalEntity> getByTypeId(int typeId){
        ArrayList<LegalEntity>  entities=new ArrayList<>();
        try {
            openDatabase();
        }
        catch (Exception e)
        {
            database = dbHelper.openDatabase();
        }
       String _query = "select legalEntity.* from legalEntity where TypeID = "+ typeId ;
        Cursor cursor =database.rawQuery(_query,null);
        try{
            while(cursor.moveToNext()) {
                LegalEntity parsed =cursorToLegalEntity(cursor);
                entities.add(parsed);
            }
        }
        finally{
            cursor.close();
        }
        closeDatabase();
        return entities;
    }

    /**
     * Returns null when no row has this ID; if several rows matched, the loop would overwrite
     * parsed and keep the last one.
     */
    public LegalEntity getById(int id){
        LegalEntity parsed=null;
        try {
            openDatabase();
        }
        catch (Exception e)
        {
            database = dbHelper.openDatabase();
        }
        String _query = "select legalEntity.* from legalEntity where ID = "+ id ;
        Cursor cursor =database.rawQuery(_query,null);
        try {
                while(cursor.moveToNext()) {
                parsed =cursorToLegalEntity(cursor);

            }
        }finally{
            cursor.close();
        }
        closeDatabase();
        return parsed;
    }

    public List<LegalEntity> getByBrickId(int brickId){
        try {
            openDatabase();
        }
        catch (Exception e)
        {
            database = dbHelper.openDatabase();
        }
        List<LegalEntity> list=new ArrayList<>();

        // Returns the entities in the given brick but leaves out every row whose TypeID is 3.
        String _query = "select legalEntity.* from legalEntity where BrickID = "+ brickId + " and TypeID != 3 ";
        Cursor cursor =database.rawQuery(_query,null);
        try {
            while(cursor.moveToNext()) {
                LegalEntity parsed =cursorToLegalEntity(cursor);
                list.add(parsed);
            }
        }
        finally{
            cursor.close();
        }
        closeDatabase();
        return list;
    }

    /**
     * Exact match on Name, passed as a bound argument. Returns null if nothing matches and the
     * last row if several do. String.valueOf turns a null name into the text "null".
     */
    public LegalEntity getByName(String name) {
        try {
            openDatabase();
        }
        catch (Exception e)
        {
            database = dbHelper.openDatabase();
        }
        LegalEntity parsed=null;
        String _query = "select legalEntity.* from legalEntity where Name = ?";
        Cursor cursor =database.rawQuery(_query,new String[]{String.valueOf(name)});
        try {
            while(cursor.moveToNext()) {
                parsed =cursorToLegalEntity(cursor);
            }
        }
        finally{
            cursor.close();
        }
        closeDatabase();
        return parsed;
    }

    /**
     * Works in two phases. First it scans the affiliation rows for physicianID and looks up the
     * legalEntity row for each LegalEntityId, collecting only IDs that exist. Then it reloads
     * those entities in one query. Affiliations that point at a missing entity drop out in the
     * first phase.
     */
    public List<LegalEntity> getByPhysicianId(int physicianID)
    {
        List<LegalEntity> entities=new ArrayList<>();
        ArrayList<String> ids = new ArrayList<String>();
        try {
            openDatabase();
        }
        catch (Exception e)
        {
            database = dbHelper.openDatabase();
        }
        String selection ="PhysicianID = " +physicianID;
        Cursor cursor = database.query("affiliation", null, selection, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                String entitySelection ="ID =" + affiliationMapper.cursorToAffiliation(cursor).getLegalEntityId();
                // A separate cursor is opened for every affiliation row and closed before the next
                // row is read.
                Cursor entityCursor = database.query("legalEntity", null, entitySelection, null, null, null, null);

                while (entityCursor.moveToNext()) {
                    ids.add("" + cursorToLegalEntity(entityCursor).getId());
                }
                entityCursor.close();
            }
        }
        finally {
            cursor.close();
        }
        closeDatabase();

        // remove duplicate ids
        HashSet<String> hashSet = new HashSet<>(ids);
        ids.clear();
        for (String setElement : hashSet) {
            ids.add(setElement);
        }
        // Joins the de-duplicated IDs with List.toString minus its brackets, e.g. [4, 7] becomes
        // "4, 7". HashSet order is arbitrary and the query has no ORDER BY, so the result order is
        // unspecified. With no IDs the text is empty and the query reads ID in( ); SQLite accepts
        // an empty list and matches nothing, so an empty list is returned.
        String idsAsString = ids.toString().replace("[", "").replace("]", "");
        // The database was closed after the first phase, so it must be reopened before the second
        // query.
        openDatabase();
        String _query = "select legalEntity.* from legalEntity where ID in( "+ idsAsString +")";
        cursor =database.rawQuery(_query,null);
        while (cursor.moveToNext()) {
            LegalEntity parsed =cursorToLegalEntity(cursor);
            entities.add(parsed);
        }
        cursor.close();

        closeDatabase();
        return entities;
    }

    /**
     * Replaces each entity by deleting any row with its ID and then inserting a fresh row.
     * District, City, Governorate, Country, IsSubmitted and IsUpdated are not written, so they are
     * not carried over from the old row. Returns false only for a null list. An exception prints,
     * ends the loop with the earlier entities already written, and the method still returns true.
     */
    public boolean insertOrReplaceAll(List<LegalEntity> legalEntities){
        if(legalEntities==null)
            return  false;
        try {
            openDatabase();
            for(int i=0;i<legalEntities.size();i++) {
                LegalEntity tempEntity = legalEntities.get(i);
                String deleteQuery = "Delete From LegalEntity Where ID = " + tempEntity.getId() + " ";
                database.execSQL(deleteQuery);

                ContentValues values = new ContentValues();
                values.put("ID", tempEntity.getId());
                values.put("TypeID", tempEntity.getTypeId());
                values.put("Name", tempEntity.getName());
                values.put("Address1", tempEntity.getAddress1());
                values.put("Address2", tempEntity.getAddress2());
                values.put("BrickID", tempEntity.getBrickId());
                values.put("GPSLatitude", tempEntity.getGpsLatitude());
                values.put("GPSLongitude", tempEntity.getGpsLongitude());
                values.put("GPSAccuracy", tempEntity.getGpsAccuracy());
                values.put("Street", tempEntity.getStreet());
                values.put("PostCodeID", tempEntity.getPostCodeId());
                database.insert("LegalEntity", null, values);
            }
        }
        catch (Exception e)
        {
           e.printStackTrace();
        }

        closeDatabase();
        return true;
    }

    /**
     * Overwrites the address and GPS columns of the row with this ID and flags it IsUpdated = 1,
     * IsSubmitted = 0 so that getPendingUpdates picks it up. Returns true even when no row has the
     * ID and nothing changes.
     */
    public boolean updateLocation(LegalEntity legalEntity) {
        openDatabase();
            String strFilter = "ID = " + legalEntity.getId();

            ContentValues args = new ContentValues();
            args.put("Street", legalEntity.getStreet());
            args.put("District", legalEntity.getDistrict());
            args.put("City", legalEntity.getCity());
            args.put("Governorate", legalEntity.getGovernorate());
            args.put("Country", legalEntity.getCountry());
            args.put("GPSLatitude", legalEntity.getGpsLatitude());
            args.put("GPSLongitude", legalEntity.getGpsLongitude());
            args.put("GPSAccuracy", legalEntity.getGpsAccuracy());
            args.put("IsSubmitted", 0);
            args.put("IsUpdated", 1);
            database.update("legalEntity", args, strFilter, null);
            closeDatabase();
        return true;
    }

    /**
     * Same update as updateLocation, applied to each entity in one open/close cycle. Returns false
     * only for a null list.
     */
    public boolean updateAllLocations(List<LegalEntity> legalEntities) {
        if(legalEntities == null)
            return false;
        openDatabase();
        for (int i = 0; i < legalEntities.size(); i++) {
            LegalEntity legalEntity = legalEntities.get(i);

            String strFilter = "ID = " + legalEntity.getId();
            ContentValues args = new ContentValues();
            args.put("Street", legalEntity.getStreet());
            args.put("District", legalEntity.getDistrict());
            args.put("City", legalEntity.getCity());
            args.put("Governorate", legalEntity.getGovernorate());
            args.put("Country", legalEntity.getCountry());
            args.put("GPSLatitude", legalEntity.getGpsLatitude());
            args.put("GPSLongitude", legalEntity.getGpsLongitude());
            args.put("GPSAccuracy", legalEntity.getGpsAccuracy());
            args.put("IsSubmitted", 0);
            args.put("IsUpdated", 1);
            database.update("legalEntity", args, strFilter, null);
        }
        closeDatabase();
        return true;
    }

    /**
     * Writes the same address and GPS columns as updateAllLocations but sets IsSubmitted = 1 and
     * IsUpdated = 0, which removes the rows from getPendingUpdates.
     */
    public boolean markSubmittedAll(List<LegalEntity> legalEntities) {
        if(legalEntities == null)
            return false;
        openDatabase();
        for (int i = 0; i < legalEntities.size(); i++) {
            LegalEntity legalEntity = legalEntities.get(i);

            String strFilter = "ID = " + legalEntity.getId();
            ContentValues args = new ContentValues();
            args.put("Street", legalEntity.getStreet());
            args.put("District", legalEntity.getDistrict());
            args.put("City", legalEntity.getCity());
            args.put("Governorate", legalEntity.getGovernorate());
            args.put("Country", legalEntity.getCountry());
            args.put("GPSLatitude", legalEntity.getGpsLatitude());
            args.put("GPSLongitude", legalEntity.getGpsLongitude());
            args.put("GPSAccuracy", legalEntity.getGpsAccuracy());
            args.put("IsSubmitted", 1);
            args.put("IsUpdated", 0);
            database.update("legalEntity", args, strFilter, null);
        }
        closeDatabase();
        return true;
    }

    /**
     * Looks up every column by name, so it works for any select that includes all of these
     * columns; a missing column makes getColumnIndexOrThrow throw IllegalArgumentException. The
     * Governorate column is stored through setAddressLine4.
     */
    private LegalEntity cursorToLegalEntity(Cursor cursor) {
        LegalEntity legalEntity =new LegalEntity();
        legalEntity.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        legalEntity.setTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("TypeID")));
        legalEntity.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        legalEntity.setAddress1(cursor.getString(cursor.getColumnIndexOrThrow("Address1")));
        legalEntity.setAddress2(cursor.getString(cursor.getColumnIndexOrThrow("Address2")));
        legalEntity.setBrickId(cursor.getInt(cursor.getColumnIndexOrThrow("BrickID")));
        legalEntity.setGpsLatitude(cursor.getString(cursor.getColumnIndexOrThrow("GPSLatitude")));
        legalEntity.setGpsLongitude(cursor.getString(cursor.getColumnIndexOrThrow("GPSLongitude")));
        legalEntity.setGpsAccuracy(cursor.getString(cursor.getColumnIndexOrThrow("GPSAccuracy")));
        legalEntity.setPostCodeId(cursor.getInt(cursor.getColumnIndexOrThrow("PostCodeID")));
        legalEntity.setStreet(cursor.getString(cursor.getColumnIndexOrThrow("Street")));
        legalEntity.setDistrict(cursor.getString(cursor.getColumnIndexOrThrow("District")));
        legalEntity.setCity(cursor.getString(cursor.getColumnIndexOrThrow("City")));
        legalEntity.setAddressLine4(cursor.getString(cursor.getColumnIndexOrThrow("Governorate")));
        legalEntity.setCountry(cursor.getString(cursor.getColumnIndexOrThrow("Country")));
        return legalEntity;
    }

    /**
     * Returns true only if at least one row was deleted, so an empty table gives false.
     */
    public boolean deleteAll(){
        openDatabase();
        int result =database.delete("legalEntity",null,null);
        closeDatabase();
        return  result>0;
    }

    /**
     * Builds TypeID in (...) and BrickID in (...) and ID in (...) by joining each list without its
     * brackets, e.g. ["2", "5"] becomes 2, 5. A null or empty list leaves its IN list empty, which
     * matches nothing, so rows come back only when all three lists have entries. ID is selected
     * first so that column 0 holds it; legalEntity.* repeats it with the same value.
     */
    public ArrayList<LegalEntity>  search(List<String> selectedTypesIds, List<String> selectedBricksIds, List<String> filteredEntityIds) {
        String _query="select legalEntity.ID , legalEntity.* from legalEntity " +
                "where legalEntity.TypeID in (" + (selectedTypesIds != null && selectedTypesIds.size() > 0 ? selectedTypesIds.toString().replace("[", "").replace("]", "") : "") + ") and " +
                "legalEntity.BrickID in  (" +  (selectedBricksIds != null && selectedBricksIds.size() > 0 ? selectedBricksIds.toString().replace("[", "").replace("]", "") : "") + ") and " +
                "legalEntity.ID in (" + (filteredEntityIds!=null && filteredEntityIds.size() >0 ? filteredEntityIds.toString().replace("[", "").replace("]", "") : "") + ")  ";

        try {
            openDatabase();
        }
        catch (Exception e)
        {
            database = dbHelper.openDatabase();
        }
        ArrayList<LegalEntity>  entities=new ArrayList<>();
        Cursor cursor =database.rawQuery(_query,null);
        ArrayList<String> ids = new ArrayList<String>();
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0) + "");
                LegalEntity parsed = cursorToLegalEntity(cursor);
                entities.add(parsed);
            }
        }
        finally {
            cursor.close();
        }
        closeDatabase();
        return entities;
    }

    /**
     * Returns at most 400 flagged rows in no set order. Further rows appear only after earlier
     * ones leave the pending state through markSubmittedAll or markSubmittedByIds.
     */
    public List<LegalEntity> getPendingUpdates() {
        try {
            openDatabase();
        }
        catch (Exception e)
        {
            database = dbHelper.openDatabase();
        }
        List<LegalEntity> entities=new ArrayList<>();
        String _query = "select legalEntity.* from legalEntity where legalEntity.IsUpdated = 1 and  legalEntity.IsSubmitted = 0 limit 400 ";
        Cursor cursor =database.rawQuery(_query,null);
        ArrayList<String> ids = new ArrayList<String>();
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0) + "");
                LegalEntity parsed = cursorToLegalEntity(cursor);
                entities.add(parsed);
            }
        }
        finally {
            cursor.close();
        }
        closeDatabase();
        return entities;
    }

    public LegalEntity getByLocation(LatLng latLng) {
        try {
            openDatabase();
        }
        catch (Exception e)
        {
            database = dbHelper.openDatabase();
        }
        LegalEntity entity=null;
        // The doubles are concatenated in Java's text form and quoted, e.g. latitude 30.5 becomes
        // '30.5'. A row matches only if its stored text is identical, so a stored "30.50" does not
        // match.
        String _query="select legalEntity.* from legalEntity " +
                "where legalEntity.GPSLatitude = '"+ latLng.latitude +"' and legalEntity.GPSLongitude= '"+latLng.longitude+"'";
        Cursor cursor =database.rawQuery(_query,null);
        ArrayList<String> ids = new ArrayList<String>();
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0) + "");
                LegalEntity parsed = cursorToLegalEntity(cursor);
                entity=parsed;
            }
        }
        finally {
            cursor.close();
        }
        closeDatabase();
        return entity;
    }

    /**
     * Returns MAX(ID) + 1, e.g. 42 when the highest ID is 41. The aggregate always gives one row;
     * on an empty table MAX is NULL, which getInt reads as 0, so the result is 1.
     */
    public int getNextId() {
        try {
            openDatabase();
        } catch (Exception e) {
            database = dbHelper.openDatabase();
        }
        int lastId= 0;
        Cursor cursor = database.rawQuery("SELECT MAX(ID) AS _id FROM LegalEntity", null);
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                lastId = cursor.getInt(cursor.getColumnIndex("_id"));
            }
        } finally {
            cursor.close();
        }
        closeDatabase();
        return lastId + 1;
    }

    /**
     * ids must be a comma-separated ID list such as "3, 8". The method returns true after the
     * update runs; it returns false after printing the exception if the open or the SQL fails.
     */
    public boolean markSubmittedByIds(String ids){
        try {
            openDatabase();
            String query =    "UPDATE LegalEntity SET  IsSubmitted = 1, IsUpdated = 0 where  ID in ("+ ids+" )";
            database.execSQL(query);
            closeDatabase();
            return true;
        }
        catch (Exception e){
            e.printStackTrace();
            closeDatabase();
        }
        return false;
    }

}
