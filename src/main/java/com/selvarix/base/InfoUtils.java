/*
 * Maps the stored certification type codes onto request ids and display labels: "0" and "1" count
 * as ordinary users, while "2" and "3" use a separate type id. The is*Type checks read the same
 * code from Tools.getUserInfo.
 */
package com.selvarix.base;

import android.content.Context;
import android.text.TextUtils;

public class InfoUtils {
	/**
	 * Returns {id, code}: type "0" or "1" gives {uid, "1"}, "2" gives {type_id, "2"}, "3" gives
	 * {type_id, "3"}; any other or non-numeric type leaves both slots null.
	 */
	public static String[] getIdAndType(String uid, String type, String type_id) {
		String[] result = new String[2];
		int index = -1;
		try {
			switch (Integer.valueOf(type)) {
			case 0:
			case 1:
				index = 0;
				result[index] = uid;
				result[index + 1] = "1";
				break;
			case 2:
				index = 0;
				result[index] = type_id;
				result[index + 1] = "2";
				break;
			// 医院
			case 3:
				index = 0;
				result[index] = type_id;
				result[index + 1] = "3";
				break;
			default:
				break;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getUserAge(String type) {
		String age = "";
		String[] ages = new String[] { "保密", "14岁以下", "15-19岁",
				"20-25岁", "26-30岁", "31-35岁", "36-40岁", "41-45岁", "46-50岁",
				"51-55岁", "56-60岁", " 61-65岁", "66-70岁", "71-75岁", "76-80岁",
				"81-85岁", "86-90岁", "91-95岁", "95-100岁" };

		try {
			// "3" selects "26-30岁"; an index outside 0 to 18 or a non-numeric string falls through
			// to "未知".
			Integer index = Integer.valueOf(type);

			age = ages[index];
		} catch (Exception e) {
			age = "未知";
			e.printStackTrace();
		}

		return age;
	}

	public static String getGender(String gender) {
		// Empty or null gives "", "0" gives "女", "1" gives "男", and anything else gives "未知".
		return TextUtils.isEmpty(gender) ? "" : "0".equals(gender) ? "女" : "1"
				.equals(gender)?"男":"未知";
	}

	public static boolean isUserType(Context context) {

		UserInfo userInfo = Tools.getUserInfo(context);
		String type=userInfo.getCertified_type();
		// A null type yields false instead of throwing.
		return type!=null&&(type.equals("0") || type.equals("1"));
	}

	public static boolean isDoctorType(Context context) {
		UserInfo userInfo = Tools.getUserInfo(context);
		String type=userInfo.getCertified_type();
		return type!=null&&type.equals("2");
	}

	public static boolean isHospitalType(Context context) {
		UserInfo userInfo = Tools.getUserInfo(context);
		String type=userInfo.getCertified_type();
		return type!=null&&type.equals("3");
	}
}
