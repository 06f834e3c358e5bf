/*
 * Follows the background download of one issue's resource parts and mirrors its state onto the
 * document and its pages. The constructor finds the running task for the issue, moves it to the
 * front, hooks progress and completion listeners, maps each part id to its download task along the
 * linked chain, then restores state from part folders already on disk. Progress events update page
 * and document percentages at most every 500 ms; completed unzip tasks mark parts and pages as
 * available. changeCurrentPage lets the reader move the download toward the part the user is
 * viewing. _parts and _nbParts are shared by restoreState and the completion listener.
 */
package com.ralvavan.dp.reader.engine;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.events.EventArgs;
import com.ralvavan.events.GenericEvent;
import com.ralvavan.events.SimpleEvent;
import com.ralvavan.tasks.GlobalProgress;
import com.ralvavan.tasks.SimpleProgress;
import com.ralvavan.tasks.Task;
import com.ralvavan.tasks.TasksManagerProxy;
import com.ralvavan.utils.StringUtils;
import com.ralvavan.utils.web.DownloadUrlTask;
import com.ralvavan.zip.UnzipTask;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ZaveDownloadManager {

    private Context _context;
    private String _issueId;
    private Task<?, ?, ?> _currentTask;
    /**
     * Part id to its pending DownloadUrlTask; entries are removed as parts finish so they are no
     * longer redirected to.
     */
    private HashMap<String, Task<?, ?, ?>> _parts = new HashMap<String, Task<?, ?, ?>>();

    private AVEDocument _document;
    /**
     * Number of finished parts, counted both from disk in restoreState and by completed unzip
     * tasks; when it equals the document's part count the whole document is available.
     */
    private int _nbParts = 0;
    /**
     * Uptime of the last progress update, used to throttle updates to one per 500 ms.
     */
    private long _lastTimeNotifUpdated = 0;

    public ZaveDownloadManager(Context context, AVEDocument document, String issueId) {
        _document = document;
        _context = context;
        _issueId = issueId;

        // Verify if the current issue is currently downloading
        Iterator<Task<?, ?, ?>> iter = TasksManagerProxy.getInstance(context).getTasks();
        Task<?, ?, ?> issueTask = null;
        boolean isFound = false;
        // Stops at the first task whose tag carries this issue id; issueTask then holds that task
        // and is reused by mapPartsWithTasks.
        while (iter.hasNext() && !isFound) {
            issueTask = iter.next();
            String keyIssueId = (String) ((HashMap<String, Object>) issueTask.getTag()).get("KeyIssueID");
            if (keyIssueId.equals(_issueId)) {
                _currentTask = issueTask;
                // Moving the task to the front lets this issue's download run ahead of other
                // queued tasks.
                TasksManagerProxy.getInstance(_context).putFirst(_currentTask);
                isFound = true;
            }
        }

        // we ensure that the Callback is not already set before registering it
        if (_currentTask != null) {
            _currentTask.removeWeakGlobalCompleteListener(_globalCompleteListener);
            _currentTask.removeWeakGlobalProgressListener(_globalProgressListener);

            _currentTask.addWeakGlobalCompleteListener(_globalCompleteListener);
            _currentTask.addWeakGlobalProgressListener(_globalProgressListener);

            // Map available parts with corresponding task
            mapPartsWithTasks(issueTask);
        }

        restoreState();
    }

    /**
     * False when no running task was found for the issue, as when the download is done or never
     * started.
     */
    public boolean isCurrentTaskValid() {
        return _currentTask != null;
    }

    /**
     * An empty part id or a part the document does not know leaves every page unchanged.
     */
    public void updateProgress(String partId, double progress) {
        if (TextUtils.isEmpty(partId))
            return;
        List<Page> pages = _document.getPart(partId);

        if (pages != null) {
            for (Page page : pages) {
                page.getStatus().setResourcesProgress((int) progress);
            }
        }
    }

    GenericEvent<GlobalProgress> _globalProgressListener = new GenericEvent<GlobalProgress>() {

        public void performed(Object sender, EventArgs<GlobalProgress> e) {
            GlobalProgress globalProgress = e.getValue1();
            Task<?, ?, ?> currentTask = (Task<?, ?, ?>) sender;
            long currentTime = SystemClock.uptimeMillis();
            long elapsedTime = currentTime - _lastTimeNotifUpdated;

            // The first event passes as soon as uptime exceeds 500 ms, since the last time starts
            // at 0.
            if (elapsedTime > 500) {
                _lastTimeNotifUpdated = currentTime;

                if (globalProgress.getProgress() instanceof SimpleProgress) {
                    SimpleProgress simpleProgress = (SimpleProgress) globalProgress.getProgress();
                    double progress;
                    // Download takes the lower two thirds of a part's progress and unzip the rest:
                    // download at 60 gives 60 / 1.5 = 40, unzip at 50 gives 66.67 + 50 / 2.5 =
                    // 86.67.
                    if (currentTask instanceof DownloadUrlTask) {
                        progress = (simpleProgress.getProgress().intValue() / 1.5f);
                    } else {
                        progress = (66.666664f + simpleProgress.getProgress().intValue() / 2.5f);
                    }
                    HashMap<String, Object> tag = (HashMap<String, Object>) currentTask.getTag();
                    if (tag != null) {
                        String partId = (String) tag.get("partId");
                        updateProgress(partId, progress);
                        _document.getDocumentStatus().setResourcesProgress(getGlobalProgress(currentTask, globalProgress));
                        
                    }
                }
            }
        }
    };

    /**
     * Returns -1 when the task is cancelled or its progress is not a SimpleProgress; otherwise the
     * weighted total is rounded by adding 0.5 and capped at 100.
     */
    public int getGlobalProgress(Task<?, ?, ?> task, GlobalProgress globalProgress) {
        int globalProgressNum = -1;
        if (!task.isCancelled() && globalProgress.getProgress() instanceof SimpleProgress) {
            double currentProgress = (100 / globalProgress.size()) * globalProgress.getGlobalProgress()
                    + ((SimpleProgress) globalProgress.getProgress()).getProgress().intValue() * task.getProgressWeight() / globalProgress.size();

            globalProgressNum = (int) Math.min(100, currentProgress + 0.5);
        }
        return globalProgressNum;

    }

    SimpleEvent _globalCompleteListener = new SimpleEvent() {

        public void performed(Object sender) {
            Task<?, ?, ?> currentTask = (Task<?, ?, ?>) sender;

            // Only unzip completions count, since a part's files are usable only after extraction.
            if (currentTask instanceof UnzipTask) {

                HashMap<String, Object> tag = (HashMap<String, Object>) currentTask.getTag();
                if (tag != null) {
                    String partId = (String) tag.get("partId");
                    _parts.remove(partId);
                    _nbParts++;
                    if (_document.getParts().size() == _nbParts) {
                        _document.getDocumentStatus().setResourcesAvailable(true);
                        // Once all parts are done the mapping is emptied, so changeCurrentPage has
                        // nothing left to redirect.
                        _parts.clear();
                    }

                    List<Page> pages = _document.getPart(partId);
                    if (pages != null) {
                        for (Page page : pages) {
                            File resourceDir = new File(page.getResourcesPath());
                            if (resourceDir.exists()) {
                                // A page is marked available only if its resource folder exists
                                // after extraction.
                                page.getStatus().setResourcesAvailable(true);
                            }
                        }
                    }

                }
            }
        }
    };
    /**
     * Used by restoreState to list only part folders, skipping plain files.
     */
    FileFilter dirFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            return pathname.isDirectory();
        }
    };

    /**
     * Change where the download playback head is if it is not finished yet
     * 
     * @param page
     */
    public void changeCurrentPage(Page page) {
        String partId = page.getResourceName();
        // Acts only for pages whose resources are still missing, while a task is running and the
        // page names a part.
        if (!page.getStatus().isResourcesAvailable() && _currentTask != null && !StringUtils.isNullOrEmpty(partId)) {
            // The cast holds because mapPartsWithTasks only stores DownloadUrlTask instances.
            DownloadUrlTask downloadTask = (DownloadUrlTask)_parts.get(partId);
            if (downloadTask != null){
                _currentTask.setPlayBackHead(downloadTask);
            }
        }
    }

    /**
     * Walks the linked task chain from the given task, recording each download task that is tagged
     * with a part id.
     */
    private void mapPartsWithTasks(Task<?, ?, ?> task) {
        while (task != null) {
            HashMap<String, Object> tag = (HashMap<String, Object>) task.getTag();
            if (tag != null) {
                String partId = (String) tag.get("partId");
                if (!StringUtils.isNullOrEmpty(partId) && task instanceof DownloadUrlTask) {
                    _parts.put(partId, task);
                }
            }
            task = task.getLinkedTask();
        }
    }

    private void restoreState() {
        /*
         * reset state if there is already a folder (for all pages)
         */
        String partsFolder = com.ralvavan.utils.zave.ZaveDownloadManager.createZavePartFolder(_document.getDocumentPath());
        File partsDir = new File(partsFolder);
        // The document is assumed available, then marked unavailable if the part folders found do
        // not cover every part. If the folder does not exist at all, it is marked unavailable.
        _document.getDocumentStatus().setResourcesAvailable(partsDir.exists());

        if (partsDir.exists()) {
            // Restore parts
            File[] parts = partsDir.listFiles(dirFilter);
            // Each folder name is taken as a part id; folders that match no part are ignored.
            for (File partFolder : parts) {
                String partId = partFolder.getName();
                List<Page> pages = _document.getPart(partId);
                if (pages != null) {
                    boolean complete = true;
                    for (Page page : pages) {
                        File resourceDir = new File(page.getResourcesPath());
                        if (resourceDir.exists()) {
                            page.getStatus().setResourcesAvailable(true);
                        } else {
                            complete = false;
                        }
                    }
                    // Counted once per known part folder, only when every page's resource
                    // directory is present.
                    if (complete) {
                        _parts.remove(partId);
                        _nbParts++;
                    }
                }
            }
            if (_document.getParts().size() != _nbParts) {
                _document.getDocumentStatus().setResourcesAvailable(false);
            }
        }
    }
}
