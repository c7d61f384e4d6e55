/*
 * Schedules every empty versioned directory below a working-copy directory for Subversion removal.
 * perform runs three steps in order. A recursive status walk records, for each directory, its
 * children that are not deleted, and it records which directories are themselves unmodified or
 * deleted. A repeated pruning pass then collects the removable directories with no remaining
 * children, so a parent that holds only empty directories also qualifies. The collected
 * directories are then processed deepest first: each is checked again with a fresh status, and any
 * not already deleted is scheduled for removal.
 */
package com.miratra.plugin.removeemptydirectories;

import com.miratra.openapi.log.Logger;
import com.miratra.openapi.log.LoggerFactory;
import com.miratra.openapi.smartsvn.command.ISvnCommand;
import com.miratra.openapi.smartsvn.command.SvnClients;
import com.miratra.openapi.smartsvn.file.SvnDirectory;
import com.miratra.openapi.smartsvn.thread.ProgressViewer;
import com.miratra.openapi.util.PluginException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.subversion.javahl.ISVNClient;
import org.apache.subversion.javahl.SubversionException;
import org.apache.subversion.javahl.callback.StatusCallback;
import org.apache.subversion.javahl.types.Depth;
import org.apache.subversion.javahl.types.NodeKind;
import org.apache.subversion.javahl.types.Status;
import org.apache.subversion.javahl.types.Status.Kind;

final class REDSvnCommand implements ISvnCommand {

    private static final Logger LOG = LoggerFactory.createLogger( REDSvnCommand.class.getName() );

    /**
     * The root of the scan, fixed at construction.
     */
    private final SvnDirectory directory;


    public REDSvnCommand( final SvnDirectory directory ) {
        this.directory = directory;
    }

// ------------------------------------------------------------------------------
// public methods

    @Override
    public void perform( final SvnClients clients, final ProgressViewer viewer ) throws SubversionException {
        LOG.info( "Removing empty directories within " + directory.getPath() );

        // Keys are every directory seen, and also the parent of every reported item, so the root's
        // parent gets a key too. Values are the children that are not deleted. Both collections
        // are filled by the status callback and then consumed by determineEmptyDirectories.
        final Map<File, List<File>> directoryToChildren = new HashMap<>();
        final Set<File> removableDirectories = new HashSet<>();
        fillDirectoryToChildren( directory, directoryToChildren, removableDirectories, clients );

        final List<File> emptyDirectories = determineEmptyDirectories( directoryToChildren, removableDirectories );
        removeEmptyDirectories( emptyDirectories, clients, viewer );
    }

// ------------------------------------------------------------------------------
// private static methods

    private static void fillDirectoryToChildren(
            final SvnDirectory directory,
            final Map<File, List<File>> directoryToChildren,
            final Set<File> removableDirectories,
            final SvnClients clients )
            throws SubversionException {

        final String workingDirectory = directory.getPath().getFile().getPath();

        final ISVNClient client = clients.createClient();
        try {
            // Depth.infinity makes the callback fire for the root and every item below it, so the
            // map covers the whole tree in one call.
            client.status( workingDirectory, Depth.infinity, false, true, true, false, null, new StatusCallback() {
                @Override
                public void doStatus( final String path, final Status status ) {
                    final File file = new File( status.getPath() );

                    if( status.getNodeKind() == NodeKind.dir ) {
                        // An entry is created even when there are no children yet, so a directory
                        // with no children shows up as an empty list rather than being absent.
                        List<File> childList = directoryToChildren.get( file );
                        if( childList == null ) {
                            childList = new ArrayList<>();
                            directoryToChildren.put( file, childList );
                        }

                        if( isRemovableDirectory( status ) ) {
                            removableDirectories.add( file );
                        }
                    }

                    final Kind contentStatus = status.getTextStatus();
                    // The check sits after the directory bookkeeping, so a deleted directory still
                    // gets its own entry and can be counted as removable, but it is never counted
                    // as its parent's child.
                    if( contentStatus == Kind.deleted ) {
                        // do not add deleted files into list, because these cannot keep a directory to be removed
                        return;
                    }

                    final File parentDirectory = file.getParentFile();
                    // Only a filesystem root has no parent, and there is nothing to attach it to.
                    if( parentDirectory == null ) {
                        return;
                    }

                    // A child may be reported before its parent directory, so the parent's list is
                    // created here if needed. The directory branch above reuses that list.
                    List<File> parentChildList = directoryToChildren.get( parentDirectory );
                    if( parentChildList == null ) {
                        parentChildList = new ArrayList<>();
                        directoryToChildren.put( parentDirectory, parentChildList );
                    }

                    parentChildList.add( file );
                }
            } );
        }
        finally {
            client.dispose();
        }
    }

