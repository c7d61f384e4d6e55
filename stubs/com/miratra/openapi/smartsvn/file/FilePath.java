// Stand-in for the host's plug-in API: written from its callers in this plug-in, members they call only.
package com.miratra.openapi.smartsvn.file;

import java.io.File;

/**
 * The path of a file or directory.
 */
public final class FilePath {

    private final File file;


    public FilePath( final File file ) {
        this.file = file;
    }

// ------------------------------------------------------------------------------
// public methods

    public File getFile() {
        return file;
    }

    @Override
    public String toString() {
        return file.getPath();
    }

}
