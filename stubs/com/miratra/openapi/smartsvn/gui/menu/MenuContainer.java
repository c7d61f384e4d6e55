// Stand-in for the host's plug-in API: written from its callers in this plug-in, members they call only.
package com.miratra.openapi.smartsvn.gui.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * A named menu holding an ordered list of items and sub-menus; the menu bar is one too.
 */
public final class MenuContainer {

    private final String name;
    private final List<Object> entries = new ArrayList<>();


    public MenuContainer( final String name ) {
        this.name = name;
    }

// ------------------------------------------------------------------------------
// public methods

    public String getName() {
        return name;
    }

    /** Each entry is an {@link Item} or a sub-menu. */
    public List<Object> getEntries() {
        return entries;
    }

// ------------------------------------------------------------------------------
// inner classes

    /** A menu item, bound to the action registered under its action id. */
    public static final class Item {

        private final String actionId;
        private final String name;
        private final String description;


        public Item( final String actionId, final String name, final String description ) {
            this.actionId = actionId;
            this.name = name;
            this.description = description;
        }

        public String getActionId() {
            return actionId;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

    }

}
