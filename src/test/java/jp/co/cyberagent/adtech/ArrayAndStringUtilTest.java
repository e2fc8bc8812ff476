/*
 * Robolectric tests that fix the edge cases of ArrayUtil and StringUtil: null and empty inputs,
 * out-of-range indexes, separators, size units and regular-expression matching.
 */
package jp.co.cyberagent.adtech;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Message;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArrayAndStringUtilTest {

    @Test
    public void arrayUtilCastsFindsJoinsIndexesAndUniques() {
        String[] abc = {"a", "b", "c"};
        assertArrayEquals(abc, ArrayUtil.toStringArray(ArrayUtil.toStringArrayList(abc)));
        // A null array gives null rather than an empty int array.
        assertNull(ArrayUtil.toIntArray((Integer[]) null));
        assertTrue(ArrayUtil.inArray("b", abc));
        assertFalse(ArrayUtil.inArray((String) null, abc));
        assertEquals("a,b,c", ArrayUtil.join(",", abc));
        assertEquals("abc", ArrayUtil.join(abc));
        assertEquals("1-2", ArrayUtil.join("-", new int[]{1, 2}));
        // A null separator joins with nothing between, like the one-argument join, and no elements
        // give the empty string.
        assertEquals("ab", ArrayUtil.join(null, new String[]{"a", "b"}));
        assertEquals("", ArrayUtil.join(",", new String[0]));
        assertEquals("c", ArrayUtil.objectAt(abc, 2));
        // Index 3 is past the end of a three-element array, so the given default comes back. Index
        // -1 on an int array with no default gives 0.
        assertEquals("d", ArrayUtil.objectAt(abc, 3, "d"));
        assertEquals(0, ArrayUtil.objectAt(new int[]{5}, -1));
        // uniq keeps the first-seen order: a, b, a becomes a, b.
        assertArrayEquals(new String[]{"a", "b"}, ArrayUtil.uniq(new String[]{"a", "b", "a"}));
        assertEquals(Arrays.asList("a", "b"), ArrayUtil.uniq(new ArrayList<>(Arrays.asList("a", "a", "b"))));
        // has checks the index range: 2 lies inside three elements, while 3, or any index of an
        // empty array, does not.
        assertTrue(ArrayUtil.has(abc, 2));
        assertFalse(ArrayUtil.has(abc, 3));
        assertFalse(ArrayUtil.has(new HashMapEX[0], 0));
    }

    @Test
    public void contextsAreFoundByIdentityOnly() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(ArrayUtil.inArray(context, new Context[]{context}));
        // A wrapper around the same application is not found, so Contexts are compared by
        // reference, not by what they wrap.
        assertFalse(ArrayUtil.inArray(new ContextWrapper(context), new Context[]{context}));
    }

    @Test
    public void stringUtilSizesConvertsComparesFormatsAndMatches() throws Exception {
        // Exactly 1024 stays in bytes. Larger sizes are divided by 1024, 1048576 or 1073741824
        // with two decimals, so 1536 / 1024 gives 1.50 KB.
        assertEquals("1024 bytes", StringUtil.toSize(1024));
        assertEquals("1.50 KB", StringUtil.toSize(1536));
        assertEquals("3.00 MB", StringUtil.toSize(3 * 1048576L));
        assertEquals("2.00 GB", StringUtil.toSize(2 * 1073741824L));
        assertArrayEquals(new String[]{"1", "2"}, StringUtil.toString(new int[]{1, 2}));
        assertArrayEquals(new String[]{"a", "1"}, StringUtil.toString(new JSONArray("[\"a\", 1]")));
        // The Object overload turns null into an empty string, while the CharSequence overload
        // keeps null.
        assertEquals("", StringUtil.toString((Object) null));
        assertNull(StringUtil.toString((CharSequence) null));
        Message message = new Message();
        message.obj = "text";
        assertEquals("text", StringUtil.toString(message));
        assertTrue(StringUtil.empty(""));
        assertTrue(StringUtil.empty((String[]) null));
        assertTrue(StringUtil.equals(null, null));
        assertFalse(StringUtil.equals("a", null));
        assertEquals("a-1", StringUtil.format("%s-%d", "a", 1));
        // preg_match uses find, so the pattern may match anywhere. With ^ it must match at the
        // start, and com.example.lite does not start with lite.
        assertTrue(StringUtil.preg_match("lite", "com.example.lite.app"));
        assertFalse(StringUtil.preg_match("^lite", "com.example.lite"));
        // The dot is escaped because preg_split takes a regular expression, where a bare dot
        // matches any character.
        assertArrayEquals(new String[]{"a", "b", "c"}, StringUtil.preg_split("\\.", "a.b.c"));
        assertNull(StringUtil.preg_split("\\.", null));
    }
}
