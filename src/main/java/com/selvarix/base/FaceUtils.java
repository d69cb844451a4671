/*
 * Builds a lookup table from emoticon codes of the form "[:n]" to face names "faceNNN", with n
 * running from 0 to 134 and padded to three digits in the name. Each call returns a new map, so a
 * caller can change its copy without affecting other callers. The LinkedHashMap keeps the codes in
 * ascending order when iterated.
 */
package com.selvarix.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情文件
 */
public class FaceUtils {	
	/**
	 * Returns 135 entries. A code outside 0 to 134, such as "[:135]", gets null from get. Keys
	 * must match exactly, so "[:07]" does not find "face007".
	 */
	public static Map<String, String> initFaceMap() {
		// A LinkedHashMap, not a HashMap, so keySet and entrySet go through the codes from "[:0]"
		// upward, and any list or grid built from them keeps that order.
		Map<String, String> mFaceMap = new LinkedHashMap<String, String>();
		// The key holds the plain number and the value pads it to three digits: "[:0]" maps to
		// "face000".
		mFaceMap.put("[:0]", "face000");
		mFaceMap.put("[:1]", "face001");
		mFaceMap.put("[:2]", "face002");
		mFaceMap.put("[:3]", "face003");
		mFaceMap.put("[:4]", "face004");
		mFaceMap.put("[:5]", "face005");
		mFaceMap.put("[:6]", "face006");
		mFaceMap.put("[:7]", "face007");
		mFaceMap.put("[:8]", "face008");
		// Last single-digit code; from "[:10]" on, the key gains a character while the value stays
		// at three digits, as in "face010".
		mFaceMap.put("[:9]", "face009");
		mFaceMap.put("[:10]", "face010");
		mFaceMap.put("[:11]", "face011");
		mFaceMap.put("[:12]", "face012");
		mFaceMap.put("[:13]", "face013");
		mFaceMap.put("[:14]", "face014");
		mFaceMap.put("[:15]", "face015");
		mFaceMap.put("[:16]", "face016");
		mFaceMap.put("[:17]", "face017");
		mFaceMap.put("[:18]", "face018");
		mFaceMap.put("[:19]", "face019");
		mFaceMap.put("[:20]", "face020");
		mFaceMap.put("[:21]", "face021");
		mFaceMap.put("[:22]", "face022");
		mFaceMap.put("[:23]", "face023");
		mFaceMap.put("[:24]", "face024");
		mFaceMap.put("[:25]", "face025");
		mFaceMap.put("[:26]", "face026");
		mFaceMap.put("[:27]", "face027");
		mFaceMap.put("[:28]", "face028");
		mFaceMap.put("[:29]", "face029");
		mFaceMap.put("[:30]", "face030");
		mFaceMap.put("[:31]", "face031");
		mFaceMap.put("[:32]", "face032");
		mFaceMap.put("[:33]", "face033");
		mFaceMap.put("[:34]", "face034");
		mFaceMap.put("[:35]", "face035");
		mFaceMap.put("[:36]", "face036");
		mFaceMap.put("[:37]", "face037");
		mFaceMap.put("[:38]", "face038");
		mFaceMap.put("[:39]", "face039");
		mFaceMap.put("[:40]", "face040");
		mFaceMap.put("[:41]", "face041");
		mFaceMap.put("[:42]", "face042");
		mFaceMap.put("[:43]", "face043");
		mFaceMap.put("[:44]", "face044");
		mFaceMap.put("[:45]", "face045");
		mFaceMap.put("[:46]", "face046");
		mFaceMap.put("[:47]", "face047");
		mFaceMap.put("[:48]", "face048");
		mFaceMap.put("[:49]", "face049");
		mFaceMap.put("[:50]", "face050");
		mFaceMap.put("[:51]", "face051");
		mFaceMap.put("[:52]", "face052");
		mFaceMap.put("[:53]", "face053");
		mFaceMap.put("[:54]", "face054");
		mFaceMap.put("[:55]", "face055");
		mFaceMap.put("[:56]", "face056");
		mFaceMap.put("[:57]", "face057");
		mFaceMap.put("[:58]", "face058");
		mFaceMap.put("[:59]", "face059");
		mFaceMap.put("[:60]", "face060");
		mFaceMap.put("[:61]", "face061");
		mFaceMap.put("[:62]", "face062");
		mFaceMap.put("[:63]", "face063");
		mFaceMap.put("[:64]", "face064");
		mFaceMap.put("[:65]", "face065");
		mFaceMap.put("[:66]", "face066");
		mFaceMap.put("[:67]", "face067");
		mFaceMap.put("[:68]", "face068");
		mFaceMap.put("[:69]", "face069");
		mFaceMap.put("[:70]", "face070");
		mFaceMap.put("[:71]", "face071");
		mFaceMap.put("[:72]", "face072");
		mFaceMap.put("[:73]", "face073");
		mFaceMap.put("[:74]", "face074");
		mFaceMap.put("[:75]", "face075");
		mFaceMap.put("[:76]", "face076");
		mFaceMap.put("[:77]", "face077");
		mFaceMap.put("[:78]", "face078");
		mFaceMap.put("[:79]", "face079");
		mFaceMap.put("[:80]", "face080");
		mFaceMap.put("[:81]", "face081");
		mFaceMap.put("[:82]", "face082");
		mFaceMap.put("[:83]", "face083");
		mFaceMap.put("[:84]", "face084");
		mFaceMap.put("[:85]", "face085");
		mFaceMap.put("[:86]", "face086");
		mFaceMap.put("[:87]", "face087");
		mFaceMap.put("[:88]", "face088");
		mFaceMap.put("[:89]", "face089");
		mFaceMap.put("[:90]", "face090");
		mFaceMap.put("[:91]", "face091");
		mFaceMap.put("[:92]", "face092");
		mFaceMap.put("[:93]", "face093");
		mFaceMap.put("[:94]", "face094");
		mFaceMap.put("[:95]", "face095");
		mFaceMap.put("[:96]", "face096");
		mFaceMap.put("[:97]", "face097");
		mFaceMap.put("[:98]", "face098");
		mFaceMap.put("[:99]", "face099");
		// First three-digit code, where the number in the key and the digits in the value match:
		// "[:100]" maps to "face100".
		mFaceMap.put("[:100]", "face100");
		mFaceMap.put("[:101]", "face101");
		mFaceMap.put("[:102]", "face102");
		mFaceMap.put("[:103]", "face103");
		mFaceMap.put("[:104]", "face104");
		mFaceMap.put("[:105]", "face105");
		mFaceMap.put("[:106]", "face106");
		mFaceMap.put("[:107]", "face107");
		mFaceMap.put("[:108]", "face108");
		mFaceMap.put("[:109]", "face109");
		mFaceMap.put("[:110]", "face110");
		mFaceMap.put("[:111]", "face111");
		mFaceMap.put("[:112]", "face112");
		mFaceMap.put("[:113]", "face113");
		mFaceMap.put("[:114]", "face114");
		mFaceMap.put("[:115]", "face115");
		mFaceMap.put("[:116]", "face116");
		mFaceMap.put("[:117]", "face117");
		mFaceMap.put("[:118]", "face118");
		mFaceMap.put("[:119]", "face119");
		mFaceMap.put("[:120]", "face120");
		mFaceMap.put("[:121]", "face121");
		mFaceMap.put("[:122]", "face122");
		mFaceMap.put("[:123]", "face123");
		mFaceMap.put("[:124]", "face124");
		mFaceMap.put("[:125]", "face125");
		mFaceMap.put("[:126]", "face126");
		mFaceMap.put("[:127]", "face127");
		mFaceMap.put("[:128]", "face128");
		mFaceMap.put("[:129]", "face129");
		mFaceMap.put("[:130]", "face130");
		mFaceMap.put("[:131]", "face131");
		mFaceMap.put("[:132]", "face132");
		mFaceMap.put("[:133]", "face133");
		// Highest code; a new face would follow the same pattern, for example "[:135]" mapping to
		// "face135", and would go last in iteration order.
		mFaceMap.put("[:134]", "face134");
		// Nothing is cached, so a caller that looks codes up often should keep the returned map
		// rather than rebuild it on every call.
		return mFaceMap;
	}
}
