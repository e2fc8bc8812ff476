/*
 * Membership tests for Context, int, String and View values. The list overloads convert to arrays
 * through ArrayUtil and reuse the array versions, and a null value or null collection always gives
 * false. Comparison differs by type: Context uses identity, while String and View use equals.
 */
package jp.co.cyberagent.adtech;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class ArrayUtilInArraySupport extends ArrayUtilCastSupport {

	//in array
	public static boolean inArray(Context val, ArrayList<Context> vals) {
		if (val == null || vals == null) {
			return false;
		}
		// Converts to an array first, so the list is copied once for each lookup.
		return ArrayUtil.inArray(val, ArrayUtil.toContextArray(vals));
	}
	public static boolean inArray(Context val, Context[] vals) {
		if (val == null || vals == null) {
			return false;
		}
		for (int i = 0; i < vals.length; i++) {
			// Reference comparison: a different Context instance that is equal by equals() does
			// not count as a match.
			if (vals[i] == val) {
				return true;
			}
		}
		return false;
	}
	public static boolean inArray(int val, int[] vals) {
		if (vals == null) {
			return false;
		}
		for (int i = 0; i < vals.length; i++) {
			if (val == vals[i]) {
				return true;
			}
		}
		return false;
	}
	public static boolean inArray(String val, ArrayList<String> vals) {
		if (val == null || vals == null) {
			return false;
		}
		return ArrayUtil.inArray(val, ArrayUtil.toStringArray(vals));
	}
	public static boolean inArray(String val, String[] vals) {
		if (val == null || vals == null) {
			return false;
		}
		for (int i = 0; i < vals.length; i++) {
			// equals is called on val, so null entries in vals are simply skipped instead of
			// throwing.
			if (val.equals(vals[i])) {
				return true;
			}
		}
		return false;
	}
	public static boolean inArray(View val, ArrayList<View> vals) {
		if (val == null || vals == null) {
			return false;
		}
		return ArrayUtil.inArray(val, ArrayUtil.toViewArray(vals));
	}
	public static boolean inArray(View needle, View[] hystack) {
		if (needle == null || hystack == null) {
			return false;
		}
		for (View view : hystack) {
			// Uses the View's equals, so a null slot in hystack never matches.
			if (needle.equals(view)) {
				return true;
			}
		}
		return false;
	}
	
}
