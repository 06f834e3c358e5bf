/*
 * Runs download jobs one at a time on an io scheduler and publishes their events. Public methods
 * post commands to a serialized processor, which lets callers on any thread post them. Once
 * startProcessor subscribes, the commands pass through CustomBuffer and change mJobQueue, and jobs
 * pass a gate into concatMap, which starts each job only after the previous one ends. Commands
 * posted before startProcessor reach no subscriber and are dropped. mCurrentJob links the pipeline
 * thread and the commands, so it is only read or written through the synchronized methods.
 */
package com.mirivio.android.download.queue;

import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.util.rx.CustomBuffer;
import com.mirivio.android.util.rx.GateOperator;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Handles scheduling and processing of download jobs, one at a time. Jobs can be paused by id.
 * Events such as a job being started, paused, or completed can be observed via the queue.
 */
public class DownloadQueue {
    /**
     * Tag for the error log lines written by RxHelper.errorAction.
     */
    private final static String TAG = DownloadQueue.class.getSimpleName();

    private final FlowableProcessor<DownloadBufferCommand> mJobQueueProcessor = PublishProcessor.<DownloadBufferCommand>create().toSerialized();
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Collects queued, paused and job events. It is serialized because commands and job streams
     * call onNext from different threads.
     */
    private final FlowableProcessor<DownloadEvent> mJobReports = PublishProcessor.<DownloadEvent>create().toSerialized();
    private final BlockingDeque<DownloadJob> mJobQueue = new LinkedBlockingDeque<>();

    /**
     * Job whose stream is running, or null between jobs. It is guarded by this object's lock.
     */
    private DownloadJob mCurrentJob;

    DownloadQueue() {}

    /** Adds a job to the queue.
     */
    public void enqueue(final DownloadJob job) {
        // The false flag marks a visible queued event. enqueueHidden posts the same command with
        // true.
        mJobQueueProcessor.onNext(DownloadBufferCommand.createAddCommand(job,
                id -> mJobReports.onNext(DownloadEvent.newQueued(id, false)),
                this::getCurrentJob));
    }

    public void enqueueHidden(final DownloadJob job) {
        mJobQueueProcessor.onNext(DownloadBufferCommand.createAddCommand(job,
                id -> mJobReports.onNext(DownloadEvent.newQueued(id, true)),
                this::getCurrentJob));
    }

    /**
     * Moves the job to the front, or adds it there. A queued event is sent only when the job was
     * not already queued.
     */
    public void enqueueAtFront(final DownloadJob job) {
        mJobQueueProcessor.onNext(DownloadBufferCommand.createAddToFrontCommand(job,
                id -> mJobReports.onNext(DownloadEvent.newQueued(id, false)),
                this::getCurrentJob));
    }

    /**
     * Each queued id that is removed is reported as paused. An id that matches the running job
     * aborts that job instead.
     */
    public void removeOrAbort(final String... jobIds) {
        mJobQueueProcessor.onNext(DownloadBufferCommand.createRemoveCommand(
                jobId -> mJobReports.onNext(DownloadEvent.newPaused(jobId)),
                this::getCurrentJob,
                jobIds));
    }

    public void removeAll() {
        mJobQueueProcessor.onNext(DownloadBufferCommand.createRemoveAllCommand(
                removedJob -> mJobReports.onNext(DownloadEvent.newPaused(removedJob.id()))));
        // Aborts the running job right away, without waiting for the posted command to reach the
        // pipeline.
        abortCurrentItem(null);
    }

    /**
     * Initialize the queue by connecting an underlying processor with an operator to process the
     * jobQueue.
     */
    void startProcessor() {
        // The gate opens once here, and again through doOnTerminate each time a job's stream ends.
        final GateOperator<DownloadJob> gate = new GateOperator<>();
        gate.open();
        mDisposable.add(mJobQueueProcessor
                .compose(new CustomBuffer<>(mJobQueue))
                .lift(gate)
                .observeOn(Schedulers.io())
                .concatMap(job -> {
                    final Flowable<DownloadEvent> flowable = processJob(job);
                    // The gate reopens on completion or error, because processJob turns errors
                    // into completion.
                    return flowable.doOnTerminate(gate::open);
                })
                .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TAG, "Error processing download queue."))
        );
    }

    /** Observable for all download items' job status updates.
     */
    Flowable<DownloadEvent> observeJobs() {
        return mJobReports;
    }

    private synchronized void setCurrentJob(final DownloadJob currentJob) {
        mCurrentJob = currentJob;
    }

    private synchronized DownloadJob getCurrentJob() {
        return mCurrentJob;
    }

    /**
     * A null id aborts whatever is running. Otherwise the job is aborted only when its id matches.
     */
    private synchronized void abortCurrentItem(final String downloadId) {
        if (mCurrentJob != null && (downloadId == null || downloadId.equals(mCurrentJob.id()))) {
            mCurrentJob.abort();
        }
    }

    /** Starts the given download job and reports its events. */
    private Flowable<DownloadEvent> processJob(final DownloadJob job) {
        // Marks the job as running before it starts, so add commands posted from now on skip it.
        setCurrentJob(job);
        final Flowable<DownloadEvent> flowable = job.start()
                .subscribeOn(Schedulers.io())
                .doOnError(RxHelper.errorAction(TAG, "Error processing download " + job.id()))
                .doOnTerminate(() -> setCurrentJob(null))
                // ignore exceptions in job download and push next job in queue
                .onErrorResumeNext(Flowable.empty());
        // Each job event goes to mJobReports before concatMap receives it.
        return flowable.doOnNext(mJobReports::onNext);
    }
}
