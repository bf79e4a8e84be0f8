/*
 * Gives access to an SQLite database that is copied from the app's assets rather than built by
 * SQLiteOpenHelper. Callers run createDatabase first, which copies the asset only when nothing
 * exists yet at the database path. Then openDatabase opens that file directly and keeps the handle
 * in the database field. close shuts that handle and then the helper's own. onCreate and onUpgrade
 * are empty, so the helper never creates or migrates tables itself.
 */
package com.example.lham.jameekabire;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the prayer's text, shipped prepackaged in assets as DB_NAME (table jamekabireh, columns
 * matn and mani). createDatabase copies it to the app's database path once; getWritableDatabase
 * then opens that copy.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "jamekabireh.db";
    private final Context context;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        // Version 1; because onUpgrade is empty, raising it would run nothing against the copied
        // file.
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * Copies the file without opening any database first: an open before the copy would leave
     * journal files beside it that hide the copied table.
     */
    public void createDatabase() throws IOException {
        File path = context.getDatabasePath(DB_NAME);
        // An existing file is never replaced, so a changed asset does not reach an install that
        // already holds a copy.
        if (path.exists()) return;
        // The databases directory may not exist yet on first run; mkdirs creates it before the
        // output stream opens.
        path.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(path)) {
            // Copies in 8 KB chunks until read returns -1 at the end; try-with-resources closes
            // both streams even when the copy throws.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) out.write(buffer, 0, length);
        }
    }

    public void openDatabase() {
        // Opened without a create flag, so this fails when createDatabase has not produced the
        // file first.
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        // The field is null when openDatabase never ran, so only the helper's own close runs then.
        if (database != null) database.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
