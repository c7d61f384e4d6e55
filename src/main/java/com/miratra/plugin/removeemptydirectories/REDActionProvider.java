/*
 * Adds a "Remove Empty Directories..." entry to the menu bar, placed after the backup export query
 * item, and registers the action behind it. SmartSVN calls modifyMenuBar and createActions, which
 * link the menu entry to the action through the same action id string.
 */
package com.miratra.plugin.removeemptydirectories;

import com.miratra.openapi.log.Logger;
import com.miratra.openapi.log.LoggerFactory;
import com.miratra.openapi.smartsvn.action.ActionRegisterService;
import com.miratra.openapi.smartsvn.action.IActionProvider;
import com.miratra.openapi.smartsvn.gui.menu.MenuContainer;
import com.miratra.openapi.smartsvn.gui.menu.MenuUtils;
import com.miratra.openapi.smartsvn.gui.menu.ProjectActionIds;

/**
 * Enrolls Remove Empty Directories into menu bar.
 */
final class REDActionProvider implements IActionProvider {

    private static final Logger LOG = LoggerFactory.createLogger( REDActionProvider.class.getName() );

    /** Creates a new action provider. */
    public REDActionProvider() {

    }

// ------------------------------------------------------------------------------
// public methods

    @Override
    public void modifyMenuBar( final MenuContainer menuBar ) {
        final String actionId = "com.miratra.removeEmptyDirectories.RemoveEmptyDirectories";
        // insertActionAfter reports whether the anchor item was found. If it was not found, the
        // entry is not added, and the problem only shows in the log below.
        final boolean itemFound = MenuUtils.insertActionAfter(
                ProjectActionIds.QUERY_EXPORT_BACKUP,
                actionId, 0, "Remove Empty Directories...", "Schedule all empty directories for removal.", false, true, menuBar );

        if( !itemFound ) {
            LOG.error( "menu item not found" );
        }
    }

    @Override
    public void createActions( final ActionRegisterService actions ) {
        // The id must match the one used in modifyMenuBar, or the menu entry has no action to run.
        actions.registerAction( "com.miratra.removeEmptyDirectories.RemoveEmptyDirectories", new REDFileDirectoryAction() );
    }

}
