package com.ralvavan.tasks;

/**
 * A view showing the state of one task.
 */
public interface ITaskStatus {

	public void setStatus(ITaskView.TaskStatus status);

	public void setErrorMessage(String message);
}
