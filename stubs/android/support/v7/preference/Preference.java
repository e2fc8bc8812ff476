/*
 * Stand-in for the Android support library's Preference: the framework's Preference, named by its
 * full class name in preference XML.
 */
package android.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;

public class Preference extends android.preference.Preference {
    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreferenceClickListener(final OnPreferenceClickListener listener) {
        super.setOnPreferenceClickListener(listener == null ? null
                : preference -> listener.onPreferenceClick((Preference) preference));
    }
}
