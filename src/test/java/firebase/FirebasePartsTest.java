/*
 * Checks the version and data-collection pieces under the firebase package. A ComponentRuntime
 * feeds a set of LibraryVersion values into a VersionProvider made by LibraryVersionRegistrar,
 * whose text also takes in the entries of LibraryVersionRegistry's shared set.
 * DataCollectionConfig takes its starting flag from stored preferences first, then manifest
 * metadata, and otherwise true. LibraryVersionValue compares equal by name and version to any
 * LibraryVersion.
 */
package firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;

import firebase.common.DataCollectionConfig;
import firebase.libraryversion.LibraryVersion;
import firebase.libraryversion.LibraryVersionRegistrar;
import firebase.libraryversion.LibraryVersionRegistry;
import firebase.libraryversion.LibraryVersionValue;
import firebase.libraryversion.VersionProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FirebasePartsTest {

    @Test
    @SuppressWarnings("unchecked")
    public void theRuntimeBuildsAProviderJoiningItsVersionsAndTheSharedRegistry() {
        // Runnable::run makes the runtime do executor work on the calling thread, and the empty
        // registrar list leaves only the two components given: one LibraryVersion added to the
        // set, and a VersionProvider that depends on the whole set.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.intoSet(new LibraryVersionValue("fire-core", "19.0"), LibraryVersion.class),
                Component.builder(VersionProvider.class).add(Dependency.setOf(LibraryVersion.class))
                        .factory((ComponentFactory) LibraryVersionRegistrar.INSTANCE).build());
        VersionProvider provider = runtime.get(VersionProvider.class);
        // The shared registry is cleared after the provider is built but before its text is read;
        // kotlin then appears once it is added, so the registry is read on each call.
        LibraryVersionRegistry.instance.libraries.clear();
        assertEquals("fire-core/19.0", provider.getVersionInfo());

        LibraryVersionRegistry.instance.libraries.add(new LibraryVersionValue("kotlin", "1.4"));
        // Each entry is written as name/version, separated by single spaces, with the set's
        // entries ahead of the registry's.
        assertEquals("fire-core/19.0 kotlin/1.4", provider.getVersionInfo());
        Set<LibraryVersion> two = new LinkedHashSet<>();
        two.add(new LibraryVersionValue("a", "1"));
        two.add(new LibraryVersionValue("b", "2"));
        // A LinkedHashSet keeps insertion order, so the joined text comes out as a/1 then b/2
        // every time.
        assertEquals("a/1 b/2", firebase.libraryversion.LibraryVersionProvider.joinLibraries(two));
    }

    @Test
    public void dataCollectionStartsFromTheStoredPreferenceElseTheManifestElseEnabled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With neither a stored preference nor manifest metadata, collection starts enabled; the
        // second argument picks the preferences file, as the "stored" case below shows.
        assertTrue(new DataCollectionConfig(context, "plain", null).dataCollectionEnabled.get());

        Bundle metaData = new Bundle();
        metaData.putBoolean("firebase_data_collection_default_enabled", false);
        // The metadata goes on the package info Robolectric serves for this app, so a later
        // application-info lookup sees the default set to false.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        assertFalse(new DataCollectionConfig(context, "manifest", null).dataCollectionEnabled.get());

        // Writes true under the "stored" key's preferences in device-protected storage; commit()
        // writes at once, and the manifest false is still in place, so the stored value wins.
        context.createDeviceProtectedStorageContext().getSharedPreferences("com.google.firebase.common.prefs:stored", 0).edit()
                .putBoolean("firebase_data_collection_default_enabled", true).commit();
        assertTrue(new DataCollectionConfig(context, "stored", null).dataCollectionEnabled.get());
    }

    @Test
    public void aLibraryVersionValueEqualsAnyLibraryVersionWithTheSameNameAndVersion() {
        // This anonymous LibraryVersion is not a LibraryVersionValue, so equality must go through
        // the interface's libraryName() and version() rather than the class.
        LibraryVersion other = new LibraryVersion() {
            @Override
            public String libraryName() {
                return "core";
            }

            @Override
            public String version() {
                return "1.2";
            }
        };
        LibraryVersionValue value = new LibraryVersionValue("core", "1.2");
        // assertEquals calls value.equals(other), so the comparison is tested only in that
        // direction.
        assertEquals(value, other);
        assertEquals(value.hashCode(), new LibraryVersionValue("core", "1.2").hashCode());
        assertNotEquals(value, new LibraryVersionValue("core", "1.3"));
        // The exact toString text is fixed here, field order included.
        assertEquals("LibraryVersion{libraryName=core, version=1.2}", value.toString());
    }
}
