package com.solvotro.diamondClear.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import com.solvotro.diamondClear.R;

public class FileIO {

	/**
	 * The text of res/raw/map with its line breaks dropped, so a map may be written one row per
	 * line.
	 */
	public static String getFromRaw(Context context) {
		StringBuilder text = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getResources().openRawResource(R.raw.map)))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// trim also drops leading and trailing spaces, so rows may be indented; rows are
				// joined with nothing between them.
				text.append(line.trim());
			}
		} catch (IOException e) {
			// On a read error, the text read so far is returned.
			e.printStackTrace();
		}
		return text.toString();
	}
}
