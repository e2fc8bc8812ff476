/*
 * Bounds-checked element access for arrays and lists. Each lookup returns the caller's default
 * when the container is null or the index falls outside 0..size-1. Two-argument forms supply a
 * default of null, or 0 for int arrays. The list getters for HashMapEX and String have their own
 * names because objectAt(List, int) would clash after generic erasure.
 */
package jp.co.cyberagent.adtech;

import java.util.Hashtable;
import java.util.List;

public class ArrayUtilObjectAtSupport extends ArrayUtilJoinSupport {
	
	//objectAt
	public static Hashtable<String, String> objectAt(Hashtable<String, String>[] vals, int index) {
		return objectAt(vals, index, null);
	}
	public static Hashtable<String, String> objectAt(Hashtable<String, String>[] vals, int index, Hashtable<String, String> default_val) {
		// A negative index or one at or past the end gives default_val; with length 2, index 2
		// fails because 2 > 1.
		if (vals == null || index < 0 || index > vals.length - 1) {
			return default_val;
		}
		return vals[index];
	}

	//objectAtHashMapEX
	public static HashMapEX objectAtHashMapEX(List<HashMapEX> vals, int index) {
		// Casting null to HashMapEX selects the HashMapEX three-argument overload instead of the
		// String one that shares the List parameter.
		return objectAt(vals, index, (HashMapEX) null);
	}
	public static HashMapEX objectAt(List<HashMapEX> vals, int index, HashMapEX default_val) {
		if (vals == null || index < 0 || index > vals.size() - 1) {
			return default_val;
		}
		return vals.get(index);
	}
	public static HashMapEX objectAt(HashMapEX[] vals, int index) {
		return objectAt(vals, index, null);
	}
	public static HashMapEX objectAt(HashMapEX[] vals, int index, HashMapEX default_val) {
		if (vals == null || index < 0 || index > vals.length - 1) {
			return default_val;
		}
		return vals[index];
	}

	//objectAtRunnableEX
	public static RunnableEX objectAt(RunnableEX[] vals, int index) {
		return objectAt(vals, index, null);
	}
	public static RunnableEX objectAt(RunnableEX[] vals, int index, RunnableEX default_val) {
		if (vals == null || index < 0 || index > vals.length - 1) {
			return default_val;
		}
		return vals[index];
	}

	//objectAtInt
	public static int objectAt(int[] vals, int index) {
		// The default is 0, so an out-of-range index cannot be told apart from a stored 0.
		return objectAt(vals, index, 0);
	}
	public static int objectAt(int[] vals, int index, int default_val) {
		if (vals == null || index < 0 || index > vals.length - 1) {
			return default_val;
		}
		return vals[index];
	}

	//objectAtString
	public static String objectAtString(List<String> vals, int index) {
		// The String cast on null picks the List<String> overload, which returns null for a
		// missing index.
		return objectAt(vals, index, (String) null);
	}
	public static String objectAt(List<String> vals, int index, String default_val) {
		if (vals == null || index < 0 || index > vals.size() - 1) {
			return default_val;
		}
		return vals.get(index);
	}
	public static String objectAt(String[] vals, int index) {
		return objectAt(vals, index, null);
	}
	public static String objectAt(String[] vals, int index, String default_val) {
		if (vals == null || index < 0 || index > vals.length - 1) {
			return default_val;
		}
		return vals[index];
	}
	
	//objectAtByteArray
	public static byte[] objectAt(byte[][] vals, int index) {
		return objectAt(vals, index, null);
	}
	public static byte[] objectAt(byte[][] vals, int index, byte[] default_val) {
		// The stored inner array is returned itself, not a copy, so writes to it change vals.
		if (vals == null || index < 0 || index > vals.length - 1) {
			return default_val;
		}
		return vals[index];
	}

}
