/*
 * Stores messages in one local SQLite table and reads them back as MessageBean objects. The table
 * is created on first open; insert and update each open a writable handle and close it before
 * returning. The three data methods are synchronized on the helper instance, so calls through one
 * DBHelper run one at a time.
 */
package com.velvara.gold.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvara.gold.app.bean.MessageBean;

import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
    private final static String TB_NAME = "message";
    /**
     * Local auto-increment row key, used only for ordering query results; COL_MID holds the
     * message's own id and is what update matches on.
     */
    public final static String COL_ID = "_id";
    public final static String COL_STATE = "state";
    public final static String COL_TYPE = "type";
    public final static String COL_TITLE = "title";
    public final static String COL_CONTENT = "content";
    public final static String COL_BRIEEFINFO = "briefInfo";
    public final static String COL_DATA = "data";
    public final static String COL_MID = "id";
    public final static String COL_TIME = "time";
    public final static String COL_DATECREATED = "dateCreated";
    /**
     * Raising DB_VERSION makes the next open run onUpgrade, which discards every stored message.
     */
    private static final String DB_NAME = "jhg.db";
    private static final int DB_VERSION = 1;
    /**
     * SQLite does not enforce the varchar lengths. The if-not-exists guard lets onUpgrade reuse
     * this statement after dropping the table.
     */
    private static final String sqlString = "create table if not exists " + TB_NAME
            + "(" + COL_ID + " integer primary key AUTOINCREMENT," + COL_TITLE + " varchar(256)," + COL_CONTENT + " varchar(256)," + COL_BRIEEFINFO + " varchar(256)," + COL_DATA + " varchar(256)," + COL_MID + " varchar(128),"
            + COL_TIME + " varchar(128)," + COL_DATECREATED
            + " integer," + COL_STATE + " integer," + COL_TYPE + " integer)";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(sqlString);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops rather than migrates, so any version change empties the table before it is
        // recreated.
        db.execSQL("DROP TABLE IF EXISTS " + TB_NAME);
        onCreate(db);
    }

    /**
     * Copies every bean field except the local row key and returns the new _id, or -1 if
     * SQLiteDatabase.insert failed.
     */
    public synchronized long insert(MessageBean bean) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_TYPE, bean.type);
        values.put(COL_STATE, bean.state);
        values.put(COL_CONTENT, bean.content);
        values.put(COL_TITLE, bean.title);
        values.put(COL_MID, bean.id);
        values.put(COL_DATA, bean.data);
        values.put(COL_BRIEEFINFO, bean.briefInfo);
        values.put(COL_DATECREATED, bean.dateCreated);
        values.put(COL_TIME, bean.time);
        long id = db.insert(TB_NAME, null, values);
        db.close();
        return id;
    }

    /**
     * Returns the number of rows changed, 0 if none match; rows that share the same id are all
     * updated together.
     */
    public synchronized int update(String id, int state) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_STATE, state);
        int result = db.update(TB_NAME, values, COL_MID + "=?", new String[]{String.valueOf(id)});
        db.close();
        return result;
    }

    /**
     * Appends without clearing, so calling twice with the same list duplicates entries.
     */
    public synchronized void queryListMessage(List<MessageBean> messageBeans) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Only states 0 and 1 are returned, newest insert first because _id is sorted descending.
        Cursor cursor = db.query(TB_NAME, null, COL_STATE + "=? or " + COL_STATE + "=?", new String[]{"0", "1"}, null, null, COL_ID + " desc");
        if (cursor != null) {
            int count = cursor.getCount();
            // An empty result leaves the list untouched, and moveToFirst is reached only when at
            // least one row exists.
            if (count > 0) {
                cursor.moveToFirst();
                do {
                    MessageBean messageBean = new MessageBean();
                    messageBean.type = cursor.getInt(cursor.getColumnIndex(COL_TYPE));
                    messageBean.state = cursor.getInt(cursor.getColumnIndex(COL_STATE));
                    messageBean.briefInfo = cursor.getString(cursor.getColumnIndex(COL_BRIEEFINFO));
                    messageBean.time = cursor.getString(cursor.getColumnIndex(COL_TIME));
                    messageBean.content = cursor.getString(cursor.getColumnIndex(COL_CONTENT));
                    messageBean.title = cursor.getString(cursor.getColumnIndex(COL_TITLE));
                    messageBean.data = cursor.getString(cursor.getColumnIndex(COL_DATA));
                    messageBean.id = cursor.getString(cursor.getColumnIndex(COL_MID));
                    messageBean.dateCreated = cursor.getLong(cursor.getColumnIndex(COL_DATECREATED));
                    messageBeans.add(messageBean);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

}
