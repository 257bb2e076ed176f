/*
 * Stores image blobs and category names in a local SQLite file through a nested SQLiteOpenHelper,
 * which creates three tables on first open and drops and recreates them on an upgrade. Callers
 * construct DBHelper and call open() to put a writable handle in mDb before inserting. The insert
 * methods use mDb directly, while most read methods reassign mDb from getReadableDatabase. Images
 * are found by category in cname or by a per-image name in fname, and category names are kept in a
 * table of their own.
 */
package com.dalladex.menbeautiplus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBHelper {
    private static final String DATABASE_NAME = "boys.db";
    /**
     * Raising this value makes onUpgrade run on the next open, which drops every table and
     * recreates it empty, so stored images and categories are lost.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String IMAGES_TABLE = "ImagesTable";
    public static final String IMAGE_ID = "id";
    private static final String KEY_CNAME = "cname";
    private static final String KEY_FNAME = "fname";
    public static final String IMAGE = "image";
    private final Context mContext;
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    private static final String FRAMES_TABLE = "FramesTable";
    public static final String FR_IMAGE_ID = "fr_id";
    private static final String FR_KEY_CNAME = "fr_cname";
    private static final String FR_KEY_FNAME = "fr_fname";

    public static final String CAT_ID = "id_no";
    public static final String CAT_NAME = "cat_name";
    public static final String FR_IMAGE = "fr_image";

    /**
     * This table name is also written literally in the query in retriveCategoryNmae, so both
     * places must change together.
     */
    private static final String CATEGORY_TABLE = "CatrgotyTable";

    /**
     * The column order id, cname, fname, image matters where rows are read by index: getcatnames
     * and getcatnames2 read index 0, which is the id.
     */
    private static final String CREATE_IMAGES_TABLE =
            "CREATE TABLE " + IMAGES_TABLE + " (" +
                    IMAGE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    KEY_CNAME + " TEXT," +
                    KEY_FNAME + " TEXT," +
                    IMAGE + " BLOB NOT NULL " +
                    ")";

    private static final String CREATE_FR_IMAGES_TABLE =
            "CREATE TABLE " + FRAMES_TABLE + " (" +
                    FR_IMAGE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    FR_KEY_CNAME + " TEXT," +
                    FR_KEY_FNAME + " TEXT," +
                    FR_IMAGE + " BLOB NOT NULL " +
                    ")";

    private static final String CREATE_CATEGORY_TABLE =
            "CREATE TABLE " + CATEGORY_TABLE + "(" +
                    CAT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    CAT_NAME + " TEXT " +
                    ")";

    /**
     * Creates the three tables when the database file is first made and rebuilds them on any
     * version change.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_IMAGES_TABLE);
            db.execSQL(CREATE_CATEGORY_TABLE);
            db.execSQL(CREATE_FR_IMAGES_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + IMAGES_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + CATEGORY_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + FRAMES_TABLE);
            // The CREATE statements have no IF NOT EXISTS, so they succeed only because every DROP
            // above has already removed its table.
            onCreate(db);
        }
    }


    public DBHelper(Context ctx) {
        this.mContext = ctx;
        mDbHelper = new DatabaseHelper(mContext);
    }


    /**
     * Returns this so construction and opening can be chained; insertImage, insertImagefrmtable
     * and insertString use mDb and need it assigned first, by this call or by a read method.
     */
    public DBHelper open() {
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the database the helper opened; a later getReadableDatabase or getWritableDatabase
     * call through mDbHelper opens it again.
     */
    public void close() {
        mDbHelper.close();
    }

    /**
     * Runs DROP TABLE on whatever name is passed; an SQLException, for example for a table that
     * does not exist, is caught and ignored, so the caller gets no signal either way.
     */
    public void deleteCourse(String course) {

        System.out.println("@@@@@@@@@@@@@@@@@  deleteCourse " + course);

        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String query = "drop table " + course;
        try {
            db.execSQL(query);
        } catch (SQLException e) {
        }
    }

    public Integer deleteRecordData(String catname) {
        System.out.println("@@@@@@@@@@ deleteRecordData Image_Name " + catname);

        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // Returns the number of ImagesTable rows deleted whose cname equals catname, 0 when none
        // match.
        return db.delete(IMAGES_TABLE, "cname = ?", new String[]{catname});

    }

    /**
     * Returns the id column values (index 0 of select *) as strings, one per row whose cname
     * matches, e.g. ["4", "7"]; an empty list when none match.
     */
    public ArrayList<String> getcatnames(String catname) {

        mDb = mDbHelper.getReadableDatabase();

        ArrayList<String> cname = new ArrayList<>();
        // The table and column names are written literally here rather than taken from the
        // constants.
        String selectQuery = "select * from ImagesTable where cname" + " =?";
        Cursor cursor = mDb.rawQuery(selectQuery, new String[]{String.valueOf(catname)});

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
     * Collects the ids of rows with the given cname exactly as getcatnames does, then deletes each
     * of those rows by id, so on return the category has no images left and the list holds the ids
     * that were removed.
     */
    public ArrayList<String> getcatnames2(String catname) {

        mDb = mDbHelper.getReadableDatabase();

        ArrayList<String> cname = new ArrayList<>();
        String selectQuery = "select * from ImagesTable where cname" + " =?";
        Cursor cursor = mDb.rawQuery(selectQuery, new String[]{String.valueOf(catname)});

        if (cursor.moveToFirst()) {
            do {

                cname.add(cursor.getString(0));
                System.out.println("@@@@@@@ catageory name is : " + cname);

            } while (cursor.moveToNext());

        }
        cursor.close();

        for (int i = 0; i < cname.size(); i++) {


            System.out.println("@@@@@@@@@@ deleteRecordData Image_Name " + catname);

            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            System.out.println("@@@@@@@  SQLiteDatabase db  : " + db);
            // The id strings are bound as text; the INTEGER affinity of the id column lets a value
            // such as "7" match row 7.
            db.delete(IMAGES_TABLE, IMAGE_ID + " = ?", new String[]{cname.get(i)});

        }


        return cname;
    }


    /**
     * The id autoincrements, so each call adds a new row even when iname and cname repeat; the
     * image column is NOT NULL, so a null image adds no row.
     */
    public void insertImage(byte[] image, String iname, String cname) {

        ContentValues cv = new ContentValues();
        cv.put(KEY_CNAME, cname);
        cv.put(KEY_FNAME, iname);
        cv.put(IMAGE, image);
        mDb.insert(IMAGES_TABLE, null, cv);
    }

    /**
     * Works like insertImage but writes to the frames table and its fr_ columns.
     */
    public void insertImagefrmtable(byte[] image, String iname, String cname) {

        ContentValues cv = new ContentValues();
        cv.put(FR_KEY_CNAME, cname);
        cv.put(FR_KEY_FNAME, iname);
        cv.put(FR_IMAGE, image);
        mDb.insert(FRAMES_TABLE, null, cv);
    }


    /**
     * Looks up the fname made by appending pos to catname, e.g. "hair" and 3 give "hair3", and
     * returns the image of the first matching row, or null when none match.
     */
    public byte[] retreiveImageFromDB(String catname, int pos) {
        mDb = mDbHelper.getReadableDatabase();
        Cursor cur = mDb.rawQuery("select * from " + IMAGES_TABLE + " where " + KEY_FNAME + "=?", new String[]{catname + pos});
        if (cur.moveToFirst()) {
            byte[] blob = cur.getBlob(cur.getColumnIndex(IMAGE));

            cur.close();
            return blob;
        }
        cur.close();

        return null;

    }


    /**
     * Same lookup as retreiveImageFromDB, with the whole fname passed in directly.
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
     * cat_name has no uniqueness constraint, so inserting a name twice stores it twice and
     * retriveCategoryNmae then returns it twice.
     */
    public void insertString(String name) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(CAT_NAME, name);

        mDb.insert(CATEGORY_TABLE, null, contentValues);

    }

    /**
     * Returns every category name in cursor order; an empty list when the table is empty.
     */
    public ArrayList<String> retriveCategoryNmae() {
        ArrayList<String> cname = new ArrayList<>();
        mDb = mDbHelper.getReadableDatabase();
        Cursor cursor = mDb.rawQuery("select cat_name from CatrgotyTable", null);

        if (cursor.moveToFirst()) {
            do {
                cname.add(cursor.getString(0));
            } while (cursor.moveToNext());

        }
        cursor.close();
        return cname;
    }

    /**
     * With no matching row, moveToFirst fails and the result stays "". A non-empty result means a
     * row exists.
     */
    public String isExist(String catname) {
        String str = "";
        mDb = mDbHelper.getReadableDatabase();
        try {
            // A null column list selects all columns; only cname is read from the first row.
            Cursor cursor = mDb.query(IMAGES_TABLE, null, KEY_CNAME + "=?", new String[]{String.valueOf(catname)}, null, null, null);
            if (cursor == null) {
                return "";
            }
            if (cursor.moveToFirst()) {
                str = cursor.getString(cursor.getColumnIndex(KEY_CNAME));
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns the fname of the first row whose fname equals iname, otherwise "", so callers can
     * test for emptiness to learn whether an image of that name is stored.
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
     * Drops and recreates all three tables through onUpgrade on mDb, which must already be
     * assigned by open() or a read method.
     */
    public void Reset() {

        mDbHelper.onUpgrade(mDb, DATABASE_VERSION, DATABASE_VERSION);

    }


}
