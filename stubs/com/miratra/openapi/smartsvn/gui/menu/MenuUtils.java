// Stand-in for the host's plug-in API: written from its callers in this plug-in, members they call only.
package com.miratra.openapi.smartsvn.gui.menu;

import java.util.List;

/**
 * Helps plug-ins change the host's menus.
 */
public final class MenuUtils {

    private MenuUtils() {
    }

// ------------------------------------------------------------------------------
// public static methods

    /**
     * Inserts a new item right after the item with the anchor id, wherever it is below the menu;
     * returns whether the anchor was found. The int and the two booleans are taken and left alone.
     */
    public static boolean insertActionAfter(
            final String anchorId, final String actionId, final int option, final String name, final String description,
            final boolean firstFlag, final boolean secondFlag, final MenuContainer menu ) {
        return insertAfter( anchorId, new MenuContainer.Item( actionId, name, description ), menu );
    }

// ------------------------------------------------------------------------------
// private static methods

    private static boolean insertAfter( final String anchorId, final MenuContainer.Item item, final MenuContainer menu ) {
        final List<Object> entries = menu.getEntries();
        for( int index = 0; index < entries.size(); ++index ) {
            final Object entry = entries.get( index );
            if( entry instanceof MenuContainer ) {
                if( insertAfter( anchorId, item, (MenuContainer)entry ) ) {
                    return true;
                }
            }
            else if( anchorId.equals( ((MenuContainer.Item)entry).getActionId() ) ) {
                entries.add( index + 1, item );
                return true;
            }
        }
        return false;
    }

}
