package com.ralvavan.tasks;

/**
 * The kind of change of the TasksManager's task list.
 */
public enum ChangeType {
	ADDED,
	REMOVED
}
