/*
 * Creates and versions a SQLite file with a single table. insertData appends rows to it, and
 * getAllData reads every row back as a cursor that the caller has to close.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One row per saved Instagram media file, with the post and owner details it came with.
 */
public class UserDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "user.db";
    private static final String TABLE_NAME = "user_table";

    public UserDatabaseHelper(Context context) {
        // The version is 1 and the cursor factory is null; raising the version makes onUpgrade
        // run, and that drops every saved row.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite assigns id through AUTOINCREMENT, so ids only grow and are not reused after a
        // delete; getAllData sorts by id.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, media_id TEXT, post_id TEXT, name TEXT, full_name TEXT, file_path TEXT, location TEXT, caption TEXT, profile_pic TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public void insertData(String mediaId, String postId, String name, String fullName, String filePath, String location, String caption, String profilePic) {
        ContentValues values = new ContentValues();
        values.put("media_id", mediaId);
        values.put("post_id", postId);
        values.put("name", name);
        values.put("full_name", fullName);
        values.put("file_path", filePath);
        values.put("location", location);
        values.put("caption", caption);
        values.put("profile_pic", profilePic);
        // The row id that insert returns, or -1 on failure, is not passed back to the caller. No
        // column is unique, so inserting the same media twice stores two rows.
        getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    /**
     * All rows in insertion order; columns 0..8 are id, media_id, post_id, name, full_name,
     * file_path, location, caption, profile_pic.
     */
    public Cursor getAllData() {
        return getReadableDatabase().rawQuery("SELECT id, media_id, post_id, name, full_name, file_path, location, caption, profile_pic FROM " + TABLE_NAME + " ORDER BY id", null);
    }
}
