/*
 * Stores and reads rows of name, duration and percentage in one SQLite table through
 * SQLiteOpenHelper, which creates the table on first open and recreates it when the version rises.
 * Each row maps to an HDMXPlayerDbModel, and the model's id selects the row for update, single
 * read and delete. Insert, full read and delete open a database and close it before returning. The
 * table layout and all names come from HDMXPlayerDbConstant.
 */
package com.dallelin.saxvideoplayerallformat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class HDMXPlayerDbHelper extends SQLiteOpenHelper {

    public HDMXPlayerDbHelper(Context context) {
        // Passing a null cursor factory uses the default cursors. Raising DATABASE_VERSION above
        // the stored version makes the framework call onUpgrade on the next open.
        super(context, HDMXPlayerDbConstant.DATABASE_NAME, null, HDMXPlayerDbConstant.DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(HDMXPlayerDbConstant.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {


        // Dropping the table discards every saved row before the table is rebuilt with the current
        // schema.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + HDMXPlayerDbConstant.TABLE_NAME);

        onCreate(sqLiteDatabase);
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert. The id column is filled by
     * AUTOINCREMENT, so names may repeat across rows.
     */
    public long insertData(String name, long duration, int percentage){

        SQLiteDatabase db=this.getWritableDatabase();

        ContentValues values=new ContentValues();

        values.put(HDMXPlayerDbConstant.COLUMN_NAME,name);
        values.put(HDMXPlayerDbConstant.COLUMN_DURATION,duration);
        values.put(HDMXPlayerDbConstant.COLUMN_PERCENTAGE,percentage);

        long id = db.insert(HDMXPlayerDbConstant.TABLE_NAME, null, values);

        db.close();

        return id;
    }

    /**
     * Matches on the model's id alone and overwrites name, duration and percentage. Returns the
     * number of rows changed, which is 0 when no row has that id.
     */
    public int updateData(HDMXPlayerDbModel hdmxPlayerDbModel){

        SQLiteDatabase db=this.getWritableDatabase();

        ContentValues values=new ContentValues();

        values.put(HDMXPlayerDbConstant.COLUMN_NAME,hdmxPlayerDbModel.getName());
        values.put(HDMXPlayerDbConstant.COLUMN_DURATION,hdmxPlayerDbModel.getDuration());
        values.put(HDMXPlayerDbConstant.COLUMN_PERCENTAGE,hdmxPlayerDbModel.getPercentage());

       return db.update(HDMXPlayerDbConstant.TABLE_NAME,values,HDMXPlayerDbConstant.COLUMN_ID+" = ?",
                new String[]{String.valueOf(hdmxPlayerDbModel.getId())});

    }

    public ArrayList<HDMXPlayerDbModel> getAllDurationFiles(){

        ArrayList<HDMXPlayerDbModel> dbModels = new ArrayList<>();

        SQLiteDatabase db =this.getWritableDatabase();


        String query = "SELECT * FROM "+HDMXPlayerDbConstant.TABLE_NAME;

        Cursor cursor = db.rawQuery(query, null);

        // On an empty table moveToFirst is false, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {

              HDMXPlayerDbModel model = new HDMXPlayerDbModel();

                // Columns are looked up by name, so the order of columns in the table does not
                // matter.
                model.setId(cursor.getInt(cursor.getColumnIndex(HDMXPlayerDbConstant.COLUMN_ID)));
                model.setName(cursor.getString(cursor.getColumnIndex(HDMXPlayerDbConstant.COLUMN_NAME)));
                model.setDuration(cursor.getLong(cursor.getColumnIndex(HDMXPlayerDbConstant.COLUMN_DURATION)));
                model.setPercentage(cursor.getInt(cursor.getColumnIndex(HDMXPlayerDbConstant.COLUMN_PERCENTAGE)));

                dbModels.add(model);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return dbModels;

    }

    public HDMXPlayerDbModel getSingleFileFromDb(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor=db.query(HDMXPlayerDbConstant.TABLE_NAME, new String[]
                        {HDMXPlayerDbConstant.COLUMN_ID, HDMXPlayerDbConstant.COLUMN_NAME,HDMXPlayerDbConstant.COLUMN_PERCENTAGE
                                ,HDMXPlayerDbConstant.COLUMN_DURATION},
                HDMXPlayerDbConstant.COLUMN_ID +"=?",new String[]{String.valueOf(id)},null,null,
                null,null);
        // When no row matches, the method returns null instead of a model, so callers must check
        // the result before use.
        if (cursor!=null && !cursor.moveToFirst()){
            cursor.close();
            return null;
        }
        HDMXPlayerDbModel model = new HDMXPlayerDbModel();

        model.setId(cursor.getInt(cursor.getColumnIndex(HDMXPlayerDbConstant.COLUMN_ID)));
        model.setName(cursor.getString(cursor.getColumnIndex(HDMXPlayerDbConstant.COLUMN_NAME)));
        model.setDuration(cursor.getInt(cursor.getColumnIndex(HDMXPlayerDbConstant.COLUMN_DURATION)));
        model.setPercentage(cursor.getInt(cursor.getColumnIndex(HDMXPlayerDbConstant.COLUMN_PERCENTAGE)));
        cursor.close();
        return  model;

    }

    /**
     * Only the model's id is used; its other fields play no part in choosing the row to delete.
     */
    public void deleteData(HDMXPlayerDbModel hdmxPlayerDbModel) {

        SQLiteDatabase db = this.getWritableDatabase();


        db.delete(HDMXPlayerDbConstant.TABLE_NAME, HDMXPlayerDbConstant.COLUMN_ID + " = ?",
                new String[]{String.valueOf(hdmxPlayerDbModel.getId())});


        db.close();
    }


}
