/*
 * Acts as the MediaStore content provider in these tests. register installs it under the media
 * authority and writes a one-byte file under external storage. query walks the whole external
 * storage tree on every call, so files written by register are found without any indexing step. A
 * row's kind comes from the URI's second path segment, matched against the MIME type of the file's
 * extension. The other ContentProvider methods do nothing.
 */
package com.elvovia.phone.activities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.robolectric.Robolectric;

/** The host's MediaStore: one row per media file under external storage, "_data LIKE ?" matching a path, "_id = ?" any row (all have id 1). */
public class MediaStoreProvider extends ContentProvider {

    static File register(String path) throws Exception {
        // This runs on every register call, so the provider is in place before any screen queries
        // media.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        // Every file holds the single byte "x", which is why the tests expect a size of 1 bytes.
        Files.write(f.toPath(), "x".getBytes());
        return f;
    }

    @Override
    public Cursor query(Uri uri, String[] proj, String sel, String[] args, String order) {
        String kind = uri.getPathSegments().get(1).replace("images", "image");
        MatrixCursor c = new MatrixCursor(proj);
        try {
            for (Path p : (Iterable<Path>) Files.walk(Environment.getExternalStorageDirectory().toPath())::iterator) {
                // The extension is the text after the last dot. Directories are walked too, and
                // are kept only if that text maps to a MIME type of this kind.
                String path = p.toString(), mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1));
                // With selection arguments, an _id selection keeps every row because every row's
                // id is 1. Any other selection keeps only the row whose path equals the first
                // argument exactly. With no arguments, every file of the kind is returned.
                if (mime == null || !mime.startsWith(kind) || args != null && !args[0].equals(sel.startsWith("_id") ? "1" : path))
                    continue;
                MatrixCursor.RowBuilder row = c.newRow();
                for (String col : proj)
                    row.add(col.equals("_data") ? path : col.equals("mime_type") ? mime : col.equals("title") ? p.getFileName().toString() : "1");
            }
        } catch (Exception e) {
            // query cannot throw checked exceptions, so walk errors are rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return c;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String sel, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String sel, String[] args) {
        return 0;
    }
}
