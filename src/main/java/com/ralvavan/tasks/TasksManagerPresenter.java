/*
 * Turns task manager events into progress updates for an ITasksManagerView and into per-task
 * status notifications. setModel registers changeEventListener on the model. Each time a task is
 * ADDED, that listener attaches the progress, cancel, exception and completion listeners to the
 * task and counts it in _nbTasks. The four task listeners share _nbTasks and _nbTasksCompleted,
 * which feed the view's progress call. When notifications are enabled, they also ask
 * _taskViewFactory for a status view to mark a task completed, cancelled or failed.
 */
package com.ralvavan.tasks;

import android.content.Context;

import com.ralvavan.events.EventArgs;
import com.ralvavan.events.EventArgs2;
import com.ralvavan.events.GenericEvent;
import com.ralvavan.events.GenericEvent2;
import com.ralvavan.events.SimpleEvent;

public class TasksManagerPresenter {
	int _nbTasksRunning = 0;
	int _progressing = 0;
	private TasksManager _taskManager;

	public TasksManagerPresenter() {

	}

	/**
	 * The model is set before the view, and setModel dereferences taskManager, so a null model
	 * throws here. Only the application context is kept, so the presenter does not hold on to an
	 * Activity.
	 */
	public TasksManagerPresenter(Context context, TasksManager taskManager, ITasksManagerView view) {

		setModel(taskManager);
		setView(view);
		_context = context.getApplicationContext();
	}

	private ITasksManagerView _view = null;
	private int _nbTasks = 0;
	private int _nbTasksCompleted = 0;

	private boolean _showOnlyRunningTask = true;
	private boolean _notifEnabled = true;
	/**
	 * The default factory builds a new TaskNotifView on every call. setTaskViewFactory refuses
	 * null, so this field is never null.
	 */
	private TaskViewFactory _taskViewFactory =
			new TaskViewFactory() {

				@Override
				public ITaskStatus create(Context context, Task<?, ?, ?> task) {

					return new TaskNotifView(context, task);

				}
			};

	private Context _context;

	/**
	 * A null factory, such as the one TasksManagerService passes when its own field is unset,
	 * leaves the current factory in place.
	 */
	public void setTaskViewFactory(TaskViewFactory factory) {

		if (factory != null) {

			_taskViewFactory = factory;

		}

	}

	public void setModel(TasksManager model) {

		_taskManager = model;

		// Each call registers the listener again. Switching to another model does not unregister
		// it from the previous one.
		model.addWeakChangeEventListener(changeEventListener);

	}

	public void setView(ITasksManagerView view) {

		_view = view;

	}

	GenericEvent<GlobalProgress> progressListener =
			new GenericEvent<GlobalProgress>() {

				@Override
				public void performed(Object sender, EventArgs<GlobalProgress> args) {

					Task<?, ?, ?> task = (Task<?, ?, ?>) sender;

					GlobalProgress globalProgress = args.getValue1();

					Task<?, ?, ?> head = task.head();

					// Progress values that are not SimpleProgress are ignored and do not update
					// the view.
					if (globalProgress.getProgress() instanceof SimpleProgress) {
						SimpleProgress simple = (SimpleProgress) globalProgress.getProgress();
						// The current task's share is added to the share of steps already done,
						// then rounded by adding 0.5 before the cast. For example, progress 40,
						// weight 1, size 4 and global progress 2 give 10 + 50 + 0.5, which
						// truncates to 60.
						int globalPogress = (int) (((simple.getProgress().intValue() * task.getProgressWeight()) / globalProgress.size() + (globalProgress.getGlobalProgress() * (100 / globalProgress.size())) + 0.5));

						// Progress is shown only while at least one added task is still counted.
						if (_view != null && _nbTasks > 0) {
							_view.setProgress(head, globalPogress, _nbTasksCompleted, _nbTasks, globalProgress);
						}
					}

				}
			};

	SimpleEvent allTasksCompletedListener =
			new SimpleEvent() {

				@Override
				public void performed(Object sender) {

					if (sender != null) {
						Task<?, ?, ?> t = (Task<?, ?, ?>) sender;

						// The remaining count is read from the manager. When it is zero, both
						// counters are reset after the increment, so the next batch starts from 0
						// of 0.
						int nbTasksLeft = _taskManager.getTasks().size();

						_nbTasksCompleted++;

						if (nbTasksLeft == 0) {
							_nbTasks = 0;
							_nbTasksCompleted = 0;
						}

						if (_taskViewFactory != null) {

							if (_notifEnabled) {
								// A completed status is shown for the head of the task chain,
								// whereas cancel and failure use the sender itself.
								ITaskStatus v = _taskViewFactory.create(_context, t.head());
								if (v != null) {
									v.setStatus(ITaskView.TaskStatus.COMPLETED);
								}

							}

						}

					}

				}
			};

	SimpleEvent cancelListener =
			new SimpleEvent() {

				@Override
				public void performed(Object sender) {

					Task<?, ?, ?> t = (Task<?, ?, ?>) sender;

					// Cancelling lowers the total but leaves _nbTasksCompleted unchanged.
					_nbTasks = _nbTasks - 1;

					if (_taskViewFactory != null) {

						if (_notifEnabled) {

							ITaskStatus view = _taskViewFactory.create(_context, t);
							if (view != null) {
								view.setStatus(ITaskView.TaskStatus.CANCELLED);
							}
						}
					}

				}
			};

	GenericEvent<Exception> exceptionListener =
			new GenericEvent<Exception>() {

				@Override
				public void performed(Object sender, EventArgs<Exception> args) {

					Task<?, ?, ?> t = (Task<?, ?, ?>) sender;
					_nbTasks = _nbTasks - 1;
					// The failure notification is created only when a view is set. The cancel
					// listener has no such condition.
					if (_view != null) {
						_view.setErrorMessage(args.getValue1().getMessage());

						if (_taskViewFactory != null) {
							if (_notifEnabled) {
								ITaskStatus v = _taskViewFactory.create(_context, t);
								if (v != null) {
									v.setStatus(ITaskView.TaskStatus.FAILED);
									v.setErrorMessage(args.getValue1().getMessage());
								}
							}
						}
					}
				}
			};

	GenericEvent2<ChangeType, Task<?, ?, ?>> changeEventListener =
			new GenericEvent2<ChangeType, Task<?, ?, ?>>() {

				@Override
				public void performed(Object sender, EventArgs2<ChangeType, Task<?, ?, ?>> args) {

					Task<?, ?, ?> t = args.getValue2();

					// Only ADDED changes are handled, so the total is never lowered here when a
					// task is removed.
					if (args.getValue1() == ChangeType.ADDED) {

						t.addWeakGlobalProgressListener(progressListener);
						t.addWeakCancelListener(cancelListener);
						t.addWeakExceptionListener(exceptionListener);
						t.addWeakAllTasksCompleteListener(allTasksCompletedListener);

						_nbTasks = _nbTasks + 1;
					}

				}
			};

}
