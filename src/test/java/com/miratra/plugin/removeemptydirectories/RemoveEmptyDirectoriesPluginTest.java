package com.miratra.plugin.removeemptydirectories;

import com.miratra.openapi.smartsvn.SmartSvnServices;
import com.miratra.openapi.smartsvn.action.ActionRegisterService;
import com.miratra.openapi.smartsvn.action.IActionProvider;
import com.miratra.openapi.smartsvn.command.SvnClients;
import com.miratra.openapi.smartsvn.file.SvnDirectory;
import com.miratra.openapi.smartsvn.gui.menu.MenuContainer;
import com.miratra.openapi.smartsvn.gui.menu.MenuUtils;
import com.miratra.openapi.smartsvn.thread.ProgressViewer;
import com.miratra.openapi.util.PluginException;

import host.HostStandIn;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.subversion.javahl.ClientException;
import org.apache.subversion.javahl.SVNClient;
import org.apache.subversion.javahl.SVNRepos;
import org.apache.subversion.javahl.types.Depth;
import org.apache.subversion.javahl.types.Revision;
import org.apache.subversion.javahl.types.Status.Kind;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public final class RemoveEmptyDirectoriesPluginTest {

    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();

    private final SVNClient client = new SVNClient();
    private File workingCopy;


    /** A working copy with a committed tree, then local changes that are not committed. */
    @Before
    public void setUp() throws Exception {
        final File repository = temp.newFolder( "repository" );
        new SVNRepos().create( repository, false, false, null, "fsfs" );
        workingCopy = temp.newFolder( "wc" );
        client.checkout( "file://" + repository.getAbsolutePath(), workingCopy.getPath(), Revision.HEAD, Revision.HEAD, Depth.infinity, false, false );
        // Each directory is one case: a/b/c holds only nested empty directories, d gets a file
        // that is deleted later, x/versioned holds a committed file, y/unversioned gets an
        // unversioned file and z/property gets a local property.
        for( final String directory : new String[] { "a/b/c", "d", "x/versioned", "y/unversioned", "z/property" } ) {
            new File( workingCopy, directory ).mkdirs();
        }
        write( new File( workingCopy, "d/file" ) );
        write( new File( workingCopy, "x/versioned/file" ) );
        // Adds everything below the root, including the empty directories, so that all of them are
        // versioned by the commit that follows.
        client.add( workingCopy.getPath(), Depth.infinity, true, false, false );
        client.commit( Collections.singleton( workingCopy.getPath() ), Depth.infinity, false, false, null, null, items -> "tree", null );

        // After this, d holds only a deleted entry, and the plug-in must count such a directory as
        // empty.
        client.remove( Collections.singleton( new File( workingCopy, "d/file" ).getPath() ), false, false, null, null, null );
        write( new File( workingCopy, "y/unversioned/file" ) );
        // Depth.empty sets the property on z/property alone, so that directory has no entries but
        // does carry a local change.
        client.propertySetLocal( Collections.singleton( new File( workingCopy, "z/property" ).getPath() ), "p", "v".getBytes(), Depth.empty, null, false );
    }

    @After
    public void tearDown() {
        // The client belongs to this test instance and is released after every test, whether the
        // test passed or failed.
        client.dispose();
    }

// ------------------------------------------------------------------------------
// tests

    @Test
    public void hostRunSchedulesDirectoriesHoldingOnlyDeletedEntries() throws Exception {
        // Expected outcome: a and its descendants and d are scheduled for deletion, while x, y and
        // z stay normal because they hold a versioned file, an unversioned file or a property
        // change.
        HostStandIn.run( workingCopy.getPath() );

        assertStatus( Kind.deleted, "a", "a/b", "a/b/c", "d" );
        assertStatus( Kind.normal, "x", "x/versioned", "y", "y/unversioned", "z", "z/property" );
    }

    @Test
    public void directoryFilledDuringRemovalStopsTheRest() throws Exception {
        final File filled = new File( workingCopy, "a/b" );
        final ActionRegisterService actions = new ActionRegisterService();
        loadProvider().createActions( actions );
        try {
            // The viewer fills a/b at the moment the command reports working on it, so a/b is
            // empty when scanned but not when it is removed.
            actions.getAction( RemoveEmptyDirectoriesPlugin.ID + ".RemoveEmptyDirectories" ).createCommand( new SvnDirectory( workingCopy ) ).perform( new SvnClients(), new ProgressViewer() {
                @Override
                public void setProgress( final int value, final int maximum ) {
                }

                @Override
                public void setMessage( final String message ) {
                    // Relies on the command reporting exactly "Processing " followed by the
                    // directory path, which makes this test depend on that message text.
                    if( message.equals( "Processing " + filled ) ) {
                        write( new File( filled, "new" ) );
                    }
                }
            } );
            fail( "PluginException expected" );
        }
        catch( final PluginException ex ) {
            assertEquals( "Directory '" + filled + "' is not empty now, but was before.", ex.getMessage() );
        }

        // d and a/b/c were already deleted before a/b failed, while a and a/b stay normal, so
        // processing goes from the innermost directories outward and stops at the first failure.
        assertStatus( Kind.deleted, "d", "a/b/c" );
        assertStatus( Kind.normal, "a", "a/b" );
    }

    @Test
    public void menuItemFollowsExportBackupOrNowhere() {
        final IActionProvider provider = loadProvider();
        final MenuContainer menuBar = HostStandIn.createMenuBar();
        provider.modifyMenuBar( menuBar );

        // Entry 0 is the Query menu from createMenuBar; a size of 2 means the plug-in added
        // exactly one item, placed right after Export Backup.
        final List<Object> query = ((MenuContainer)menuBar.getEntries().get( 0 )).getEntries();
        assertEquals( 2, query.size() );
        final MenuContainer.Item item = (MenuContainer.Item)query.get( 1 );
        assertEquals( "Remove Empty Directories...", item.getName() );
        assertEquals( "Schedule all empty directories for removal.", item.getDescription() );
        final ActionRegisterService actions = new ActionRegisterService();
        provider.createActions( actions );
        assertTrue( actions.getAction( item.getActionId() ) instanceof REDFileDirectoryAction );

        // A menu without the Export Backup anchor gets nothing, and insertActionAfter returning
        // false shows that the item is not appended elsewhere.
        final MenuContainer withoutAnchor = new MenuContainer( "Query" );
        provider.modifyMenuBar( withoutAnchor );
        assertTrue( withoutAnchor.getEntries().isEmpty() );
        assertFalse( MenuUtils.insertActionAfter( "none", item.getActionId(), 0, "", "", false, true, withoutAnchor ) );
    }

// ------------------------------------------------------------------------------
// private methods

    private static IActionProvider loadProvider() {
        final SmartSvnServices services = new SmartSvnServices();
        new RemoveEmptyDirectoriesPlugin().initialize( services );
        // Takes the first registered provider, which assumes initialize registers at least one.
        return services.getProjectActionProviders().get( 0 );
    }

    private static void write( final File file ) {
        try {
            Files.write( file.toPath(), new byte[] { 'x' } );
        }
        catch( final IOException ex ) {
            // Wrapped so that write can also be called from setMessage, which declares no checked
            // exceptions.
            throw new UncheckedIOException( ex );
        }
    }

    private void assertStatus( final Kind expected, final String... paths ) throws ClientException {
        for( final String path : paths ) {
            final List<Kind> kinds = new ArrayList<>();
            // Depth.empty reports only the path itself, and getAll makes unchanged paths report
            // normal instead of nothing; the assertion therefore fails on zero or several reports
            // as well as on the wrong kind.
            client.status( new File( workingCopy, path ).getPath(), Depth.empty, false, true, true, false, null, ( p, status ) -> kinds.add( status.getTextStatus() ) );
            assertEquals( path, Collections.singletonList( expected ), kinds );
        }
    }

}
