package com.ralvavan.tasks;

import android.os.Handler;

import com.ralvavan.events.EventArgs;
import com.ralvavan.events.EventArgs2;
import com.ralvavan.events.FireListener;
import com.ralvavan.events.GenericEvent;
import com.ralvavan.events.GenericEvent2;
import com.ralvavan.events.SimpleEvent;
import com.ralvavan.events.WeakEvent;
import com.ralvavan.events.WeakEventUtils;
import com.ralvavan.utils.EventListenerList;
import com.ralvavan.utils.SafeHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>
 * The TasksManager allows to post asynchronous tasks.
 * </p>
 * <p>
 * The asynchronous tasks are executed one by one.
 * </p>
 * <p>
 * You can see the TasksManager as a TaskQueue. You post a new task at the end of the queue and we notify you when the task is completed. You can also move a task at the beginning of the queue if it needs to be execute right now before other tasks.
 * </p>
 */
public class TasksManager {

    /** The tasks list. */
    private ConcurrentLinkedQueue<Task<?, ?, ?>> _tasks;

    /**
     * Tasks waiting to run, in run order. Index 0 is the next to execute. Guarded by
     * synchronized(this).
     */
    private List<Task<?, ?, ?>> _pendingTasks;

    /**
     * At most one task is expected here; post() starts a task only when this queue is empty.
     */
    private ConcurrentLinkedQueue<Task<?, ?, ?>> _runningTasks;

    /** The tasksList changed listeners list. */
    private EventListenerList _tasksListChangedEventListeners;

    private EventListenerList _allTasksCompletedEventListeners;

    private static FireListener<SimpleEvent, java.lang.Object> fireSimpleListener = new FireListener<SimpleEvent, java.lang.Object>() {
        @Override
        public void process(Object sender, SimpleEvent l, java.lang.Object args) {
            l.performed(sender);
        }
    };

    /**
     * Fired when an inner linked task pauses its parent. The head task goes back into the pending
     * list instead of being dropped from _tasks.
     */
    SimpleEvent linkedTaskPausedListener = new SimpleEvent() {

        @Override
        public void performed(Object sender) {
            // Bookkeeping always uses the head of a linked chain, because only head tasks are
            // stored in the manager's lists.
            Task<?, ?, ?> t = ((Task<?, ?, ?>) sender).head();

            executeNextTask(t, true);

        }
    };

    /** Task completion event listener */
    SimpleEvent completeListener = new SimpleEvent() {

        @Override
        public void performed(Object sender) {
            // Execute next task if any.
            Task<?, ?, ?> t = ((Task<?, ?, ?>) sender).head();
            executeNextTask(t);
            // Listeners are detached after scheduling, so this task sends no further events.
            removeListeners(t);

        }
    };

    /** Task cancelled event listener */
    SimpleEvent cancelledListener = new SimpleEvent() {

        @Override
        public void performed(Object sender) {
            // Execute next task if any.
            Task<?, ?, ?> t = ((Task<?, ?, ?>) sender).head();
            // A cancelled task that is running hands over to the next one. One that is only
            // pending is just removed from every list.
            if (_runningTasks.contains(t)) {
                executeNextTask(t);
            }
            else {
                remove(t);
            }

            removeListeners(t);

        }
    };

    /** Task exception event listener */
    GenericEvent<Exception> exceptionListener = new GenericEvent<Exception>() {
        @Override
        public void performed(java.lang.Object sender, EventArgs<Exception> e) {
            // Execute next task if any.
            Task<?, ?, ?> t = ((Task<?, ?, ?>) sender).head();
            executeNextTask(t);
            removeListeners(t);

        }
    };

    Handler handler = SafeHandler.getInstance().createHandler();

    FireListener<GenericEvent2<ChangeType, Task<?, ?, ?>>, EventArgs2<ChangeType, Task<?, ?, ?>>> fireListChangedListener = new FireListener<GenericEvent2<ChangeType, Task<?, ?, ?>>, EventArgs2<ChangeType, Task<?, ?, ?>>>() {

        @Override
        public void process(Object sender, GenericEvent2<ChangeType, Task<?, ?, ?>> l, EventArgs2<ChangeType, Task<?, ?, ?>> args) {
            l.performed(sender, args);
        }
    };

