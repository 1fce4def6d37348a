/*
 * Decides once, at construction, whether data collection starts enabled, and keeps the result in
 * an AtomicBoolean. The flag comes from a preferences file named after the given namespace if that
 * file holds the key. Otherwise it comes from the app manifest's meta-data, and if neither has it,
 * the flag defaults to true. Both reads go through device-protected storage where the platform
 * supports it.
 */
package firebase.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.events.Publisher;

import java.util.concurrent.atomic.AtomicBoolean;

public class DataCollectionConfig {
    /**
     * An AtomicBoolean lets the flag be read and changed from several threads without locking.
     */
    public final AtomicBoolean dataCollectionEnabled;
    public final Context appContext;
    public final Publisher settings;
    public final SharedPreferences preferences;

    public DataCollectionConfig(Context context, String namespace, Publisher settings) {
        // Use device-protected storage where the platform supports it
        Context storageContext = context;
        // isDeviceProtectedStorage and createDeviceProtectedStorageContext exist only from API 24
        // on, so older devices keep the given context.
        if (Build.VERSION.SDK_INT >= 24 && !context.isDeviceProtectedStorage()) {
            storageContext = context.createDeviceProtectedStorageContext();
        }
        this.appContext = storageContext;
        // Preferences and the package lookup both go through the device-protected context.
        this.preferences = this.appContext.getSharedPreferences("com.google.firebase.common.prefs:" + namespace,
                Context.MODE_PRIVATE);
        this.settings = settings;
        // Stored preference wins; otherwise fall back to the manifest meta-data, defaulting to enabled
        boolean enabled = true;
        if (this.preferences.contains("firebase_data_collection_default_enabled")) {
            enabled = this.preferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager pm = this.appContext.getPackageManager();
                if (pm != null) {
                    // Flag 128 is PackageManager.GET_META_DATA; without it, metaData would not be
                    // filled.
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(this.appContext.getPackageName(), 128);
                    if (applicationInfo != null) {
                        Bundle metaData = applicationInfo.metaData;
                        // Example: with no stored key and no manifest key, enabled stays true.
                        if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled")) {
                            enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        this.dataCollectionEnabled = new AtomicBoolean(enabled);
    }
}
