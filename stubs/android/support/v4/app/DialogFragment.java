/* Stand-in for the Android support library's DialogFragment: the framework's DialogFragment. */
package android.support.v4.app;

/**
 * Unlike the support library, whose DialogFragment extends its own Fragment, this one extends the
 * framework's.
 */
public class DialogFragment extends android.app.DialogFragment {
}
