/*
 * Caches branch records in a local SQLite table and reads them back, either all at once or
 * narrowed by area, city and office type. Each public method builds its own DatabaseWrapper, opens
 * a connection and closes it before returning, so nothing is held between calls. Writes pass
 * through postToContentValues and reads through cursorToPost, both keyed by the same column
 * constants, so a new column needs SQL_CREATE_TABLE, both converters and a DatabaseWrapper version
 * bump before existing installs see it. The table has no key, and clearTable empties it.
 */
package com.mirera.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mirera.model.branches.response.Branches;

import java.util.ArrayList;
import java.util.List;

/**
 * Class handling all database work for Branch table
 */
public class BranchORM {

    private static final String COMMA_SEP = ", ";
    private static final String COLUMN_TEXT_TYPE = "TEXT";

    private static final String TAG = "BranchORM";
    private static final String TABLE_NAME = "Branch";
    private static final String COLUMN_ADDRESS = "address";
    private static final String COLUMN_ADDRESS_ARABIC = "address_ar";
    private static final String COLUMN_AREA = "area";
    private static final String COLUMN_AREA_ARABIC = "area_ar";
    private static final String COLUMN_CITY = "city";
    private static final String COLUMN_CITY_ARABIC = "city_ar";
    private static final String COLUMN_EMAIL = "email";
    private static final String COLUMN_FAX = "fax";
    private static final String COLUMN_LATITUDE = "Latitude";
    private static final String COLUMN_LONGITUDE = "Longitude";
    private static final String COLUMN_TELEPHONE = "mobilenumber";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_NAME_ARABIC = "name_ar";
    private static final String COLUMN_WORKING_HOURS = "workhours";
    private static final String COLUMN_WORKING_HOURS_ARABIC = "workhours_ar";
    private static final String COLUMN_TYPE = "type";

    /**
     * Every column is TEXT and there is no primary key or unique constraint, so inserting the same
     * branch twice leaves two identical rows. DatabaseWrapper runs this when the file is created
     * and again after SQL_DROP_TABLE on upgrade.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    COLUMN_ADDRESS + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_ADDRESS_ARABIC + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_AREA + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_AREA_ARABIC + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_CITY + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_CITY_ARABIC + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_TYPE + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_EMAIL + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_FAX + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_LATITUDE + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_LONGITUDE + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_TELEPHONE + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ARABIC + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_WORKING_HOURS + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_WORKING_HOURS_ARABIC + " " + COLUMN_TEXT_TYPE +
                    ")";

    public static final String SQL_DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Adds posts data into the cache database table...
     *
     * @param context : Context
     * @param items   : List of posts
     */
    public static void insertPost(Context context, ArrayList<Branches> items) {
        DatabaseWrapper dbWrapper = new DatabaseWrapper(context);
        SQLiteDatabase db = dbWrapper.getWritableDatabase();
        // Each item is a separate insert with no surrounding transaction, so rows written before a
        // failure stay written; an empty list writes nothing but still opens and closes the
        // database.
        for (Branches item : items) {
            ContentValues values = postToContentValues(item);
            try {
                // SQLiteDatabase.insert returns the new row ID, or -1 when the row cannot be
                // written; the catch only logs, so the loop moves on to the next branch either
                // way.
                long newRowId = db.insert(TABLE_NAME, "null", values);
                Log.i(TAG, "Inserted new Post with ID: " + newRowId);
            } catch (Exception e) {
                Log.i(TAG, "Inserted with e: " + e.getMessage());

            }
        }

        db.close();
    }

    /**
     * Converts a POST into ContentValues data
     *
     * @param post : POST
     * @return : ContentValues
     */
    private static ContentValues postToContentValues(Branches post) {
        // Each getter maps to one column; a null value is stored as SQL NULL.
        ContentValues values = new ContentValues();

        values.put(COLUMN_ADDRESS, post.getAddress());
        values.put(COLUMN_ADDRESS_ARABIC, post.getAddress_ar());
        values.put(COLUMN_AREA, post.getArea());
        values.put(COLUMN_AREA_ARABIC, post.getArea_ar());
        values.put(COLUMN_CITY, post.getCity());
        values.put(COLUMN_CITY_ARABIC, post.getCity_ar());
        values.put(COLUMN_TYPE, post.getType());
        values.put(COLUMN_EMAIL, post.getEmail());
        values.put(COLUMN_FAX, post.getFax());
        values.put(COLUMN_LATITUDE, post.getLatitude());
        values.put(COLUMN_LONGITUDE, post.getLongitude());
        values.put(COLUMN_TELEPHONE, post.getMobilenumber());
        values.put(COLUMN_NAME, post.getName());
        values.put(COLUMN_NAME_ARABIC, post.getName_ar());
        values.put(COLUMN_WORKING_HOURS, post.getWorkhours());
        values.put(COLUMN_WORKING_HOURS_ARABIC, post.getWorkhours_ar());

        return values;
    }

