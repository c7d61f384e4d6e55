// Stand-in for the host's plug-in API: written from its callers in this plug-in, members they call only.
package com.miratra.openapi;

import com.miratra.openapi.smartsvn.SmartSvnServices;

/**
 * Implemented by the class the host loads to start a plug-in.
 */
public interface IActivator {

    void initialize( SmartSvnServices services );

}
