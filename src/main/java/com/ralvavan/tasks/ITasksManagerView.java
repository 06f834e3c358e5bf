/*
 * Contract for a view that shows task progress counts and error messages, with an Android
 * Notification and id.
 */
package com.ralvavan.tasks;

import android.app.Notification;

public interface ITasksManagerView{
    public int getId();
    public void setProgress(Task<?,?, ?> task, int finishedTasks, int totalTasks, int maxProgress, GlobalProgress globalProgress);
    public Notification getNotification();
	public void setErrorMessage(String errorMessage);
}
