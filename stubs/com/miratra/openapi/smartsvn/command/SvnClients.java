// Stand-in for the host's plug-in API: written from its callers in this plug-in, members they call only.
package com.miratra.openapi.smartsvn.command;

import org.apache.subversion.javahl.SVNClient;

/**
 * Hands out Subversion clients: SVNKit's, through the JavaHL API.
 */
public final class SvnClients {

    public SVNClient createClient() {
        return new SVNClient();
    }

}
