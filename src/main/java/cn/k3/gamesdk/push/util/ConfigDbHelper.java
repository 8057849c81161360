/*
 * Opens or creates the SQLite file kkk_push_config.db at schema version 1, which holds a single
 * table of name/value pairs.
 */
package cn.k3.gamesdk.push.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind KKKPushContentProvider: one key/value table, t_config.
 */
public class ConfigDbHelper extends SQLiteOpenHelper {

    public ConfigDbHelper(Context context) {
        super(context, "kkk_push_config.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name is UNIQUE, so each config key has at most one row; inserting a duplicate name fails
        // unless the insert names a conflict rule.
        db.execSQL("CREATE TABLE t_config (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
