/*
 * Supplies one string describing library versions.
 */
package firebase.libraryversion;

public interface VersionProvider {
    String getVersionInfo();
}
