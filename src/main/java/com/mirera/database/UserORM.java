/*
 * Keeps the signed-in user's profile in a one-table cache: insertUser writes a row built from a
 * login response plus the user name, getUser and getUserCredentials read it back,
 * updateUserInformation changes the contact fields, and clearUser or deleteRow remove rows. Each
 * call opens and closes its own DatabaseWrapper connection. The table has no key, so the readers
 * loop over every row and keep the values of the last one; clearing before inserting leaves a
 * single row for them to find.
 */
package com.mirera.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mirera.model.UserCredentails;
import com.mirera.model.login1.response.LoginResponseData;

/**
 * Class handling all database work for User table
 */

public class UserORM {
    private static final String COMMA_SEP = ", ";
    private static final String COLUMN_TEXT_TYPE = "TEXT";

    private static final String TAG = "UserORM";
    private static final String TABLE_NAME = "User";
    private static final String COLUMN_ADDRESS = "address";
    private static final String COLUMN_BIRTHDATE = "birthDate";
    private static final String COLUMN_BIRTHYEAR = "birthYear";
    private static final String COLUMN_CUSTOMERID = "customerID";
    private static final String COLUMN_EMAIL = "EMail";
    private static final String COLUMN_FAX = "fax";
    private static final String COLUMN_FULLNAME = "fullName";
    private static final String COLUMN_IQMA = "iqamahID";
    private static final String COLUMN_MED_CUSTOMERID = "medCustomerID";
    private static final String COLUMN_MOBILE = "mobile";
    private static final String COLUMN_NATIONALITY = "nationality";
    private static final String COLUMN_PASSCHANGE = "passChange";
    private static final String COLUMN_PHONE = "phone";
    private static final String COLUMN_PO_BOX = "pobox";
    private static final String COLUMN_PREFERED_LANG = "preferredLanguage";
    private static final String COLUMN_PREFRED_CONTACT = "preferredContact";
    private static final String COLUMN_TEL_NUMBER = "telNumber1";
    /**
     * Holds the name passed to insertUser rather than a field of the login response;
     * getUserCredentials reads it and updateUserInformation matches rows on it.
     */
    private static final String COLUMN_USERNAME = "Username";
    private static final String COLUMN_USERID = "UserId";
    private static final String COLUMN_TOKEN = "token";

    /**
     * All twenty columns are TEXT with no key; the order here differs from postToContentValues,
     * which does not matter because inserts and reads address columns by name.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    COLUMN_ADDRESS + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_BIRTHDATE + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_BIRTHYEAR + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_CUSTOMERID + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_EMAIL + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_FAX + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_FULLNAME + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_IQMA + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_MED_CUSTOMERID + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_MOBILE + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_NATIONALITY + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_PASSCHANGE + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_PHONE + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_PO_BOX + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_PREFRED_CONTACT + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_PREFERED_LANG + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_USERNAME + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_USERID + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_TOKEN + " " + COLUMN_TEXT_TYPE + COMMA_SEP +
                    COLUMN_TEL_NUMBER + " " + COLUMN_TEXT_TYPE +
                    ")";

    /**
     * Run by DatabaseWrapper.onUpgrade before the table is recreated, so an upgrade drops the
     * cached user, token included.
     */
    public static final String SQL_DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;


    /**
     * Adds the user data into the cache database table...
     *
     * @param context           : Context
     * @param loginResponseData : User Object
     */
    public static void insertUser(Context context, LoginResponseData loginResponseData,String userName) {

        DatabaseWrapper dbWrapper = new DatabaseWrapper(context);
        SQLiteDatabase db = dbWrapper.getWritableDatabase();
        ContentValues value = postToContentValues(loginResponseData,userName);

        // Adds a row without removing earlier ones; a -1 ID means the insert failed, which is only
        // logged.
        long newRowId = db.insert(TABLE_NAME, "null", value);
        Log.i(TAG, "Inserted new Post with ID: " + newRowId);
        db.close();
    }


