/*
 * Component factory that builds a LibraryVersionProvider from every LibraryVersion in the
 * container, paired with one process-wide LibraryVersionRegistry. The registry is created at most
 * once, on first use.
 */
package firebase.libraryversion;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

public final class LibraryVersionRegistrar implements ComponentFactory<Object> {
    public static final LibraryVersionRegistrar INSTANCE = new LibraryVersionRegistrar();

    @Override
    public Object create(ComponentContainer componentContainer) {
        Set set = componentContainer.setOf(LibraryVersion.class);
        // Lazily create the shared registry
        LibraryVersionRegistry registry = LibraryVersionRegistry.instance;
        if (registry == null) {
            synchronized (LibraryVersionRegistry.class) {
                // The instance is read again inside the lock so that two threads passing the first
                // null check together don't both create a registry; because instance is volatile,
                // the unlocked read sees a fully built object.
                registry = LibraryVersionRegistry.instance;
                if (registry == null) {
                    registry = new LibraryVersionRegistry();
                    LibraryVersionRegistry.instance = registry;
                }
            }
        }
        return new LibraryVersionProvider(set, registry);
    }
}