    /**
     * Default constructor.
     */
    public TasksManager() {
        super();
        _tasks = new ConcurrentLinkedQueue<Task<?, ?, ?>>();
        _pendingTasks = new ArrayList<Task<?, ?, ?>>();
        _runningTasks = new ConcurrentLinkedQueue<Task<?, ?, ?>>();
        _tasksListChangedEventListeners = new EventListenerList();
        _allTasksCompletedEventListeners = new EventListenerList();
    }

    private void removeListeners(Task<?, ?, ?> t) {
        t.removeWeakAllTasksCompleteListener(completeListener);
        t.removeWeakCancelListener(cancelledListener);
        t.removeWeakExceptionListener(exceptionListener);
        t.removeWeakLinkedTasksPausedListener(linkedTaskPausedListener);
    }

    private void bindListeners(Task<?, ?, ?> t) {
        t.addWeakAllTasksCompleteListener(completeListener);
        t.addWeakCancelListener(cancelledListener);
        t.addWeakExceptionListener(exceptionListener);
        t.addWeakLinkedTasksPausedListener(linkedTaskPausedListener);
    }

    /**
     * Post a new task.
     * 
     * @param task The task to post.
     */
    public <Result> void post(Task<?, ?, Result> task) {

        // Listeners are bound before execute() can run, so an event fired by a task that finishes
        // at once is not missed.
        bindListeners(task);

        // ADDED is fired outside the lock, before the task is queued.
        fireListChanged(ChangeType.ADDED, task);

        synchronized (this) {

            // The check and the start happen under the same lock, so two concurrent posts cannot
            // both start a task.
            Task<?, ?, ?> runningTask = _runningTasks.peek();

            _tasks.add(task);

            // if nothing is running then execute new Task
            if (runningTask == null) {
                _runningTasks.add(task);
                task.execute();
            }
            // else we add this Task in the pending list
            else {
                _pendingTasks.add(task);
            }

        }
    }

    /**
     * Fires an listChanged event.
     * 
     * @param changeType Type of the change.
     * @param task The task that has been changed.
     */
    private void fireListChanged(final ChangeType changeType, final Task<?, ?, ?> task) {
        EventArgs2<ChangeType, Task<?, ?, ?>> evt = new EventArgs2<ChangeType, Task<?, ?, ?>>(changeType, task);
        WeakEventUtils.fireWeakEvent(TasksManager.this, _tasksListChangedEventListeners, fireListChangedListener, evt);
    }

    /**
     * Fires an allTasksCompleted event.
     */
    protected void fireAllTasksCompleted() {

        if (_tasks.size() == 0) {
            WeakEventUtils.fireWeakEvent(this, _allTasksCompletedEventListeners, TasksManager.fireSimpleListener);
        }

    }

    /**
     * Add a weak listener to the tasksList changed event of the task manager.
     * 
     * @param evt The listener to add.
     */
    public void addWeakChangeEventListener(GenericEvent2<ChangeType, Task<?, ?, ?>> evt) {
        this._tasksListChangedEventListeners.add(WeakEvent.class, WeakEventUtils.create(evt));
    }

    /**
     * Add a weak listener to the all tasks complete event of the task manager.
     * 
     * @param evt The listener to add.
     */
    public void addWeakAllTasksCompletedListener(SimpleEvent evt) {
        this._allTasksCompletedEventListeners.add(WeakEvent.class, WeakEventUtils.create(evt));
    }

    /**
     * Remove a task from the task manager.
     * 
     * @param task The task to remove.
     */
    public void remove(Task<?, ?, ?> task) {
        synchronized (this) {
            // Removal uses the head task, matching what post() and the listeners store.
            _tasks.remove(task.head());
            _pendingTasks.remove(task.head());
            _runningTasks.remove(task.head());
        }
        // REMOVED and the all-completed check fire outside the lock, so listener code does not run
        // while it is held.
        fireListChanged(ChangeType.REMOVED, task.head());
        fireAllTasksCompleted();
    }

