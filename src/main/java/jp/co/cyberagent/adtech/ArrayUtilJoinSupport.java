/*
 * Concatenates strings, either directly or separated by a conjunction. The ArrayList and Queue
 * overloads turn their input into an array and delegate to the array versions. A null collection
 * gives null and an empty one gives the empty string.
 */
package jp.co.cyberagent.adtech;

import java.util.ArrayList;
import java.util.Queue;

public class ArrayUtilJoinSupport extends ArrayUtilSliceSupport {
	public static String join(String[] vals) {
		if (vals == null) {
			return null;
		}
		if (vals.length == 0) {
			return "";
		}
		String str = "";
		for (int i = 0; i < vals.length - 1; i++) {
			// Appends every element except the last, and the last is added after the loop, so
			// {"a","b"} gives "ab".
			str = str.concat(vals[i]);
		}
		str = str.concat(vals[vals.length - 1]);
		return str;
	}
	public static String join(ArrayList<String> vals) {
		if (vals == null) {
			return null;
		}
		return join(vals.toArray(new String[0]));
	}
	public static String join(String conjunction, String[] vals) {
		// A null conjunction is treated as no separator, so join(null, {"a","b"}) gives "ab".
		if (conjunction == null) {
			conjunction = "";
		}
		if (vals == null) {
			return null;
		}
		if (vals.length == 0) {
			return "";
		}
		StringBuilder whole = new StringBuilder();
		// The separator follows every element except the last: ",", {"a","b","c"} builds "a," then
		// "a,b," and the final append gives "a,b,c".
		for (int i = 0; i < vals.length - 1; i++) {
			whole.append(vals[i]);
			whole.append(conjunction);
		}
		whole.append(vals[vals.length - 1]);
		return whole.toString();
	}
	public static String join(String conjunction, int[] vals) {
		return join(conjunction, StringUtil.toString(vals));
	}
	public static String join(String conjunction, ArrayList<String> vals) {
		if (vals == null) {
			return null;
		}
		if (vals.size() == 0) {
			return "";
		}
		return join(conjunction, vals.toArray(new String[0]));
	}
	public static String join(String conjunction, Queue<String> vals) {
		if (vals == null) {
			return null;
		}
		if (vals.size() == 0) {
			return "";
		}
		// The array follows the queue's iteration order, and the queue itself is not drained.
		return join(conjunction, vals.toArray(new String[0]));
	}
	
}
