// Stand-in for the host's plug-in API: written from its callers in this plug-in, members they call only.
package com.miratra.openapi.util;

import org.apache.subversion.javahl.SubversionException;

/**
 * A failure a plug-in reports to the host.
 */
public class PluginException extends SubversionException {

    public PluginException( final String message ) {
        super( message );
    }

// ------------------------------------------------------------------------------
// public static methods

    /** For code that may throw no checked exception, e.g. a callback: the cause is a PluginException with the message. */
    public static RuntimeException createWrappedRuntimeException( final String message ) {
        return new RuntimeException( new PluginException( message ) );
    }

}
