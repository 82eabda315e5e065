/*
 * Reads and writes rows of the AffiliationCompetitorPack SQLite table, mapping each row to and
 * from a Reading. Apart from countActivities, the public methods call open() to take the database
 * from the shared MedRepDatabaseHelper before using db, and call close() before returning. Edit
 * state is kept in two flags. insertPack writes IsUpdated=1 and IsSubmitted=0, and getPendingPacks
 * returns exactly the rows in that state. markAllSubmitted then sets every row to IsSubmitted=1,
 * IsUpdated=0.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Reading;

import java.util.ArrayList;
import java.util.List;

public class AffiliationPackDao {
	private MedRepDatabaseHelper dbHelper;
	/**
	 * Assigned on each open(). countActivities reads it without opening, so it sees whatever the
	 * last open() left here.
	 */
	private SQLiteDatabase db;

	public AffiliationPackDao (Context context){
		this.dbHelper = MedRepDatabaseHelper.getInstance(context);	}

	public void open () {
		db = dbHelper.openDatabase();
	}	
	
	public void close () {
		if(dbHelper != null){
			dbHelper.closeDatabase();
		}
	}	
	/**
	 * Returns false only for a null list. An empty list still opens and closes the database and
	 * returns true. One ContentValues object is reused for every row, which works because all nine
	 * keys are overwritten on each pass. getWeight goes to IsUpdated and getHeight to IsSubmitted,
	 * the same pairing the read methods use with setWeight and setHeight.
	 */
	public boolean insertAll(List<Reading> data){
		if(data == null) return false;
		open();
		ContentValues initialValue = new ContentValues();
		for(int i = 0; i < data.size(); i++){
			Reading ch = data.get(i);
			initialValue.put("TeamID", ch.getColumn());
			initialValue.put("LegalEntityID", ch.getLegalEntityId()); 
			initialValue.put("PhysicianID", ch.getPhysicianId());   
			initialValue.put("ProductPackID", ch.getProductId());  
			initialValue.put("CompetitorPackID", ch.getStatus());   
			initialValue.put("RXUnit", ch.getQuantity());
			initialValue.put("IsUpdated", ch.getWeight());
			initialValue.put("IsSubmitted", ch.getHeight());
			initialValue.put("Void", ch.getCount());
			db.insert("AffiliationCompetitorPack", null, initialValue);			
		}
		close();
		return true;
	}

	/**
	 * Returns true only when at least one row was removed, so an already empty table gives false.
	 */
	public boolean deleteAll(){
		open() ;
		int res = db.delete("AffiliationCompetitorPack", null, null);
		close() ;
		if(res > 0)
			return true;
		return false;
	}
	/**
	 * Deletes the rows for one activity, then counts the rows still carrying that ActivityID and
	 * logs the count. The return value reflects only whether the delete removed something.
	 */
	public boolean deleteByActivityId(int id){
		open() ;
		String whereClause = "AffiliationCompetitorPack" + "." + "ActivityID" + " = ?";
		// The id is bound as its decimal string, so 42 is passed as "42".
		String[] whereArgs = new String [] {id + ""};
		int res = db.delete("AffiliationCompetitorPack", whereClause, whereArgs);
	
		String query = "select * from " + "AffiliationCompetitorPack" + " where ActivityID" + " = " + id;
		Cursor cursor = db.rawQuery(query , null);
		int x = cursor.getCount();
		cursor.close();
		Log.i("x = ", x + "");
		close() ;
		if(res > 0)
			return true;
		return false;
	}
	
	/**
	 * Returns the rows edited locally but not yet submitted (IsUpdated=1, IsSubmitted=0), each
	 * fully mapped into a Reading. The list is empty when no row matches.
	 */
	public List<Reading> getPendingPacks(){
		// If open() throws, the helper's openDatabase() is called directly one more time. A second
		// failure propagates to the caller.
		try {
			open();
		} catch (Exception e) {
			db = dbHelper.openDatabase();
		}
		List<Reading> packs = new ArrayList<Reading>();
		// setTransactionSuccessful is reached only if every row maps without throwing. The finally
		// block closes the cursor and ends the transaction on both paths.
		db.beginTransaction();
		String str = "select " ;		
		str += "AffiliationCompetitorPack" + ".* from " ;
		str += "AffiliationCompetitorPack" +" " ;
		str += "where " + "IsUpdated" + " = 1 and ";
		str += "IsSubmitted" + " = 0 " ;
		Cursor cursorAcm = db.rawQuery(str , null);		
		try {
			while (cursorAcm.moveToNext()) {
				Reading pack = new Reading();
				// getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
				// so a renamed column fails here instead of yielding zeros.
				int columnIndex = cursorAcm.getColumnIndexOrThrow( "TeamID"  );
				pack.setColumn(cursorAcm.getInt(columnIndex)); 				
				columnIndex = cursorAcm.getColumnIndexOrThrow( "PhysicianID"  );
				pack.setZone(cursorAcm.getInt(columnIndex)); 
				columnIndex = cursorAcm.getColumnIndexOrThrow( "LegalEntityID"  );
				pack.setRow(cursorAcm.getInt(columnIndex)); 				
				columnIndex = cursorAcm.getColumnIndexOrThrow( "ProductPackID"   );
				pack.setDepth(cursorAcm.getInt(columnIndex)); 
				columnIndex = cursorAcm.getColumnIndexOrThrow( "CompetitorPackID"   );
				pack.setStatus(cursorAcm.getInt(columnIndex)); 
				columnIndex = cursorAcm.getColumnIndexOrThrow( "RXUnit"    );
				pack.setWidth(cursorAcm.getInt(columnIndex)); 
				// IsSubmitted maps to height and IsUpdated to weight, the same fields insertAll
				// writes to those columns.
				columnIndex = cursorAcm.getColumnIndexOrThrow( "IsSubmitted"    );
				pack.setHeight(cursorAcm.getInt(columnIndex)); 
				columnIndex = cursorAcm.getColumnIndexOrThrow( "IsUpdated"     );
				pack.setWeight(cursorAcm.getInt(columnIndex)); 
				columnIndex = cursorAcm.getColumnIndexOrThrow( "Void"     );
				pack.setCount(cursorAcm.getInt(columnIndex)); 

				packs.add(pack);
			}
			
			db.setTransactionSuccessful();
		} finally {
			cursorAcm.close();
			db.endTransaction();
		}		
		close() ;
		return packs;
	}
	
	
	/**
	 * The update has no WHERE clause, so it marks every row in the table, not only the rows
	 * getPendingPacks returned. Any SQL error makes the method return false, and close() still
	 * runs.
	 */
	public boolean markAllSubmitted(){
		boolean ret = false;
		open();
		try {
			String str = "Update " + "AffiliationCompetitorPack" + " Set " 
			+ "IsSubmitted" + " = 1 , ";
			str += "IsUpdated" + " = 0";
			db.execSQL(str);
			ret = true;
		} catch (Exception e) {
			ret = false;
		}
		
		
		close();
		return ret;
	}
	

	
	/**
	 * Returns every row for one physician and legal entity, mapped the same way as in
	 * getPendingPacks. The ids are concatenated into the SQL, so (7, 3) yields "PhysicianID = 7
	 * and ... LegalEntityID = 3".
	 */
	public List<Reading> getPacksByPhysicianAndEntity(int physicianId , int entityId){
		open();
		List<Reading> packs = new ArrayList<Reading>();
		db.beginTransaction();
		String str = "select " ;		
		str += "AffiliationCompetitorPack" + ".* from " ;
		str += "AffiliationCompetitorPack" + " where " ;
		str += "AffiliationCompetitorPack" + "." ;
		str += "PhysicianID" + " = " + physicianId + " and " ;
		str += "AffiliationCompetitorPack" + "." ;
		str += "LegalEntityID" + " = " + entityId + " " ;
		
		Cursor cursorAcm = db.rawQuery(str , null);		
		try {
			while (cursorAcm.moveToNext()) {
				Reading pack = new Reading();
				int columnIndex = cursorAcm.getColumnIndexOrThrow( "TeamID"  );
				pack.setColumn(cursorAcm.getInt(columnIndex)); 				
				columnIndex = cursorAcm.getColumnIndexOrThrow( "PhysicianID"  );
				pack.setZone(cursorAcm.getInt(columnIndex)); 
				columnIndex = cursorAcm.getColumnIndexOrThrow( "LegalEntityID"  );
				pack.setRow(cursorAcm.getInt(columnIndex)); 				
				columnIndex = cursorAcm.getColumnIndexOrThrow( "ProductPackID"   );
				pack.setDepth(cursorAcm.getInt(columnIndex)); 
				columnIndex = cursorAcm.getColumnIndexOrThrow( "CompetitorPackID"   );
				pack.setStatus(cursorAcm.getInt(columnIndex)); 
				columnIndex = cursorAcm.getColumnIndexOrThrow( "RXUnit"    );
				pack.setWidth(cursorAcm.getInt(columnIndex)); 
				columnIndex = cursorAcm.getColumnIndexOrThrow( "IsSubmitted"    );
				pack.setHeight(cursorAcm.getInt(columnIndex)); 
				columnIndex = cursorAcm.getColumnIndexOrThrow( "IsUpdated"     );
				pack.setWeight(cursorAcm.getInt(columnIndex)); 
				columnIndex = cursorAcm.getColumnIndexOrThrow( "Void"     );
				pack.setCount(cursorAcm.getInt(columnIndex)); 
				packs.add(pack);
			}
			
			db.setTransactionSuccessful();
		} finally {
			cursorAcm.close();
			db.endTransaction();
		}
		
		close();
		return packs;
	}
	
	/**
	 * For each pack row of the given physician and entity, returns the competitor pack's unit
	 * price together with the product pack, the competitor pack and RXUnit. The inner join drops
	 * any row whose CompetitorPackID has no matching ProductCompatitor.ID, so this list can be
	 * shorter than the one from getPacksByPhysicianAndEntity.
	 */
	public List<Reading> getPricedPacks(int physicianId, int entityId){
		open();
		db.beginTransaction();
		List<Reading> packs = new ArrayList<Reading>();
		String str = "select " ;		
		str +=  "AffiliationCompetitorPack" + "." ;
		str +=  "ProductPackID" + " , " ;
		str +=  "AffiliationCompetitorPack" + "." ;
		str +=  "CompetitorPackID" + " , " ;
		str +=  "AffiliationCompetitorPack" + "." ;
		str +=  "RXUnit" + ", " ;
		str +=  "ProductCompatitor" + "." + "UnitPriceLC" + " as " + "UnitPriceLC" + " ";
		str += "from " + "AffiliationCompetitorPack" + " ";
		str += "join " + "ProductCompatitor" + " ";
		str += "on " + "ProductCompatitor" + "." + "ID" + " = ";
		str += "AffiliationCompetitorPack" + "." + "CompetitorPackID" + " ";
		str += "where ";
		str += " " + "AffiliationCompetitorPack" + "." ;
		str +=  "PhysicianID" + " = " + physicianId + " and " ;
		str +=  "AffiliationCompetitorPack" + "." ;
		str +=  "LegalEntityID" + " = " + entityId + " " ;
				
		Cursor cursorAcm = db.rawQuery(str , null);		
		try {
			while (cursorAcm.moveToNext()) {
				Reading reading = new Reading();
				
				int columnIndex = cursorAcm.getColumnIndexOrThrow( "RXUnit"    );
				reading.setWidth(cursorAcm.getInt(columnIndex)); 
				
				columnIndex = cursorAcm.getColumnIndexOrThrow( "UnitPriceLC"  );
				// UnitPriceLC is read as a float into ratio. The Reading fields this query does
				// not select keep their defaults.
				reading.setRatio(cursorAcm.getFloat(columnIndex)); 
				
				columnIndex = cursorAcm.getColumnIndexOrThrow( "ProductPackID" );
				reading.setDepth(cursorAcm.getInt(columnIndex)); 
				
				columnIndex = cursorAcm.getColumnIndexOrThrow( "CompetitorPackID" );
				reading.setStatus(cursorAcm.getInt(columnIndex)); 

				packs.add(reading);
			}
			
			db.setTransactionSuccessful();
		} finally {
			cursorAcm.close();
			db.endTransaction();
		}
		close();
		return packs;
	}
	
	/**
	 * Each matching row overwrites pack, so the result is the last row the cursor yields. The
	 * query has no ORDER BY, so that order is SQLite's. Returns null when the physician has no
	 * rows.
	 */
	private Object getLastPackForPhysician(int entityId, int physicianId){
		open();
		db.beginTransaction();
		String str = "select " ;		
		str += "AffiliationCompetitorPack" + ".* from " ;
		str += "AffiliationCompetitorPack" + " where " ;
		str += "AffiliationCompetitorPack" + "." ;
		str += "PhysicianID" + "= " + physicianId + " ";  
		
		Cursor cursorAcm = db.rawQuery(str , null);		
		Reading pack = null;
		try {
			while (cursorAcm.moveToNext()) {
				pack = new Reading();
				int columnIndex = cursorAcm.getColumnIndexOrThrow( "TeamID"  );
				pack.setColumn(cursorAcm.getInt(columnIndex)); 				
				columnIndex = cursorAcm.getColumnIndexOrThrow( "PhysicianID"  );
				pack.setZone(cursorAcm.getInt(columnIndex)); 
				columnIndex = cursorAcm.getColumnIndexOrThrow( "LegalEntityID"  );
				pack.setRow(cursorAcm.getInt(columnIndex)); 				
				columnIndex = cursorAcm.getColumnIndexOrThrow( "ProductPackID"   );
				pack.setDepth(cursorAcm.getInt(columnIndex)); 
				columnIndex = cursorAcm.getColumnIndexOrThrow( "CompetitorPackID"   );
				pack.setStatus(cursorAcm.getInt(columnIndex)); 
				columnIndex = cursorAcm.getColumnIndexOrThrow( "RXUnit"    );
				pack.setWidth(cursorAcm.getInt(columnIndex)); 
				columnIndex = cursorAcm.getColumnIndexOrThrow( "IsSubmitted"    );
				pack.setHeight(cursorAcm.getInt(columnIndex)); 
				columnIndex = cursorAcm.getColumnIndexOrThrow( "IsUpdated"     );
				pack.setWeight(cursorAcm.getInt(columnIndex)); 
				columnIndex = cursorAcm.getColumnIndexOrThrow( "Void"     );
				pack.setCount(cursorAcm.getInt(columnIndex)); 
			}
			
			db.setTransactionSuccessful();
		} finally {
			cursorAcm.close();
			db.endTransaction();
		}		
		close();
		return pack;

	}
	
	/**
	 * Counts the Activity rows with the given ID by stepping through the cursor. It calls neither
	 * open() nor close(), so db must already be open when this runs.
	 */
	public int countActivities(int activityID){
		int count = 0;
		db.beginTransaction();
		String str = "select " ;	
		str += "Activity" + ".* from " ;
		str += "Activity" + " " ;
		str += "Where " ;
		str += "ID" + " = ";
		str += activityID;

		Cursor cursorAcm = db.rawQuery(str , null);		
		
		try {			
			
			while (cursorAcm.moveToNext()) {					
				count ++;								
			}
			
			db.setTransactionSuccessful();
		} finally {
			cursorAcm.close();
			db.endTransaction();
		}
		
		return count;
	}

	/**
	 * Replaces a row by its key. deletePack first removes any row with the same physician, entity,
	 * product pack and competitor pack. The new row is then inserted with IsUpdated=1 and
	 * IsSubmitted=0 so that getPendingPacks returns it. deletePack opens and closes the database
	 * itself, which is why open() is called again after it. A null pack returns false without
	 * touching the table.
	 */
	public boolean insertPack(Reading pack){
		if(pack == null) return false;
		deletePack(pack);
		open();
		ContentValues initialValue = new ContentValues();
		
		initialValue.put("TeamID", pack.getColumn());
		initialValue.put("LegalEntityID", pack.getLegalEntityId()); 
		initialValue.put("PhysicianID", pack.getPhysicianId());   
		initialValue.put("ProductPackID", pack.getProductId());  
		initialValue.put("CompetitorPackID", pack.getStatus());   
		initialValue.put("RXUnit", pack.getQuantity());
		initialValue.put("IsUpdated", 1);
		initialValue.put("IsSubmitted", 0);
		initialValue.put("Void", pack.getCount());

		db.insert("AffiliationCompetitorPack", null, initialValue);
		close();
		return true;
	}
	
	/**
	 * Deletes the rows matching the four-part key, then selects the same key again and returns
	 * true when no matching row remains. For example, two rows keyed (7, 3, 12, 5) are both
	 * deleted, the count is 0, and the result is true. A key with no rows also returns true.
	 */
	public boolean  deletePack(Reading pack){	
		open() ;
		String query = "Delete From " + "AffiliationCompetitorPack" + " Where " ;
		query += "PhysicianID";
		query += " = " + pack.getPhysicianId() + " and ";
		query += "LegalEntityID";
		query += " = " + pack.getLegalEntityId() + " and ";
		query += "ProductPackID";
		query += " = " + pack.getProductId() + " and ";
		query += "CompetitorPackID";
		query += " = " + pack.getStatus() + " " ;
		
		db.execSQL(query);
		
		query = "select * from " + "AffiliationCompetitorPack" ;
		query += " where " ;
		query += "PhysicianID";
		query += " = " + pack.getPhysicianId() + " and ";
		query += "LegalEntityID";
		query += " = " + pack.getLegalEntityId() + " and ";
		query += "ProductPackID";
		query += " = " + pack.getProductId() + " and ";
		query += "CompetitorPackID";
		query += " = " + pack.getStatus() + " " ;		
		Cursor cursor = db.rawQuery(query , null);
		int x = cursor.getCount();
		cursor.close();
		Log.i("x = ", x + "");
		close() ;
		if(x == 0)
			return true;
		return false;		
	}
}
