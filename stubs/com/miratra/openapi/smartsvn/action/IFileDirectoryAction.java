// Stand-in for the host's plug-in API: written from its callers in this plug-in, members they call only.
package com.miratra.openapi.smartsvn.action;

import com.miratra.openapi.smartsvn.command.ISvnCommand;
import com.miratra.openapi.smartsvn.file.SvnDirectory;

/**
 * An action on the directory the user chose; the host runs the command it hands back.
 */
public interface IFileDirectoryAction {

    ISvnCommand createCommand( SvnDirectory directory );

}
