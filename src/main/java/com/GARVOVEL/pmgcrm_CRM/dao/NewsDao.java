/*
 * Stores and reads news rows in the "New" table of the app's SQLite database, through a helper
 * obtained from the context. Each public method opens the database through the helper, does its
 * work and closes it again, so callers never handle the connection. replaceNews clears the table
 * and inserts the given list, and insertNews appends without clearing. getAllNews maps every row
 * back into News objects through readNews, and deleteAllNews empties the table.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.News;

import java.util.ArrayList;
import java.util.List;

public class NewsDao {
	/**
	 * Helper whose openDatabase and closeDatabase calls bracket every operation in this class; it
	 * is set once in the constructor.
	 */
	private MedRepDatabaseHelper dbHelper;
	/**
	 * Handle from the most recent openDatabase call; each method reads it only after opening.
	 */
	private SQLiteDatabase database;

	public NewsDao(Context ctx) {
		dbHelper = MedRepDatabaseHelper.getInstance(ctx);
	}

	public void openDatabase() {
		database = dbHelper.openDatabase();
	}

	public void closeDatabase() {
		if (dbHelper != null)
			dbHelper.closeDatabase();
	}

	/**
	 * Returns false only when the list is null, and the table is emptied before that check, so a
	 * null list still leaves no news rows behind. An empty list gives an empty table and true.
	 */
	public boolean replaceNews(List<News> allNews) {
		
		openDatabase();
		
		database.delete("New", null, null);
		
		// One ContentValues instance is reused for all rows; every key is put again on each pass,
		// so no value from the previous news item carries over.
		ContentValues newNews = new ContentValues();

		if (allNews == null) {
			closeDatabase();
			return false;
		}
		
		openDatabase();

		for (int i = 0; i < allNews.size(); i++) {
			News currentNews = allNews.get(i);

			newNews.put("ID", currentNews.getId());
			newNews.put("NewTitle", currentNews.getTitle());
			newNews.put("NewDetail", currentNews.getDetail());
			newNews.put("DateFrom", currentNews.getDateFrom());
			newNews.put("DateTo", currentNews.getDateTo());
			newNews.put("NewImage", currentNews.getImage());
			newNews.put("NewColor", currentNews.getColor());
			newNews.put("IsSeen", currentNews.getIsSeen());

			// Insert the new row
			database.insert("New", null, newNews);

		}

		closeDatabase();

		return true;
	}

	/**
	 * Reads every row of the table in cursor order; an empty table gives an empty list, not null.
	 */
	public List<News> getAllNews() {

		openDatabase();

		List<News> allNews = new ArrayList<News>();
		Cursor cursor = database.rawQuery("select New.* " + "from New ", null);
		// The cursor is closed in finally so it is released even when readNews throws on a missing
		// column.
		try {
			while (cursor.moveToNext()) {
				News news = readNews(cursor);
				allNews.add(news);
			}
		} finally {
			cursor.close();
		}

		closeDatabase();

		return allNews;

	}

	/**
	 * Each column is looked up by name with getColumnIndexOrThrow, so a table lacking any of these
	 * eight columns fails with IllegalArgumentException rather than reading the wrong column.
	 * IsSeen is read as an int.
	 */
	private News readNews(Cursor cursor) {
		News news = new News();
		news.setId(cursor.getInt(cursor
				.getColumnIndexOrThrow("ID")));
		news.setTitle(cursor.getString(cursor
				.getColumnIndexOrThrow("NewTitle")));
		news.setDetail(cursor.getString(cursor
				.getColumnIndexOrThrow("NewDetail")));
		news.setDateFrom(cursor.getString(cursor
				.getColumnIndexOrThrow("DateFrom")));
		news.setDateTo(cursor.getString(cursor
				.getColumnIndexOrThrow("DateTo")));
		news.setImage(cursor.getString(cursor
				.getColumnIndexOrThrow("NewImage")));
		news.setColor(cursor.getString(cursor
				.getColumnIndexOrThrow("NewColor")));
		news.setIsSeen(cursor.getInt(cursor.getColumnIndexOrThrow("IsSeen")));
		return news;
	}

	/**
	 * Appends the list without clearing the table first; unlike replaceNews, a null list returns
	 * false before the database is opened.
	 */
	public boolean insertNews(List<News> allNews) {
		ContentValues newNews = new ContentValues();

		if (allNews == null)
			return false;
		
		openDatabase();

		for (int i = 0; i < allNews.size(); i++) {
			News currentNews = allNews.get(i);

			newNews.put("ID", currentNews.getId());
			newNews.put("NewTitle", currentNews.getTitle());
			newNews.put("NewDetail", currentNews.getDetail());
			newNews.put("DateFrom", currentNews.getDateFrom());
			newNews.put("DateTo", currentNews.getDateTo());
			newNews.put("NewImage", currentNews.getImage());
			newNews.put("NewColor", currentNews.getColor());
			newNews.put("IsSeen", currentNews.getIsSeen());

			// Insert the new row
			database.insert("New", null, newNews);

		}

		closeDatabase();

		return true;
	}

	/**
	 * True only when at least one row was removed; an already empty table gives false even though
	 * the delete ran.
	 */
	public boolean deleteAllNews() {
		openDatabase();
		int result = database.delete("New", null, null);
		closeDatabase();
		return result > 0;

	}
}
