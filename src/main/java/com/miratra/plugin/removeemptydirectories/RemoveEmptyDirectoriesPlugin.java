package com.miratra.plugin.removeemptydirectories;

import com.miratra.openapi.IActivator;
import com.miratra.openapi.smartsvn.SmartSvnServices;

import org.jetbrains.annotations.NotNull;

/**
 * Entry point for registering plug-in to SmartSVN.
 */
public final class RemoveEmptyDirectoriesPlugin implements IActivator {

    /** The identifier of this plug-in. */
    public static final String ID = "com.miratra.removeEmptyDirectories";


    /** Creates a new plug-in instance. */
    public RemoveEmptyDirectoriesPlugin() {
        // do nothing
    }

// ------------------------------------------------------------------------------
// public methods

    @Override
    public void initialize( @NotNull final SmartSvnServices services ) {
        // This is the only registration the plug-in performs; the provider adds the menu item and
        // registers its action.
        services.addProjectActionProvider( new REDActionProvider() );
    }

}
