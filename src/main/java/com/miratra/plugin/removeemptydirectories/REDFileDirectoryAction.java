package com.miratra.plugin.removeemptydirectories;

import com.miratra.openapi.smartsvn.action.IFileDirectoryAction;
import com.miratra.openapi.smartsvn.command.ISvnCommand;
import com.miratra.openapi.smartsvn.file.SvnDirectory;

/**
 * Runs Remove Empty Directories on the directory chosen in the host.
 */
final class REDFileDirectoryAction implements IFileDirectoryAction {

    /** Creates a new action. */
    public REDFileDirectoryAction() {

    }

// ------------------------------------------------------------------------------
// public methods

    @Override
    public ISvnCommand createCommand( final SvnDirectory directory ) {
        return new REDSvnCommand( directory );
    }

}
