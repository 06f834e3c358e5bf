/*
 * Wraps changes to the pending download deque as commands; each command holds one action and apply
 * passes the deque to it. The static factories build add, add-to-front, remove and remove-all
 * actions. Each action reads the running job through a Provider and reports each changed id
 * through a callback. A job that is already running is never queued again, and removing its id
 * aborts it instead.
 */
package com.mirivio.android.download.queue;

import com.mirivio.android.util.Action1;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.BufferCommand;

import java.util.ArrayList;
import java.util.concurrent.BlockingDeque;

import javax.inject.Provider;

final class DownloadBufferCommand implements BufferCommand<DownloadJob, BlockingDeque<DownloadJob>> {
    /**
     * Change to the deque that apply runs.
     */
    private final Action1<BlockingDeque<DownloadJob>> mAction;

    private DownloadBufferCommand(Action1<BlockingDeque<DownloadJob>> action) {
        mAction = action;
    }

    @Override
    public void apply(BlockingDeque<DownloadJob> buffer) {
        mAction.call(buffer);
    }

    /**
     * Skips the add when the id is the running job or is already queued, so duplicates are silent
     * no-ops. Example: queue [a, b] with c running; adding b or c changes nothing, while adding d
     * gives [a, b, d] and reports "d".
     */
    static DownloadBufferCommand createAddCommand(final DownloadJob job, final Action1<String> onAddedToQueue, final Provider<DownloadJob> currentJobProvider) {
        return new DownloadBufferCommand(queue -> {
            final boolean isCurrentJob = isCurrentJob(job.id(), currentJobProvider);
            final boolean inQueue = findInQueue(queue, job.id()) != null;
            if (!isCurrentJob && !inQueue) {
                queue.addLast(job);
                onAddedToQueue.call(job.id());
            }
        });
    }

    /**
     * Moves an already queued id to the head without reporting it again, or inserts a new one and
     * reports it. Example: [a, b, c] with b gives [b, a, c] and no callback, while d gives [d, a,
     * b, c] and reports "d".
     */
    static DownloadBufferCommand createAddToFrontCommand(final DownloadJob job, final Action1<String> onAddedToQueue, final Provider<DownloadJob> currentJobProvider) {
        return new DownloadBufferCommand(queue -> {
            if (!isCurrentJob(job.id(), currentJobProvider)) {
                // The queued entry is replaced by the passed job object, and wasInQueue is true
                // only when an entry with this id was removed.
                final boolean wasInQueue = queue.remove(findInQueue(queue, job.id()));
                queue.addFirst(job);
                if (!wasInQueue) {
                    onAddedToQueue.call(job.id());
                }
            }
        });
    }

    static DownloadBufferCommand createRemoveCommand(final Action1<String> onRemovedFromQueue, final Provider<DownloadJob> currentJobProvider, final String... jobIds) {
        return new DownloadBufferCommand(queue -> {
            // The running job is read once, so every id in this call is compared with the same
            // job.
            final DownloadJob currentJob = currentJobProvider.get();
            boolean abortCurrentJob = false;
            for (final String jobId : jobIds) {
                if (queue.remove(findInQueue(queue, jobId))) {
                    onRemovedFromQueue.call(jobId);
                }
                // A running job is not in the deque, so it gets no callback here; it is only
                // marked for abort.
                abortCurrentJob |= currentJob != null && jobId.equals(currentJob.id());
            }
            // Abort runs once after the loop, even when several ids match the running job.
            if (abortCurrentJob) {
                currentJob.abort();
            }
        });
    }

    static DownloadBufferCommand createRemoveAllCommand(final Action1<DownloadJob> onRemovedFromQueue) {
        return new DownloadBufferCommand(queue -> {
            // Copies the jobs before clearing, so the callbacks run only after the deque is
            // already empty.
            final Iterable<DownloadJob> removedJobs = new ArrayList<>(queue);
            queue.clear();
            Helper.forEach(removedJobs, onRemovedFromQueue);
        });
    }

    /**
     * Linear scan that returns the first job with a matching id, or null.
     */
    private static DownloadJob findInQueue(Iterable<DownloadJob> queue, String targetId) {
        for (final DownloadJob job : queue) {
            if (job.id().equals(targetId)) {
                return job;
            }
        }
        return null;
    }

    private static boolean isCurrentJob(String targetId, Provider<DownloadJob> currentJobProvider) {
        final DownloadJob currentJob = currentJobProvider.get();
        return currentJob != null && targetId.equals(currentJob.id());
    }
}
