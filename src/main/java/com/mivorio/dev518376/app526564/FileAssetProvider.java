/*
 * Serves files from the app's assets through the ContentProvider interface, mapping a URI path to
 * an asset name. openAssetFile and openTypedAssetFile open the asset via the AssetManager captured
 * in onCreate, and query reports its name, size and a fixed JPEG type in a one-row cursor. Write
 * operations change nothing.
 */
package com.mivorio.dev518376.app526564;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * ContentProvider for files bundled with the app.
 */
public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate; every open and query call reads assets through it.
     */
    private AssetManager assetManager;

    /**
     * Builds the localized error text for a URI, using the application instance rather than this
     * provider's context.
     */
    private static String getUnableToOpenFileMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing can be removed from bundled assets, so zero rows are reported.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is typed as JPEG, whatever the asset actually is.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String fileName = uri.getPath();
        // Turns "/img/a.jpg" into the asset name "img/a.jpg"; a null or empty path becomes null
        // and is reported as not found.
        fileName = fileName == null || fileName.isEmpty() ? null : fileName.substring(1); //  Remove initial '/'
        if (fileName == null) {
            throw new FileNotFoundException(getUnableToOpenFileMessage(uri));
        } else {
            try {
                // openFd raises IOException for a missing or compressed asset, and both surface as
                // FileNotFoundException.
                return assetManager.openFd(fileName);
            } catch (IOException ex) {
                throw new FileNotFoundException(getUnableToOpenFileMessage(uri));
            }
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; the MIME filter and options are not consulted.
        String fileName = uri.getPath();
        fileName = fileName == null || fileName.isEmpty() ? null : fileName.substring(1); //  Remove initial '/'
        if (fileName == null) {
            throw new FileNotFoundException(getUnableToOpenFileMessage(uri));
        } else {
            try {
                return assetManager.openFd(fileName);
            } catch (IOException ex) {
                throw new FileNotFoundException(getUnableToOpenFileMessage(uri));
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String fileName = uri.getPath();
        fileName = fileName == null || fileName.isEmpty() ? null : fileName.substring(1); //  Remove initial '/'
        // Stays 0 when the path is empty, the asset cannot be opened, or the asset is empty.
        long fileSize = 0;
        if (fileName != null) {
            try {
                AssetFileDescriptor fd = assetManager.openFd(fileName);
                if (fd != null) {
                    try {
                        fileSize = fd.getLength();
                        // The descriptor is opened only to read its length, so it is closed at
                        // once.
                        fd.close();
                    } catch (IOException ex) {
                    }
                }
            } catch (IOException ex) {
            }
        }

        final String[] OPENABLE_COLUMNS_WITHOUT_SIZE = {OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        final String[] OPENABLE_COLUMNS_INCLUDING_SIZE = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};

        // A size of 0 selects the columns without SIZE; a 2048-byte asset instead yields [name,
        // 2048, "image/jpeg", name].
        final String[] columns = fileSize == 0 ? OPENABLE_COLUMNS_WITHOUT_SIZE : OPENABLE_COLUMNS_INCLUDING_SIZE;
        MatrixCursor cursor = new MatrixCursor(columns);
        // DATA holds the last path segment, not a filesystem path.
        cursor.addRow(fileSize == 0 ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()}
                                    : new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()});

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
