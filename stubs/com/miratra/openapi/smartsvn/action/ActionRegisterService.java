// Stand-in for the host's plug-in API: written from its callers in this plug-in, members they call only.
package com.miratra.openapi.smartsvn.action;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the actions that plug-ins register, by the action id their menu items are bound to.
 */
public final class ActionRegisterService {

    private final Map<String, IFileDirectoryAction> actions = new HashMap<>();

// ------------------------------------------------------------------------------
// public methods

    public void registerAction( final String actionId, final IFileDirectoryAction action ) {
        actions.put( actionId, action );
    }

    public IFileDirectoryAction getAction( final String actionId ) {
        return actions.get( actionId );
    }

}
