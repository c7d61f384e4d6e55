// Stand-in for the host's plug-in API: written from its callers in this plug-in, members they call only.
package com.miratra.openapi.smartsvn.command;

import com.miratra.openapi.smartsvn.thread.ProgressViewer;

import org.apache.subversion.javahl.SubversionException;

/**
 * A Subversion command the host runs with its clients and a progress display.
 */
public interface ISvnCommand {

    void perform( SvnClients clients, ProgressViewer viewer ) throws SubversionException;

}
