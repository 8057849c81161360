/*
 * Content provider over one SQLite table, t_config, which is opened through ConfigDbHelper when
 * the provider is created. Query, insert, update and delete pass straight to that table and ignore
 * the URI path.
 */
package cn.k3.gamesdk.push.util;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * ContentProvider for config storing.
 *
 */
public class KKKPushContentProvider extends ContentProvider {
    /**
     * Opened once in onCreate and kept for the provider's lifetime; every operation uses it.
     */
    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        ConfigDbHelper dbHelper = new ConfigDbHelper(getContext());
        database = dbHelper.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return database.query("t_config", projection,
                selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, so a failed insert still yields a URI,
        // ending in -1, rather than null.
        long rowId = database.insert("t_config", null, values);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database.delete("t_config", selection,
                selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return database.update("t_config", values,
                selection, selectionArgs);
    }

}
