package toolbox.m.incoming.stop;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Test helper: a contacts provider backed by one SQLite table, so the app's own contact queries
 * run as written. contacts/ID reads by contact id; every other path runs the app's selection.
 */
public class FakeContactsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each provider instance starts with no
        // contacts.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id TEXT, data1 TEXT, display_name TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Any path starting with contacts ignores projection, selection and sort, and matches
        // contact_id against the last segment. A path with no segments throws.
        if (uri.getPathSegments().get(0).equals("contacts")) {
            return db.query("data", null, "contact_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null);
        }
        return db.query("data", projection, selection, args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the request URI; a failed insert appends -1.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("data", null, values)));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Nothing is ever deleted or updated here; delete and update both report zero rows.
     */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
