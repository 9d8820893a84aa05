/*
 * Creates and versions the SQLite file that holds the branch, user and policy cache tables; each
 * ORM class builds one of these per call and asks it for a readable or writable database.
 */
package com.mirera.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * DB Helper class
 */
public class DatabaseWrapper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseWrapper";
    private static final String DATABASE_NAME = "mirera_cache.db";
    /**
     * Raising this number makes existing installs run onUpgrade, which drops and recreates all
     * three tables and so discards every cached row.
     */
    private static final int DATABASE_VERSION = 11;

    public DatabaseWrapper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "Creating database [" + DATABASE_NAME + " v." + DATABASE_VERSION + "]...");
        // Runs only when the database file does not exist yet.
        db.execSQL(BranchORM.SQL_CREATE_TABLE);
        db.execSQL(UserORM.SQL_CREATE_TABLE);
        db.execSQL(PolicyORM.SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "Upgrading database [" + DATABASE_NAME + " v." + oldVersion + "]" +
                " to [" + DATABASE_NAME + " v." + newVersion + "]...");
        db.execSQL(BranchORM.SQL_DROP_TABLE);
        db.execSQL(UserORM.SQL_DROP_TABLE);
        db.execSQL(PolicyORM.SQL_DROP_TABLE);
        onCreate(db);
    }
}
