/*
 * Converts between typed arrays and lists, and between primitive and boxed arrays. Each method
 * allocates a new container and copies element references one by one, so the elements themselves
 * are shared with the input. A null input returns null, and an empty input gives an empty result.
 * Only the primitive/boxed conversions log an error on null.
 */
package jp.co.cyberagent.adtech;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Sits between ArrayUtilInArraySupport and ArrayUtilObjectAtSupport in the helper chain, so the
 * inArray list overloads can call these conversions through ArrayUtil.
 */
public class ArrayUtilCastSupport extends ArrayUtilObjectAtSupport {
	
	//cast CharSequence
	public static CharSequence[] toCharSequenceArray(ArrayList<CharSequence> vals) {
		if (vals == null) {
			return null;
		}
		// The array is sized from the list up front, so index i in the list becomes index i in the
		// result.
		CharSequence[] convertVal = new CharSequence[vals.size()];
		for (int i = 0; i < vals.size(); i++) {
			convertVal[i] = vals.get(i);
		}
		return convertVal;
	}
	public static CharSequence[] toCharSequenceArray(String[] vals) {
		if (vals == null) {
			return null;
		}
		CharSequence[] convertVal = new CharSequence[vals.length];
		for (int i = 0; i < vals.length; i++) {
			convertVal[i] = vals[i];
		}
		return convertVal;
	}
	public static ArrayList<CharSequence> toCharSequenceArrayList(CharSequence[] vals) {
		if (vals == null) {
			return null;
		}
		// The list gets a new backing store, so adding to it or removing from it does not touch
		// the source array.
		ArrayList<CharSequence> arrayList = new ArrayList<CharSequence>();
		for (CharSequence val: vals) {
			arrayList.add(val);
		}
		return arrayList;
	}

	//cast Context
	public static Context[] toContextArray(ArrayList<Context> vals) {
		if (vals == null) {
			return null;
		}
		Context[] convertVal = new Context[vals.size()];
		for (int i = 0; i < vals.size(); i++) {
			convertVal[i] = vals.get(i);
		}
		return convertVal;
	}
	public static ArrayList<Context> toContextArrayList(Context[] vals) {
		if (vals == null) {
			return null;
		}
		ArrayList<Context> arrayList = new ArrayList<Context>();
		for (Context val: vals) {
			arrayList.add(val);
		}
		return arrayList;
	}

	//cast File
	public static File[] toFileArray(ArrayList<File> vals) {
		if (vals == null) {
			return null;
		}
		File[] convertVal = new File[vals.size()];
		for (int i = 0; i < vals.size(); i++) {
			convertVal[i] = vals.get(i);
		}
		return convertVal;
	}
	public static ArrayList<File> toFileArrayList(File[] vals) {
		if (vals == null) {
			return null;
		}
		ArrayList<File> arrayList = new ArrayList<File>();
		for (File val : vals) {
			arrayList.add(val);
		}
		return arrayList;
	}
	
	//cast HashMapEX & others
	public static HashMapEX[] toHashMapEXArray(List<HashMapEX> vals) {
		if (vals == null) {
			return null;
		}
		HashMapEX[] convertVal = new HashMapEX[vals.size()];
		for (int i = 0; i < vals.size(); i++) {
			convertVal[i] = vals.get(i);
		}
		return convertVal;
	}
	
	//cast byte[]
	public static byte[][] toByteArray(ArrayList<byte[]> vals) {
		if (vals == null) {
			return null;
		}
		// Only the outer array is new; each inner byte array is the same object that is stored in
		// the list.
		byte[][] convertVal = new byte[vals.size()][];
		for (int i = 0; i < vals.size(); i++) {
			convertVal[i] = vals.get(i);
		}
		return convertVal;
	}
	
	//cast RunnableEX
	public static RunnableEX[] toRunnableEXArray(ArrayList<RunnableEX> vals) {
		if (vals == null) {
			return null;
		}
		RunnableEX[] convertVal = new RunnableEX[vals.size()];
		for (int i = 0; i < vals.size(); i++) {
			convertVal[i] = vals.get(i);
		}
		return convertVal;
	}
	
	//cast HashMapEX
	public static HashMapEX[] toHashMapEXArray(ArrayList<HashMapEX> vals) {
		if (vals == null) {
			return null;
		}
		HashMapEX[] convertVal = new HashMapEX[vals.size()];
		for (int i = 0; i < vals.size(); i++) {
			convertVal[i] = vals.get(i);
		}
		return convertVal;
	}
	public static ArrayList<HashMapEX> toHashMapEXArrayList(HashMapEX[] vals) {
		if (vals == null) {
			return null;
		}
		ArrayList<HashMapEX> arrayList = new ArrayList<HashMapEX>();
		for (HashMapEX val : vals) {
			arrayList.add(val);
		}
		return arrayList;
	}
	
