package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;

/**
 * Counts qualifying groups of Activity rows joined to Person, using only rows whose Activity.Void
 * is 1.
 */
public class DaysInTerritoryDao {

    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public DaysInTerritoryDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void openDatabase() {
        database = dbHelper.openDatabase();
    }

    public void closeDatabase() {
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
    }



    /**
     *  COUNT DAYS (ANY ACTIVITY TYPE) WITH AT LEAST minDaysMeetInTerritory ACCOMPLISHED ACTIVITIES
     * @param minDaysMeetInTerritory MIN ACCOMPLISHED ACTIVITIES PER DAY
     * @return INTEGER NUMBER OF DAYS MEETING THE CONDITION
     */
   public int countDaysInTerritory(int minDaysMeetInTerritory){
       // The inner query forms one group for each combination of Activity.Date (the day),
       // cycle, person and Accomplished value. SUM counts the accomplished rows in a group and is
       // NULL when there are none. NULL never passes HAVING, so groups with Accomplished other
       // than 1 are always dropped, even when the minimum is 0. With a minimum of 3, groups of 4
       // and 2 accomplished rows give a count of 1.
       openDatabase();
       String selectQuery = "Select CAST(Count(*) AS Integer) as 'DaysInTerritory' from (SELECT         SUM(CASE WHEN  Activity.Accomplished = 1   THEN 1 END)   AS [Days In Territory]\n" +
               "FROM            Activity INNER JOIN\n"+ "                         Person ON Activity.PersonID = Person.ID\n"+ "Where (Activity.Void = 1) GROUP BY Activity.Date ,Activity.CycleID, Activity.Void, Person.Void, Activity.PersonID, Person.ID, Person.Name, Activity.Accomplished\n" +
               "HAVING         SUM(CASE WHEN  Activity.Accomplished =1  THEN 1 END)  >= "+minDaysMeetInTerritory+" ) " ;

        Cursor cursor = database.rawQuery(selectQuery, null );

        int daysInTerritory = 0 ;
       try {
           while (cursor.moveToNext()) {
               // COUNT(*) returns exactly one row, so this loop reads once and yields 0 when no
               // group qualifies.
               daysInTerritory = cursor.getInt(cursor.getColumnIndexOrThrow("DaysInTerritory"));
           }
       } finally {
           cursor.close();
       }
       closeDatabase();
       return daysInTerritory;
   }


    /**
     * COUNT DAYS (ACTIVITY TYPES 2 AND 3) WITH AT LEAST minDaysMeetInTerritory ACCOMPLISHED ACTIVITIES
     * @param minDaysMeetInTerritory MIN ACCOMPLISHED ACTIVITIES PER DAY
     * @return INTEGER NUMBER OF DAYS MEETING THE CONDITION
     */
    public int countDaysOfTypes(int minDaysMeetInTerritory){
        openDatabase();
        // The ActType filter is applied before grouping. A group with two type-1 rows and two
        // type-4 rows meets a minimum of 3 in countDaysInTerritory but in none of the per-type
        // counts, so the per-type counts need not add up to the all-types count.
        String selectQuery = "Select CAST(Count(*) AS Integer) as 'DaysInTerritory' from (SELECT         SUM(CASE WHEN  Activity.Accomplished = 1   THEN 1 END)   AS [Days In Territory]\n" +
                "FROM            Activity INNER JOIN\n"+ "                         Person ON Activity.PersonID = Person.ID\n"+ "Where (Activity.ActType in (2,3)) And   (Activity.Void = 1) GROUP BY Activity.Date ,Activity.CycleID, Activity.Void, Person.Void, Activity.PersonID, Person.ID, Person.Name, Activity.Accomplished\n" +
                "HAVING        SUM(CASE WHEN  Activity.Accomplished =1   THEN 1 END)  >= "+minDaysMeetInTerritory+" ) " ;

        Cursor cursor = database.rawQuery(selectQuery, null );

        int daysInTerritory = 0 ;
        try {
            while (cursor.moveToNext()) {
                daysInTerritory = cursor.getInt(cursor.getColumnIndexOrThrow("DaysInTerritory"));
            }
        } finally {
            cursor.close();
        }
        closeDatabase();
        return daysInTerritory;
    }


    /**
     * COUNT DAYS (ACTIVITY TYPE 1) WITH AT LEAST minDaysMeetInTerritory ACCOMPLISHED ACTIVITIES
     * @param minDaysMeetInTerritory MIN ACCOMPLISHED ACTIVITIES PER DAY
     * @return INTEGER NUMBER OF DAYS MEETING THE CONDITION
     */
    public int countDaysOfType1(int minDaysMeetInTerritory){
        openDatabase();
        // Same as countDaysInTerritory, restricted to ActType 1 before grouping.
        String selectQuery = "Select CAST(Count(*) AS Integer) as 'DaysInTerritory' from (SELECT         SUM(CASE WHEN  Activity.Accomplished = 1   THEN 1 END)   AS [Days In Territory]\n" +
                "FROM            Activity INNER JOIN\n"+ "                         Person ON Activity.PersonID = Person.ID\n"+ "Where  (Activity.ActType = 1) And   (Activity.Void = 1) GROUP BY Activity.Date ,Activity.CycleID, Activity.Void, Person.Void, Activity.PersonID, Person.ID, Person.Name, Activity.Accomplished\n" +
                "HAVING      SUM(CASE WHEN  Activity.Accomplished =1   THEN 1 END)  >= "+minDaysMeetInTerritory+" ) " ;

        Cursor cursor = database.rawQuery(selectQuery, null );

        int daysInTerritory = 0 ;
        // iterate on result set till reaching end
        try {
            while (cursor.moveToNext()) {
                daysInTerritory = cursor.getInt(cursor.getColumnIndexOrThrow("DaysInTerritory"));
            }
        } finally {
            cursor.close();
        }
        closeDatabase();
        return daysInTerritory;
    }


    /**
     * COUNT DAYS (ACTIVITY TYPE 4) WITH AT LEAST minDaysMeetInTerritory ACCOMPLISHED ACTIVITIES
     * @param minDaysMeetInTerritory MIN ACCOMPLISHED ACTIVITIES PER DAY
     * @return INTEGER NUMBER OF DAYS MEETING THE CONDITION
     */
    public int countDaysOfType4(int minDaysMeetInTerritory){
        openDatabase();
        // Same as countDaysInTerritory, restricted to ActType 4 before grouping.
        String selectQuery = "Select CAST(Count(*) AS Integer) as 'DaysInTerritory' from (SELECT         SUM(CASE WHEN  Activity.Accomplished = 1   THEN 1 END)   AS [Days In Territory]\n" +
                "FROM            Activity INNER JOIN\n"+ "                         Person ON Activity.PersonID = Person.ID\n"+ "Where   (Activity.ActType = 4) And   (Activity.Void = 1) GROUP BY Activity.Date ,Activity.CycleID, Activity.Void, Person.Void, Activity.PersonID, Person.ID, Person.Name, Activity.Accomplished\n" +
                "HAVING     SUM(CASE WHEN  Activity.Accomplished =1   THEN 1 END)   >= "+minDaysMeetInTerritory+" ) " ;

        Cursor cursor = database.rawQuery(selectQuery, null );

        int daysInTerritory = 0 ;
        try {
            while (cursor.moveToNext()) {
                daysInTerritory = cursor.getInt(cursor.getColumnIndexOrThrow("DaysInTerritory"));
            }
        } finally {
            cursor.close();
        }
        closeDatabase();
        return daysInTerritory;
    }

}
