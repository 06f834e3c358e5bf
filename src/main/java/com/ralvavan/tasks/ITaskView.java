/*
 * Adds the TaskStatus enum of task lifecycle states to ITaskStatus.
 */
package com.ralvavan.tasks;

public interface ITaskView<Progress> extends ITaskStatus {
	
	public enum TaskStatus{
		PENDING,
		RUNNING,
		COMPLETED,
		/***
		 * All Task is completed
		 */
		ALLCOMPLETED,
		CANCELLED,
		FAILED
	}
}
