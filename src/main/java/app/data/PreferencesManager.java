/*
 * Gives access to the app's stored preferences. getInstance lazily builds one shared instance over
 * the default preferences, while setStarted writes a start flag into a separate preferences file
 * named after the package.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velrozo.video.model.VideoItem;

import java.util.List;

public class PreferencesManager {

    public static List<VideoItem > videoItems;
    public static PreferencesManager instance ;
    public final SharedPreferences preferences;

    public PreferencesManager(final Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferencesManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the shared instance
            // does not hold an activity alive.
            instance = new PreferencesManager(context.getApplicationContext());
        }
        return instance;
    }
    public static void setStarted(Context context,boolean status){
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .edit()
                .putBoolean("start",status)
                .commit();

    }
}