    /**
     * Repeats passes until one pass removes nothing. For example, take w/a/b, where b is empty and
     * a holds only b, and both are unmodified. One pass takes b and removes it from a's list. Then
     * a is taken, in the same pass or the next one. The result holds b and a in hash order, not in
     * tree order.
     */
    private static List<File> determineEmptyDirectories( final Map<File, List<File>> directoryToChildren, final Set<File> removableDirectories ) {
        final List<File> emptyDirectories = new ArrayList<>();

        // remove all recursive empty directories selectively
        boolean rerun = true;
        while( rerun ) {
            rerun = false;

            // The keys are copied because the loop removes map entries, which would break an
            // iterator over the live key set.
            final Set<File> directories = new HashSet<>( directoryToChildren.keySet() );
            for( final File directory : directories ) {
                final List<File> childList = directoryToChildren.get( directory );
                // A size of zero means every child was deleted or already pruned. The directory
                // also has to be in the removable set, so a modified empty directory is kept, and
                // so is its parent.
                if( childList.size() <= 0 && removableDirectories.contains( directory ) ) {
                    emptyDirectories.add( directory );

                    // mark as removed and inform parent
                    directoryToChildren.remove( directory );
                    final List<File> parentChildList = directoryToChildren.get( directory.getParentFile() );
                    if( parentChildList == null ) {
                        // this means a working directory was sent into the plugin
                        // because outside of the n.s.c. the n.s.c. does not exist in the list
                        continue;
                    }

                    parentChildList.remove( directory );
                    // The parent may have been visited earlier in this pass, before it lost this
                    // child, so another pass is needed to reconsider it.
                    rerun = true;
                }
            }
        }

        return emptyDirectories;
    }

    private static void removeEmptyDirectories( final List<File> emptyDirectories, final SvnClients clients, final ProgressViewer viewer )
            throws SubversionException {

        // reversed order
        Collections.sort( emptyDirectories, new Comparator<File>() {
            @Override
            public int compare( final File f1, final File f2 ) {
                return f1.getAbsolutePath().compareTo( f2.getAbsolutePath() );
            }
        } );
        Collections.reverse( emptyDirectories );

        final ISVNClient client = clients.createClient();
        try {
            for( int index = 0; index < emptyDirectories.size(); ++index ) {
                final File directory = emptyDirectories.get( index );
                final String directoryPath = directory.getAbsolutePath();

                // The progress index runs from 0 up to one less than the list size.
                viewer.setProgress( index, emptyDirectories.size() );
                viewer.setMessage( "Processing " + directory );

                // The anonymous callback can only capture effectively final locals, so the flag is
                // stored in a one-element array that the callback can write to.
                final boolean[] removed = new boolean[1]; // workaround to be able using in status loop
                try {
                    // Depth.immediates reports the directory and its direct children. Because of
                    // the deepest-first order, subdirectories removed in earlier iterations now
                    // report as deleted.
                    client.status( directoryPath, Depth.immediates, false, true, true, false, null, new StatusCallback() {
                        @Override
                        public void doStatus( final String path, final Status status ) {
                            final Kind contentStatus = status.getTextStatus();

                            final File file = new File( status.getPath() );
                            if( file.equals( directory ) ) {
                                // If the directory's state changed since the scan, the whole run
                                // aborts, including the directories not yet processed. Those
                                // scheduled earlier stay scheduled.
                                if( !isRemovableDirectory( status ) ) {
                                    // The callback cannot throw checked exceptions, so the
                                    // PluginException is wrapped here and unwrapped in the catch
                                    // below.
                                    throw PluginException.createWrappedRuntimeException( "Directory '" + directory + "' is modified." );
                                }
                                // A directory that is already deleted needs no remove call.
                                removed[0] = contentStatus == Kind.deleted;
                            }
                            else {
                                // Any direct child that is not deleted means content appeared
                                // after the scan.
                                if( contentStatus != Kind.deleted ) {
                                    throw PluginException.createWrappedRuntimeException( "Directory '" + directory + "' is not empty now, but was before." );
                                }
                            }
                        }
                    } );
                }
                catch( final RuntimeException rex ) {
                    // Plugin errors are rethrown unwrapped. Any other runtime exception propagates
                    // unchanged.
                    if( rex.getCause() instanceof PluginException ) {
                        throw (PluginException)rex.getCause();
                    }
                    else {
                        throw rex;
                    }
                }

                if( !removed[0] ) {
                    LOG.info( "Scheduling empty directory " + directoryPath + " for removal." );
                    // One remove call is made per directory, keeping the deepest-first order.
                    client.remove( Collections.singleton( directoryPath ), false, false, null, null, null );
                }
            }

        }
        finally {
            client.dispose();
        }
    }

    /**
     * Returns true for a directory whose text status is deleted, whatever its properties. It also
     * returns true when the text status is normal and the property status is none or normal,
     * because && binds tighter than ||. A normal directory with modified properties gives false,
     * as does any node that is not a directory.
     */
    private static boolean isRemovableDirectory( final Status status ) {
        if( status.getNodeKind() != NodeKind.dir ) {
            return false;
        }
        final Kind contentsStatus = status.getTextStatus();
        final Kind propertiesStatus = status.getPropStatus();

        // should be nodeKind dir
        return contentsStatus == Kind.deleted ||
                contentsStatus == Kind.normal
                        // contentsStatus normal must not have any property modification
                        // in the true case (the directory is actually empty) the
                        // propertiesStatus is set to none
                        && (propertiesStatus == Kind.none || propertiesStatus == Kind.normal);
    }

}
