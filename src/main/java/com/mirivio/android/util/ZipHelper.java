/*
 * Finds zip entries by case-insensitive exact name or suffix, then reads an entry fully into
 * memory, opens a stream on it, or extracts a whole archive into a folder. Every lookup goes
 * through findEntry, which returns the opened ZipFile together with the matched entry. Copying
 * goes through writeZipEntryToStream using a shared 16 KB buffer. The private constructor leaves
 * INSTANCE as the only instance.
 */
package com.mirivio.android.util;

import com.garridex.readerlibrary.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipHelper {

	public static final ZipHelper INSTANCE = new ZipHelper();

	/**
	 * Keeps the opened ZipFile with its entry, because the entry's stream has to be opened from
	 * that same ZipFile.
	 */
	private class ZipEntryInfo {
		public ZipFile file;
		public ZipEntry entry;

		public ZipEntryInfo(ZipFile file, ZipEntry entry) {
			this.file = file;
			this.entry = entry;
		}
	}

	private ZipHelper() {}

	/**
	 * Returns the name of the first non-directory entry whose lowercased name ends with postFix.
	 * With no match, findEntry returns null and dereferencing it throws NullPointerException.
	 */
	public String findUniqueEntryByExtension(String zipPath, String postFix) throws ZipException, IOException {
		return findEntry(zipPath, postFix, true).entry.getName();
	}

	/**
	 * Throws FileNotFoundException, naming both the entry and the archive, when no entry has
	 * exactly this name, ignoring case.
	 */
	public byte[] readZipEntry(File zipFile, String path) throws IOException {
		ZipEntryInfo entryInfo = findEntry(zipFile, path, false);
		if (entryInfo == null) {
			throw new FileNotFoundException(path + " cannot be found in archive " + zipFile.getAbsolutePath());
		}

		byte data[] = new byte[16 * 1024];
		ByteArrayOutputStream out = new ByteArrayOutputStream((int) entryInfo.entry.getSize());
		InputStream innerStream = entryInfo.file.getInputStream(entryInfo.entry);
		// writeZipEntryToStream closes both the entry stream and the byte output, so out can be
		// read straight afterwards.
		writeZipEntryToStream(innerStream, out, data);
		return out.toByteArray();
	}

	/**
	 * Creates the destination with a single-level mkdir and then writes each file entry, creating
	 * its parent folders first. A failing entry is logged and skipped so the remaining entries are
	 * still extracted. The archive is closed in finally.
	 */
	public void unzip(String zipFilePath, String destination) throws ZipException, IOException {
		Log.d("unzip", "Unzipping:" + zipFilePath + " to:" + destination);
		File dictionaryFile = new File(zipFilePath);
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(dictionaryFile);
			String dictionaryPath = destination;
			new File(dictionaryPath).mkdir();
			// The trailing separator keeps a sibling folder with the same prefix, e.g.
			// "/data/out2" against "/data/out", from passing the startsWith test below.
			String canonicalDestination = new File(dictionaryPath).getCanonicalPath() + File.separator;
			Enumeration<?> zipFileEntries = zipFile.entries();

			byte data[] = new byte[16 * 1024];

			while (zipFileEntries.hasMoreElements()) {
				try {
					ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
					String currentEntry = entry.getName();
					File destFile = new File(dictionaryPath, currentEntry);
					// Refuse entries that would be written outside the destination folder
					if (!destFile.getCanonicalPath().startsWith(canonicalDestination)) {
						// Thrown inside the per-entry try, so the entry is logged and skipped
						// rather than ending the whole unzip.
						throw new IOException("Entry is outside of the target dir: " + currentEntry);
					}
					File destinationParent = destFile.getParentFile();
					destinationParent.mkdirs();

					if (!entry.isDirectory()) {
						destFile.createNewFile();
						BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream(destFile), 16 * 1024);
						InputStream innerStream = zipFile.getInputStream(entry);
						writeZipEntryToStream(innerStream, dest, data);
					}

				} catch (Exception e) {
					Log.e(getClass().getName(), "error when unzipping dictionary file ", e);
				}
			}
		} finally {
			if (zipFile != null) {
				zipFile.close();
			}
		}
	}

	/**
	 * Returns null when no entry matches. Otherwise the returned stream reads from the ZipFile
	 * that findEntry opened.
	 */
	public InputStream getInputStream(String zipFilePath, String searchTerm, boolean postFixOnly) throws ZipException,
			IOException {
		ZipEntryInfo entryInfo = findEntry(zipFilePath, searchTerm, postFixOnly);
		if (entryInfo != null) {
			return entryInfo.file.getInputStream(entryInfo.entry);
		}
		return null;
	}

	private ZipEntryInfo findEntry(String zipFilePath, String searchTerm, boolean postFixOnly) throws ZipException,
			IOException {
		File dictionaryFile = new File(zipFilePath);
		return findEntry(dictionaryFile, searchTerm, postFixOnly);
	}

	/**
	 * Both the search term and the entry names are lowercased, so "DocumentInfo.PROJ" matches
	 * "documentinfo.proj". Directories are skipped, and the first match in archive order wins.
	 */
	private ZipEntryInfo findEntry(File zipFile, String searchTerm, boolean postFixOnly) throws ZipException,
			IOException {

		ZipFile zipInput = new ZipFile(zipFile);
		Enumeration<?> zipFileEntries = zipInput.entries();
		String searchTermLoweredCase = searchTerm.toLowerCase();
		while (zipFileEntries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
			String currentEntryLoweredCase = entry.getName().toLowerCase();
			if (!entry.isDirectory()) {
				if (entryMatches(searchTermLoweredCase, currentEntryLoweredCase, postFixOnly)) {
					return new ZipEntryInfo(zipInput, entry);
				}
			}
		}
		return null;
	}

	private boolean entryMatches(String searchTerm, String currentEntry, boolean postFixOnly) {
		// Exact mode compares the full entry name including its folder path, so
		// "documentinfo.proj" does not match "sub/documentinfo.proj". Suffix mode would match it.
		return postFixOnly ? currentEntry.endsWith(searchTerm) : currentEntry.equals(searchTerm);
	}

	/**
	 * Copies in chunks of up to 16 KB, so data must hold at least that many bytes. The finally
	 * block flushes and closes dest, then closes the input, even when a read or write fails.
	 */
	private void writeZipEntryToStream(InputStream innerStream, OutputStream dest, byte[] data) throws IOException {
		BufferedInputStream is = null;
		try {
			is = new BufferedInputStream(innerStream, 16 * 1024);
			int numBytesRead = 0;

			while ((numBytesRead = is.read(data, 0, 16 * 1024)) != -1) {
				dest.write(data, 0, numBytesRead);
			}
		} finally {
			if (dest != null) {
				dest.flush();
				dest.close();
			}
			if (is != null) {
				is.close();
			}
		}
	}
}
