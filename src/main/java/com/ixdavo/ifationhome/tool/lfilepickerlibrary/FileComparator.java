package com.ixdavo.ifationhome.tool.lfilepickerlibrary;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {

    /**
     * Used for sorting in ascending order of
     * filename
     */
    @Override
    public int compare(File f1, File f2) {
        // The same reference returns equal before any file system call.
        if (f1 == f2) {
            return 0;
        }
        // Directories sort before files. When both are the same kind, or a path is neither file
        // nor directory, the name decides without regard to case.
        if (f1.isDirectory() && f2.isFile()) {
            // Show directories above files
            return -1;
        }
        if (f1.isFile() && f2.isDirectory()) {
            // Show files below directories
            return 1;
        }
        // Sort by name, ignoring case
        return f1.getName().compareToIgnoreCase(
                f2.getName());
    }
}
