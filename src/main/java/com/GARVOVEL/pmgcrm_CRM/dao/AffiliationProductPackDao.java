/*
 * Stores and reads a physician's product-pack affiliation rows in the local SQLite table
 * AffiliationProductPack, using Invoice objects to carry the column values in both directions.
 * Writes go through insertAll or insert, where insert first calls removeExisting so one physician,
 * legal entity and product pack keep a single row and that row is flagged as updated and not yet
 * submitted. getPendingPacks reads back exactly those flagged rows, and markSubmitted then flips
 * the flags on every row of the table. getLoyalty and getPotentiality price the stored RXUnit
 * counts against Product.UnitPriceLC. Apart from countActivities, each public method opens the
 * shared helper's database itself and closes it before returning.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Invoice;

import java.util.ArrayList;
import java.util.List;

public class AffiliationProductPackDao 
{
	/**
	 * Shared database helper from getInstance; open and close go through it rather than owning the
	 * connection.
	 */
	private MedRepDatabaseHelper helper;
	/**
	 * Set by open and used by every query afterward; countActivities relies on it already being
	 * set by an earlier open.
	 */
	private SQLiteDatabase db;
	
	public AffiliationProductPackDao(Context context) 
	{
		this.helper = MedRepDatabaseHelper.getInstance(context);
	}
	
	public void open() 
	{
		this.db = this.helper.openDatabase();
	}
	
	public void close() 
	{
		if(helper != null)
		{
			helper.closeDatabase();
		}
	}
	
	/**
	 * Writes each item's status columns as given (paid to IsUpdated, total to IsSubmitted) and
	 * does not remove existing rows first, unlike insert; a null list returns false without
	 * opening the database.
	 */
	public boolean insertAll(List<Invoice> items) 
	{
		if(items == null)
		{
			return false;
		}
		this.open();
		// One ContentValues is reused for every row, which works because each pass overwrites all
		// twelve keys before the insert.
		ContentValues cv = new ContentValues();
		for (int i = 0; i < items.size(); i++) 
		{
			Invoice item = items.get(i);
			cv.put("TeamID", item.getTax());
			cv.put("LegalEntityID", item.getLegalEntityId());
			cv.put("PhysicianID", item.getPhysicianId());
			cv.put("ProductPackID", item.getProductId());
			cv.put("RXUnit", item.getShipping());
			cv.put("IsUpdated", item.getPaid());
			cv.put("IsSubmitted", item.getTotal());
			cv.put("UpdatedTime", item.getReference());
			cv.put("Comments", item.getMemo());
			cv.put("TargetUnit", item.getDays());
			cv.put("PersonID", item.getTerm());
			cv.put("Void", item.getRank());
			db.insert("AffiliationProductPack", null, cv);
		}
		this.close();
		return true;
	}
	
	
	/**
	 * Replaces any row for the same physician, legal entity and product pack, and forces IsUpdated
	 * 1 and IsSubmitted 0 so getPendingPacks will return the row until markSubmitted runs.
	 */
	public boolean insert(Invoice item) 
	{
		if(item == null)
		{
			return false;
		}

		// removeExisting opens and closes the database by itself, so it runs before this method
		// opens it again.
		this.removeExisting(item);
		
		this.open();
		ContentValues cv = new ContentValues();
		cv.put("TeamID", item.getTax());
		cv.put("LegalEntityID", item.getLegalEntityId());
		cv.put("PhysicianID", item.getPhysicianId());
		cv.put("ProductPackID", item.getProductId());
		cv.put("RXUnit", item.getShipping());
		cv.put("IsUpdated", 1);
		cv.put("IsSubmitted", 0);
		cv.put("UpdatedTime", item.getReference());
		cv.put("Comments", item.getMemo());
		cv.put("TargetUnit", item.getDays());
		cv.put("PersonID", item.getTerm());
		cv.put("Void", item.getRank());
		db.insert("AffiliationProductPack", null, cv);
		this.close();
		return true;
	}
	
	/**
	 * Returns false when the table was already empty, because delete then reports zero rows.
	 */
	public boolean deleteAll() 
	{
		this.open();
		int result = db.delete("AffiliationProductPack", null, null);
		this.close();
		return result > 0;
	}
	
	/**
	 * Sets IsSubmitted 1 and IsUpdated 0 on every row, not only the pending ones; returns false
	 * only if execSQL throws.
	 */
	public boolean markSubmitted()
	{
		this.open();
		boolean result = false;
		try
		{
			db.execSQL("Update AffiliationProductPack Set IsSubmitted = 1 , IsUpdated = 0");
			result = true;
		}
		catch(Exception ex)
		{
		}
		this.close();
		return result;		
	}	

	/**
	 * True when at least one row for the activity was deleted; an activity with no rows gives
	 * false.
	 */
	public boolean deleteByActivity(int ActivityID)
	{
		this.open();
		String[] args = { ActivityID + "" };
		int result = db.delete("AffiliationProductPack", "AffiliationProductPack.ActivityID = ?", args);
		
		// count of rows left for this activity, logged for diagnostics
        Cursor c = db.rawQuery("select * from AffiliationProductPack where ActivityID = " + ActivityID , null);
        int x = c.getCount(); 
		
		c.close();
		
		Log.i("x = " , "" + x);		
		
		this.close();
		return result > 0;

	}
	
	
	/**
	 * The item must be non-null because its ids are read directly. Returns true when no matching
	 * row is left, which also holds when none existed before the delete.
	 */
	public boolean removeExisting(Invoice item)
	{
		this.open();
		
        String query = "Delete From AffiliationProductPack";
        query = query + " Where PhysicianID = " + item.getPhysicianId() + " and LegalEntityID = " + item.getLegalEntityId() + " and ProductPackID = " + item.getProductId() + " ";

        db.execSQL(query);
        
        Cursor c = db.rawQuery("select * from AffiliationProductPack where PhysicianID = " + item.getPhysicianId() + " and LegalEntityID = " + item.getLegalEntityId() + " and ProductPackID = " + item.getProductId() + " " , null);
        int x = c.getCount(); 
		
		c.close();
		
		Log.i("x = " , "" + x);		
        
		
		this.close();
		return x == 0;

	}	
	
	/**
	 * Returns only rows with IsUpdated 1 and IsSubmitted 0, which is the state insert leaves a row
	 * in; an empty list means nothing is pending.
	 */
	public List<Invoice> getPendingPacks()
	{
		try
		{
			this.open();		
		}
		catch(Exception ex)
		{
			// Runs the same openDatabase call that open makes, once, if open threw.
			this.db = 	helper.openDatabase();	
		}		
		
		List<Invoice> items = new ArrayList<Invoice>();
        db.beginTransaction();
       
		String query = "select AffiliationProductPack.* from AffiliationProductPack where IsUpdated = 1 and IsSubmitted = 0 ";
		
		Cursor c = db.rawQuery(query, null);
		try 
		{
				while (c.moveToNext()) 
				{
					Invoice item = new Invoice();
					item.setTax(c.getInt(c.getColumnIndexOrThrow("TeamID")));
					// Read-back differs from the write mapping: PhysicianID lands in quantity,
					// LegalEntityID in discount and ProductPackID in subtotal, so callers must
					// read those fields.
					item.setQuantity(c.getInt(c.getColumnIndexOrThrow("PhysicianID")));
					item.setDiscount(c.getInt(c.getColumnIndexOrThrow("LegalEntityID")));
					item.setSubtotal(c.getInt(c.getColumnIndexOrThrow("ProductPackID")));
					item.setShipping(c.getInt(c.getColumnIndexOrThrow("RXUnit")));
					item.setReference(c.getString(c.getColumnIndexOrThrow("UpdatedTime")));
					item.setTotal(c.getInt(c.getColumnIndexOrThrow("IsSubmitted")));
					item.setPaid(c.getInt(c.getColumnIndexOrThrow("IsUpdated")));
					item.setRank(c.getInt(c.getColumnIndexOrThrow("Void")));
					item.setMemo(c.getString(c.getColumnIndexOrThrow("Comments")));
					item.setDays(c.getInt(c.getColumnIndexOrThrow("TargetUnit")));
					item.setTerm(c.getInt(c.getColumnIndexOrThrow("PersonID")));
					items.add(item);
				}
				// Marked successful only after every row is read; the finally block closes the
				// cursor and ends the transaction even if a column lookup throws.
				db.setTransactionSuccessful();
		}
        finally 
        {
			c.close();
			db.endTransaction();
        }		
        this.close();
		return items;
		
		
	}
	
	
	/**
	 * Same row-to-Invoice mapping as getPendingPacks, filtered by physician and legal entity with
	 * no status filter; an empty list when nothing matches.
	 */
	public List<Invoice> getByPhysicianAndEntity(int PhysicianID , int LegalEntityID) 
	{
		this.open();
		List<Invoice> items = new ArrayList<Invoice>();
        db.beginTransaction();
        
        String query = "select AffiliationProductPack.* from AffiliationProductPack " ;    
        query = query + "where AffiliationProductPack.PhysicianID = " + PhysicianID + " and AffiliationProductPack.LegalEntityID = " + LegalEntityID + " ";                
		
		Cursor c = db.rawQuery(query, null);
		try 
		{
				while (c.moveToNext()) 
				{
					Invoice item = new Invoice();
					item.setTax(c.getInt(c.getColumnIndexOrThrow("TeamID")));
					item.setQuantity(c.getInt(c.getColumnIndexOrThrow("PhysicianID")));
					item.setDiscount(c.getInt(c.getColumnIndexOrThrow("LegalEntityID")));
					item.setSubtotal(c.getInt(c.getColumnIndexOrThrow("ProductPackID")));
					item.setShipping(c.getInt(c.getColumnIndexOrThrow("RXUnit")));
					item.setReference(c.getString(c.getColumnIndexOrThrow("UpdatedTime")));
					item.setTotal(c.getInt(c.getColumnIndexOrThrow("IsSubmitted")));
					item.setPaid(c.getInt(c.getColumnIndexOrThrow("IsUpdated")));
					item.setRank(c.getInt(c.getColumnIndexOrThrow("Void")));
					item.setMemo(c.getString(c.getColumnIndexOrThrow("Comments")));
					item.setDays(c.getInt(c.getColumnIndexOrThrow("TargetUnit")));
					item.setTerm(c.getInt(c.getColumnIndexOrThrow("PersonID")));
					items.add(item);
				}
				db.setTransactionSuccessful();
		}
        finally 
        {
			c.close();
			db.endTransaction();
        }		
        this.close();
		return items;
	}
	
	
	/**
	 * Fills only shipping with RXUnit and rate with the product's UnitPriceLC; the inner join
	 * drops pack rows whose ProductPackID has no Product row.
	 */
	public List<Invoice> getRxUnitsWithPrices(int PhysicianID , int LegalEntityID) 
	{
		this.open();
        db.beginTransaction();
		List<Invoice> items = new ArrayList<Invoice>();
     
        
        String query = "select AffiliationProductPack.RXUnit, Product.UnitPriceLC as UnitPriceLC from AffiliationProductPack " ;
        query = query + "join Product on Product.ID = AffiliationProductPack.ProductPackID ";
        query = query + "where  AffiliationProductPack.PhysicianID = " + PhysicianID + " and AffiliationProductPack.LegalEntityID = " + LegalEntityID + " ";                
        
		Cursor c = db.rawQuery(query, null);
		try 
		{
				while (c.moveToNext()) 
				{
					Invoice item = new Invoice();
					item.setShipping(c.getInt(c.getColumnIndexOrThrow("RXUnit")));
					item.setRate(c.getFloat(c.getColumnIndexOrThrow("UnitPriceLC")));
					
					items.add(item);
				}
				db.setTransactionSuccessful();
		}
        finally 
        {
			c.close();
			db.endTransaction();
        }		
        this.close();
		return items;
	}
	
	
	
	/**
	 * The loop overwrites item on each row, so the result is the last row the cursor returns for
	 * the physician, or null when there are none.
	 */
	private Object findLastByPhysician(int entityID , int PhysicianID) 
	{
		this.open();
		
		Invoice item = null;
		      
        String query = "select AffiliationProductPack.* from AffiliationProductPack " ;
        query = query + "where AffiliationProductPack.PhysicianID= " + PhysicianID + " ";
		Cursor c = db.rawQuery(query, null);
		try 
		{
				while (c.moveToNext()) 
				{
					item = new Invoice();
					item.setTax(c.getInt(c.getColumnIndexOrThrow("TeamID")));
					item.setQuantity(c.getInt(c.getColumnIndexOrThrow("PhysicianID")));
					item.setDiscount(c.getInt(c.getColumnIndexOrThrow("LegalEntityID")));
					item.setSubtotal(c.getInt(c.getColumnIndexOrThrow("ProductPackID")));
					item.setReference(c.getString(c.getColumnIndexOrThrow("UpdatedTime")));
					item.setShipping(c.getInt(c.getColumnIndexOrThrow("RXUnit")));
					item.setTotal(c.getInt(c.getColumnIndexOrThrow("IsSubmitted")));
					item.setPaid(c.getInt(c.getColumnIndexOrThrow("IsUpdated")));
					item.setMemo(c.getString(c.getColumnIndexOrThrow("Comments")));
					item.setDays(c.getInt(c.getColumnIndexOrThrow("TargetUnit")));
					item.setTerm(c.getInt(c.getColumnIndexOrThrow("PersonID")));
					item.setRank(c.getInt(c.getColumnIndexOrThrow("Void")));
				}
		}
        finally 
        {
			c.close();
        }
        this.close();
		return item;
	}
	
	
	// uses the currently opened database; does not open or close it
	public int countActivities(int ActivityID) 
	{
        int x = 0;  
        db.beginTransaction();
 		String query = "select Activity.* from Activity Where ID = " + ActivityID;
		Cursor c = db.rawQuery(query, null);		
		try 
		{
				while (c.moveToNext()) 
				{
					x = x + 1;
				}
				db.setTransactionSuccessful();
		}
        finally 
        {
			c.close();
			db.endTransaction();
        }
		return x;             
        
	}
	
	
	/**
	 * Sums RXUnit times UnitPriceLC over the joined pack rows for the legal entity and physician;
	 * for example 9 units at 5.0 gives 45.0.
	 */
	public double getLoyalty(int LegalEntityID , int PhysicianID) 
	{
 		this.open();
        double loyalty = 0;
 		// The outer select has no FROM, so it always yields exactly one row and the loop below
 		// reads the value once.
 		String query = "select " ;
 		query = query + " (select Sum(RXunit * product.UnitpriceLC) from AffiliationProductPack join Product on Product.ID = AffiliationProductPack.ProductPackID where legalentityid = " + LegalEntityID  ;
 		query = query + " and physicianid = " + PhysicianID ;
 		query = query + " ) as 'Loyalty' ";		 
 		 		
        db.beginTransaction();
		Cursor c = db.rawQuery(query, null);		
		try 
		{
				while (c.moveToNext()) 
				{
					loyalty = c.getDouble(c.getColumnIndexOrThrow("Loyalty"));
				}
				db.setTransactionSuccessful();
		}
        finally 
        {
			c.close();
			db.endTransaction();
        }
        this.close();
		return loyalty;             
	}

	/**
	 * Potentiality is the competitor value (RXUnit times UnitPriceLC times Ratio over
	 * AffiliationCompetitorPack) plus the own-pack value computed as in getLoyalty. For example, 8
	 * units at 5.0 with Ratio 0.5 gives 20, and adding 45 gives 65. A subquery that matches
	 * nothing counts as 0, so the total is 0.0 only when neither matches.
	 */
	public double getPotentiality(int LegalEntityID , int PhysicianID) 
	{
 		this.open();
        double potentiality = 0;
      
 		// The outer SUM runs over the single row that the two added subqueries produce, so it
 		// simply returns their total.
 		String query = "Select SUM(" ;
 		query = query + "(select ifnull(Sum(product.unitpricelc * RXunit * productcompatitor.Ratio), 0) from AffiliationCompetitorPack Join ProductCompatitor on ProductCompatitor.ID = AffiliationCompetitorPack.CompetitorPackID join product on product.ID = productcompatitor.productID where legalentityid = " + LegalEntityID  ;
 		query = query + " and physicianid = " + PhysicianID + "  ";
 		query = query + " ) + ";
 		query = query + "(select ifnull(Sum(RXunit * product.UnitpriceLC), 0) from AffiliationProductPack join Product on Product.ID = AffiliationProductPack.ProductPackID where legalentityid = " + LegalEntityID ;
 		query = query + " and physicianid = " + PhysicianID + "  ";
 		query = query + ") ";
 		query = query + ") as 'Potentiality'" ;
 		 		
        db.beginTransaction();
		Cursor c = db.rawQuery(query, null);		
		try 
		{
				while (c.moveToNext()) 
				{
					potentiality = c.getDouble(c.getColumnIndexOrThrow("Potentiality"));
				}
				db.setTransactionSuccessful();
		}
        finally 
        {
			c.close();
			db.endTransaction();
        }
        this.close();
		return potentiality;             
	}




}
