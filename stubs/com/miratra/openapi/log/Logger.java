// Stand-in for the host's plug-in API: written from its callers in this plug-in, members they call only.
package com.miratra.openapi.log;

/**
 * A plug-in's log, handed on to java.util.logging.
 */
public final class Logger {

    private final java.util.logging.Logger logger;


    Logger( final String name ) {
        this.logger = java.util.logging.Logger.getLogger( name );
    }

// ------------------------------------------------------------------------------
// public methods

    public void info( final String message ) {
        logger.info( message );
    }

    public void error( final String message ) {
        logger.severe( message );
    }

}
