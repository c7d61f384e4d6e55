// Stand-in for the host program, which can't be had: loads the plug-in, shows its menu item and
// runs it on the working copy given as the first argument, as choosing that item would.
package host;

import com.miratra.openapi.smartsvn.SmartSvnServices;
import com.miratra.openapi.smartsvn.action.ActionRegisterService;
import com.miratra.openapi.smartsvn.action.IActionProvider;
import com.miratra.openapi.smartsvn.action.IFileDirectoryAction;
import com.miratra.openapi.smartsvn.command.SvnClients;
import com.miratra.openapi.smartsvn.file.SvnDirectory;
import com.miratra.openapi.smartsvn.gui.menu.MenuContainer;
import com.miratra.openapi.smartsvn.gui.menu.ProjectActionIds;
import com.miratra.openapi.smartsvn.thread.ProgressViewer;
import com.miratra.plugin.removeemptydirectories.RemoveEmptyDirectoriesPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.subversion.javahl.SubversionException;

public final class HostStandIn {

    private HostStandIn() {
    }

// ------------------------------------------------------------------------------
// public static methods

    public static void main( final String[] args ) {
        try {
            run( args[0] );
        }
        catch( final Exception ex ) {
            System.out.println( "Failed: " + ex.getMessage() );
            System.exit( 1 );
        }
    }

    /** Loads the plug-in, prints the menu bar and chooses the plug-in's items on the working copy. */
    public static void run( final String workingCopy ) throws SubversionException {
        final SmartSvnServices services = new SmartSvnServices();
        new RemoveEmptyDirectoriesPlugin().initialize( services );

        final MenuContainer menuBar = createMenuBar();
        final ActionRegisterService actions = new ActionRegisterService();
        for( final IActionProvider provider : services.getProjectActionProviders() ) {
            provider.modifyMenuBar( menuBar );
            provider.createActions( actions );
        }
        final List<IFileDirectoryAction> pluginActions = new ArrayList<>();
        printMenu( menuBar, "", actions, pluginActions );

        final SvnDirectory directory = new SvnDirectory( new File( workingCopy ).getAbsoluteFile() );
        for( final IFileDirectoryAction action : pluginActions ) {
            action.createCommand( directory ).perform( new SvnClients(), new ProgressViewer() {
                @Override
                public void setProgress( final int value, final int maximum ) {
                    System.out.println( "Progress " + value + "/" + maximum );
                }

                @Override
                public void setMessage( final String message ) {
                    System.out.println( message );
                }
            } );
        }
    }

    /** The host's own menu bar, as it stands before plug-ins change it. */
    public static MenuContainer createMenuBar() {
        final MenuContainer query = new MenuContainer( "Query" );
        query.getEntries().add( new MenuContainer.Item( ProjectActionIds.QUERY_EXPORT_BACKUP, "Export Backup...", "Export a backup of the working copy." ) );
        final MenuContainer menuBar = new MenuContainer( "Menu Bar" );
        menuBar.getEntries().add( query );
        return menuBar;
    }

// ------------------------------------------------------------------------------
// private static methods

    /** Prints one line an entry, and collects the actions that plug-ins registered for its items. */
    private static void printMenu( final MenuContainer menu, final String indent, final ActionRegisterService actions, final List<IFileDirectoryAction> pluginActions ) {
        System.out.println( indent + menu.getName() );
        for( final Object entry : menu.getEntries() ) {
            if( entry instanceof MenuContainer ) {
                printMenu( (MenuContainer)entry, indent + "    ", actions, pluginActions );
                continue;
            }
            final MenuContainer.Item item = (MenuContainer.Item)entry;
            System.out.println( indent + "    " + item.getName() + " - " + item.getDescription() );
            final IFileDirectoryAction action = actions.getAction( item.getActionId() );
            if( action != null ) {
                pluginActions.add( action );
            }
        }
    }

}
