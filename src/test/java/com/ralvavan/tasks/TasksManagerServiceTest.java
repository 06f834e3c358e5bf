/*
 * Checks that unzip tasks posted serially to TasksManagerProxy before its service runs are queued
 * in the proxy, that the proxy starts TasksManagerService, and that the service runs them in
 * posting order and then stops itself. The test builds real zip files in a temporary folder and
 * records each task's completion and exception in synchronized lists through listeners. setUp
 * clears static singletons, so the proxy, notification manager and service view are rebuilt
 * against the current application.
 */
package com.ralvavan.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ralvavan.events.EventArgs;
import com.ralvavan.events.GenericEvent;
import com.ralvavan.events.SimpleEvent;
import com.ralvavan.notifications.NotificationsManager;
import com.ralvavan.zip.UnzipTask;
import com.ralvavan.zip.UnzipTaskTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TasksManagerServiceTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application context;
	private final List<String> ended = Collections.synchronizedList(new ArrayList<String>());
	private final List<Exception> failures = Collections.synchronizedList(new ArrayList<Exception>());

	// tasks hold their listeners weakly: these fields keep them alive
	private final SimpleEvent endListener = new SimpleEvent() {
		@Override
		public void performed(Object sender) {
			ended.add(((UnzipTask) sender).getTargetPath());
		}
	};
	private final GenericEvent<Exception> exceptionListener = new GenericEvent<Exception>() {
		@Override
		public void performed(Object sender, EventArgs<Exception> args) {
			failures.add(args.getValue1());
		}
	};

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// singletons that would keep the application of an earlier test
		ReflectionHelpers.setStaticField(TasksManagerProxy.class, "_instance", null);
		ReflectionHelpers.setStaticField(NotificationsManager.class, "_notificationManagerInstance", null);
		ReflectionHelpers.setStaticField(TasksManagerService.class, "_view", null);
		ShadowStatFs.reset();
		// Registers 1 << 18 = 262144 blocks as total, free and available on external storage, so a
		// free-space check on that path sees it as empty.
		ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1 << 18, 1 << 18, 1 << 18);
	}

	private UnzipTask unzipTask(String name, String content) throws Exception {
		File zip = UnzipTaskTest.makeZip(tmp.newFile(name + ".zip"), new String[][] { { "content.txt", content } });
		// The trailing true is the flag checked at the end, where first.zip must be gone after a
		// successful unzip.
		UnzipTask task = new UnzipTask(context, zip.getPath(), new File(tmp.getRoot(), name).getPath(), true);
		task.addWeakAllTasksCompleteListener(endListener);
		task.addWeakExceptionListener(exceptionListener);
		return task;
	}

	@Test
	public void queuedTasksRunOneAfterTheOtherAndTheServiceStopsAtTheEnd() throws Exception {
		TasksManagerProxy proxy = TasksManagerProxy.getInstance(context);
		UnzipTask first = unzipTask("first", "one");
		UnzipTask second = unzipTask("second", "two");

		// the service is not running: the tasks wait in the proxy, which starts it
		proxy.postSerial(first);
		proxy.postSerial(second);
		// Robolectric only records the start request and does not run the service, so the test
		// builds the service itself from this intent.
		Intent started = shadowOf(context).getNextStartedService();
		assertNotNull(started);
		assertEquals(TasksManagerService.class.getName(), started.getComponent().getClassName());

		ServiceController<TasksManagerService> controller = Robolectric.buildService(TasksManagerService.class, started);
		// Delivering the start command with flags 0 and start id 1 makes the service take over the
		// proxy's queue, so its iterator is non-empty straight away.
		final TasksManagerService service = controller.create().startCommand(0, 1).get();
		assertTrue(service.iterator().hasNext());

		// Polls until the service calls stopSelf, which the test expects only once both tasks have
		// ended.
		UnzipTaskTest.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(service).isStoppedBySelf();
			}
		});

		assertEquals(Collections.emptyList(), failures);
		assertEquals(2, ended.size());
		// Completion order matching posting order shows that the second task did not start before
		// the first finished.
		assertTrue(ended.get(0).endsWith("first"));
		assertTrue(ended.get(1).endsWith("second"));
		assertEquals("one", new String(Files.readAllBytes(new File(tmp.getRoot(), "first/content.txt").toPath()), StandardCharsets.UTF_8));
		assertEquals("two", new String(Files.readAllBytes(new File(tmp.getRoot(), "second/content.txt").toPath()), StandardCharsets.UTF_8));
		// deleteZipIfSuccess
		assertTrue(!new File(tmp.getRoot(), "first.zip").exists());
		assertTrue(!service.iterator().hasNext());
		// Destroying the service must also clear its static instance, so a later lookup returns
		// null.
		controller.destroy();
		assertNull(TasksManagerService.getInstance());
	}
}
