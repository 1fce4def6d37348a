/*
 * Builds a version string from name/version pairs. One part is fixed, joined once from the set
 * given at construction. The other part is whatever the shared LibraryVersionRegistry holds when
 * getVersionInfo is called. Reads of the registry's set synchronize on that set.
 */
package firebase.libraryversion;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class LibraryVersionProvider implements VersionProvider {
    public final LibraryVersionRegistry registry;
    public final String versionString;

    public LibraryVersionProvider(Set<LibraryVersion> set, LibraryVersionRegistry registry) {
        this.versionString = joinLibraries(set);
        this.registry = registry;
    }

    /**
     * Joins each entry as name/version, with single spaces between, in the set's iteration order:
     * entries a 1 and b 2 give "a/1 b/2", and an empty set gives an empty string.
     */
    public static String joinLibraries(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            sb.append(libraryVersion.libraryName());
            sb.append('/');
            sb.append(libraryVersion.version());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getVersionInfo() {
        LibraryVersionRegistry registry = this.registry;
        Set<LibraryVersion> all;
        synchronized (registry.libraries) {
            all = Collections.unmodifiableSet(registry.libraries);
        }
        // With an empty registry, the fixed string is returned as is, so no trailing space
        // appears.
        if (all.isEmpty()) {
            return this.versionString;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.versionString);
        // Example: a fixed part "a/1" and a registry holding b 2 give "a/1 b/2".
        sb.append(' ');
        LibraryVersionRegistry currentRegistry = this.registry;
        Set<LibraryVersion> current;
        synchronized (currentRegistry.libraries) {
            current = Collections.unmodifiableSet(currentRegistry.libraries);
        }
        sb.append(joinLibraries(current));
        return sb.toString();
    }
}
