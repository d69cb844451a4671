/*
 * Reads the asset named "face" line by line, as UTF-8, into a list of strings. It returns null if
 * opening or reading fails, and the reader is closed in both cases.
 */
package com.selvarix.base;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
	public static List<String> getFaceFile(Context context) {
		BufferedReader br = null;
		try {
			List<String > face=new ArrayList<String>();
			InputStream in = context.getResources().getAssets().open("face");
			br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String str = null;
			while ((str = br.readLine()) != null) {
				face.add(str);
			}
			return face;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only after an IOException, so callers must handle null.
		return null;
	}
}
