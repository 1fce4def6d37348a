/*
 * Holds one process-wide registry, created by LibraryVersionRegistrar, and a set of library
 * versions that readers lock on.
 */
package firebase.libraryversion;

import java.util.HashSet;
import java.util.Set;

public class LibraryVersionRegistry {
    public static volatile LibraryVersionRegistry instance;
    public final Set<LibraryVersion> libraries = new HashSet();
}