    /**
     * Allow to iterate on all the tasks.
     * 
     * @return The iterator.
     */
    public Iterator<Task<?, ?, ?>> iterator() {
        return _tasks.iterator();
    }

    /**
     * Gets the tasks list.
     * 
     * @return The tasks list.
     */
    public ConcurrentLinkedQueue<Task<?, ?, ?>> getTasks() {
        return this._tasks;
    }

    /**
     * Find the task whose id is equal to the given identifier.
     * 
     * @param id The identifier.
     * @return The task or <code>null</code> if not found.
     */
    public Task<?, ?, ?> find(Long id) {
        Task<?, ?, ?> res = null;

        for (Task<?, ?, ?> t : this._tasks) {
            res = find(t, id);
            if (res != null) {
                break;
            }
        }
        return res;
    }

    /**
     * Find the task whose id is equal to the given identifier.
     * 
     * @param task The task.
     * @param id The identifier.
     * @return The task or <code>null</code> if not found.
     */
    private Task<?, ?, ?> find(Task<?, ?, ?> task, Long id) {
        // Searches down the linked-task chain recursively and returns the first task whose id
        // matches, or null at the chain end. A null task id throws NullPointerException here.
        if (task.getId().equals(id) == false) {
            task = task.getLinkedTask();
            if (task != null) {
                task = find(task, id);
            }
            else {
                task = null;
            }
        }
        return task;
    }

    /**
     * Put first the given task.
     * 
     * @param task The task.
     */
    public void putFirst(Task<?, ?, ?> task) {
        // Applies only to a task still pending. The running task is paused; its paused event then
        // repushes it at index 1, behind this task at index 0.
        synchronized (this) {
            if (_pendingTasks.contains(task.head())) {
                _runningTasks.peek().pauseProcessing();

                _pendingTasks.remove(task.head());
                _pendingTasks.add(0, task.head());
            }
        }
    }

    /**
     * Execute the next task.
     * 
     * @param task The current task completed or canceled.
     * @param repush if set to true the task is pushed in the queue again (used in case of dependent task completion, the super task is paused by the inner task)
     */
    private void executeNextTask(Task<?, ?, ?> task, boolean repush) {
        synchronized (this) {

            // Remove previous task from the queue
            _runningTasks.remove(task);

            if (repush) {
                // Math.min puts the paused task at index 1 behind the task that was put first.
                // With an empty pending list it goes to index 0 and resumes at once.
                _pendingTasks.add(Math.min(_pendingTasks.size(), 1), task);
            }

            // Get next pending task
            Task<?, ?, ?> nextTask = null;
            if (_pendingTasks.size() > 0) {
                nextTask = _pendingTasks.remove(0);
            }

            // if a Task is pending
            if (nextTask != null) {
                _runningTasks.add(nextTask);

                // if not canceled in the meantime
                if (nextTask.isCancelled() == false) {
                    nextTask.execute();
                }
                else {
                    // else we execute the next one
                    executeNextTask(nextTask);
                }
            }

            // A repushed task is still owed work, so it stays in _tasks and no REMOVED or
            // all-completed event fires for it.
            if (repush == false) {
                _tasks.remove(task);
                // Check if there is no more tasks in the queue and if yes trigger an event.
                fireAllTasksCompleted();
            }

        }

        if (repush == false) {
            fireListChanged(ChangeType.REMOVED, task);
        }

    }

    /**
     * Execute the next task.
     * 
     * @param task The current task completed or canceled.
     */
    private void executeNextTask(Task<?, ?, ?> task) {

        executeNextTask(task, false);
    }

    public void cancelAllTask() {

        // Cancel listeners may call back into remove() during this loop; ConcurrentLinkedQueue
        // iteration tolerates that. The pending and running lists are not cleared here.
        for (Task<?, ?, ?> t : this._tasks) {
            t.cancel(true);
        }

        this._tasks.clear();

    }
}
