package com.ralvavan.tasks;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.ralvavan.events.EventArgs;
import com.ralvavan.events.FireListener;
import com.ralvavan.events.GenericEvent;
import com.ralvavan.events.SimpleEvent;
import com.ralvavan.events.WeakEvent;
import com.ralvavan.events.WeakEventUtils;
import com.ralvavan.utils.EventListenerList;
import com.ralvavan.utils.SafeHandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Abstract class defining a task a subclass must override, providing the process(Params) method, the process executed. Subclass can pass parameters to
 * the process within the Params template parameter. The returned value is of the Result type.
 * <p/>
 * Listeners are held through weak references.
 * <p/>
 * This task can be chained to another one with {@link Task#linkedTo(Task)}: the result of a task is given as input to the linked task, and the
 * events of the chain are forwarded to the head of the chain.
 *
 * @param <Params>
 * @param <Progress>
 * @param <Result>
 */
public abstract class Task<Params, Progress, Result>
{
    /**
     * Shared by every task instance; it starts at -1 so the first task created gets id 0 from
     * incrementAndGet().
     */
    protected static AtomicLong ID = new AtomicLong(-1);

    /**
     * Handler used to post follow-up work and exception events.
     */
    private static final Handler _handler = SafeHandler.getInstance().createHandler();

    // ---------------------
    // ------ FIELDS -------
    // ---------------------

    // Task stuff
    /** Task identifier */
    protected Long _id = Task.ID.incrementAndGet();

    /** The flag giving the indication that the task has failed some time along the way **/
    protected AtomicBoolean _taskFailed = new AtomicBoolean(false);

    /** The flag giving the indication that the task is finished (succeeded or failed) **/
    protected AtomicBoolean _taskFinished = new AtomicBoolean(false);

    /** Indicates whether this task is a indeterminate task or not. */
    protected boolean _isIndeterminateProgress = false;

    /** Result of the {@link Task#process(Object)} **/
    protected Result _result;

    // task implementing AsyncTask<Params, Progress, Result>
    private MyAsyncTask _asyncTask = new MyAsyncTask();
    /**
     * Replaced by the head's instance when this task is linked, so every task in a chain updates
     * one shared counter.
     */
    private GlobalProgress _globalProgress = new GlobalProgress();
    private Object _tag = null;
    private Progress _currentProgress;

    // Task events
    private EventListenerList _startEventListeners = new EventListenerList();
    private EventListenerList _cancelEventListeners = new EventListenerList();
    private EventListenerList _progressEventListeners = new EventListenerList();
    private EventListenerList _globalProgressEventListeners = new EventListenerList();
    private EventListenerList _globalCompleteEventListeners = new EventListenerList();
    private EventListenerList _completeWeakEventListeners = new EventListenerList();
    private EventListenerList _linkedTasksCompleteWeakEventListeners = new EventListenerList();
    private EventListenerList _linkedTasksPausedWeakEventListeners = new EventListenerList();
    private EventListenerList _suspendEventListeners = new EventListenerList();

    private EventListenerList _exceptionEventListeners = new EventListenerList();

    private final AtomicInteger mCount = new AtomicInteger(1);

    // chain features:
    private Task<Result, ?, ?> _linkedTask;
    /**
     * Each task starts as its own head; computeLink() rewrites this for every task after the first
     * in a chain.
     */
    private Task<?, ?, ?> _rootTask = this;
    /**
     * One-based position in the chain; the last task's position becomes the chain's total task
     * count.
     */
    private int _taskPosition = 1;
    /**
     * Only the head's copy is read: setPlayBackHead() and onPostExecute() always go through
     * _rootTask.
     */
    private Task<?, ?, ?> _playBackHead;
    /**
     * Amount added to the shared global progress when this task completes; with three tasks at 1.0
     * each, the global progress reaches 3.0.
     */
    private double _progressWeight = 1.0;
    /**
     * When true, a pause request and the playback head are ignored as this task completes.
     */
    private boolean _groupExecution = false;
    /**
     * Only the head's copy is read; it is cleared once a pause has been reported, so it pauses the
     * chain a single time.
     */
    private boolean _nextTaskPaused;

    /**
     * Stays null until the first execute() on Honeycomb or later, when it takes the static pool.
     */
    private ThreadPoolExecutor _defaultExecutor;

    private Params _params;



    private FireListener<GenericEvent<Progress>, Progress> fireGenericProgressListener = new FireListener<GenericEvent<Progress>, Progress>()
    {
        @Override
        public void process(Object sender, GenericEvent<Progress> listener, Progress progress)
        {
            listener.performed(sender, new EventArgs<Progress>(progress));
        }
    };
    private FireListener<GenericEvent<GlobalProgress>, GlobalProgress> fireGenericGlobalProgressListener = new FireListener<GenericEvent<GlobalProgress>, GlobalProgress>()
    {
        @Override
        public void process(Object sender, GenericEvent<GlobalProgress> listener, GlobalProgress progress)
        {
            listener.performed(sender, new EventArgs<GlobalProgress>(progress));
        }
    };
    /**
     * The class-level FireGeneric covers both result and exception events, so they need no
     * anonymous listeners.
     */
    private FireListener<GenericEvent<Result>, Result> fireGenericResultListener = new FireGeneric<Result>();
    private FireListener<GenericEvent<Exception>, Exception> fireGenericExceptionListener = new FireGeneric<Exception>();

    /**
     * Static because firing a SimpleEvent uses no task state; only the sender is forwarded.
     */
    private static FireListener<SimpleEvent, Object> fireSimpleListener = new FireListener<SimpleEvent, Object>()
    {
        @Override
        public void process(Object sender, SimpleEvent listener, Object data)
        {
            listener.performed(sender);
        }
    };


    /**
     * Sub {@link Task} exception listener
     */
    GenericEvent<Exception> exceptionListener = new GenericEvent<Exception>()
    {
        @Override
        public void performed(Object sender, EventArgs<Exception> args)
        {
            // an exception occured for a root tasks : all exceptions in the chain are send to the rootTask
            fireWeakExceptionEvent(sender, args.getValue1());
        }
    };

    /**
     * Sub {@link Task} cancel listener
     */
    SimpleEvent cancelListener = new SimpleEvent()
    {
        @Override
        public void performed(Object sender)
        {
            // a cancel occured for a sub task : all cancels in the chain are send to the rootTask
            fireCancelledEvent(sender);
        }
    };

    /**
     * Sub {@link Task} linked tasks complete listener
     */
    SimpleEvent linkedTasksCompleteListener = new SimpleEvent()
    {

        @Override
        public void performed(Object sender)
        {
            fireWeakLinkedTasksCompletedEvent(sender);
        }
    };

    /**
     * Sub {@link Task} linked tasks paused listener
     */
    SimpleEvent linkedTasksPausedListener = new SimpleEvent()
    {

        @Override
        public void performed(Object sender)
        {
            fireWeakLinkedTasksPausedEvent(sender);
        }
    };


    /**
     * Registered on the head by computeLink(), so a global progress event from this task is
     * re-fired to the head's listeners.
     */
    GenericEvent<GlobalProgress> globalProgressListener = new GenericEvent<GlobalProgress>()
    {

        @Override
        public void performed(Object sender, EventArgs<GlobalProgress> progress)
        {
            fireGlobalProgressEvent(sender);
        }
    };

    SimpleEvent globalCompleteListener = new SimpleEvent()
    {
        @Override
        public void performed(Object sender)
        {
            fireGlobalCompleteEvent(sender);
        }
    };

    // ---------------------
    // ---- STATIC  FIELDS -----
    // ---------------------
    private static ThreadPoolExecutor _poolExecutor;
    /**
     * Built by the first MyAsyncTask constructor and then shared by every Task created.
     */
    private static BlockingQueue<Runnable> sPoolWorkQueue;
    private static ThreadFactory sThreadFactory;

    /**
     * Bridges AsyncTask callbacks to the Task methods; each Task owns one instance, so an
     * AsyncTask that ran once cannot be executed again.
     */
    private class MyAsyncTask extends AsyncTask<Params, Progress, Result>
    {
        private MyAsyncTask()
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && _poolExecutor == null)
            {
                sThreadFactory = new ThreadFactory()
                {
                    private final AtomicInteger mCount = new AtomicInteger(1);

                    public Thread newThread(Runnable r)
                    {
                        return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
                    }
                };

                // With a 10-slot queue, the pool grows past its 5 core threads only when the queue
                // is full, up to 128 threads.
                sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(10);

                _poolExecutor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
            }
        }



        @Override
        protected void onProgressUpdate(Progress... values)
        {
            super.onProgressUpdate(values);
            // Progress published after a cancel is dropped and never reaches the listeners.
            if (!isCancelled())
            {
                Task.this.onProgressUpdate(values);
            }
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            Task.this.onCancelled();
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            Task.this.onPreExecute();
        }

        @Override
        protected void onPostExecute(Result result)
        {
            super.onPostExecute(result);
            Task.this.onPostExecute(result);
        }

        @Override
        protected final Result doInBackground(Params... params)
        {
        	// Cleared before each run so a failure is never carried over into this run.
        	_taskFailed.set(false);
        	Result output = null;
            if (!isCancelled())
            {
                try
                {
                    // Only the first parameter is passed on; execute() always supplies exactly
                    // one.
                    output = process(params[0]);
                }
                catch (final Exception ex)
                {
                    _taskFailed.set(true);
                    // The exception is handed to the handler because listeners are not called on
                    // the worker thread.
                    _handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (ex != null)
                            {
                                // The exception is reported to the head, so chain-wide listeners
                                // see the failure of any task in the chain.
                                _rootTask.fireWeakExceptionEvent(Task.this, ex);
                            }
                        }
                    });
                }
            }
            // Set even on a failure or a cancel, so a later execute() continues the chain rather
            // than running again.
            _taskFinished.set(true);
            return output;
        }

        public void onProgress(Progress... values)
        {
            super.publishProgress(values);
        }

    }

    // ---------------------
    // --- CONSTRUCTORS ----
    // ---------------------

    public Task()
    {
        // Both flags are ignored by the constructor it calls.
        this(true, true);
    }

    public Task(boolean parallelized, boolean automaticRemove)
    {

    }

    /**
     * Return the id of the task
     *
     * @return Long task id
     */
    public Long getId()
    {
        return _id;
    }

    /**
     * Set a tag object upon the task.
     * @param object
     */
    public void setTag(Object object)
    {
        _tag = object;
    }

    /**
     * Return the tag object which has been set upon the task.
     * @return
     */
    public Object getTag()
    {
        return _tag;
    }

    /**
     * Indicates whether this task is an indeterminate task or not.
     * @return
     */
    public boolean isIndeterminateProgress() {
        return _isIndeterminateProgress;
    }

    // ---------------------------
    // ------ EVENT METHODS -------
    // ---------------------------

    public void addWeakExceptionListener(GenericEvent<Exception> exceptionListener)
    {
        _exceptionEventListeners.add(WeakEvent.class, new WeakEvent<>(exceptionListener));
    }

    public void removeWeakExceptionListener(GenericEvent<Exception> exceptionListener)
    {
        WeakEventUtils.removeWeakEvent(_exceptionEventListeners, exceptionListener);
    }

    /**
     * Add a weak reference listener for start event
     *
     * @param startListener
     */
    public void addWeakStartListener(SimpleEvent startListener)
    {
        _startEventListeners.add(WeakEvent.class, new WeakEvent<>(startListener));
    }

    /**
     * Add a weak reference listener for cancel event
     *
     * @param cancelListener
     */
    public void addWeakCancelListener(SimpleEvent cancelListener)
    {
        _cancelEventListeners.add(WeakEvent.class, new WeakEvent<>(cancelListener));
    }

    public void removeWeakCancelListener(SimpleEvent cancelListener)
    {
        WeakEventUtils.removeWeakEvent(_cancelEventListeners, cancelListener);
    }

    /**
     * Add a listener for the end of all tasks {@code this} is linked to.
     *
     * @param allTasksCompleteListener
     */
    public void addWeakAllTasksCompleteListener(SimpleEvent allTasksCompleteListener)
    {
        _linkedTasksCompleteWeakEventListeners.add(WeakEvent.class, WeakEventUtils.create(allTasksCompleteListener));
    }

    /**
     * remove listener for the end of all tasks {@code this} is linked to.
     *
     * @param allTasksCompleteListener
     */
    public void removeWeakAllTasksCompleteListener(SimpleEvent allTasksCompleteListener)
    {
        WeakEventUtils.removeWeakEvent(_linkedTasksCompleteWeakEventListeners, allTasksCompleteListener);
    }

    /**
     * Add a listener for the pause of all tasks {@code this} is linked to.
     *
     * @param allTasksCompleteListener
     */
    public void addWeakLinkedTasksPausedListener(SimpleEvent allTasksCompleteListener)
    {
        _linkedTasksPausedWeakEventListeners.add(WeakEvent.class, WeakEventUtils.create(allTasksCompleteListener));
    }

    /**
     * remove listener for the pause of all tasks {@code this} is linked to.
     *
     * @param allTasksCompleteListener
     */
    public void removeWeakLinkedTasksPausedListener(SimpleEvent allTasksCompleteListener)
    {
        WeakEventUtils.removeWeakEvent(_linkedTasksPausedWeakEventListeners, allTasksCompleteListener);
    }

    /**
     * Add a weak reference listener for complete event
     *
     * @param complete
     */
    public void addWeakCompleteListener(GenericEvent<Result> complete)
    {
        _completeWeakEventListeners.add(WeakEvent.class, WeakEventUtils.create(complete));
    }

    /**
     * Add a weak reference progress listener, which is notified when the process progresses
     *
     * @param progressListener
     */
    public void addWeakProgressListener(GenericEvent<Progress> progressListener)
    {
        _progressEventListeners.add(WeakEvent.class, WeakEventUtils.create(progressListener));
    }

    public void addWeakGlobalProgressListener(GenericEvent<GlobalProgress> globalprogressListener)
    {
        _globalProgressEventListeners.add(WeakEvent.class, WeakEventUtils.create(globalprogressListener));
    }

    public void removeWeakGlobalProgressListener(GenericEvent<GlobalProgress> globalprogressListener)
    {
        WeakEventUtils.removeWeakEvent(_globalProgressEventListeners, globalprogressListener);
    }

    public void addWeakGlobalCompleteListener(SimpleEvent globalCompleteListener)
    {
        _globalCompleteEventListeners.add(WeakEvent.class, WeakEventUtils.create(globalCompleteListener));
    }

    public void removeWeakGlobalCompleteListener(SimpleEvent globalCompleteListener)
    {
        WeakEventUtils.removeWeakEvent(_globalCompleteEventListeners, globalCompleteListener);
    }

    // --------------------
    // ----- FIRE EVENTS --------
    // --------------------

    /**
     * Fire the start event
     */
    private void fireStartedEvent(Object sender)
    {
        WeakEventUtils.fireWeakEvent(sender, _startEventListeners, fireSimpleListener);
    }

    /**
     * Fire the cancel event
     */
    private void fireCancelledEvent(Object sender)
    {
        WeakEventUtils.fireWeakEvent(sender, _cancelEventListeners, fireSimpleListener);
    }

    /**
     * Fire an event upon the progress method, giving the progress as parameter.
     *
     * @param progress
     */
    private void fireProgressEvent(Object sender, Progress progress)
    {
        WeakEventUtils.fireWeakEvent(sender, _progressEventListeners, fireGenericProgressListener, progress);
    }

    private void fireGlobalProgressEvent(Object sender)
    {
        WeakEventUtils.fireWeakEvent(sender, _globalProgressEventListeners, fireGenericGlobalProgressListener, _globalProgress);
    }

    private void fireGlobalCompleteEvent(Object sender)
    {
        WeakEventUtils.fireWeakEvent(sender, _globalCompleteEventListeners, fireSimpleListener);
    }

    private void fireWeakLinkedTasksCompletedEvent(Object sender)
    {
        WeakEventUtils.fireWeakEvent(sender, _linkedTasksCompleteWeakEventListeners, fireSimpleListener);
    }

    private void fireWeakLinkedTasksPausedEvent(Object sender)
    {
        WeakEventUtils.fireWeakEvent(sender, _linkedTasksPausedWeakEventListeners, fireSimpleListener);
    }


    /**
     * Fire a complete Event, giving as parameter the result value.
     *
     * @param result
     */
    private void fireWeakCompletedEvent(Object sender, Result result)
    {
        WeakEventUtils.fireWeakEvent(sender, _completeWeakEventListeners, fireGenericResultListener, result);
    }

    private void fireWeakExceptionEvent(Object sender, Exception exception)
    {
        WeakEventUtils.fireWeakEvent(sender, _exceptionEventListeners, fireGenericExceptionListener, exception);
    }

    // CHAIN ------
    private synchronized void computeLink()
    {
        // It can be null only after an explicit reset; the null check keeps the chain from sharing
        // a null progress.
        if (_globalProgress == null)
        {
            _globalProgress = new GlobalProgress();
        }
        if (_linkedTask != null)
        {
            // Detach from the old head before the root changes, or the old head would keep
            // forwarding this task's events.
            _linkedTask._rootTask.removeWeakAllTasksCompleteListener(_linkedTask.linkedTasksCompleteListener);
            _linkedTask._rootTask.removeWeakCancelListener(_linkedTask.cancelListener);
            _linkedTask._rootTask.removeWeakGlobalProgressListener(_linkedTask.globalProgressListener);
            _linkedTask._rootTask.removeWeakGlobalCompleteListener(_linkedTask.globalCompleteListener);
            _linkedTask._rootTask.removeWeakExceptionListener(_linkedTask.exceptionListener);
            _linkedTask._rootTask.removeWeakLinkedTasksPausedListener(_linkedTask.linkedTasksPausedListener);


            _linkedTask._rootTask = _rootTask;

            _linkedTask._rootTask.addWeakAllTasksCompleteListener(_linkedTask.linkedTasksCompleteListener);
            _linkedTask._rootTask.addWeakCancelListener(_linkedTask.cancelListener);
            _linkedTask._rootTask.addWeakGlobalProgressListener(_linkedTask.globalProgressListener);
            _linkedTask._rootTask.addWeakGlobalCompleteListener(_linkedTask.globalCompleteListener);
            _linkedTask._rootTask.addWeakExceptionListener(_linkedTask.exceptionListener);
            _linkedTask._rootTask.addWeakLinkedTasksPausedListener(_linkedTask.linkedTasksPausedListener);
            // Positions pass down one step at a time: a three-task chain ends with positions 1, 2,
            // 3, so the total is 3.
            _linkedTask._taskPosition = _taskPosition + 1;
            _linkedTask._globalProgress = _globalProgress;
            // The recursion walks to the tail, which writes the total task count into the shared
            // progress.
            _linkedTask.computeLink();
        } else
        {
            // Only the tail reaches this line, so the total count equals the tail's position.
            _globalProgress._nbTotalTasks = _taskPosition;
        }
    }

    /**
     * Define a chain of tasks: {@code task} is executed with the result of this task, and its events are forwarded to the head of the chain.
     * <p/>
     * A group execution can be set, in which case the pause request and the playback head are ignored when this task completes.
     *
     * @param task
     * @param groupExecution
     */
    public synchronized void linkedTo(Task<Result, ?, ?> task, boolean groupExecution) {
        _groupExecution = groupExecution;
        linkedTo(task);
    }

    public synchronized void linkedTo(Task<Result, ?, ?> task)
    {
        // The old successor is made a head again, positioned at 1, before it is replaced, so it no
        // longer reports to this chain.
        if (_linkedTask != null)
        {
            _linkedTask._rootTask = _linkedTask;
            _linkedTask._taskPosition = 1;
            _linkedTask.computeLink();
        }
        _linkedTask = task;
        if (_linkedTask != null)
        {
            computeLink();
        }
    }

    public synchronized Task<Result, ?, ?> getLinkedTask()
    {
        return _linkedTask;
    }

    /**
     * Get the first {@link Task} for this chain of tasks
     *
     * @return
     */
    public synchronized Task<?, ?, ?> head()
    {
        return _rootTask;
    }

    // --------------------
    // ------ PROCESS -------
    // --------------------

    /**
     * Take parameters in input and process the work.
     *
     * @param params
     * @return
     * @throws Exception
     */
    protected abstract Result process(Params params) throws Exception;

    /**
     * Execute the process on the thread pool
     */
    public void execute()
    {

        execute(_params);
    }

    public GlobalProgress getGlobalProgress()
    {
        return _globalProgress;
    }

    /**
     * Execute the process on the thread pool, giving the list of parameters as input
     *
     * @param params
     */
    @SuppressLint("NewApi")
    public void execute(Params params)
    {
        // A finished task is not run again; it passes the work on to the next step of the chain.
        if (!_taskFinished.get())
        {
        	// _taskFinished is already false on this path, so this write does not change it.
        	_taskFinished.set(false);
            try
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    if (_defaultExecutor == null)
                    {
                        // The shared static pool is captured once.
                        _defaultExecutor = _poolExecutor;
                    }
                    _asyncTask.executeOnExecutor(_defaultExecutor, params);
                } else {
                    _asyncTask.execute(params);
                }
            }
            catch (IllegalStateException e)
            {
                // Raised by AsyncTask when this task's single instance is already running or
                // finished; it is only logged.
                e.printStackTrace();
            }
        } else
        {
            // already finished: continue the chain
            _handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (_linkedTask != null)
                    {
                        _linkedTask.execute(_result);
                    } else if (_globalProgress._nbFinishedTasks < _globalProgress._nbTotalTasks)
                    {
                        _rootTask.execute();
                    } else
                    {
                        _rootTask.fireWeakLinkedTasksCompletedEvent(Task.this);
                    }
                }
            });
        }
    }

    /**
     * Cancel this task, preventing the execution.
     *
     * @param interupt
     */
    public synchronized void cancel(boolean interupt)
    {
        AsyncTask.Status status = _asyncTask.getStatus();
        // A task that is not running hands the cancel on to its successor, so the cancel reaches
        // the task that is active.
        if (status == AsyncTask.Status.FINISHED || status == AsyncTask.Status.PENDING)
        {
            if (_linkedTask != null)
            {
                // this task isn't running: forward the cancel along the chain
                _linkedTask.cancel(interupt);
            } else
            {
                _asyncTask.cancel(interupt);
            }
        } else
        {
            _asyncTask.cancel(interupt);
        }
    }

    public boolean isCancelled()
    {
        return _asyncTask.isCancelled();
    }

    /**
     * @see AsyncTask#publishProgress(Progress...)
     *
     * @param values
     */
    protected void publishProgress(Progress... values)
    {
        _asyncTask.onProgress(values);
    }

    /**
     * Called from {@link AsyncTask#onProgressUpdate(Progress...)}. It will fire an event with the current progress.
     *
     * @param values
     */
    protected void onProgressUpdate(Progress... values)
    {
        if(values != null && values.length > 0)
        {
            // Only the first value is kept and reported; a null or empty call clears the current
            // progress.
            _currentProgress = values[0];
            fireProgressEvent(this, values[0]);
            if (_globalProgress != null)
            {
                _globalProgress._taskProgress = values[0];
            }
            // The event goes to the head with this task as sender, so chain-wide listeners see
            // progress from any task.
            _rootTask.fireGlobalProgressEvent(this);
        }
        else
        {
            _currentProgress = null;
        }
    }

    /**
     * called once the process is cancelled. It will fire a cancel event to its all listeners.
     *
     * @see AsyncTask#onCancelled()
     */
    @SuppressLint("NewApi")
    protected void onCancelled()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            _rootTask.fireCancelledEvent(this);
        } else
        {
            // before Honeycomb, wait until the task has finished before firing the cancel event
        	if(!_taskFinished.get() && _asyncTask.getStatus() != AsyncTask.Status.FINISHED)
            {
                // Polls every 100 ms until the task finishes, then fires the cancel event exactly
                // once.
                _handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        onCancelled();
                    }
                }, 100);
            }
            else
            {
                _rootTask.fireCancelledEvent(this);
            }
        }
    }

    /**
     * Pause the chain once the current task completes.
     */
    public void pauseProcessing()
    {
        // Set on the head so whichever chain task finishes next sees the request.
        _rootTask._nextTaskPaused = true;
    }

    /**
     * Called before the process method starts.
     *
     * @see AsyncTask#onPreExecute()
     */
    protected void onPreExecute()
    {
        fireStartedEvent(this);
    }

    /**
     * Called after the {@link Task#process(Object)} is finished. It will fire an event with the resulting
     * result and continue the chain.
     *
     * @see AsyncTask#onPostExecute(Object)
     */
    protected void onPostExecute(Result result)
    {
    	_taskFinished.set(true);


        // Fired on every completion, including cancelled and failed runs, before the counters are
        // updated.
        _rootTask.fireGlobalCompleteEvent(this);

        if (_globalProgress != null)
        {
            // update the global progress for the complete process of this task
            _globalProgress._progress += _progressWeight;
            _globalProgress._nbFinishedTasks++;
        }


        _result = result;

        // A cancelled or failed run keeps its result but gives no complete event.
        if (!isCancelled() && !_taskFailed.get())
        {
            fireWeakCompletedEvent(this, result);
        }

        // for member access
        synchronized (this)
        {
            if (!_groupExecution && _rootTask._nextTaskPaused)
            {
                // When the pause reaches the last task and every task has finished, it is reported
                // as completion and not as a pause.
                if (_linkedTask == null && _globalProgress._nbFinishedTasks == _globalProgress._nbTotalTasks)
                {
                    _rootTask.fireWeakLinkedTasksCompletedEvent(this);
                } else
                {
                    _rootTask._nextTaskPaused = false;

                    _rootTask.fireWeakLinkedTasksPausedEvent(this);
                }
            }
            // otherwise continue the chain, resuming from the playback head if one is set
            else if (!isCancelled() && !_taskFailed.get())
            {
                // A playback head other than this task takes priority over the linked task, so the
                // chain resumes from there.
                if (!_groupExecution && _rootTask._playBackHead != null && _rootTask._playBackHead != this)
                {
                    _rootTask._playBackHead.execute();
                }
                // chaining execution
                else if (_linkedTask != null)
                {
                    // Saved because executing the next task can change the head's playback head; a
                    // group execution puts it back.
                    Task<?, ?, ?> playback = _rootTask._playBackHead;

                    _linkedTask.execute(result);

                    if (_groupExecution)
                    {
                        _rootTask._playBackHead = playback;
                    }
                }
                // Normal execution
                else if (_globalProgress._nbFinishedTasks < _globalProgress._nbTotalTasks)
                {
                    // Posted, not called directly, so the head's run does not start from inside
                    // this completion callback.
                    _handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            _rootTask.execute();
                        }
                    });

                } else if (_globalProgress._nbFinishedTasks == _globalProgress._nbTotalTasks)
                {
                    _rootTask.fireWeakLinkedTasksCompletedEvent(this);
                } else
                {
                    // More finished than total means a count was added twice; it is reported as an
                    // exception.
                    if (Debug.LOGENABLED)
                    {
                        Log.w("Downloader|Task", "_nbFinishedTasks (" + _globalProgress._nbFinishedTasks + ") > (" + _globalProgress._nbTotalTasks + ") _nbTotalTasks");
                    }
                    _rootTask.fireWeakExceptionEvent(this, new RuntimeException("finished tasks can't be greater than total tasks"));
                }

            }
        }

    }

    public synchronized void setPlayBackHead(Task<?, ?, ?> task)
    {
        // Always written on the head, so calling it on any task in the chain has the same effect.
        _rootTask._playBackHead = task;
    }

    public double getProgressWeight()
    {
        return _progressWeight;
    }

    public void setProgressWeight(double progressWeight)
    {
        this._progressWeight = progressWeight;
    }

    // ---------------------------------------
    // ---- INNER CLASSES -----
    // ---------------------------------------

    private class FireGeneric<R> implements FireListener<GenericEvent<R>, R>
    {
        public void process(Object sender, GenericEvent<R> listener, R data)
        {
            listener.performed(sender, new EventArgs<R>(data));
        }
    }

}