    /**
     * Loads posts data from the cache db table.
     *
     * @param context : Context
     * @return : List of Posts
     */
    public static List<Branches> getPosts(Context context) {
        // A null context skips the query and returns this empty list.
        List<Branches> posts = new ArrayList<>();

        if (context != null) {
            DatabaseWrapper dbWrapper = new DatabaseWrapper(context);
            SQLiteDatabase db = dbWrapper.getReadableDatabase();

            // SELECT * brings back every column, which cursorToPost needs because it looks each
            // one up by name.
            Cursor myCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);

            Log.i(TAG, "Loaded " + myCursor.getCount() + " Posts...");

            // moveToFirst is only called when there is at least one row; each row is converted in
            // the order the query returns it.
            if (myCursor.getCount() > 0) {
                myCursor.moveToFirst();

                while (!myCursor.isAfterLast()) {
                    Branches post = cursorToPost(myCursor);
                    posts.add(post);
                    myCursor.moveToNext();
                }
                Log.i(TAG, "Posts loaded successfully.");
            }
            myCursor.close();
            db.close();
        }
        return posts;
    }

    //filter by branch types & area & city
    public static List<Branches> getFilteredPosts(boolean isArabic, Context context, String selectedArea, String selectedCity, boolean isSalesOffice, boolean isHeadOffice, boolean isClaimOffice) {
        // Builds SELECT * FROM Branch plus an optional WHERE clause. Area and city are compared
        // through ? placeholders bound from queryArgs, while office types are fixed text joined
        // with OR. isArabic switches the area and city columns to their _ar versions but leaves
        // the type column as is. selectedArea and selectedCity must not be null because their
        // length() is read; an empty string means no filter on that field.
        DatabaseWrapper dbWrapper = new DatabaseWrapper(context);
        SQLiteDatabase db = dbWrapper.getReadableDatabase();

        String sqlQuery = "SELECT";
        sqlQuery += " * FROM" + " " + TABLE_NAME;

        // areaQuery ends up holding the whole WHERE clause, including the type part; queryArgs
        // gets one entry per ? in the same order.
        String areaQuery = "";
        List<String> queryArgs = new ArrayList<>();

        //CHECK WHETHER AREA IS EMPTY
        if (selectedArea.length() != 0) {

            //CHECK WHETHER CITY IS EMPTY
            if (selectedCity.length() == 0) {
                // A city only counts when an area is given; with an empty area, selectedCity is
                // ignored. Example: area "A", no city, English mode gives " WHERE area = ?" with
                // args ["A"].
                areaQuery += " WHERE " + (isArabic ? COLUMN_AREA_ARABIC : COLUMN_AREA) + " = ?";
                queryArgs.add(selectedArea);
            } else {
                // With both set, area "A" and city "C" in Arabic mode give " WHERE area_ar = ? AND
                // city_ar = ?" with args ["A", "C"].
                areaQuery += " WHERE " + (isArabic ? COLUMN_AREA_ARABIC : COLUMN_AREA)
                        + " = ?"
                        + " AND " + (isArabic ? COLUMN_CITY_ARABIC : COLUMN_CITY)
                        + " = ?";
                queryArgs.add(selectedArea);
                queryArgs.add(selectedCity);
            }
        }

        //CHECK IF AREA IS EMPTY AND ALSO FILTERS ARE EMPTY
        //IF FILTERS ARE EMPTY, DON'T ADD AND CONDITION IN THE QUERY
        if (isSalesOffice || isHeadOffice || isClaimOffice) {

            //STORING THE SQL OR CLAUSE TO ACHIEVE FILTERING BY THE EXISTING SWITCHES
            String salesString = "type = \"Sales Office\"";
            // The type column is compared to these fixed English labels, so a row whose type holds
            // other text never passes a type filter.
            String headString = "type = \"Head Office\"";
            String claimString = "type = \"Claim Office\"";

            //APP BUILDING THE OR CLAUSE FOR SALES HEAD CLAIM
            String finalORClause = (isSalesOffice ? salesString : "") +
                    ((isSalesOffice && isHeadOffice) || (isSalesOffice && isClaimOffice) ? " OR " : "") +
                    (isHeadOffice ? headString : "") +
                    ((isHeadOffice && isClaimOffice) ? " OR " : "") +
                    (isClaimOffice ? claimString : "");

            // An OR is only placed between two present terms: sales and claim give 'type = "Sales
            // Office" OR type = "Claim Office"', head alone gives just the head term, and all
            // three give three terms with two ORs. Without an area the type clause starts the
            // WHERE; with all three flags false no type clause is added and every type is
            // returned.
            if (selectedArea.length() == 0) {
                areaQuery += " WHERE" + " " + finalORClause;
            } else {
                // The parentheses keep the OR inside the type test, so area "A" with sales and
                // head reads " WHERE area = ? AND (type = ... OR type = ... ) " instead of letting
                // the second type match rows from any area.
                areaQuery += " AND" + " (" + finalORClause + " ) ";
            }
        }

        sqlQuery += areaQuery;

        // The built SQL has exactly as many ? marks as queryArgs has entries, which rawQuery needs
        // to bind them; with no area the array is empty.
        Cursor myCursor = db.rawQuery(sqlQuery, queryArgs.toArray(new String[0]));

        Log.i(TAG, "filtered " + myCursor.getCount() + " Posts...");

        List<Branches> currentCachedPosts = new ArrayList<>();
        // Same row walk as getPosts; no matches give an empty list, never null.
        if (myCursor.getCount() > 0) {
            myCursor.moveToFirst();

            while (!myCursor.isAfterLast()) {
                Branches post = cursorToPost(myCursor);
                currentCachedPosts.add(post);
                myCursor.moveToNext();
            }

            Log.i(TAG, "Posts loaded successfully.");
        }
        myCursor.close();
        db.close();
        return currentCachedPosts;
    }

    /**
     * Created Post model Object from a single cursor
     *
     * @param cursor : Cursor
     * @return : Post
     */
    private static Branches cursorToPost(Cursor cursor) {
        // The cursor must already sit on a row holding all sixteen columns; this reads that row by
        // column name and does not move the cursor.
        Branches post = new Branches();

        post.setAddress(cursor.getString(cursor.getColumnIndex(COLUMN_ADDRESS)));
        post.setAddress_ar(cursor.getString(cursor.getColumnIndex(COLUMN_ADDRESS_ARABIC)));
        post.setArea(cursor.getString(cursor.getColumnIndex(COLUMN_AREA)));
        post.setArea_ar(cursor.getString(cursor.getColumnIndex(COLUMN_AREA_ARABIC)));
        post.setCity(cursor.getString(cursor.getColumnIndex(COLUMN_CITY)));
        post.setCity_ar(cursor.getString(cursor.getColumnIndex(COLUMN_CITY_ARABIC)));
        post.setType(cursor.getString(cursor.getColumnIndex(COLUMN_TYPE)));
        post.setEmail(cursor.getString(cursor.getColumnIndex(COLUMN_EMAIL)));
        post.setFax(cursor.getString(cursor.getColumnIndex(COLUMN_FAX)));
        post.setLatitude(cursor.getString(cursor.getColumnIndex(COLUMN_LATITUDE)));
        post.setLongitude(cursor.getString(cursor.getColumnIndex(COLUMN_LONGITUDE)));
        post.setMobilenumber(cursor.getString(cursor.getColumnIndex(COLUMN_TELEPHONE)));
        post.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
        post.setName_ar(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ARABIC)));
        post.setWorkhours(cursor.getString(cursor.getColumnIndex(COLUMN_WORKING_HOURS)));
        post.setWorkhours_ar(cursor.getString(cursor.getColumnIndex(COLUMN_WORKING_HOURS_ARABIC)));

        return post;
    }

    /**
     * Delete current table data...
     *
     * @param context : App Context
     */
    public static void clearTable(Context context) {
        DatabaseWrapper dbWrapper = new DatabaseWrapper(context);
        SQLiteDatabase db = dbWrapper.getWritableDatabase();

        // A null where clause deletes every row but keeps the table, so inserts can follow
        // straight away.
        db.delete(TABLE_NAME, null, null);
        db.close();
    }
}
