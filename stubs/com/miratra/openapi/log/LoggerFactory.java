// Stand-in for the host's plug-in API: written from its callers in this plug-in, members they call only.
package com.miratra.openapi.log;

/**
 * Creates the loggers plug-ins write to.
 */
public final class LoggerFactory {

    private LoggerFactory() {
    }

// ------------------------------------------------------------------------------
// public static methods

    public static Logger createLogger( final String name ) {
        return new Logger( name );
    }

}
