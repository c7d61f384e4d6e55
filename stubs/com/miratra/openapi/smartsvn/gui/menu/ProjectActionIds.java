// Stand-in for the host's plug-in API: written from its callers in this plug-in, members they call only.
package com.miratra.openapi.smartsvn.gui.menu;

/**
 * Ids of the host's own menu items.
 */
public final class ProjectActionIds {

    public static final String QUERY_EXPORT_BACKUP = "query.exportBackup";


    private ProjectActionIds() {
    }

}