    /**
     * Converts the user data into ContentValues for the User table
     *
     * @param loginResponseData
     * @return ContentValues Object
     */
    private static ContentValues postToContentValues(LoginResponseData loginResponseData,String userName) {
        // Copies nineteen login-response fields plus userName into one row; null values become SQL
        // NULL.
        ContentValues value = new ContentValues();
        value.put(COLUMN_ADDRESS, loginResponseData.getAddress());
        value.put(COLUMN_BIRTHDATE, loginResponseData.getBirthDate());
        value.put(COLUMN_BIRTHYEAR, loginResponseData.getBirthYear());
        value.put(COLUMN_CUSTOMERID, loginResponseData.getCustomerID());
        value.put(COLUMN_EMAIL, loginResponseData.getEmail());
        value.put(COLUMN_FAX, loginResponseData.getFax());
        value.put(COLUMN_FULLNAME, loginResponseData.getFullName());
        value.put(COLUMN_IQMA, loginResponseData.getIqamahID());
        value.put(COLUMN_MED_CUSTOMERID, loginResponseData.getMedCustomerID());
        value.put(COLUMN_MOBILE, loginResponseData.getMobile());
        value.put(COLUMN_NATIONALITY, loginResponseData.getNationality());
        value.put(COLUMN_PASSCHANGE, loginResponseData.getPassChange());
        value.put(COLUMN_PHONE, loginResponseData.getPhone());
        value.put(COLUMN_PO_BOX, loginResponseData.getPobox());
        value.put(COLUMN_PREFRED_CONTACT, loginResponseData.getPreferredContact());
        value.put(COLUMN_PREFERED_LANG, loginResponseData.getPreferredLanguage());
        value.put(COLUMN_TEL_NUMBER, loginResponseData.getTelNumber1());
        value.put(COLUMN_USERNAME, userName);
        value.put(COLUMN_USERID, loginResponseData.getUserID());
        value.put(COLUMN_TOKEN, loginResponseData.getToken());
        return value;
    }

    /**
     * Returns the cached user name wrapped in a UserCredentails; only the Username column is
     * selected, so no other field of the table is read.
     */
    public static UserCredentails getUserCredentials(Context context) {
        DatabaseWrapper dbWrapper = new DatabaseWrapper(context);
        SQLiteDatabase db = dbWrapper.getReadableDatabase();
        Cursor myCursor = db.rawQuery("SELECT Username FROM " + TABLE_NAME, null);

        Log.i(TAG, "Loaded " + myCursor.getCount() + " Posts...");
        UserCredentails currentCachedCredentials = new UserCredentails();
        // Each row overwrites the name, so with several rows the last one returned wins; with
        // none, setUserName is never called and the object comes back as constructed.
        if (myCursor.getCount() > 0) {
            myCursor.moveToFirst();

            while (!myCursor.isAfterLast()) {
                currentCachedCredentials.setUserName((myCursor.getString(myCursor.getColumnIndex(COLUMN_USERNAME))));
                myCursor.moveToNext();
            }
            Log.i(TAG, "Posts loaded successfully.");
        }
        myCursor.close();
        db.close();
        return currentCachedCredentials;
    }

    /**
     * Returns a LoginResponseData from com.mirera.model.login.response, a different class from the
     * login1 type that insertUser takes; the stored columns are copied across by name, and the
     * Username column is not read here.
     */
    public static com.mirera.model.login.response.LoginResponseData getUser(Context context) {
        DatabaseWrapper dbWrapper = new DatabaseWrapper(context);
        SQLiteDatabase db = dbWrapper.getReadableDatabase();
        Cursor myCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);

