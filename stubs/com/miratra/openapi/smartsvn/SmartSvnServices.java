// Stand-in for the host's plug-in API: written from its callers in this plug-in, members they call only.
package com.miratra.openapi.smartsvn;

import com.miratra.openapi.smartsvn.action.IActionProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * What the host offers a plug-in at start; keeps the action providers registered with it.
 */
public final class SmartSvnServices {

    private final List<IActionProvider> projectActionProviders = new ArrayList<>();

// ------------------------------------------------------------------------------
// public methods

    public void addProjectActionProvider( final IActionProvider provider ) {
        projectActionProviders.add( provider );
    }

    public List<IActionProvider> getProjectActionProviders() {
        return projectActionProviders;
    }

}
