package app.offers.core;

import android.content.Context;
import android.content.SharedPreferences;

/** The intro's preferences: IsFirstTimeLaunch is read through pref and written through editor. */
public class PrefManager {
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences("welcome", Context.MODE_PRIVATE);
        editor = pref.edit();
    }
}
