/*
 * Opens a SQLite database that ships as a zip asset: the constructor derives the database path,
 * unpacks the asset there when no file exists, then opens it with getReadableDatabase. Queries go
 * through runQuery, which keeps the newest cursor so close can release it along with the database.
 * onCreate and onUpgrade do nothing, so the schema comes entirely from the unpacked file.
 */
package util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AssetDatabaseHelper extends SQLiteOpenHelper {
    /**
     * The prefix gives the names "data.db" for the database and "data.zip" for the asset.
     */
    private static String filePrefix = "data.";
    private Context context;
    private String dbPath = "";
    private SQLiteDatabase database = null;
    private Cursor lastCursor = null;

    public AssetDatabaseHelper(Context context) {
        super(context, filePrefix + "db", null, 1);
        // The path comes from the same name passed to super, so the helper opens the file that
        // gets unpacked here.
        this.dbPath = context.getDatabasePath(filePrefix + "db").getPath();
        this.context = context;
        // Unpacking runs inside the constructor on the caller's thread, so construction waits
        // until the file is written.
        extractDatabaseFromAssets();
    }

    // On first run the database file is unpacked from the zip asset.
    private void extractDatabaseFromAssets() {
        File dbFile = new File(this.dbPath);
        if (!dbFile.exists()) {
            byte[] buffer = new byte[1024];
            FileOutputStream out = null;
            ZipInputStream zin = null;
            try {
                try {
                    zin = new ZipInputStream(this.context.getAssets().open(filePrefix + "zip"));
                    ZipEntry ze;
                    while ((ze = zin.getNextEntry()) != null) {
                        if (ze.isDirectory()) {
                            continue;
                        }
                        // Every non-directory entry is written to the same path, so with several
                        // entries the file holds the last one.
                        out = new FileOutputStream(this.dbPath);
                        while (true) {
                            int count = zin.read(buffer);
                            if (count == -1) {
                                break;
                            }
                            out.write(buffer, 0, count);
                        }
                        zin.closeEntry();
                        out.close();
                    }
                } finally {
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                    if (zin != null) {
                        zin.close();
                    }
                }
            } catch (IOException e) {
                // A partly written file is dropped and no database is opened, so the next start
                // unpacks the asset again.
                dbFile.delete();
                return;
            }
        }
        // Also runs when the file already existed, so later constructions just open it.
        this.database = getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void close() {
        // The database is null when unpacking failed.
        if (this.database != null) {
            this.database.close();
        }
        if (this.lastCursor != null) {
            this.lastCursor.close();
        }
        super.close();
    }

    public Cursor runQuery(String selectSQLString) {
        try {
            // Each call replaces lastCursor, so close reaches only the newest cursor; earlier ones
            // stay open unless the caller closes them.
            this.lastCursor = this.database.rawQuery(selectSQLString, null);
            return this.lastCursor;
        } catch (Exception e) {
            return null;
        }
    }
}
