package com.solvotro.diamondClear.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The score table: one row per unlocked level, column 0 the level type, column 1 its best score.
 * Callers read a cursor before close(), which closes every cursor handed out.
 */
public class MyDataBaseHelper extends SQLiteOpenHelper {
	private static final String TABLE = "score";
	private SQLiteDatabase db;
	private final List<Cursor> cursors = new ArrayList<Cursor>();

	public MyDataBaseHelper(Context context) {
		super(context, "diamondclear.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// type is the primary key, so each level has at most one row.
		db.execSQL("CREATE TABLE " + TABLE + " (type INTEGER PRIMARY KEY, score INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		// Must run before any fetch, insert or update, which all use db.
		db = getWritableDatabase();
	}

	public Cursor fetchAllData() {
		// Ordered by type, so the nth row is level n when types run from 0 without gaps.
		Cursor cursor = db.query(TABLE, null, null, null, null, null, "type");
		cursors.add(cursor);
		return cursor;
	}

	/** The cursor stands on the type's row, so callers read the score at once. */
	public Cursor fetchData(int type) {
		Cursor cursor = db.query(TABLE, null, "type = ?",
				new String[] { String.valueOf(type) }, null, null, null);
		cursors.add(cursor);
		// Returns false on an empty result, leaving no row to read.
		cursor.moveToFirst();
		return cursor;
	}

	@Override
	public synchronized void close() {
		for (Cursor cursor : cursors)
			cursor.close();
		cursors.clear();
		super.close();
	}

	public void insertData(int type, long score) {
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("score", score);
		// An existing type breaks the primary key and nothing is inserted, so a known level's
		// score changes through updateData.
		db.insert(TABLE, null, values);
	}

	public void updateData(int type, long score) {
		ContentValues values = new ContentValues();
		values.put("score", score);
		// A type with no row changes nothing; no row is added.
		db.update(TABLE, values, "type = ?", new String[] { String.valueOf(type) });
	}
}
