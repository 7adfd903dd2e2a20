package com.quararex.sdw.woa;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the OA account SDK's file storage (not in the first commit): small text files on
 * the external storage.
 */
public class FileStorage {

	/** The file's text, or "" when there is no such file. */
	public static String read(String name) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
	}

	public static void write(String content, String name) throws IOException {
		FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), name));
		try {
			out.write(content.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
