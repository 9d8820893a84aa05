/*
 * Stores policy records in a cache table, reads them back whole or as a list of policy numbers,
 * and deletes one by number or all of them. Every method opens a new DatabaseWrapper connection
 * and closes it before returning. postToContentValues and cursorToPost map the same eight TEXT
 * columns in both directions, with values read back through getString.
 */
package com.mirera.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mirera.model.getpolicies.response.Policy;

import java.util.ArrayList;
import java.util.List;

/**
 * Class handling all database work for PolicyORM table
 */

public class PolicyORM {
    private static final String COMMA_SEP = ", ";
    private static final String COLUMN_TEXT_TYPE = "TEXT";

    private static final String TAG = "PolicyORM";
    private static final String TABLE_NAME = "Policies";
    private static final String COLUMN_DESC = "s_Description";
    private static final String COLUMN_EXPIRYDATE = "d_ExpireDate";
    private static final String COLUMN_GLOB = "s_Glob";
    private static final String COLUMN_LOB = "s_Lob";
    private static final String COLUMN_POLICYNO = "s_PolicyNo";
    private static final String COLUMN_PREMIUM = "s_Premium";
    private static final String COLUMN_PRODUCT = "s_Product";
    private static final String COLUMN_STATUS = "s_Status";

    /**
     * There is no key on s_PolicyNo, so the same policy inserted twice appears twice in
     * getpolicies and getPolicyNumbers, and deleteRow removes both copies.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    COLUMN_EXPIRYDATE + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_DESC + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_GLOB + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_LOB + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_POLICYNO + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_PREMIUM + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_PRODUCT + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_STATUS + " " + COLUMN_TEXT_TYPE +
                    ")";

    public static final String SQL_DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;



    /**
     * Adds posts data into the cache database table...
     *
     * @param context : Context
     * @param items   : List of posts
     */
    public static void insertPolicies(Context context, ArrayList<Policy> items) {

        // With a null context nothing is written and no exception is raised.
        if (context != null) {
        DatabaseWrapper dbWrapper = new DatabaseWrapper(context);
        SQLiteDatabase db = dbWrapper.getWritableDatabase();
            for (Policy item : items) {
                ContentValues values = postToContentValues(item);

                // insert returns -1 rather than throwing when a row cannot be written, and the
                // loop continues with the next policy.
                long newRowId = db.insert(TABLE_NAME, "null", values);
                Log.i(TAG, "Inserted new Post with ID: " + newRowId);
            }

            db.close();
        }
    }

    private static ContentValues postToContentValues(Policy post) {
        // Each getter fills one column; null values are stored as SQL NULL.
        ContentValues value = new ContentValues();
        value.put(COLUMN_EXPIRYDATE, post.getD_ExpireDate());
        value.put(COLUMN_DESC, post.getS_Description());
        value.put(COLUMN_GLOB, post.getS_Glob());
        value.put(COLUMN_LOB, post.getS_Lob());
        value.put(COLUMN_POLICYNO, post.getS_PolicyNo());
        value.put(COLUMN_PREMIUM, post.getS_Premium());
        value.put(COLUMN_PRODUCT, post.getS_Product());
        value.put(COLUMN_STATUS, post.getS_Status());
        return value;
    }


    public static List<Policy> getpolicies(Context context) {
        DatabaseWrapper dbWrapper = new DatabaseWrapper(context);
        SQLiteDatabase db = dbWrapper.getReadableDatabase();
        // Reads every row; an empty table yields an empty list, never null, and the cursor is
        // closed before the database.
        Cursor myCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);

        Log.i(TAG, "Loaded " + myCursor.getCount() + " Posts...");
        List<Policy> policies = new ArrayList<>();
        if (myCursor.getCount() > 0) {
            myCursor.moveToFirst();

            while (!myCursor.isAfterLast()) {
                Policy post = cursorToPost(myCursor);
                policies.add(post);
                myCursor.moveToNext();
            }

            Log.i(TAG, "Posts loaded successfully.");
        }
        myCursor.close();
        db.close();
        return policies;
    }

    private static Policy cursorToPost(Cursor cursor) {
        // Expects the cursor to be positioned on a row that contains all eight columns, as SELECT
        // * gives; it reads by column name and does not move the cursor.
        Policy policy = new Policy();
        policy.setD_ExpireDate(cursor.getString(cursor.getColumnIndex(COLUMN_EXPIRYDATE)));
        policy.setS_Description(cursor.getString(cursor.getColumnIndex(COLUMN_DESC)));
        policy.setS_Glob(cursor.getString(cursor.getColumnIndex(COLUMN_GLOB)));
        policy.setS_Lob(cursor.getString(cursor.getColumnIndex(COLUMN_LOB)));
        policy.setS_PolicyNo(cursor.getString(cursor.getColumnIndex(COLUMN_POLICYNO)));
        policy.setS_Premium(cursor.getString(cursor.getColumnIndex(COLUMN_PREMIUM)));
        policy.setS_Product(cursor.getString(cursor.getColumnIndex(COLUMN_PRODUCT)));
        policy.setS_Status(cursor.getString(cursor.getColumnIndex(COLUMN_STATUS)));
        return policy;
    }

    public boolean deleteRow(Context context, String policyno) {
        DatabaseWrapper dbWrapper = new DatabaseWrapper(context);
        SQLiteDatabase db = dbWrapper.getWritableDatabase();
        if (policyno == null) {
            // a comparison with null never matches a row
            db.close();
            return false;
        }
        // delete returns the number of rows removed, so this is true whenever at least one row had
        // that policy number, including when several matched. The number is bound as a ? argument
        // rather than joined into the SQL text.
        boolean deleted = db.delete(TABLE_NAME, COLUMN_POLICYNO + " = ?", new String[]{policyno}) > 0;
        db.close();
        return deleted;
    }

    public static void clearPolicies(Context context) {
        //Delete Policies data from the table
        if (context != null) {
            DatabaseWrapper dbWrapper = new DatabaseWrapper(context);
            SQLiteDatabase db = dbWrapper.getWritableDatabase();

            // A null where clause removes every row but leaves the table in place.
            db.delete(TABLE_NAME, null, null);
            db.close();
        }
    }

    public static List<String> getPolicyNumbers(Context context) {
        DatabaseWrapper dbWrapper = new DatabaseWrapper(context);
        SQLiteDatabase db = dbWrapper.getReadableDatabase();
        // Selects only the policy number column with no filter or ordering, so the list has one
        // entry per row, duplicates and nulls included, in the order SQLite returns them.
        Cursor cursor = db.query(TABLE_NAME,
                new String[]{COLUMN_POLICYNO},
                null,
                null,
                null,
                null,
                null);

        Log.i(TAG, "Loaded " + cursor.getCount() + " Posts...");
        List<String> polisies = new ArrayList<>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                polisies.add(cursor.getString(cursor.getColumnIndex(COLUMN_POLICYNO)));
                cursor.moveToNext();
            }

            Log.i(TAG, "Posts loaded successfully.");
        }
        cursor.close();
        db.close();
        return polisies;
    }
}
