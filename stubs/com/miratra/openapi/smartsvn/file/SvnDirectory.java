// Stand-in for the host's plug-in API: written from its callers in this plug-in, members they call only.
package com.miratra.openapi.smartsvn.file;

import java.io.File;

/**
 * A directory of a working copy.
 */
public final class SvnDirectory {

    private final FilePath path;


    public SvnDirectory( final File file ) {
        this.path = new FilePath( file );
    }

// ------------------------------------------------------------------------------
// public methods

    public FilePath getPath() {
        return path;
    }

}
