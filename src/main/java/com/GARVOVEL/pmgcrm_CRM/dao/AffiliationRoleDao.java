/*
 * Maps rows of the local AffiliationRole table (ID, Name) onto Tag code and label, and finds a
 * physician's role at a legal entity. getByPhysicianAndEntity reads AffiliationRoleID from the
 * affiliation table, closes the database, then resolves the role through getById, which opens it
 * again. Several lookup, insert and delete methods return a fixed null or false without touching
 * the database.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Tag;

import java.util.List;

public class AffiliationRoleDao 
{
	private MedRepDatabaseHelper helper;
	private SQLiteDatabase db;
	
	public AffiliationRoleDao(Context context) 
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
	 * Returns an empty Tag rather than null when no row has the ID; if several match, the last one
	 * read wins.
	 */
	public Tag getById(int ID)
	{
		Tag item = new Tag();
		this.open();
		
		String query = "ID = ";
		query = query + ID;
		
		Cursor c = db.query("AffiliationRole", null, query, null, null, null, null);
		try 
		{
				while (c.moveToNext()) 
				{
					item = fromCursor(c);
				}
		} 
		finally 
		{
			c.close();
		}
		this.close();
		return item;		
	}
	
	public Tag getByName(String name) 
	{
		return null;
	}
	
	private Tag fromCursor(Cursor c) 
	{
		Tag item = new Tag();
		item.setCode(c.getInt(c.getColumnIndexOrThrow("ID")));
		item.setLabel(c.getString(c.getColumnIndexOrThrow("Name")));
		return item;
	}
	
	public List<Tag> getAll() 
	{
		return null;
	}	
	
	public boolean insert(Tag item) 
	{
		return false;
	}
	
	/**
	 * Reuses one ContentValues across rows since both keys are overwritten each pass; a null list
	 * returns false.
	 */
	public boolean insertAll(List<Tag> items) 
	{
		if(items == null)
		{
			return false;
		}

		this.open();
		ContentValues cv = new ContentValues();
		for (int i = 0; i < items.size(); i++) 
		{
			Tag item = items.get(i);
			cv.put("ID", item.getCode());
			cv.put("Name", item.getLabel());
			db.insert("AffiliationRole", null, cv);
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
		int result = db.delete("AffiliationRole", null, null);
		this.close();
		return result > 0;
	}

	/**
	 * Takes the first matching affiliation row's role; a role id of 0, whether no row or a SQL
	 * error, returns an empty Tag instead of calling getById.
	 */
	public Tag getByPhysicianAndEntity(int PhysicianID , int EntityID) 
	{
		Tag item = new Tag();
		int roleID = 0;
		
		
		try
		{
		
			this.open();		
			String query = " select affiliation.AffiliationRoleID as RoleID from  affiliation ";
			query = query + "where affiliation.PhysicianID = " + PhysicianID + " and affiliation.LegalEntityID = ";
			query = query + EntityID;		
			
			Cursor c = db.rawQuery(query, null);
			try 
			{
				if (c.moveToFirst())
				{
					roleID = c.getInt(c.getColumnIndexOrThrow("RoleID"));
				}
			} 
			finally 
			{
				c.close();
			}
			// Closed here before getById runs, because getById opens and closes the database
			// itself.
			this.close();
		}
		catch(SQLException ex)
		{
			ex.printStackTrace();
			this.close();
		}	
		
		
		
		if (roleID != 0 )
		{
			item = getById(roleID);			
		}
		
		

		return item;		
	}	
	
	
}
