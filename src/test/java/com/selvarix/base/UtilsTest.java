/*
 * Checks the utility classes under Robolectric: URL and device request building, user info
 * lookups, the HeadUtils list scaling, stream helpers, remark texts, app info defaults and colour
 * fallback, and the face asset list. Preferences are written through the shared application
 * context.
 */
package com.selvarix.base;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Color;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvarix.model.Favorites_user;
import com.selvarix.model.Item;
import com.selvarix.model.Remark_Item_Doc;

import java.io.ByteArrayInputStream;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The utility calls, as their comments promise. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	Application c = RuntimeEnvironment.getApplication();

	@Test
	public void urlStringAndDeviceRequest() {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("k", "v");
		m.put("q", "美 a&b");
		// The LinkedHashMap fixes the key order of the query string. Values are URL-encoded, with
		// a space becoming '+' and '&' being escaped.
		assertEquals("a?k=v&q=%E7%BE%8E+a%26b", DeviceUtils.getUrlString("a", m));
		// A null map and an empty map both give the base followed by a bare "?".
		assertEquals("a?", DeviceUtils.getUrlString("a", null));
		assertEquals("a?", DeviceUtils.getUrlString("a", new HashMap<String, String>()));
		Map<String, String> r = DeviceUtils.getDeviceRequest(c);
		// The device request must contain exactly these keys, no more and no fewer.
		assertEquals(new HashSet<String>(Arrays.asList("sys", "lver", "device_token", "device_model", "device_name",
				"device_version", "app_version", "development", "channel", "key", "mac")), r.keySet());
		assertEquals("1.0", r.get("lver"));
		assertEquals("1.0", r.get("app_version"));
		assertEquals("2", r.get("sys"));
	}

	@Test
	public void infoUtils() {
		// Each row holds an id, then the expected pair. Ids "0" and "1" give the first argument
		// with type "1". Ids "2" and "3" give the third argument with the id as type. Any other id
		// gives nulls.
		String[][] idType = { { "0", "u", "1" }, { "1", "u", "1" }, { "2", "t", "2" }, { "3", "t", "3" },
				{ "4", null, null }, { "x", null, null } };
		for (String[] e : idType)
			assertArrayEquals(e[0], new String[] { e[1], e[2] }, InfoUtils.getIdAndType("u", e[0], "t"));
		assertEquals("保密", InfoUtils.getUserAge("0"));
		assertEquals("95-100岁", InfoUtils.getUserAge("18"));
		// Out of range and non-numeric ages all give the same fallback text.
		for (String bad : new String[] { "19", "-1", "x" })
			assertEquals("未知", InfoUtils.getUserAge(bad));
		assertEquals("", InfoUtils.getGender(null));
		assertEquals("女", InfoUtils.getGender("0"));
		assertEquals("男", InfoUtils.getGender("1"));
		assertEquals("未知", InfoUtils.getGender("2"));
		// Each certified_type value is stored in preferences, and then the three type checks are
		// asserted. For example, "9" matches none of them.
		for (String t : new String[] { "0", "1", "2", "3", "9" }) {
			SharedPreferenceUtils.saveStringValue(c, "certified_type", t);
			assertEquals(t, t.equals("0") || t.equals("1"), InfoUtils.isUserType(c));
			assertEquals(t, t.equals("2"), InfoUtils.isDoctorType(c));
			assertEquals(t, t.equals("3"), InfoUtils.isHospitalType(c));
		}
	}

	/**
	 * Builds n users with uids u0…u(n-1), scales them into out through HeadUtils, and returns the
	 * resulting uids. It also asserts that the adapter was notified exactly once.
	 */
	static List<String> scale(int n) {
		List<Favorites_user> src = new ArrayList<Favorites_user>(), out = new ArrayList<Favorites_user>();
		for (int i = 0; i < n; i++) {
			src.add(new Favorites_user());
			src.get(i).setUid("u" + i);
		}
		final int[] changed = { 0 };
		BaseAdapter a = new android.widget.ArrayAdapter<Favorites_user>(RuntimeEnvironment.getApplication(), 0) {
			public void notifyDataSetChanged() { changed[0]++; }
		};
		HeadUtils.getScaleList(RuntimeEnvironment.getApplication(), out, src, a);
		assertEquals(1, changed[0]);
		List<String> uids = new ArrayList<String>();
		for (Favorites_user f : out)
			uids.add(f.getUid());
		return uids;
	}

	@Test
	public void headScaleList() {
		// row is how many 43 dp cells fit across the screen after 20 dp is removed.
		int row = (Tools.getScreenWidth() - SystemUtils.dpToPx(c, 20)) / SystemUtils.dpToPx(c, 43);
		assertTrue(row > 1);
		List<String> want = new ArrayList<String>(Arrays.asList("##"));
		for (int i = 0; i < 2 * row - 1; i++)
			want.add("u" + i);
		// With 2·row−1 users, the output is "##" followed by every user. Example: row 7 means 13
		// users, giving 14 entries.
		assertEquals(want, scale(2 * row - 1));
		want = want.subList(0, 2 * row - 1);
		want.add("###");
		// With more users, the output still holds 2·row entries: "##", the first 2·row−2 users,
		// then "###". Example: row 7 and 17 users give "##", u0…u11, "###".
		assertEquals(want, scale(2 * row + 3));
	}

	@Test
	public void streams() throws Exception {
		// An empty string gives a null stream instead of an empty one.
		assertNull(StreamUtils.stringToInputStream(""));
		// CRLF becomes LF, and every line, the last one included, ends with "\n".
		assertEquals("a\nb\n", StreamUtils.inputStreamToString(StreamUtils.stringToInputStream("a\r\nb")));
		byte[] b = new byte[3000];
		// Seed 7 makes the 3000 random bytes the same on every run.
		new Random(7).nextBytes(b);
		assertArrayEquals(b, StreamUtils.inputStreamToBytes(new ByteArrayInputStream(b)));
	}

	@Test
	public void remarkTexts() {
		Gson g = new Gson();
		TextView tv = new TextView(c);
		WidgetFactory.getRemarkItemStr(c, Arrays.asList(g.fromJson("[{name:'A'},{name:'B'}]", Item[].class)), tv, true);
		// Each name is followed by four spaces.
		assertEquals("A    B    ", tv.getText().toString());
		// Both null calls leave the previous text untouched.
		WidgetFactory.getRemarkItemStr(c, null, tv, true);
		WidgetFactory.getRemarkDocStr(c, null, tv);
		assertEquals("A    B    ", tv.getText().toString());
		WidgetFactory.getRemarkDocStr(c, Arrays.asList(g.fromJson("[{name_cn:'Dr Li'}]", Remark_Item_Doc[].class)), tv);
		assertEquals("Dr Li    ", tv.getText().toString());
	}

	@Test
	public void appInfoDefaultsAndColourFallback() {
		assertEquals("", AppInfoUtils.getAppName(c));
		assertEquals("", AppInfoUtils.getAppUrl(c));
		assertEquals("", AppInfoUtils.getAbout(c));
		// An unset colour reads as the default "#ff8d7b".
		assertEquals("#ff8d7b", AppInfoUtils.getAppStrColor(c));
		assertEquals(Color.parseColor("#ff8d7b"), AppInfoUtils.getAppColor(c));
		AppInfoUtils.setAppColor(c, "#3b7dd8");
		assertEquals(Color.parseColor("#3b7dd8"), AppInfoUtils.getAppColor(c));
		// An unparsable stored colour falls back to the default colour.
		AppInfoUtils.setAppColor(c, "red1");
		assertEquals(Color.parseColor("#ff8d7b"), AppInfoUtils.getAppColor(c));
	}

	@Test
	public void faceAsset() {
		List<String> faces = FileUtils.getFaceFile(c);
		// The face list must match the values of initFaceMap in their iteration order.
		assertEquals(new ArrayList<String>(FaceUtils.initFaceMap().values()), faces);
		assertEquals("face134", faces.get(134));
	}
}
