/*
 * Abstract library description exposing a non-null name and a non-null version.
 */
package firebase.libraryversion;

import javax.annotation.Nonnull;

public abstract class LibraryVersion {
    @Nonnull
    public abstract String libraryName();

    @Nonnull
    public abstract String version();
}
