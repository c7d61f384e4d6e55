// Stand-in for the host's plug-in API: written from its callers in this plug-in, members they call only.
package com.miratra.openapi.smartsvn.thread;

/**
 * Shows a running command's progress.
 */
public interface ProgressViewer {

    void setProgress( int value, int maximum );

    void setMessage( String message );

}
