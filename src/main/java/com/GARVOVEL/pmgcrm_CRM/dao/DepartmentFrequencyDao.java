/*
 * Reads and writes the DepartmentFrequency table of the local SQLite database through a shared
 * MedRepDatabaseHelper. Each public database method opens the connection into the database field,
 * walks a cursor or writes rows, and then calls closeDatabase; the query methods close their
 * cursor in a finally block before that. readFrequency and readSummary map one cursor row by
 * column name into a BrandRecord or a CoverageItem and are reused by the list, lookup and filter
 * methods. queryFilteredSummaries turns filter lists into SQL IN lists, joins frequency rows with
 * Department and with per-speciality visit counts from Activity, and keeps only rows whose
 * done-visit count appears in the activity filter.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.BrandRecord;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.ArrayList;
import java.util.List;

public class DepartmentFrequencyDao {
    /**
     * Holds the connection from the latest openDatabase call; closeDatabase does not clear it, so
     * it keeps pointing at the last connection handed out.
     */
    private SQLiteDatabase database;
    /**
     * Obtained once in the constructor through MedRepDatabaseHelper.getInstance, and used to open
     * and close the connection around every query.
     */
    private MedRepDatabaseHelper dbManager ;

    /**
     * Must run before any use of database. On failure the exception message is printed and the
     * field keeps whatever value it had before, so the caller's next query runs against that
     * value.
     */
    public void openDatabase()
    {
        try{
            this.database = this.dbManager.openDatabase();

        }catch (Exception ex)
        {
            System.out.println(ex.getMessage());
        }
    }
    /**
     * Closes through the helper rather than through the database field, and skips the call when no
     * helper was obtained.
     */
    public void closeDatabase()
    {
        if( this.dbManager !=null)
            this.dbManager.closeDatabase();
    }
    public DepartmentFrequencyDao(Context mContext) {

        dbManager = MedRepDatabaseHelper.getInstance(mContext);
    }

    public ArrayList<BrandRecord> getAllFrequencies(){
        ArrayList<BrandRecord> frequencies = new ArrayList<BrandRecord>() ;
        openDatabase();
        // With every optional argument null this is a plain select of all columns and all rows of
        // DepartmentFrequency, in the order SQLite returns them.
        Cursor cursor = this.database.query("DepartmentFrequency",null, null, null, null, null, null);
        try
        {
            // An exception while mapping a row stops the loop; it is printed and the rows read up
            // to that point are still returned.
            while (cursor.moveToNext())
            {
                BrandRecord fRecord = this.readFrequency(cursor);
                frequencies.add(fRecord);
            }
        }
        catch (Exception ex)
        {
            System.out.println(ex.getMessage());
        }
        finally {
            cursor.close();
        }
        closeDatabase();
        return frequencies ;
    }
    public ArrayList<BrandRecord> getFrequenciesWithoutBrick(){
        ArrayList<BrandRecord> frequencies = new ArrayList<BrandRecord>() ;
        openDatabase();
        // Returns each distinct BrickID and BrickName pair whose BrickID has no matching ID in the
        // Brick table, so a brick named on several frequency rows appears once.
        String sqlQuery =   "select distinct DepartmentFrequency.BrickID , DepartmentFrequency.BrickName"+
                            " from DepartmentFrequency where DepartmentFrequency.BrickID not in ( Select ID from Brick ) ";
        Cursor cursor = this.database.rawQuery( sqlQuery , null);
        try
        {
            while (cursor.moveToNext()) {
                // The cursor holds only the two selected columns, so readFrequency cannot be used
                // here: its lookup of any other column name would throw. Only brick id and name
                // are filled in.
                BrandRecord fRecord = new BrandRecord();

                fRecord.setBrickName(cursor.getString(cursor.getColumnIndexOrThrow("BrickName")));

                fRecord.setBrickId(cursor.getInt(cursor.getColumnIndexOrThrow("BrickID")));
                frequencies.add(fRecord);

            }
        }
        catch (Exception ex)
        {
            System.out.println(ex.getMessage());
        }
        finally {
            cursor.close();
        }
        closeDatabase();
        return frequencies ;
    }
    public BrandRecord getByBrickId(int brickId){
        BrandRecord freuency = null ;
        openDatabase();
        // brickId is an int, so the concatenated text holds only digits and an optional minus
        // sign.
        Cursor cursor = this.database.rawQuery("select * from DepartmentFrequency where BrickID = " + brickId, null);
        try
        {
            // When several rows share the brick id, each one overwrites the previous result and
            // the last row read wins; with no rows the method returns null.
            while (cursor.moveToNext())
            {
                BrandRecord fRecord = this.readFrequency(cursor);
                freuency = fRecord;
            }
        }
        catch (Exception ex)
        {
            System.out.println(ex.getMessage());
        }
        finally {
            cursor.close();
        }
        closeDatabase();
        return freuency ;
    }

    /**
     * Expects the cursor to sit on a row that carries every column named below;
     * getColumnIndexOrThrow throws IllegalArgumentException for a missing column name. Integer and
     * double columns are read with getInt and getDouble, text columns with getString.
     */
    private BrandRecord readFrequency(Cursor cursor) {
        BrandRecord fRecord = new BrandRecord();
        fRecord.setAffiliationTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("AffiliationTypeID")));
        fRecord.setBrickId(cursor.getInt(cursor.getColumnIndexOrThrow("BrickID")));
        fRecord.setFrequency(cursor.getInt(cursor.getColumnIndexOrThrow("Frequency")));
        fRecord.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
        fRecord.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
        fRecord.setPhysicianValue(cursor.getDouble(cursor.getColumnIndexOrThrow("PhysicianValue")));
        fRecord.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
        fRecord.setLegalEntityTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityTypeID")));
        fRecord.setPersonId(cursor.getInt(cursor.getColumnIndexOrThrow("PersonID")));

        fRecord.setAffiliationTypeName(cursor.getString(cursor.getColumnIndexOrThrow("AffiliationTypeName")));
        fRecord.setBrickName(cursor.getString(cursor.getColumnIndexOrThrow("BrickName")));
        fRecord.setClassDescription(cursor.getString(cursor.getColumnIndexOrThrow("ClassDescription")));
        fRecord.setDepartmentDescription(cursor.getString(cursor.getColumnIndexOrThrow("DepartmentDescription")));
        fRecord.setLegalEntityAddress1(cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityAddress1")));
        fRecord.setLegalEntityName(cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityName")));
        fRecord.setLegalEntityTypeDescription(cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityTypeDescription")));
        fRecord.setPersonName(cursor.getString(cursor.getColumnIndexOrThrow("PersonName")));
        fRecord.setLegalEntityTypeShortDescription(cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityTypeShortDescription")));
        fRecord.setDepartmentShortDescription(cursor.getString(cursor.getColumnIndexOrThrow("DepartmentShortDescription")));
        return fRecord;
    }
    public ArrayList<CoverageItem> getAllSummaries(){
        ArrayList<CoverageItem> summaries = new ArrayList<CoverageItem>() ;
        openDatabase();
        // Same full-table read as getAllFrequencies, but each row is mapped through readSummary
        // into a CoverageItem.
        Cursor cursor = this.database.query("DepartmentFrequency",null, null, null, null, null, null);
        try
        {
            while (cursor.moveToNext())
            {
                CoverageItem brickRecord = this.readSummary(cursor) ;
                summaries.add(brickRecord);
            }
        }
        catch (Exception ex)
        {
            System.out.println(ex.getMessage());
        }
        finally {
            cursor.close();
        }
        closeDatabase();
        return summaries ;
    }
    /**
     * Public so the filtered query can reuse it. It reads only DepartmentFrequency columns;
     * DoneVisits, PlannedVisits, LastDate and LastActType are set separately by
     * queryFilteredSummaries.
     */
    public CoverageItem readSummary(Cursor cursor)
    {
        CoverageItem brickRecord = new CoverageItem();
        brickRecord.setClassDescription(cursor.getString(cursor.getColumnIndexOrThrow("ClassDescription")));
        // DepartmentDescription fills both the physician first name and, below, the department
        // label, while the second name is fixed to a single space.
        brickRecord.setPhysicianFirstName(cursor.getString(cursor.getColumnIndexOrThrow("DepartmentDescription")));
        brickRecord.setPhysicianSecondName(" ");
        brickRecord.setLegalEntityName(cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityName")));
        brickRecord.setLegalEntityTypeShortDescription(cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityTypeShortDescription")));
        brickRecord.setAffiliationTypeName(cursor.getString(cursor.getColumnIndexOrThrow("AffiliationTypeName")));
        brickRecord.setDepartmentLabel(cursor.getString(cursor.getColumnIndexOrThrow("DepartmentDescription")));
        brickRecord.setBrickName(cursor.getString(cursor.getColumnIndexOrThrow("BrickName")));
        brickRecord.setFrequency(cursor.getInt(cursor.getColumnIndexOrThrow("Frequency")));
        brickRecord.setLegalEntityTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityTypeID")));
        brickRecord.setAffiliationTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("AffiliationTypeID")));
        brickRecord.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
        brickRecord.setBrickId(cursor.getInt(cursor.getColumnIndexOrThrow("BrickID")));
        brickRecord.setPersonId(cursor.getInt(cursor.getColumnIndexOrThrow("PersonID")));
        // SpecialityID is read twice, so the speciality id and the speciality id for visit always
        // start out equal.
        brickRecord.setSpecialityIdForVisit(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
        brickRecord.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
        // The value is read as a double, so a stored 2.75 comes back as 2.75 here, as
        // readFrequency reads it.
        brickRecord.setPhysicianValue(cursor.getDouble(cursor.getColumnIndexOrThrow("PhysicianValue")));
        // LegalEntityTypeShortDescription feeds both the short description above and this label.
        brickRecord.setLegalEntityTypeLabel(cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityTypeShortDescription")));
        brickRecord.setDepartmentShortDescription(cursor.getString(cursor.getColumnIndexOrThrow("DepartmentShortDescription")));

        return brickRecord ;
    }
    public boolean deleteAll() {
        boolean isDeleted = false;
        openDatabase();
        // A null where clause deletes every row; the call returns the number of rows removed.
        long deleted = this.database.delete("DepartmentFrequency", null, null);
        closeDatabase();
        // True only when at least one row went away, so clearing an already empty table returns
        // false.
        if (deleted > 0)
            isDeleted = true;
        return isDeleted;
    }
    public boolean insertAll(List<BrandRecord> collection){
        // One ContentValues is reused for every row. Each iteration puts the same 19 keys again,
        // overwriting the previous record's values, so no value carries over from one row to the
        // next.
        ContentValues values = new ContentValues();
        boolean result =false ;
        // A null collection returns false before the database is opened; an empty list opens and
        // closes it and returns true.
        if(collection ==null)
            return result ;
        openDatabase();
        try
        {
            for (int i=0; i< collection.size() ; i++){
                BrandRecord cRecord = collection.get(i) ;
                values.put("PersonID", cRecord.getPersonId());
                values.put("PersonName", cRecord.getPersonName());
                values.put("LegalEntityID", cRecord.getLegalEntityId());
                values.put("LegalEntityName", cRecord.getLegalEntityName());
                values.put("LegalEntityAddress1", cRecord.getLegalEntityAddress1());
                values.put("LegalEntityTypeID", cRecord.getLegalEntityTypeId());
                values.put("LegalEntityTypeDescription", cRecord.getLegalEntityTypeDescription());
                values.put("AffiliationTypeID", cRecord.getAffiliationTypeId());
                values.put("AffiliationTypeName", cRecord.getAffiliationTypeName());
                values.put("SpecialityID", cRecord.getSpecialityId());
                values.put("DepartmentDescription", cRecord.getDepartmentDescription());
                values.put("BrickID", cRecord.getBrickId());
                values.put("BrickName", cRecord.getBrickName());
                values.put("TeamID", cRecord.getTeamId());
                values.put("PhysicianValue", cRecord.getPhysicianValue());
                values.put("Frequency", cRecord.getFrequency());
                values.put("ClassDescription", cRecord.getClassDescription());
                values.put("LegalEntityTypeShortDescription", cRecord.getLegalEntityTypeShortDescription());
                values.put("DepartmentShortDescription", cRecord.getDepartmentShortDescription());

                // Each insert runs on its own, with no surrounding transaction. The row id
                // returned by insert is not read, so result depends only on whether an exception
                // escapes the loop.
                this.database.insert("DepartmentFrequency", null, values);
            }
            // Reached only after every element was handed to insert; an exception part way leaves
            // the earlier rows in the table and the result false.
            result =true ;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        closeDatabase();
        return result ;
    }
     public BrandRecord getBySpecialityAndLegalEntity(int specialityId , int legalEntityId){
        // Starts as an empty BrandRecord, so when nothing matches the caller gets that empty
        // object rather than null, unlike getByBrickId.
        BrandRecord frequency = new BrandRecord() ;
        this.openDatabase();
        // Both ids are ints, so the where text contains only numbers joined by and.
        String where = "SpecialityID = "+specialityId +" and LegalEntityID = "+ legalEntityId;
        Cursor cursor = this.database.query("DepartmentFrequency",null, where, null, null, null, null);
        try
        {
            // With several matching rows the last one read is returned.
            while (cursor.moveToNext())
            {
                frequency = this.readFrequency(cursor) ;

            }
        }
        finally {
            // There is no catch here: an exception while reading propagates after the cursor is
            // closed, and closeDatabase below is then skipped.
            cursor.close();
        }
        this.closeDatabase();
        return frequency ;
     }

    /**
     * Each list argument supplies the allowed values of one column. noSelfActivity selects the
     * query variant that also excludes specialities linked to activities created by user 1.
     */
    public ArrayList<CoverageItem> queryFilteredSummaries(List<String> legalEntityTypeList , List<String> bricksList , List<String> affliationTypesList ,
                                                          List<String> specialityList , List<String> classesList ,
                                                          List<String> frequenciesList , List<String> patientsList ,
                                                          List<String> activitiesList, List<String> plannedList ,boolean noSelfActivity ){
        ArrayList<CoverageItem> summaries = new ArrayList<CoverageItem>() ;
        // Each IN list starts as empty text; a null or empty filter list leaves it so, and the
        // clause becomes IN (), which SQLite accepts and treats as false, so no row matches that
        // filter.
        String legalEntityTypes="" , affliationTypes ="" , specialityIds="" , brickIds =""  , classes ="" , frequencies ="" , hasPatients ="" , hasActivities ="" , hasPlanned="";
        StringBuilder legalEntityTypesBuilder = new StringBuilder() , affliationTypesBuilder= new StringBuilder(), specialityIdsBuilder= new StringBuilder(), brickIdsBuilder= new StringBuilder() , classesBuilder= new StringBuilder() ,
                frequenciesBuilder= new StringBuilder() , patientsBuilder= new StringBuilder() ,  activitiesBuilder= new StringBuilder() , plannedBuilder= new StringBuilder();
        // Each block below joins one list into comma-separated text, appending a comma after every
        // item except the last. For example ["3","7","12"] becomes 3,7,12.
        if(patientsList !=null && patientsList.size() > 0){
            for(int i =0 ; i< patientsList.size() ; i++){
                patientsBuilder.append(patientsList.get(i));
                // to ignore the last comma , as it makes a sintax ERROR.
                if(patientsBuilder.length() > 0 && i<patientsList.size() -1){
                    patientsBuilder.append(",") ;
                }
            }
            hasPatients =patientsBuilder.toString();
        }
        if(activitiesList !=null && activitiesList.size() > 0){
            for(int i =0 ; i< activitiesList.size() ; i++){
                // Integer.parseInt runs before the database is opened and outside the try, so a
                // non-numeric entry throws NumberFormatException straight to the caller.
                activitiesBuilder.append(Integer.parseInt(activitiesList.get(i)));
                // to ignore the last comma , as it makes a sintax ERROR.
                if(activitiesBuilder.length() > 0 && i<activitiesList.size() -1){
                    activitiesBuilder.append(",") ;
                }
            }
            hasActivities =activitiesBuilder.toString();
        }
        if(legalEntityTypeList !=null && legalEntityTypeList.size() > 0){
            for(int i =0 ; i< legalEntityTypeList.size() ; i++){
                // Parsing also normalises the text, so an entry of "07" is written as 7.
                legalEntityTypesBuilder.append(Integer.parseInt(legalEntityTypeList.get(i)));
                // to ignore the last comma , as it makes a sintax ERROR.
                if(legalEntityTypesBuilder.length() > 0 && i<legalEntityTypeList.size() -1){
                    legalEntityTypesBuilder.append(",") ;
                }
            }
            legalEntityTypes =legalEntityTypesBuilder.toString();
        }
        if(bricksList !=null && bricksList.size() > 0){
            for(int i =0 ; i< bricksList.size() ; i++){
                brickIdsBuilder.append(Integer.parseInt(bricksList.get(i)));
                // to ignore the last comma , as it makes a sintax ERROR.
                if(brickIdsBuilder.length() > 0 && i<bricksList.size() -1){
                    brickIdsBuilder.append(",") ;
                }
            }
            brickIds =brickIdsBuilder.toString();
        }
        if(affliationTypesList !=null && affliationTypesList.size() > 0){
            for(int i =0 ; i< affliationTypesList.size() ; i++){
                affliationTypesBuilder.append(Integer.parseInt(affliationTypesList.get(i)));
                // to ignore the last comma , as it makes a sintax ERROR.
                if(affliationTypesBuilder.length() > 0 && i<affliationTypesList.size() -1){
                    affliationTypesBuilder.append(",") ;
                }
            }
            affliationTypes =affliationTypesBuilder.toString();
        }
        if(specialityList !=null && specialityList.size() > 0){
            for(int i =0 ; i< specialityList.size() ; i++){
                specialityIdsBuilder.append(Integer.parseInt(specialityList.get(i)));
                // to ignore the last comma , as it makes a sintax ERROR.
                if(specialityIdsBuilder.length() > 0 && i<specialityList.size() -1){
                    specialityIdsBuilder.append(",") ;
                }
            }
            specialityIds =specialityIdsBuilder.toString();
        }
        if(classesList !=null && classesList.size() > 0){
            for(int i =0 ; i< classesList.size() ; i++){
                // sqlEscapeString wraps each class in single quotes and doubles any quote inside
                // it, so ["A","O'B"] becomes 'A','O''B'. A null element becomes the text null,
                // quoted as 'null'.
                classesBuilder.append(DatabaseUtils.sqlEscapeString(String.valueOf(classesList.get(i))));
                // to ignore the last comma , as it makes a sintax ERROR.
                if(classesBuilder.length() > 0 && i<classesList.size() -1){
                    classesBuilder.append(",") ;
                }
            }
            classes =classesBuilder.toString();
        }
        if(frequenciesList !=null && frequenciesList.size() > 0){
            for(int i =0 ; i< frequenciesList.size() ; i++){
                // Frequencies are compared as integers, so an entry such as "2" matches a stored
                // Frequency of 2.
                frequenciesBuilder.append(Integer.parseInt(frequenciesList.get(i)));
                // to ignore the last comma , as it makes a sintax ERROR.
                if(frequenciesBuilder.length() > 0 && i<frequenciesList.size() -1){
                    frequenciesBuilder.append(",") ;
                }
            }
            frequencies =frequenciesBuilder.toString();
        }
        if(plannedList !=null && plannedList.size() > 0){
            for(int i =0 ; i< plannedList.size() ; i++){
                // Only the exact text "true" maps to 1; any other entry maps to 0. For example
                // ["true","false"] gives 1,0, which matches Department.Preffered values 1 and 0.
                plannedBuilder.append("true".equals(plannedList.get(i)) ? "1":"0");

                // to ignore the last comma , as it makes a sintax ERROR.
                if(plannedBuilder.length() > 0 && i<plannedList.size() -1){
                    plannedBuilder.append(",") ;
                }
            }
            hasPlanned =plannedBuilder.toString();
        }


        // Every Activity counted must have Void = 1 and ActType in (1,2,4,5). The first subquery,
        // act, counts done visits per speciality and legal entity and also requires Accomplished =
        // 1, since the inner select can only yield 1. The second, act2, counts planned visits and
        // skips rows dated '01-01-1900'. Both are LEFT joins, so a frequency row with no activity
        // still appears, with DoneVisits and PlannedVisits 0 and LastDate and LastActType ''. The
        // inner join to Department drops any row without a Department entry for the same
        // SpecialityID and LegalEntityID. Dates are dd-MM-yyyy text, so act takes the newest one
        // as yyyyMMdd through Max, and SQLite gives LastDate and LastActType from that same row.
        String queryString =  "SELECT       DepartmentFrequency.*, ifnull(act.DoneVisits ,0) AS DoneVisits, ifnull(act.LastDate,'') AS LastDate ,  ifnull(act2.PlannedVisits , 0 ) AS PlannedVisits , ifnull(act.LastActType,'') AS LastActType"+
                            "    FROM            DepartmentFrequency LEFT OUTER JOIN    (SELECT        COUNT(Activity.ID) AS DoneVisits, DepartmentActivity.SpecialityID, Activity.LegalEntityID,Activity.Date AS LastDate , Activity.ActType AS LastActType, Max(substr(Activity.Date,7,4) || substr(Activity.Date,4,2) || substr(Activity.Date,1,2)) AS LastDay"+
                            "      FROM            DepartmentActivity INNER JOIN                                Activity ON DepartmentActivity.ActivityID = Activity.ID"
                            +"    WHERE Activity.Void = 1 AND Activity.ActType in (1,2,4,5) AND Activity.Accomplished in ( Select Activity.Accomplished from Activity Where Activity.Accomplished = 1 )"
                            +"      GROUP BY DepartmentActivity.SpecialityID, Activity.LegalEntityID ) AS act ON DepartmentFrequency.LegalEntityID = act.LegalEntityID AND act.SpecialityID = DepartmentFrequency.SpecialityID"
                            +"  Join Department on Department.SpecialityID = DepartmentFrequency.SpecialityID"
                            +"  and Department.LegalEntityID = DepartmentFrequency.LegalEntityID"
                            +"   Left Outer JOIN  (SELECT        COUNT(Activity.ID) AS PlannedVisits, DepartmentActivity.SpecialityID, Activity.LegalEntityID, Max(Activity.Date) AS LastDate"
                            +"     FROM            DepartmentActivity INNER JOIN                                Activity ON DepartmentActivity.ActivityID = Activity.ID"
                            +"     WHERE Activity.Void = 1 AND Activity.ActType in (1,2,4,5) and Activity.Date != '01-01-1900'"
                            +"     GROUP BY DepartmentActivity.SpecialityID, Activity.LegalEntityID ) AS act2 ON DepartmentFrequency.LegalEntityID = act2.LegalEntityID AND act2.SpecialityID = DepartmentFrequency.SpecialityID"
                            +" WHERE (DepartmentFrequency.LegalEntityTypeID IN (" + legalEntityTypes + ")) AND  (DepartmentFrequency.BrickID IN (" + brickIds + "))" +
                            " AND  (DepartmentFrequency.AffiliationTypeID IN (" + affliationTypes + "))" +
                            "   AND (DepartmentFrequency.SpecialityID IN (" + specialityIds + "))" +
                            " AND  (DepartmentFrequency.ClassDescription IN (" + classes + "))" +
                            " AND (DepartmentFrequency.Frequency IN (" + frequencies + "))" +
                            " AND (Department.Preffered IN (" + hasPlanned + "))" ;

        // Grouping on these DepartmentFrequency columns collapses rows that differ only through
        // the Department join, so a frequency row matched by several Department rows appears once.
        // The Preffered filter runs before grouping, so one matching Department row is enough to
        // keep it.
        queryString+=    "  GROUP BY DepartmentFrequency.PersonID, DepartmentFrequency.PersonName, DepartmentFrequency.LegalEntityID, DepartmentFrequency.LegalEntityName,"+
                            "     DepartmentFrequency.LegalEntityAddress1,    DepartmentFrequency.LegalEntityTypeID, DepartmentFrequency.LegalEntityTypeDescription, DepartmentFrequency.AffiliationTypeID, DepartmentFrequency.AffiliationTypeName,"+
                            "     DepartmentFrequency.SpecialityID, DepartmentFrequency.BrickID, DepartmentFrequency.BrickName, DepartmentFrequency.TeamID, DepartmentFrequency.PhysicianValue,"+
                            "      DepartmentFrequency.Frequency, DepartmentFrequency.ClassDescription, DepartmentFrequency.LegalEntityTypeShortDescription , DepartmentFrequency.DepartmentShortDescription ";


        // Same query as queryString with one more condition: the SpecialityID must not appear in
        // DepartmentActivity for any activity with void = 1 and createdby = 1. SQLite compares
        // identifiers without regard to case, so the lower-case names refer to the same tables.
        String queryExclude =  "SELECT       DepartmentFrequency.*, ifnull(act.DoneVisits ,0) AS DoneVisits, ifnull(act.LastDate,'') AS LastDate ,  ifnull(act2.PlannedVisits , 0 ) AS PlannedVisits , ifnull(act.LastActType,'') AS LastActType"+
                "    FROM            DepartmentFrequency LEFT OUTER JOIN    (SELECT        COUNT(Activity.ID) AS DoneVisits, DepartmentActivity.SpecialityID, Activity.LegalEntityID,Activity.Date AS LastDate , Activity.ActType AS LastActType, Max(substr(Activity.Date,7,4) || substr(Activity.Date,4,2) || substr(Activity.Date,1,2)) AS LastDay"+
                "      FROM            DepartmentActivity INNER JOIN                                Activity ON DepartmentActivity.ActivityID = Activity.ID"
                +"    WHERE Activity.Void = 1 AND Activity.ActType in (1,2,4,5) AND Activity.Accomplished in ( Select Activity.Accomplished from Activity Where Activity.Accomplished = 1 )"
                +"      GROUP BY DepartmentActivity.SpecialityID, Activity.LegalEntityID ) AS act ON DepartmentFrequency.LegalEntityID = act.LegalEntityID AND act.SpecialityID = DepartmentFrequency.SpecialityID"
                +"  Join Department on Department.SpecialityID = DepartmentFrequency.SpecialityID"
                +"  and Department.LegalEntityID = DepartmentFrequency.LegalEntityID"
                +"   Left Outer JOIN  (SELECT        COUNT(Activity.ID) AS PlannedVisits, DepartmentActivity.SpecialityID, Activity.LegalEntityID, Max(Activity.Date) AS LastDate"
                +"     FROM            DepartmentActivity INNER JOIN                                Activity ON DepartmentActivity.ActivityID = Activity.ID"
                +"     WHERE Activity.Void = 1 AND Activity.ActType in (1,2,4,5) and Activity.Date != '01-01-1900'"
                +"     GROUP BY DepartmentActivity.SpecialityID, Activity.LegalEntityID ) AS act2 ON DepartmentFrequency.LegalEntityID = act2.LegalEntityID AND act2.SpecialityID = DepartmentFrequency.SpecialityID"
                +" WHERE (DepartmentFrequency.LegalEntityTypeID IN (" + legalEntityTypes + ")) AND  (DepartmentFrequency.BrickID IN (" + brickIds + "))" +
                " AND  (DepartmentFrequency.AffiliationTypeID IN (" + affliationTypes + "))" +
                "   AND (DepartmentFrequency.SpecialityID IN (" + specialityIds + "))" +
                " AND  (DepartmentFrequency.ClassDescription IN (" + classes + "))" +
                " AND (DepartmentFrequency.Frequency IN (" + frequencies + "))" +
                " AND (Department.Preffered IN (" + hasPlanned + "))" +
                "  and DepartmentFrequency.SpecialityID  not in ( select specialityid from departmentactivity where activityid in ( select id from activity where void = 1 and createdby = 1 ) )"+
                "  GROUP BY DepartmentFrequency.PersonID, DepartmentFrequency.PersonName, DepartmentFrequency.LegalEntityID, DepartmentFrequency.LegalEntityName,"+
                "     DepartmentFrequency.LegalEntityAddress1,    DepartmentFrequency.LegalEntityTypeID, DepartmentFrequency.LegalEntityTypeDescription, DepartmentFrequency.AffiliationTypeID, DepartmentFrequency.AffiliationTypeName,"+
                "     DepartmentFrequency.SpecialityID, DepartmentFrequency.BrickID, DepartmentFrequency.BrickName, DepartmentFrequency.TeamID, DepartmentFrequency.PhysicianValue,"+
                "      DepartmentFrequency.Frequency, DepartmentFrequency.ClassDescription, DepartmentFrequency.LegalEntityTypeShortDescription , DepartmentFrequency.DepartmentShortDescription ";
        this.openDatabase();

        // The query runs inside a transaction that is marked successful only when the whole loop
        // finishes; endTransaction in the finally block closes it either way.
        database.beginTransaction();
        Cursor cursor= null;
        try
        {
            // Only one of the two prepared strings is sent; the other is built and discarded.
            if(noSelfActivity)
              cursor = this.database.rawQuery( queryExclude ,null);
            else
                cursor = this.database.rawQuery( queryString ,null);
            while (cursor.moveToNext()) {

                    CoverageItem brickRecord = this.readSummary(cursor);

                    // The count is compared as text against each activity filter entry. With
                    // ["0","2"], a row with DoneVisits 2 is kept and one with 1 is dropped; an
                    // entry such as "02" never matches, although it passed parseInt above.
                    int actCount = cursor.getInt(cursor.getColumnIndexOrThrow("DoneVisits")) ;
                    boolean isIncluded = false ;
                    // activitiesList is not checked for null here, unlike in the joining loop
                    // above. When it is null the first row throws, the catch prints the message,
                    // and the method returns an empty list.
                    for(String item: activitiesList){
                        if(item.equals(""+actCount)){
                            isIncluded = true ;
                            brickRecord.setDoneVisits(cursor.getInt(cursor.getColumnIndexOrThrow("DoneVisits")));
                            break ;
                        }

                    }
                    // Rows kept here get their visit data and are added to the result; the others
                    // are mapped and then discarded.
                    if(isIncluded) {
                        brickRecord.setLastDate(cursor.getString(cursor.getColumnIndexOrThrow("LastDate")));
                        brickRecord.setDoneVisits(cursor.getInt(cursor.getColumnIndexOrThrow("DoneVisits")));
                        brickRecord.setIncluded(false);
                        brickRecord.setLastActType(cursor.getInt(cursor.getColumnIndexOrThrow("LastActType")));
                        summaries.add(brickRecord);
                    }

                // Runs after the add, on the same object the list holds, so each kept row still
                // receives its PlannedVisits count.
                brickRecord.setPlannedVisits(cursor.getInt(cursor.getColumnIndexOrThrow("PlannedVisits")));

            }
            database.setTransactionSuccessful();

        }
        catch (Exception ex)
        {
            // Any failure prints the message, skips setTransactionSuccessful, and leaves summaries
            // with the rows added before the failure.
            System.out.println(ex.getMessage());
        }
        finally {
            // The transaction ends before the cursor is closed, and the cursor is null-checked
            // because rawQuery may have thrown before assigning it.
            this.database.endTransaction();
            if (cursor != null)
                cursor.close();
        }
        closeDatabase();
        // Each returned item leaves with included set to false, the same value set when it was
        // added.
        for(int i=0 ;i< summaries.size();i++){
            summaries.get(i).setIncluded(false);
        }
        return summaries ;
    }

}
