package com.ralvavan.utils;

import java.io.File;

public class FileUtils {

	/**
	 * Deletes the file or the directory at path with everything it holds; a missing path does
	 * nothing.
	 *
	 * @return true when nothing is left at path
	 */
	public static boolean deleteDirectory(String path) {
		return path == null || deleteRecursive(new File(path));
	}

	private static boolean deleteRecursive(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteRecursive(child);
				}
			}
		}
		return file.delete() || !file.exists();
	}
}
