/*
 * Reads and rewrites the local AffiliationType table as Region objects, keeping ID and Name.
 * getAll lists only types that PhysicianFrequency or DepartmentFrequency refer to, and insertAll
 * and deleteAll fill and clear the table. Single-item lookups, insert and deleteById return a
 * fixed null or false. Each working method opens the shared helper database and closes it before
 * returning.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Region;

import java.util.ArrayList;
import java.util.List;

public class AffiliationTypeDao 
{
	public MedRepDatabaseHelper helper;
	public SQLiteDatabase db;
	
	public AffiliationTypeDao(Context context) 
	{
		this.helper = MedRepDatabaseHelper.getInstance(context);
	}
	
	public void open() 
	{
		if (this.helper != null)
		{
			this.db = this.helper.openDatabase();
		}
	}
	
	public void close() 
	{
		if(helper != null)
		{
			helper.closeDatabase();
		}
	}
	
	public Region getById(int ID)
	{
		return null;
	}
	
	public Region getByName(String name) 
	{
		return null;
	}
	
	/**
	 * Maps ID to regionCode and Name to regionName, while insertAll writes from getId and getName.
	 */
	private Region fromCursor(Cursor c) 
	{
		Region item = new Region();
		item.setRegionCode(c.getInt(c.getColumnIndexOrThrow("ID")));
		item.setRegionName(c.getString(c.getColumnIndexOrThrow("Name")));
		return item;
	}
	
	public List<Region> getAll() 
	{
		try
		{
			this.open();		
		}
		catch(Exception ex)
		{
			this.db = 	helper.openDatabase();	
		}	
		List<Region> items = new ArrayList<Region>();
		// A type is included when either frequency table refers to it; types used by neither are
		// left out.
		Cursor c = db.rawQuery("select AffiliationType.* from AffiliationType Where ID in ( Select AffiliationTypeID from PhysicianFrequency ) OR ID in ( Select AffiliationTypeID from DepartmentFrequency ) " , null);
		try 
		{
				while (c.moveToNext()) 
				{
					items.add(fromCursor(c));
				}
		} 
		finally 
		{
			c.close();
		}
		this.close();
		return items;
	}	
	
	public boolean insert(Region region) 
	{
		return false;
	}
	
	/**
	 * Opens before the null check, so that branch closes again before returning false. An
	 * exception mid-loop is printed, rows already inserted stay, and the method still returns
	 * true.
	 */
	public boolean insertAll(List<Region> items) 
	{
		this.open();
		if(items == null)
		{
			this.close();
			return false;
		}
		try
		{
			ContentValues cv = new ContentValues();
			for (int i = 0; i < items.size(); i++) 
			{
				Region item = items.get(i);
				cv.put("ID", item.getId());
				cv.put("Name", item.getName());
				
				db.insert("AffiliationType", null, cv);
			}	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		this.close();
		return true;
	}
	
	public boolean deleteById(int ID)
	{
		return false;
	}
	
	public boolean deleteAll() 
	{
		this.open();
		int result = db.delete("AffiliationType", null, null);
		this.close();
		return result > 0;
	}
	

	
}
