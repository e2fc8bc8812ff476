/*
 * Top of a chain of static helper classes (ArrayUtil, InArraySupport, CastSupport,
 * ObjectAtSupport, JoinSupport, SliceSupport), so every helper in the chain can be called through
 * ArrayUtil. This level adds order-preserving de-duplication and index-range checks.
 */
package jp.co.cyberagent.adtech;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtil extends ArrayUtilInArraySupport {
	public static final int NOT_FOUND = -1;

	//uniq
	public static String[] uniq(String[] vals) {
		// Keeps the first occurrence of each value in its original order, so {"a","b","a"} gives
		// {"a","b"}; the contains scan makes this quadratic in length.
		List<String> uniq = new ArrayList<String>();
		for (String val : vals) {
			if (!uniq.contains(val)) {
				uniq.add(val);
			}
		}
		return uniq.toArray(new String[0]);
	}
	public static List<String> uniq(List<String> vals) {
		if (vals == null) {
			return null;
		}
		List<String> rets = new ArrayList<String>();
		for (String val : vals) {
			if (!rets.contains(val)) {
				rets.add(val);
			}
		}
		return rets;
	}

	//has
	public static boolean has(String[] vals, int index) {
		// Arrays that StringUtil.empty treats as empty report no valid index at all.
		if (StringUtil.empty(vals)) {
			return false;
		}
		// Valid indexes run from 0 to length-1; for a length-3 array, index 3 fails because 3 > 2.
		if (index < 0 || index > vals.length -1) {
			return false;
		}
		return true;
	}
	public static boolean has(int[] vals, int index) {
		if (vals == null) {
			return false;
		}
		if (index < 0 || index > vals.length -1) {
			return false;
		}
		return true;
	}
	public static boolean has(HashMapEX[] vals, int index) {
		if (HashMapEX.empty(vals)) {
			return false;
		}
		if (index < 0 || index > vals.length -1) {
			return false;
		}
		return true;
	}

}
