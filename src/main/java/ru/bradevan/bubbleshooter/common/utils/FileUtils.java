/*
 * Wraps libGDX file handles: one copies a bundled internal file into local storage when it exists,
 * the other just returns a local handle.
 */
package ru.bradevan.bubbleshooter.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class FileUtils {
    /**
     * Copy file from android assets to local storage
     */
    public static FileHandle copyFromAssets(String aFilename) {
        final FileHandle localFileHandle = Gdx.files.local(aFilename);
        final FileHandle internalFileHandle = Gdx.files.internal(aFilename);
        if (internalFileHandle.exists()) {
            internalFileHandle.copyTo(Gdx.files.local(aFilename));
        }
        // The local handle is returned even when nothing was copied, so its exists() tells whether
        // the file is actually there.
        return localFileHandle;
    }

    public static FileHandle getLocalFileHandle(String aFilename) {
        return Gdx.files.local(aFilename);
    }
}
