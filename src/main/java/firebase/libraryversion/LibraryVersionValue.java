/*
 * Immutable LibraryVersion holding a non-null name and version, with value equality, hashing and a
 * readable string form.
 */
package firebase.libraryversion;

import java.util.Objects;

import javax.annotation.Nonnull;

public final class LibraryVersionValue extends LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersionValue(String libraryName, String version) {
        // A null name or version fails at construction with a NullPointerException carrying the
        // given message.
        Objects.requireNonNull(libraryName, "Null libraryName");
        this.libraryName = libraryName;
        Objects.requireNonNull(version, "Null version");
        this.version = version;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals;
        if (obj == this) {
            return true;
        }
        // Equal to any LibraryVersion, not only this class, whose accessors return the same name
        // and version.
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            if (this.libraryName.equals(libraryVersion.libraryName()) && this.version.equals(libraryVersion.version())) {
                equals = true;
                return equals;
            }
        }
        equals = false;
        return equals;
    }

    @Override
    public int hashCode() {
        // Mixes both hashes by xor and multiplication, so two instances that are equal under
        // equals hash alike.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    @Nonnull
    public String libraryName() {
        return this.libraryName;
    }

    @Override
    public String toString() {
        // Example: name "a" and version "1" give LibraryVersion{libraryName=a, version=1}.
        StringBuilder sb = new StringBuilder();
        sb.append("LibraryVersion{");
        sb.append("libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        sb.append(this.version);
        sb.append("}");
        return sb.toString();
    }

    @Override
    @Nonnull
    public String version() {
        return this.version;
    }
}
