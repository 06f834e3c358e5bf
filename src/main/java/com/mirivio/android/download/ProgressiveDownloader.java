/*
 * Downloads one magazine volume in stages. StartDownloadTask runs in the background and looks up
 * the local magazine, fetches a missing download URL and resolves the DRM link and redirect URL.
 * It stores the decrypt key and then asks getZave for a task chain. The chain is download zip,
 * unzip, then part builder, or only the part builder when the save folder already has content.
 * Listeners bound to the head of each chain turn task events into pause, fail, progress and
 * completion reports, and every terminal path calls releaseLock. abort() sets mIsAborted, which is
 * checked after each network step and on every progress event.
 */
package com.mirivio.android.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.ralvavan.events.EventArgs;
import com.ralvavan.events.GenericEvent;
import com.ralvavan.events.SimpleEvent;
import com.ralvavan.exceptions.NetworkLostException;
import com.ralvavan.exceptions.NoActiveNetworkException;
import com.ralvavan.exceptions.NoNetworkException;
import com.ralvavan.exceptions.NoSpaceAvailableException;
import com.ralvavan.tasks.GlobalProgress;
import com.ralvavan.tasks.SimpleProgress;
import com.ralvavan.tasks.Task;
import com.ralvavan.tasks.TasksManagerProxy;
import com.ralvavan.utils.web.DownloadUrlTask;
import com.ralvavan.zip.UnzipTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.zave.ZavePartBuilderTask;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.providers.InsufficientStorageSpaceException;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.DrmInfo;
import com.mirivio.android.providers.api.onestore.responses.metadata.MagazineIssueMetadata;
import com.mirivio.android.providers.api.onestore.responses.metadata.OneStoreDownloadUrlFiller;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProgressiveDownloader extends AbstractDownloader
{
	/**
	 * The hash code goes into the tag so that log lines from separate downloader instances can be
	 * told apart.
	 */
	private final String mTag = "Downloader|ProgressiveDownloader[" + hashCode() + "]";
	private final SaxLiveContentProvider mContentProvider;
	private final OneStore mOneStore;
	private final DebugPrefs mDebugPrefs;
	private final String mFirstPart;
	private final CurrentReadHelper mCurrentReadHelper;
	private final ZAveUtil mZAveUtil;
	private final LiveContentRepository mLiveContentRepository;

	/**
	 * Maps the issue id to the head task of its chain. The cancel, exception and all-complete
	 * listeners remove the entry, reading the id back from the head task's "KeyIssueID" tag, so
	 * every head task must carry that tag.
	 */
	private final Map<String, Task<?, ?, ?>> issueIDToFirstLinkedTasksRunning = new HashMap<>();
	/**
	 * Volatile because abort() writes it on the caller's thread, while background tasks and the
	 * abort-check lambdas given to ZavePartBuilderTask read it.
	 */
	private volatile boolean mIsAborted;
	private final TasksManagerProxy taskManagerProxy;
	private final Object lock = new Object();
	/**
	 * Starts true and is only set false by releaseLock. StartDownloadTask and the progress
	 * listener check it so that, once released, they neither announce a start nor pause again.
	 */
	private final AtomicBoolean isActive = new AtomicBoolean(true);

	private final SimpleEvent cancelListener;
	private final GenericEvent<Exception> exceptionListener;
	private final SimpleEvent allTasksCompletedListener;
	private final GenericEvent<String> firstPartCompleteEvent;
	private final GenericEvent<GlobalProgress> globalProgressListener;

	ProgressiveDownloader(String volumeId, String firstPart, LiveContentRepository liveContentRepository,
	                      SaxLiveContentProvider contentProvider, OneStore oneStore, DebugPrefs debugPrefs,
	                      CurrentReadHelper currentReadHelper, ZAveUtil zAveUtil)
	{
		super(volumeId, false);
		taskManagerProxy = TasksManagerProxy.getInstance(Application.getContext());

		// Each listener is built once and kept in a field so that bindTask's remove-then-add finds
		// the same instance on every reuse.
		cancelListener = getCancelListener();
		exceptionListener = getExceptionListener();
		allTasksCompletedListener = getAllTasksCompletedListener();
		firstPartCompleteEvent = getFirstPartCompleteEvent();
		globalProgressListener = getGlobalProgressListener();

		mContentProvider = contentProvider;
		mOneStore = oneStore;
		mDebugPrefs = debugPrefs;
		mFirstPart = firstPart;
		mCurrentReadHelper = currentReadHelper;
		mZAveUtil = zAveUtil;
		mLiveContentRepository = liveContentRepository;
	}

	@Override
	public void abort()
	{
		Log.d(mTag, "aborting download, telling downloadManager to stop and releasing lock for: " + currentDownloadId);
		// The flag is set before pausing so that any task or check running concurrently sees the
		// abort from this point on.
		mIsAborted = true;
		pauseDownload();
		releaseLock();
	}

	@Override
	protected void downloadVolume()
	{
		Log.d(mTag, "submitting StartDownloadTask: " + currentDownloadId);
		new StartDownloadTask().submit();
	}

	/**
	 * Marks the downloader inactive and wakes one thread waiting on lock. notify must run inside
	 * synchronized (lock), or Object.notify throws IllegalMonitorStateException. It may be called
	 * more than once.
	 */
	private void releaseLock()
	{
		synchronized (lock)
		{
			isActive.set(false);
			lock.notify();
		}
	}

	/**
	 * If a chain is already registered for the issue, it is only moved to the front of the task
	 * queue instead of being built again.
	 */
	private void getZave(Context context, String issueID, String zaveUrl, ZaveType zaveType) {
		Task<?, ?, ?> tasksRunning = issueIDToFirstLinkedTasksRunning.get(issueID);

		if(tasksRunning == null) {
			createNewTask(context, issueID, zaveUrl, zaveType);
		} else {
			 //prioritise the currently running tasks
			taskManagerProxy.putFirst(tasksRunning);
		}
	}

	/**
	 * Returns the abort flag, and when it is set also pauses and releases the lock, so a caller
	 * only has to return.
	 */
	private boolean shouldStopDownload(String reason)
	{
		boolean isAbortionNeeded = mIsAborted;
		if(isAbortionNeeded)
		{
			pauseDownload();
			Log.d(mTag, "While " + reason + ", download was paused or cancelled");
			releaseLock();
		}
		return isAbortionNeeded;
	}

	private boolean isEmptyOrOnlyContainsPersistenceFile(File magazineFolder) {
		String[] fileNames = magazineFolder.list();
		// File.list() gives null when the path is not a readable directory, which counts as empty.
		// A folder holding only the persistence file also counts as empty, so the zip is fetched
		// again.
		return fileNames == null || (fileNames.length == 1 && ".readerpersistence".equalsIgnoreCase(fileNames[0]));
	}

	private void bindTask(Task<?, ?, ?> task)
	{
		// Listeners go on the head of the chain, where the other listeners also read the issue
		// tag.
		Task<?, ?, ?> headTask = task.head();

		//listeners weakly referenced are removed to avoid them being added multiple times during reuse
		headTask.removeWeakCancelListener(cancelListener);
		headTask.removeWeakExceptionListener(exceptionListener);
		headTask.removeWeakGlobalProgressListener(globalProgressListener);
		headTask.removeWeakAllTasksCompleteListener(allTasksCompletedListener);

		headTask.addWeakCancelListener(cancelListener);
		headTask.addWeakExceptionListener(exceptionListener);
		headTask.addWeakGlobalProgressListener(globalProgressListener);
		headTask.addWeakAllTasksCompleteListener(allTasksCompletedListener);
	}

	/**
	 * Gives -1 when the task is cancelled or its progress is not a SimpleProgress, and the caller
	 * then skips reporting. Otherwise it scales the task's percentage by its weight over the
	 * global size and adds the accumulated global progress, rounding by adding 0.5 before
	 * truncation. Example with size 100: the download task at 50% with weight 13 and global
	 * progress 0 gives 50*13/100 + 0*1 + 0.5 = 7.
	 */
	private int getGlobalProgress(Task<?, ?, ?> task, GlobalProgress globalProgress)
	{
		int progress = -1;

		if (!task.isCancelled() && globalProgress.getProgress() instanceof SimpleProgress)
		{
			SimpleProgress simpleProgress = (SimpleProgress) globalProgress.getProgress();

			int currentTaskProgress = simpleProgress.getProgress().intValue();
			double currentTaskWeight = task.getProgressWeight();
			progress = (int) (((double) currentTaskProgress * currentTaskWeight) / globalProgress.size()
					+ globalProgress.getGlobalProgress() * (100 / globalProgress.size()) + 0.5);
		}
		return progress;
	}

	/**
	 * Loads the magazine from the content provider and saves it. The current-read update is
	 * subscribed without waiting for it, and its errors are only logged, so this returns true once
	 * the save has run.
	 */
	@SuppressLint("RxLeakedSubscription")
	private boolean parseMetadata()
	{
		//Read file, parse metadata and save content
		Magazine magazine = (Magazine) mContentProvider.getContent(currentDownloadId, ContentType.Magazine);
		mContentProvider.saveContent(magazine);

		//Update the current read now that the metadata is saved
		mCurrentReadHelper.updateCurrentRead(null)
				.subscribe(Functions.EMPTY_ACTION,
						RxHelper.errorAction("Downloader|ProgressiveDownloader", "Error updating current read"));

		return true;
	}

	private void createNewTask(Context context, final String issueID, String url, ZaveType zaveType) {
		// The zip is saved next to the extraction folder, at the same path with a ".zave" suffix.
		String savePath = mZAveUtil.getZaveSavePath(currentDownloadId);
		String tempZipName = savePath + ".zave";

		try{
			final File zaveFolder = new File(savePath);
			// Lets the part builder pause the download. The abort supplier passed with it reads
			// mIsAborted at call time, not at construction.
			final ZavePartBuilderTask.Callback downloadPauser = this::pauseDownload;

			if (!zaveFolder.exists() || isEmptyOrOnlyContainsPersistenceFile(zaveFolder))
			{
				DownloadUrlTask  downloadUrlTask = new DownloadUrlTask(context, url, tempZipName);
				downloadUrlTask.setTag(new HashMap<String, Object>() {
					private static final long serialVersionUID = 8011043291339396960L;

					{
						put("KeyIssueID",issueID);
					}
				});

				UnzipTask unzipTask = new UnzipTask(context, tempZipName, savePath, true);

				unzipTask.setTag(new HashMap<String, Object>() {
					private static final long serialVersionUID = -8965387981918259705L;

					{
						put("KeyIssueID",issueID);
					}
				});

				ZavePartBuilderTask zavePartBuilderTask = new ZavePartBuilderTask(context, savePath, url, tempZipName, currentDownloadId,
						downloadPauser, () -> mIsAborted);

				// Linked back to front, so downloadUrlTask ends up as the head that bindTask and
				// the issue map use.
				unzipTask.linkedTo(zavePartBuilderTask,true);
				// When the builder finishes the first part, the metadata is parsed and the first
				// part is reported as readable.
				zavePartBuilderTask.addWeakCompleteListener(firstPartCompleteEvent);
				downloadUrlTask.linkedTo(unzipTask, true);

				// In multipart mode download, unzip and build weigh 13, 1 and 1, summing to 15,
				// and the builder's own parts get the remaining 85. In single-part mode 70, 29 and
				// 1 sum to the full 100.
				if(zaveType == ZaveType.MULTIPART)
				{
					downloadUrlTask.setProgressWeight(13);
					unzipTask.setProgressWeight(1);
					zavePartBuilderTask.setProgressWeight(1);

					zavePartBuilderTask.setTotalProgress(85);
					zavePartBuilderTask.setFirstDownloadedPart(mFirstPart);
				}
				else
				{
					downloadUrlTask.setProgressWeight(70);
					unzipTask.setProgressWeight(29);
					zavePartBuilderTask.setProgressWeight(1);
				}

				// A size of 100 makes the weights read as percentage points in getGlobalProgress.
				downloadUrlTask.getGlobalProgress().setSize(100);

				bindTask(downloadUrlTask);

				// Registered before posting so that a repeated getZave for the same issue finds
				// the chain. putFirst then moves it ahead of other queued work.
				issueIDToFirstLinkedTasksRunning.put(issueID, downloadUrlTask);
				taskManagerProxy.postSerial(downloadUrlTask);
				taskManagerProxy.putFirst(downloadUrlTask);
			}
			//File is downloaded and extracted, parse persistence file
			else if (zaveType == ZaveType.MULTIPART)
			{
				ZavePartBuilderTask zavePartBuilderTask = new ZavePartBuilderTask(context, savePath, url, tempZipName, currentDownloadId,
						downloadPauser, () -> mIsAborted);

				zavePartBuilderTask.setTotalProgress(85);
				zavePartBuilderTask.getGlobalProgress().setSize(100);

				bindTask(zavePartBuilderTask);

				// The part builder is the head here, so it must carry the issue tag that the
				// listeners read.
				zavePartBuilderTask.setTag(new HashMap<String, Object>() {
					private static final long serialVersionUID = 8011043291339396960L;

					{
						put("KeyIssueID",issueID);
					}
				});
				zavePartBuilderTask.setFirstDownloadedPart(mFirstPart);

				issueIDToFirstLinkedTasksRunning.put(issueID, zavePartBuilderTask);
				// Starts at 15, the share that download, unzip and build take in the multipart
				// chain, so reported progress resumes where the skipped steps would have left it.
				zavePartBuilderTask.getGlobalProgress().addGlobalProgress(15);
				taskManagerProxy.postSerial(zavePartBuilderTask);
				taskManagerProxy.putFirst(zavePartBuilderTask);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private enum ZaveType {
		SINGLEPART, MULTIPART
	}

	/**
	 * Drops the chain entry and releases the lock without pausing or failing the download itself.
	 */
	private SimpleEvent getCancelListener()
	{
		return sender ->
		{
			Log.d(mTag, "cancelled: " + currentDownloadId);
			Task<?, ?, ?> task = (Task<?, ?, ?>) sender;
			Object tag = task.head().getTag();
			@SuppressWarnings("unchecked")
			String issueID = (String) ((Map<String, ?>) tag).get("KeyIssueID");
			issueIDToFirstLinkedTasksRunning.remove(issueID);
			releaseLock();
		};
	}

	/**
	 * Connectivity loss and lack of space pause the download so it can be resumed later. Any other
	 * exception fails it. The lock is released in every case.
	 */
	private GenericEvent<Exception> getExceptionListener()
	{
		return (sender, exception) ->
		{
			Task<?, ?, ?> task = (Task<?, ?, ?>) sender;
			Object tag = task.head().getTag();
			@SuppressWarnings("unchecked")
			String issueID = (String) ((Map<String, ?>) tag).get("KeyIssueID");
			issueIDToFirstLinkedTasksRunning.remove(issueID);
			Exception rootException = exception.getValue1();
			Log.d(mTag, "exception", rootException);
			if(rootException instanceof NetworkLostException || rootException instanceof NoNetworkException
					|| rootException instanceof NoActiveNetworkException)
			{
				pauseDownload();
			} else if(rootException instanceof NoSpaceAvailableException) {
				pauseDownload();
			} else {
				failDownload();
			}
			releaseLock();
		};
	}

	private GenericEvent<GlobalProgress> getGlobalProgressListener()
	{
		return new GenericEvent<GlobalProgress>()
		{
			// Kept per listener instance, so repeated equal values are logged only once.
			private int oldProgress = -1;

			@Override
			public void performed(Object sender, EventArgs<GlobalProgress> args)
			{
				GlobalProgress globalProgress = args.getValue1();
				Task<?, ?, ?> currentTask = (Task<?, ?, ?>) sender;
				// On abort the sending task is cancelled on every event. Only the first event
				// while isActive is true pauses and releases, and later events are ignored.
				if (mIsAborted)
				{
					currentTask.cancel(true);
					if (isActive.get())
					{
						pauseDownload();
						Log.d(mTag, "download paused or cancelled: " + currentDownloadId);
						releaseLock();
					}
					else
					{
						Log.d(mTag, "ignoring event passed to inactive ProgressiveDownload thread: " + currentDownloadId);
					}
				}
				else
				{
					int progress = getGlobalProgress(currentTask, globalProgress);

					// don't log this so often
					if(progress != oldProgress)
					{
						Log.d(mTag, "progress: " + progress);
						oldProgress = progress;
					}

					if(progress != -1)
					{
						reportDownloadProgress(progress, Collections.emptySet());
					}
				}
			}
		};
	}

	/**
	 * The marker file is written before completion is reported, so it already exists when
	 * completion is observed. Then the lock is released.
	 */
	private SimpleEvent getAllTasksCompletedListener()
	{
		return sender ->
		{
			Log.d(mTag, "all tasks completed");
			Task<?, ?, ?> task = (Task<?, ?, ?>) sender;
			Object tag = task.head().getTag();
			@SuppressWarnings("unchecked")
			String issueID = (String) ((Map<String, ?>) tag).get("KeyIssueID");
			issueIDToFirstLinkedTasksRunning.remove(issueID);
			createDownloadCompleteMarkerFile();
			reportDownloadComplete();
			releaseLock();
		};
	}

	private GenericEvent<String> getFirstPartCompleteEvent()
	{
		// Metadata parsing runs in a separate async task rather than on the thread delivering the
		// event. On success, progress 0 is reported together with "part1".
		return (sender, oldPartId) ->
		{
			Log.d(mTag, "first part completed");
			Task<?, ?, ?> currentSender = (Task<?, ?, ?>) sender;
			new StatelessAsyncTask()
			{
				@Override
				protected void doTask()
				{
					boolean metadataParsed = parseMetadata();
					if (!metadataParsed)
					{
						currentSender.cancel(true);
						failDownload();
						releaseLock();
					}
					else
					{
						reportDownloadProgress(0, Collections.singleton("part1"));
					}
				}
			}.submit();
		};
	}

	/**
	 * Create a '.complete' file under the zave directory once all tasks of the magazine download
	 * have completed.
	 */
	private void createDownloadCompleteMarkerFile()
	{
		File completedMarkerFile = new File(mZAveUtil.getZaveSavePath(currentDownloadId), ".complete");
		try
		{
			// createNewFile returns false when the marker already exists, which is ignored, so a
			// repeated completion does no harm. An IOException is only logged.
			completedMarkerFile.createNewFile();
		}
		catch (IOException e)
		{
			Log.e(mTag, "Error creating download complete marker file for content id: " + currentDownloadId, e);
		}
	}

	/**
	 * Runs the network-bound start of the download off the caller's thread and ends by scheduling
	 * the zave task chain.
	 */
	class StartDownloadTask extends StatelessAsyncTask
	{
		@Override
		protected void doTask()
		{
			String oneStoreId = currentDownloadId;

			//Check if the downloaded item still exists
			Magazine magazineToDownload = (Magazine) mContentProvider.getLocalContent(oneStoreId);

			String magazineTitle = "";
			if (magazineToDownload != null)
			{
				magazineTitle = magazineToDownload.getPublicationName() + " " + magazineToDownload.getTitle();

				// The stored download URL is refreshed from the content provider before the checks
				// below use it.
				String linkUrl = mContentProvider.getMagazineDownloadUrl(oneStoreId);
				magazineToDownload.setDownloadUrl(linkUrl);
			}

			Log.d(mTag, "Downloading item with title: " + magazineTitle);

			taskManagerProxy.sendNotifications(false);

			// While this debug delay runs, abort() may release the lock, which is why isActive is
			// checked next.
			if(mDebugPrefs.addDelayDuringMagDownloadInitialization())
			{
				Log.d(mTag, "[START] Wait for 10 seconds before telling downloadManager that download has started: " + currentDownloadId);
				SystemClock.sleep(10000);
				Log.d(mTag, "[END]   Wait for 10 seconds before telling downloadManager that download has started: " + currentDownloadId);
			}

			// if this is no longer the active content downloader, don't tell downloadManager
			// that download has started
			if(!isActive.get())
			{
				Log.d(mTag, "download is no longer active, so ending prematurely: " + magazineTitle);
				return;
			}

			Log.d(mTag, "telling downloadmanager that download has started: " + magazineTitle);
			downloadStarted();
			String url = null;
			DrmInfo drmInfo = null;
			try
			{
				// When no URL is stored, it is filled from remote metadata and saved. Null
				// metadata throws and ends in the catch below.
				if (TextUtils.isEmpty(magazineToDownload.getDownloadUrl()))
				{
					// the download url is missing, so retrieve the download location for this magazine
					MagazineIssueMetadata magazineInfo = mOneStore.getMagazineMetadata(oneStoreId);

					if (magazineInfo != null)
					{
						OneStoreDownloadUrlFiller.fillUrl(magazineToDownload, magazineInfo);
						mContentProvider.saveContent(magazineToDownload);
					}
					else
					{
						throw new Exception("Missing download url for magazine, and unable to retrieve it remotely");
					}

					// An abort is checked after each network call so that an aborted download
					// stops before the next request.
					if(shouldStopDownload("fetching missing download url"))
					{
						return;
					}
				}

				Log.d(mTag, "fetching drm link and download url for " + oneStoreId);

				// Like every exception in this block, these debug failures land in the catch
				// below, which pauses when offline and fails otherwise.
				if(mDebugPrefs.failDownload())
				{
					SystemClock.sleep(1500);
					if(mDebugPrefs.failDownloadNoSpace())
					{
						throw new InsufficientStorageSpaceException("Failing magazine drm request because debug option is enabled");
					}
					else
					{
						throw new Exception("Failing magazine drm request because debug option is enabled");
					}
				}

				if(mDebugPrefs.addDelayDuringDrmRequest())
				{
					Log.d(mTag, "[START] Wait for 10 seconds during Magazine DRM request due to debug option");
					SystemClock.sleep(10000);
					Log.d(mTag, "[END]   Wait for 10 seconds during Magazine DRM request due to debug option");
				}

				Pair<String, String> drmLinkAndDownloadUrl = mOneStore.getDrmLinkAndDownloadUrl(magazineToDownload.getDownloadUrl());

				if(shouldStopDownload("fetching drm link and download url"))
				{
					return;
				}

				// The second element is the redirect URL to download from. Without it the download
				// cannot proceed.
				if (!TextUtils.isEmpty(drmLinkAndDownloadUrl.second))
				{
					url = drmLinkAndDownloadUrl.second;
				}
				else
				{
					throw new Exception("Couldn't fetch re-direct url for magazine download");
				}

				// With an empty DRM link no DRM request is made, drmInfo stays null and no key is
				// saved.
				if (!TextUtils.isEmpty(drmLinkAndDownloadUrl.first))
				{
					Log.d(mTag, "starting drm request for " + oneStoreId);
					drmInfo = mOneStore.getDrm(drmLinkAndDownloadUrl.first);
				}
			}
			catch (Exception e)
			{
				Log.e(mTag, "drm request failed for " + oneStoreId + ". Is connected? " + mLiveContentRepository.isConnected(), e);

				// Offline failures pause the download for a later retry. Online failures fail it.
				if(!mLiveContentRepository.isConnected())
				{
					pauseDownload();
				}
				else
				{
					failDownload();
				}
				releaseLock();
				return;
			}

			Log.d(mTag, "finished drm request for " + oneStoreId);

			if (drmInfo != null && !drmInfo.getContentKeys().isEmpty())
			{
				// Only the first value the key map's iterator yields is stored as the decrypt key.
				magazineToDownload.setDecryptKey(drmInfo.getContentKeys().values().iterator().next());
				mContentProvider.saveContent(magazineToDownload);
			}

			// A last abort check before scheduling. This path always requests the MULTIPART chain.
			if(!shouldStopDownload("fetching magazine drm info"))
			{
				getZave(Application.getContext(), currentDownloadId, url, ZaveType.MULTIPART);
			}
		}
	}
}
