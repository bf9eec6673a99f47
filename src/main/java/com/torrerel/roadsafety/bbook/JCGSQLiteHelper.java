/*
 * Wraps the SQLite database BBooksDB, which holds one books table whose columns mirror the BBooks
 * fields, and turns rows into BBooks and back. Each public method opens the database, runs one
 * insert, query, update or delete, and closes it again, so no connection is held between calls.
 * Every read goes through toBook, which depends on the column order in COLUMNS.
 */
package com.torrerel.roadsafety.bbook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the vehicle records in one table. Every value goes to SQLite as a parameter.
 */
public class JCGSQLiteHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "BBooksDB";

    private static final String TABLE_BOOKS = "books";
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_BBDATE = "bbdate";
    private static final String KEY_EMDATE = "emdate";
    private static final String KEY_FITDATE = "fitdate";
    /**
     * toBook reads the columns by index, so this order (id, title, then the three dates) must
     * match its getInt and getString positions.
     */
    private static final String[] COLUMNS = {KEY_ID, KEY_TITLE, KEY_BBDATE, KEY_EMDATE, KEY_FITDATE};

    public JCGSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising and never reuses the id of a deleted row, so getAllBooks'
        // ordering by id follows the order of insertion.
        db.execSQL("CREATE TABLE " + TABLE_BOOKS + " ( " + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_TITLE + " TEXT, " + KEY_BBDATE + " TEXT, " + KEY_EMDATE + " TEXT, " + KEY_FITDATE + " TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all its records and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKS);
        onCreate(db);
    }

    public void createBook(BBooks book) {
        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, book.getVehicle_no());
        values.put(KEY_BBDATE, book.getBlueDate());
        values.put(KEY_EMDATE, book.getEmDate());
        values.put(KEY_FITDATE, book.getFitDate());
        SQLiteDatabase db = getWritableDatabase();
        // insert returns the new row id, or -1 when the insert fails, and that value is stored in
        // the passed book, so the caller's object carries the id afterwards.
        book.setId((int) db.insert(TABLE_BOOKS, null, values));
        db.close();
    }

    /**
     * The record with this id, or null when there is none.
     */
    public BBooks readBook(int id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_BOOKS, COLUMNS, KEY_ID + " = ?", new String[]{String.valueOf(id)},
                null, null, null);
        BBooks book = null;
        // Ids are unique, so at most one row matches and only the first is read.
        if (cursor.moveToFirst()) {
            book = toBook(cursor);
        }
        cursor.close();
        db.close();
        return book;
    }

    /**
     * All records, oldest first.
     */
    public List<BBooks> getAllBooks() {
        List<BBooks> books = new ArrayList<BBooks>();
        SQLiteDatabase db = getReadableDatabase();
        // Ordered by ascending id; an empty table gives an empty list, not null.
        Cursor cursor = db.query(TABLE_BOOKS, COLUMNS, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            books.add(toBook(cursor));
        }
        cursor.close();
        db.close();
        return books;
    }

    /**
     * Saves the record's three renew dates.
     */
    public void updateBook(BBooks book) {
        // The title column is left out so it stays as stored; updateBookTitle is the counterpart
        // that changes only the title.
        ContentValues values = new ContentValues();
        values.put(KEY_BBDATE, book.getBlueDate());
        values.put(KEY_EMDATE, book.getEmDate());
        values.put(KEY_FITDATE, book.getFitDate());
        update(book, values);
    }

    /**
     * Saves the record's title.
     */
    public void updateBookTitle(BBooks book) {
        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, book.getVehicle_no());
        update(book, values);
    }

    public void deleteBook(BBooks book) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting an id that is not present removes nothing and raises no error.
        db.delete(TABLE_BOOKS, KEY_ID + " = ?", new String[]{String.valueOf(book.getId())});
        db.close();
    }

    private void update(BBooks book, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        // Rows are matched by id only; a book whose id is not in the table changes no row and
        // raises no error.
        db.update(TABLE_BOOKS, values, KEY_ID + " = ?", new String[]{String.valueOf(book.getId())});
        db.close();
    }

    private static BBooks toBook(Cursor cursor) {
        BBooks book = new BBooks(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
        book.setId(cursor.getInt(0));
        return book;
    }
}
