/*
 * Keeps per-user images in a second SQLite file, separate from DBHelper's, in one table holding an
 * image name, a user name and the image blob. The nested SQLiteOpenHelper creates that table on
 * first open and drops and recreates it on a version change. Callers call open() to assign mDb
 * before insertImage or getAllImages, which use mDb directly; the lookup methods fetch a readable
 * handle themselves. Images are listed by user name or fetched one at a time by image name.
 */
package com.dalladex.menbeautiplus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBHelper1 {
    private static final String DATABASE_NAME = "boys1.db";
    /**
     * Raising this value drops and recreates ImagesTable in boys1.db, discarding all stored
     * images.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String IMAGES_TABLE = "ImagesTable";
    public static final String IMAGE_ID = "id";
    /**
     * Here KEY_FNAME holds the column name iname, not fname as in DBHelper, so queries built from
     * it match on iname.
     */
    private static final String KEY_FNAME = "iname";
    private static final String KEY_UNAME = "uname";
    public static final String IMAGE = "image";
    private final Context mContext;
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;



    /**
     * getAllImages reads the image at index 3, which depends on this column order of id, iname,
     * uname, image.
     */
    private static final String CREATE_IMAGES_TABLE =
            "CREATE TABLE " + IMAGES_TABLE + " (" +
                    IMAGE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    KEY_FNAME + " TEXT," +
                    KEY_UNAME + " TEXT," +
                    IMAGE + " BLOB NOT NULL " +
                    ")";

    /**
     * Creates the single table when boys1.db is first made and rebuilds it on any version change.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_IMAGES_TABLE);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + IMAGES_TABLE);
            onCreate(db);
        }
    }


    public DBHelper1(Context ctx) {
        this.mContext = ctx;
        mDbHelper = new DatabaseHelper(mContext);
    }


    /**
     * Returns this for chaining; insertImage and getAllImages rely on mDb being set by this call.
     */
    public DBHelper1 open() {
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        mDbHelper.close();
    }


    /**
     * Each call adds a new row with an autoincremented id; the image column is NOT NULL, so a null
     * image adds no row.
     */
    public void insertImage(byte[] image, String iname, String uname) {

        ContentValues cv = new ContentValues();
        cv.put(KEY_FNAME, iname);
        cv.put(KEY_UNAME, uname);
        cv.put(IMAGE, image);
        mDb.insert(IMAGES_TABLE, null, cv);
    }



    /**
     * Builds one Contact for each row whose uname matches, setting its ID from column 0 and its
     * image from column 3; the list is empty when the user has no rows.
     */
    public List<Contact> getAllImages(String uname) {
        List<Contact> contactList = new ArrayList<Contact>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + IMAGES_TABLE+" WHERE "+KEY_UNAME+"=?";

        Cursor cursor = mDb.rawQuery(selectQuery, new String[]{String.valueOf(uname)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                // getString on the integer id gives digits such as "12", which parseInt turns back
                // into 12.
                contact.setID(Integer.parseInt(cursor.getString(0)));
                contact.setImage(cursor.getBlob(3));

                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactList;
    }

    /**
     * Appends pos to iname to form the name, e.g. "img" and 2 give "img2", and returns the image
     * of the first match, or null when there is none.
     */
    public byte[] retreiveImageFromDB(String iname, int pos) {
        mDb = mDbHelper.getReadableDatabase();
        Cursor cur = mDb.rawQuery("select * from " + IMAGES_TABLE + " where " + KEY_FNAME + "=?", new String[]{iname + pos});
        if (cur.moveToFirst()) {
            byte[] blob = cur.getBlob(cur.getColumnIndex(IMAGE));

            cur.close();
            return blob;
        }
        cur.close();

        return null;

    }


    /**
     * Same lookup as retreiveImageFromDB, using iname exactly as given.
     */
    public byte[] retreiveImageFromDB1(String iname) {
        mDb = mDbHelper.getReadableDatabase();
        Cursor cur = mDb.rawQuery("select * from " + IMAGES_TABLE + " where " + KEY_FNAME + "=?", new String[]{String.valueOf(iname)});
        if (cur.moveToFirst()) {
            byte[] blob = cur.getBlob(cur.getColumnIndex(IMAGE));

            cur.close();
            return blob;
        }
        cur.close();

        return null;

    }


    /**
     * Returns the ids (column 0) of rows whose uname matches, as strings in cursor order; an empty
     * list when none match.
     */
    public ArrayList<String> getcatnames(String uname) {

        mDb = mDbHelper.getReadableDatabase();

        ArrayList<String> cname = new ArrayList<>();
        // The table and column names are written literally here rather than taken from the
        // constants.
        String selectQuery = "select * from ImagesTable where uname" + " =?";
        Cursor cursor = mDb.rawQuery(selectQuery, new String[]{String.valueOf(uname)});

        if (cursor.moveToFirst()) {
            do {

                cname.add(cursor.getString(0));
                System.out.println("@@@@@@@ catageory name is : " + cname);

            } while (cursor.moveToNext());

        }
        cursor.close();
        return cname;
    }




    /**
     * Returns the user name when a row matches, otherwise "".
     */
    public String isExist(String uname) {
        String str = "";
        mDb = mDbHelper.getReadableDatabase();
        try {
            Cursor cursor = mDb.query(IMAGES_TABLE, null, KEY_UNAME + "=?", new String[]{String.valueOf(uname)}, null, null, null);
            if (cursor == null) {
                return "";
            }
            if (cursor.moveToFirst()) {
                str = cursor.getString(cursor.getColumnIndex(KEY_UNAME));
            }
            cursor.close();

        } catch (Exception e) {
            // An exception is printed, and str is returned as it stands: "" or the user name
            // already read.
            e.printStackTrace();
        }
        return str;
    }



    /**
     * Returns iname when a row with that image name exists, otherwise ""; an exception is printed
     * and leaves the result as it stands.
     */
    public String Exist(String iname) {
        String str = "";
        mDb = mDbHelper.getReadableDatabase();
        try {
            Cursor cursor = mDb.query(IMAGES_TABLE, null, KEY_FNAME + "=?", new String[]{String.valueOf(iname)}, null, null, null);
            if (cursor == null) {

            } else {
                if (cursor.moveToFirst()) {
                    str = cursor.getString(cursor.getColumnIndex(KEY_FNAME));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * Drops and recreates ImagesTable through onUpgrade on mDb, which must already be assigned.
     */
    public void Reset() {

        mDbHelper.onUpgrade(mDb, DATABASE_VERSION, DATABASE_VERSION);

    }


}