	//cast set other
	public static Byte[] toByteArray(byte[] vals) {
		// Unlike the list conversions, the primitive/boxed conversions log an error before
		// returning null.
		if (vals == null) {
			Logger.error(ArrayUtil.class, "toByteArray", "vals is null.");
			return null;
		}
		Byte[] convertVal = new Byte[vals.length];
		for (int i = 0; i < vals.length; i++) {
			// Each byte is autoboxed into a Byte, so the result holds one wrapper object per input
			// element.
			convertVal[i] = vals[i];
		}
		return convertVal;
	}
	public static Integer[] toIntArray(int[] vals) {
		if (vals == null) {
			Logger.error(ArrayUtil.class, "toIntArray", "vals is null.");
			return null;
		}
		Integer[] convertVal = new Integer[vals.length];
		for (int i = 0; i < vals.length; i++) {
			convertVal[i] = vals[i];
		}
		return convertVal;
	}
	public static byte[] toByteArray(Byte[] vals) {
		if (vals == null) {
			Logger.error(ArrayUtil.class, "toByteArray", "vals is null.");
			return null;
		}
		byte[] convertVal = new byte[vals.length];
		for (int i = 0; i < vals.length; i++) {
			// Unboxing runs on every element, so a null entry in vals throws NullPointerException
			// at that index.
			convertVal[i] = vals[i];
		}
		return convertVal;
	}
	public static int[] toIntArray(Integer[] vals) {
		if (vals == null) {
			Logger.error(ArrayUtil.class, "toIntArray", "vals is null.");
			return null;
		}
		int[] convertVal = new int[vals.length];
		for (int i = 0; i < vals.length; i++) {
			// As with the Byte version, a null Integer element throws NullPointerException when it
			// is unboxed.
			convertVal[i] = vals[i];
		}
		return convertVal;
	}

	//cast String
	public static String[] toStringArray(ArrayList<String> vals) {
		if (vals == null) {
			return null;
		}
		String[] convertVal = new String[vals.size()];
		for (int i = 0; i < vals.size(); i++) {
			convertVal[i] = vals.get(i);
		}
		return convertVal;
	}
	public static ArrayList<String> toStringArrayList(String[] vals) {
		if (vals == null) {
			return null;
		}
		ArrayList<String> arrayList = new ArrayList<String>();
		for (String val: vals) {
			arrayList.add(val);
		}
		return arrayList;
	}
	
	//cast View
	public static View[] toViewArray(List<View> vals) {
		if (vals == null) {
			return null;
		}
		View[] convertVal = new View[vals.size()];
		for (int i = 0; i < vals.size(); i++) {
			convertVal[i] = vals.get(i);
		}
		return convertVal;
	}
    public static ArrayList<View> toViewArrayList(View[] vals) {
        if (vals == null) {
            return null;
        }
        ArrayList<View> arrayList = new ArrayList<View>();
        for (View val: vals) {
            arrayList.add(val);
        }
        return arrayList;
    }

    //cast Activity
    public static Activity[] toActivityArray(ArrayList<Activity> vals) {
        if (vals == null) {
            return null;
        }
        Activity[] convertVal = new Activity[vals.size()];
        for (int i = 0; i < vals.size(); i++) {
            convertVal[i] = vals.get(i);
        }
        return convertVal;
    }

    //cast Application
    public static Application[] toApplicationArray(ArrayList<Application> vals) {
        if (vals == null) {
            return null;
        }
        Application[] convertVal = new Application[vals.size()];
        for (int i = 0; i < vals.size(); i++) {
            convertVal[i] = vals.get(i);
        }
        return convertVal;
    }
    
    /**
     * Same result as toContextArray, but it accepts any List implementation instead of only
     * ArrayList.
     */
    public static Context[] toArrayContext(List<Context> contexts) {
		if (contexts == null) {
			return null;
		}
		Context[] activities = new Context[contexts.size()];
		for (int i = 0; i < contexts.size(); i++) {
			activities[i] = contexts.get(i);
		}
		return activities;
    }

    /**
     * The List-based counterpart of toActivityArray; the elements keep the list's order.
     */
    public static Activity[] toArrayActivity(List<Activity> activities) {
		if (activities == null) {
			return null;
		}
		Activity[] activity_array = new Activity[activities.size()];
		for (int i = 0; i < activities.size(); i++) {
			activity_array[i] = activities.get(i);
		}
		return activity_array;
    }

    /**
     * The List-based counterpart of toApplicationArray, built with the same copy loop.
     */
    public static Application[] toArrayApplication(List<Application> applications) {
		if (applications == null) {
			return null;
		}
		Application[] application_array = new Application[applications.size()];
		for (int i = 0; i < applications.size(); i++) {
			application_array[i] = applications.get(i);
		}
		return application_array;
    }

    public static String[] toArrayString(Set<String> strings) {
        // The set is first copied into a list in its iterator order, so a HashSet yields its
        // strings in no defined order.
        return toArrayString(new ArrayList<String>(strings));
    }

    public static String[] toArrayString(List<String> strings) {
        if (strings == null) {
            return null;
        }
        String[] string_array = new String[strings.size()];
        for (int i = 0; i < strings.size(); i++) {
            string_array[i] = strings.get(i);
        }
        return string_array;
    }

}
