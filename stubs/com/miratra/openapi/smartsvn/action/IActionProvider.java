// Stand-in for the host's plug-in API: written from its callers in this plug-in, members they call only.
package com.miratra.openapi.smartsvn.action;

import com.miratra.openapi.smartsvn.gui.menu.MenuContainer;

/**
 * Lets a plug-in add menu items to the host's menu bar and register the actions behind them.
 */
public interface IActionProvider {

    void modifyMenuBar( MenuContainer menuBar );

    void createActions( ActionRegisterService actions );

}