        Log.i(TAG, "Loaded " + myCursor.getCount() + " Posts...");
        com.mirera.model.login.response.LoginResponseData currentCachedData =
                new com.mirera.model.login.response.LoginResponseData();
        if (myCursor.getCount() > 0) {
            myCursor.moveToFirst();

            // Every field is reassigned on each row, so the result reflects only the last row; an
            // empty table returns a fresh object with no setters called.
            while (!myCursor.isAfterLast()) {
                currentCachedData.setAddress(myCursor.getString(myCursor.getColumnIndex(COLUMN_ADDRESS)));
                currentCachedData.setBirthDate(myCursor.getString(myCursor.getColumnIndex(COLUMN_BIRTHDATE)));
                currentCachedData.setBirthYear(myCursor.getString(myCursor.getColumnIndex(COLUMN_BIRTHYEAR)));
                currentCachedData.setCustomerID(myCursor.getString(myCursor.getColumnIndex(COLUMN_CUSTOMERID)));
                currentCachedData.setEmail(myCursor.getString(myCursor.getColumnIndex(COLUMN_EMAIL)));
                currentCachedData.setFax(myCursor.getString(myCursor.getColumnIndex(COLUMN_FAX)));
                currentCachedData.setFullName(myCursor.getString(myCursor.getColumnIndex(COLUMN_FULLNAME)));
                currentCachedData.setIqamahID(myCursor.getString(myCursor.getColumnIndex(COLUMN_IQMA)));
                currentCachedData.setMedCustomerID(myCursor.getString(myCursor.getColumnIndex(COLUMN_MED_CUSTOMERID)));
                currentCachedData.setMobile(myCursor.getString(myCursor.getColumnIndex(COLUMN_MOBILE)));
                currentCachedData.setNationality(myCursor.getString(myCursor.getColumnIndex(COLUMN_NATIONALITY)));
                currentCachedData.setPassChange(myCursor.getString(myCursor.getColumnIndex(COLUMN_PASSCHANGE)));
                currentCachedData.setPhone(myCursor.getString(myCursor.getColumnIndex(COLUMN_PHONE)));
                currentCachedData.setPobox(myCursor.getString(myCursor.getColumnIndex(COLUMN_PO_BOX)));
                currentCachedData.setPreferredContact(myCursor.getString(myCursor.getColumnIndex(COLUMN_PREFRED_CONTACT)));
                currentCachedData.setPreferredLanguage(myCursor.getString(myCursor.getColumnIndex(COLUMN_PREFERED_LANG)));
                currentCachedData.setTelNumber1(myCursor.getString(myCursor.getColumnIndex(COLUMN_TEL_NUMBER)));
                currentCachedData.setToken(myCursor.getString(myCursor.getColumnIndex(COLUMN_TOKEN)));
                currentCachedData.setUserID(myCursor.getString(myCursor.getColumnIndex(COLUMN_USERID)));
                myCursor.moveToNext();
            }
            Log.i(TAG, "Posts loaded successfully.");
        }
        myCursor.close();
        db.close();
        return currentCachedData;
    }

    /**
     * Matches on customerID through a bound argument and returns true if at least one row was
     * removed; without a key, every row with that ID goes.
     */
    public boolean deleteRow(Context context, String customerID) {
        DatabaseWrapper dbWrapper = new DatabaseWrapper(context);
        SQLiteDatabase db = dbWrapper.getWritableDatabase();
        if (customerID == null) {
            // a comparison with null never matches a row
            db.close();
            return false;
        }
        boolean deleted = db.delete(TABLE_NAME, COLUMN_CUSTOMERID + " = ?", new String[]{customerID}) > 0;
        db.close();
        return deleted;
    }

    public static void clearUser(Context context) {
        //Delete User data from the table
        if(context != null) {
            DatabaseWrapper dbWrapper = new DatabaseWrapper(context);
            SQLiteDatabase db = dbWrapper.getWritableDatabase();

            // A null where clause removes every row and keeps the table; a null context skips the
            // call entirely.
            db.delete(TABLE_NAME, null, null);
            db.close();
        }
    }

    //UPDATE USER INFORMATION
    public static void updateUserInformation(Context context,String email, String Phone, String fax, String preferredLanguage, String  preferredContact, String mobile, String UserId){
        DatabaseWrapper dbWrapper = new DatabaseWrapper(context);
        SQLiteDatabase db = dbWrapper.getWritableDatabase();

        // Only these six columns change; address, token and the other columns keep their stored
        // values. A null argument writes NULL into its column rather than leaving it as it was.
        ContentValues newValues = new ContentValues();
        newValues.put(COLUMN_EMAIL, email);
        newValues.put(COLUMN_FAX, fax);
        newValues.put(COLUMN_MOBILE, mobile);
        newValues.put(COLUMN_PHONE, Phone);
        newValues.put(COLUMN_PREFRED_CONTACT, preferredContact);
        newValues.put(COLUMN_PREFERED_LANG, preferredLanguage);
        // The row is found by the user name the caller passes (its only caller sends the stored
        // credentials' user name). If no row has it, nothing changes and no error is raised. The
        // log line below runs either way.
        db.update(TABLE_NAME,newValues,COLUMN_USERNAME + " = ?",new String[]{UserId});

        Log.i(TAG, "Updated user information successfully");
        db.close();
    }

}
