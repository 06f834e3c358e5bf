package com.ralvavan.utils.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.GeneralSecurityException;

/**
 * Opens the files of the document being read, decrypting them when the document has a key (the
 * Base64 of an AES key). The files of an encrypted document are AES-encrypted whole, except its
 * PDF files, of which only the first CRYPTED_PDF_SIZE bytes are (the rest is plain).
 */
public class InputStreamFactory {

	/** Length of the encrypted block at the start of an encrypted PDF. */
	private static final int CRYPTED_PDF_SIZE = 528;

	private static InputStreamFactory sInstance;

	private final String _documentPath;
	private final String _key;
	private final byte[] _keyBytes;

	private InputStreamFactory(String documentPath, String key) {
		_documentPath = documentPath;
		_key = key;
		_keyBytes = TextUtils.isEmpty(key) ? null : Base64.decode(key, Base64.DEFAULT);
	}

	/**
	 * Sets up the factory for the document at documentPath, with its key or none.
	 */
	public static synchronized InputStreamFactory getInstance(String documentPath, String key) {
		sInstance = new InputStreamFactory(documentPath, key);
		return sInstance;
	}

	/**
	 * The factory of the document being read, or null when none is set up.
	 */
	public static synchronized InputStreamFactory getInstance() {
		return sInstance;
	}

	public static synchronized void release() {
		sInstance = null;
	}

	public String getKey() {
		return _key;
	}

	public String getDocumentPath() {
		return _documentPath;
	}

	public boolean isZaveCrypted() {
		return _keyBytes != null;
	}

	public InputStream createInputStream(String path) {
		return open(path);
	}

	public InputStream createInputStream(File file) {
		return open(file.getPath());
	}

	public InputStream createFileInputStream(String path) {
		return open(path);
	}

	public InputStream createImageInputStream(String path) {
		return open(path);
	}

	/**
	 * The file's plain content, or null when it cannot be opened.
	 */
	private InputStream open(String path) {
		try {
			InputStream in = new FileInputStream(path);
			return isZaveCrypted() ? AESUtils.decryptFile(in, _keyBytes) : in;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Where the encrypted block of the PDF starts: 0 for an encrypted document, else none (0).
	 */
	public int getPdfOffsetCrypted(String path) {
		return 0;
	}

	/**
	 * Length of the encrypted block of the PDF, 0 when the document is not encrypted.
	 */
	public int getSizeCryptedOf(String path) {
		return isZaveCrypted() ? (int) Math.min(CRYPTED_PDF_SIZE, new File(path).length()) : 0;
	}

	/**
	 * Plain bytes of the encrypted block of the PDF; null when the document is not encrypted or
	 * the block cannot be read.
	 */
	public byte[] getPdfDecryptedData(String path) {
		if (!isZaveCrypted()) {
			return null;
		}
		try {
			RandomAccessFile file = new RandomAccessFile(path, "r");
			try {
				byte[] block = new byte[getSizeCryptedOf(path)];
				file.seek(getPdfOffsetCrypted(path));
				file.readFully(block);
				return AESUtils.decrypt(block, _keyBytes);
			} finally {
				file.close();
			}
		} catch (IOException | GeneralSecurityException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Length of the plain bytes of the encrypted block of the PDF, 0 when there are none.
	 */
	public int getResultSizeDecryptedOf(String path) {
		byte[] data = getPdfDecryptedData(path);
		return data == null ? 0 : data.length;
	}
}
