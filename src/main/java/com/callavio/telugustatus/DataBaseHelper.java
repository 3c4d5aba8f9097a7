/*
 * Stores the app's data in one SQLite database with two tables. catitem is read row by row into
 * Category objects or one column at a time by category id. saved holds whole statuses as Gson
 * JSON, keyed by the status id together with an id kind. A save replaces any earlier copy under
 * the same key, and an unsave deletes by that same pair.
 */
package com.callavio.telugustatus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callavio.telugustatus.models.Category;
import com.callavio.telugustatus.models.StatusReadNew;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: the categories cache (catitem, written by AllCategoryNew) and the saved
 * statuses (saved, each kept whole as JSON).
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "telugustatus.db";
    /**
     * Raising this number makes onUpgrade run on existing installs. onUpgrade drops both tables,
     * so the category cache and every saved status are lost.
     */
    private static final int DATABASE_VERSION = 1;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is only the row key. Lookups and Category ids use the cat column, which the schema
        // does not make unique.
        db.execSQL("CREATE TABLE catitem (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, cat INTEGER, sort INTEGER, image TEXT, shareurl TEXT)");
        // The composite key lets the same numeric id exist once per id kind, and it is what makes
        // CONFLICT_REPLACE in addSavedOwn overwrite rather than duplicate.
        db.execSQL("CREATE TABLE saved (sid INTEGER, idtype INTEGER, type INTEGER, status TEXT, PRIMARY KEY (sid, idtype))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS catitem");
        db.execSQL("DROP TABLE IF EXISTS saved");
        onCreate(db);
    }

    public List<Category> getMainGridItems() {
        List<Category> categories = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT cat, name, image, shareurl, sort FROM catitem ORDER BY sort", null);
        while (cursor.moveToNext()) {
            Category category = new Category();
            // The category's id comes from the cat column, not from the autoincrement id, so it
            // matches what getCatColumn and the other screens look up.
            category.setId(cursor.getInt(0));
            category.setName(cursor.getString(1));
            category.setImage(cursor.getString(2));
            category.setShareurl(cursor.getString(3));
            category.setSort(cursor.getInt(4));
            categories.add(category);
        }
        cursor.close();
        return categories;
    }

    public String getCatName(int cat) throws SQLException {
        return getCatColumn("name", cat);
    }

    public String getCatImage(int cat) throws SQLException {
        return getCatColumn("image", cat);
    }

    public String getCatShareUrl(int cat) throws SQLException {
        return getCatColumn("shareurl", cat);
    }

    /**
     * One column of the category's row; "" when the category is not cached.
     */
    private String getCatColumn(String column, int cat) throws SQLException {
        try {
            // The column name is joined into the SQL text because a placeholder can only bind
            // values. The three callers pass fixed names, and the category id goes through the
            // bound argument.
            Cursor cursor = getReadableDatabase().rawQuery("SELECT " + column + " FROM catitem WHERE cat = ?", new String[]{String.valueOf(cat)});
            String value = "";
            // With no matching row, or a NULL in that column, the method keeps "". If several rows
            // share the id, the first row returned wins.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                value = cursor.getString(0);
            }
            cursor.close();
            return value;
        } catch (android.database.SQLException e) {
            // Wraps Android's unchecked exception in the checked java.sql one, so callers must
            // catch it.
            throw new SQLException(e);
        }
    }

    /**
     * The saved statuses, the last saved first.
     */
    public List<StatusReadNew> getSaved() {
        List<StatusReadNew> saved = new ArrayList<>();
        Gson gson = new Gson();
        // A replace deletes the old row and inserts a new one, so a status saved again gets a new
        // rowid and moves to the top of this list.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT status FROM saved ORDER BY rowid DESC", null);
        while (cursor.moveToNext()) {
            saved.add(gson.fromJson(cursor.getString(0), StatusReadNew.class));
        }
        cursor.close();
        return saved;
    }

    /**
     * Saves the status under its id and idType (the kind of id: 2 for the app's own server); type
     * is the kind of post. Saving it again replaces the earlier copy.
     */
    public boolean addSavedOwn(StatusReadNew status, int idType, int type) {
        ContentValues values = new ContentValues();
        values.put("sid", status.getId());
        values.put("idtype", idType);
        values.put("type", type);
        values.put("status", new Gson().toJson(status));
        // insertWithOnConflict returns -1 on failure, so false means nothing was stored.
        return getWritableDatabase().insertWithOnConflict("saved", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public boolean clearSaved(int id, int idType) {
        // delete returns the number of rows removed, so false means nothing was saved under that
        // id and kind.
        return getWritableDatabase().delete("saved", "sid = ? AND idtype = ?", new String[]{String.valueOf(id), String.valueOf(idType)}) > 0;
    }
}
