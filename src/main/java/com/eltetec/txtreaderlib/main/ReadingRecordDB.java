/*
 * Keeps one SQLite row per book file, keyed by filePath, with its chapter index, content digest
 * and paragraph and character position. Call createTable before insertData or query, because those
 * use the db field it sets. closeTable resets that field.
 */
package com.eltetec.txtreaderlib.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cache.BookPages;

/**
 * Reading positions, one row per book file.
 */
public class ReadingRecordDB extends SQLiteOpenHelper {
    private static final String TABLE = "reading_record";
    private SQLiteDatabase db;

    public ReadingRecordDB(Context context) {
        // Database file txt_reader_record.db at schema version 1.
        super(context, "txt_reader_record.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps a repeated create harmless. filePath is the primary key that
        // replacement relies on.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (filePath TEXT PRIMARY KEY, chapterIndex TEXT,"
                + " content TEXT, paragraphIndex INTEGER, charIndex INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the database, creating the table on first use.
     */
    public void createTable() {
        // getWritableDatabase runs onCreate the first time the database file is made.
        db = getWritableDatabase();
    }

    /**
     * Stores the record, replacing the one for the same file.
     */
    public void insertData(BookPages record) {
        ContentValues values = new ContentValues();
        values.put("filePath", record.filePath);
        values.put("chapterIndex", record.chapterIndex);
        values.put("content", record.content);
        values.put("paragraphIndex", record.paragraphIndex);
        values.put("charIndex", record.charIndex);
        // CONFLICT_REPLACE swaps out an existing row with the same filePath, so saving a book
        // twice keeps only the latest position.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The record of the file, or null.
     */
    public BookPages query(String filePath) {
        Cursor cursor = db.query(TABLE, null, "filePath = ?", new String[]{filePath}, null, null, null);
        try {
            // No row for the file gives null, so the caller starts without a saved position.
            if (!cursor.moveToFirst()) {
                return null;
            }
            BookPages record = new BookPages();
            record.filePath = filePath;
            record.chapterIndex = cursor.getString(cursor.getColumnIndexOrThrow("chapterIndex"));
            record.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
            record.paragraphIndex = cursor.getInt(cursor.getColumnIndexOrThrow("paragraphIndex"));
            record.charIndex = cursor.getInt(cursor.getColumnIndexOrThrow("charIndex"));
            return record;
        } finally {
            // The finally closes the cursor on both the null return and the record return.
            cursor.close();
        }
    }

    public void closeTable() {
        close();
        // Cleared so that the next use requires createTable again.
        db = null;
    }
}
