package com.dalladex.menbeautiplus;

import java.io.File;

/**
 * Empties a folder: deletes every file and sub-folder inside it, and leaves the folder itself.
 */
public class DirectoryCleaner {
    private final File mDirectory;

    public DirectoryCleaner(File directory) {
        mDirectory = directory;
    }

    public void clean() {
        deleteChildren(mDirectory);
    }

    private void deleteChildren(File directory) {
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
