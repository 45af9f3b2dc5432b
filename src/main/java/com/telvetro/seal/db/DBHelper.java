/*
 * Builds area.db and loads it from the bundled CSV: onCreate makes the empty area_tb table, and
 * createDataBase inserts every row of the asset in one transaction. A non-empty table means the
 * load already ran, so later calls return at once.
 */
package com.telvetro.seal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The area database: table area_tb (id, name, parent_id), filled from the asset area.csv. The
 * country is row 1, provinces have parent_id 1, cities a province's id, districts a city's id.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "area.db";
    private static final String AREA_ASSET = "area.csv";
    private final Context context;

    public DBHelper(Context context) {
        // onUpgrade does nothing, so a higher version number would leave area_tb as it is.
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE area_tb (id INTEGER PRIMARY KEY, name TEXT NOT NULL, parent_id INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Fills area_tb from the shipped area list the first time. */
    public void createDataBase() throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        if (DatabaseUtils.queryNumEntries(db, "area_tb") > 0) {
            return;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(AREA_ASSET), "UTF-8"));
        // If a line fails to parse or insert, endTransaction runs without setTransactionSuccessful
        // and no rows remain, so the count check above lets the next call retry the whole load.
        db.beginTransaction();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // Each line is id,name,parent_id, e.g. fields 2,<name>,1 give row 2 under the
                // country; Integer.parseInt throws NumberFormatException on a non-numeric id or
                // parent.
                String[] fields = line.split(",");
                ContentValues values = new ContentValues();
                values.put("id", Integer.parseInt(fields[0]));
                values.put("name", fields[1]);
                values.put("parent_id", Integer.parseInt(fields[2]));
                db.insertOrThrow("area_tb", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            reader.close();
        }
    }
}
