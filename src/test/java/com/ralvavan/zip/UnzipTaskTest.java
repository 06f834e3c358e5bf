package com.ralvavan.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.ralvavan.events.EventArgs;
import com.ralvavan.events.GenericEvent;
import com.ralvavan.exceptions.NoSpaceAvailableException;
import com.ralvavan.exceptions.UnzipIOException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class UnzipTaskTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application context;
	private final AtomicReference<String> completed = new AtomicReference<String>();
	private final AtomicReference<Exception> failure = new AtomicReference<Exception>();

	// the task holds its listeners weakly: these fields keep them alive
	private final GenericEvent<String> completeListener = new GenericEvent<String>() {
		@Override
		public void performed(Object sender, EventArgs<String> args) {
			completed.set("done");
		}
	};
	private final GenericEvent<Exception> exceptionListener = new GenericEvent<Exception>() {
		@Override
		public void performed(Object sender, EventArgs<Exception> args) {
			failure.set(args.getValue1());
		}
	};

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		ShadowStatFs.reset();
	}

	public static File makeZip(File zip, String[][] entries) throws IOException {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		try {
			for (String[] e : entries) {
				out.putNextEntry(new ZipEntry(e[0]));
				if (e[1] != null) {
					out.write(e[1].getBytes(StandardCharsets.UTF_8));
				}
				out.closeEntry();
			}
		} finally {
			out.close();
		}
		return zip;
	}

	static void freeSpace(long bytes) {
		int blocks = (int) (bytes / 4096);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks, blocks);
	}

	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private UnzipTask start(File zip, File target) {
		UnzipTask task = new UnzipTask(context, zip.getPath(), target.getPath(), false);
		task.addWeakCompleteListener(completeListener);
		task.addWeakExceptionListener(exceptionListener);
		task.execute();
		return task;
	}

	private void waitForEnd() throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return completed.get() != null || failure.get() != null;
			}
		});
	}

	@Test
	public void unzipExtractsTheArchiveIntoTheTarget() throws Exception {
		freeSpace(1L << 30);
		File zip = makeZip(tmp.newFile("issue.zip"), new String[][] {
				{ "doc/", null },
				{ "doc/document.xml", "<document pages=\"2\"/>" },
				{ "img/cover.txt", "cover" } });
		File target = new File(tmp.getRoot(), "issue");
		// leftovers of an earlier extraction are replaced
		assertTrue(new File(target, "old").mkdirs());

		start(zip, target);
		waitForEnd();

		assertNull(failure.get());
		assertEquals("done", completed.get());
		assertEquals("<document pages=\"2\"/>",
				new String(Files.readAllBytes(new File(target, "doc/document.xml").toPath()), StandardCharsets.UTF_8));
		assertEquals("cover", new String(Files.readAllBytes(new File(target, "img/cover.txt").toPath()), StandardCharsets.UTF_8));
		assertTrue(new File(target, ".nomedia").exists());
		assertFalse(new File(target, "old").exists());
		assertFalse(new File(target.getPath() + "_tmp").exists());
		assertTrue(zip.exists());
	}

	@Test
	public void corruptArchiveReportsAZipErrorAndNoCompletion() throws Exception {
		freeSpace(1L << 30);
		File zip = tmp.newFile("broken.zip");
		Files.write(zip.toPath(), "PK\u0003\u0004 this is not an archive".getBytes(StandardCharsets.ISO_8859_1));
		File target = new File(tmp.getRoot(), "broken");

		start(zip, target);
		waitForEnd();

		assertTrue(String.valueOf(failure.get()), failure.get() instanceof ZipException);
		assertNull(completed.get());
		assertFalse(target.exists());
	}

	@Test
	public void aFailedExtractionKeepsTheArchive() throws Exception {
		freeSpace(1L << 30);
		File zip = makeZip(tmp.newFile("damaged.zip"), new String[][] { { "a.txt", "some text, some text, some text" } });
		// the entry's stored data is damaged: the archive opens but the entry cannot be read back
		byte[] bytes = Files.readAllBytes(zip.toPath());
		int data = 30 + "a.txt".length();
		for (int i = data; i < data + 6; i++) {
			bytes[i] = (byte) 0xFF;
		}
		Files.write(zip.toPath(), bytes);
		File target = new File(tmp.getRoot(), "damaged");

		UnzipTask task = new UnzipTask(context, zip.getPath(), target.getPath(), true);
		task.addWeakCompleteListener(completeListener);
		task.addWeakExceptionListener(exceptionListener);
		task.execute();
		waitForEnd();

		assertTrue(String.valueOf(failure.get()), failure.get() instanceof UnzipIOException);
		assertNull(completed.get());
		assertFalse(target.exists());
		// the archive is deleted only after a successful extraction: it is kept for a retry
		assertTrue(zip.exists());
	}

	@Test
	public void noSpaceLeftReportsNoSpaceAvailable() throws Exception {
		File zip = makeZip(tmp.newFile("big.zip"), new String[][] { { "a.txt", "some text" } });
		// less free space than the archive's size
		freeSpace(0);
		File target = new File(tmp.getRoot(), "big");

		start(zip, target);
		waitForEnd();

		assertTrue(String.valueOf(failure.get()), failure.get() instanceof NoSpaceAvailableException);
		assertEquals(context.getString(com.ralvavan.utils.R.string.error_not_enough_space_sdard), failure.get().getMessage());
		assertNull(completed.get());
		assertFalse(target.exists());
	}

	@Test
	public void entryOutsideTheTargetIsRefused() throws Exception {
		freeSpace(1L << 30);
		File zip = makeZip(tmp.newFile("slip.zip"), new String[][] { { "../escaped.txt", "x" } });
		File target = new File(tmp.getRoot(), "slip");

		start(zip, target);
		waitForEnd();

		assertTrue(String.valueOf(failure.get()), failure.get() instanceof IOException);
		assertTrue(failure.get().getMessage().startsWith("Zip entry outside of target directory"));
		assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
		assertNull(completed.get());
	}
}
