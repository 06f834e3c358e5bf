package com.ralvavan.tasks;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Holds the notification data for a task. Only getters are here, so every field keeps its default
 * (null, or 0 for the icon) unless a subclass or reflection sets it.
 */
public class TaskInfo {
	
	/** Intent for the progressing task */
	private Intent _intentProgressing;
	
	/** Title for a task that finished successfully */
	private String _titleForSuccess;
	
	/** Text for a task that finished successfully */
	private String _txtForSuccess;
	
	/** Icon resource */
	private int _iconResource;
	
	/** Intent for a task that finished successfully */
	private Intent _intentCompleted;
	
	/** Intent for a task that got cancelled */
	private Intent _intentCancelled;
	
	/** Text for a task that got cancelled */
	private String _txtForCancel;

	/** Title to show for the task */
	private String _titleForTask;

	/** Text to show for the task */
	private String _txtForTask;

	/** Title for a task that failed */
	private String _titleForException;
	
	/** Text for a task that failed */
	private String _txtForException;

	/** Icon Bitmap */
	private Bitmap _iconBitmap;

	/** Notification tag */
	private String _notifTag;
	
	public Intent getIntentProgressing() {
		return _intentProgressing;
	}

	public Intent getIntentCompleted() {
		return _intentCompleted;
	}

	public Intent getIntentCancelled() {
		return _intentCancelled;
	}

	public String getTitleForSuccess() {
		return _titleForSuccess;
	}

	public String getTextForSuccess() {
		return _txtForSuccess;
	}

	/**
	 * This is 0 when no icon resource was set; callers need to handle that case, and the icon
	 * bitmap may also be null.
	 */
	public int getIconResource() {
		return _iconResource;
	}

	public String getTextForCancel() {
		return _txtForCancel;
	}

	public String getTitleForTask() {
		return _titleForTask;
	}

	public String getTextForTask() {
		return _txtForTask;
	}

	public String getTitleForException() {
		return _titleForException;
	}

	public String getTextForException() {
		return _txtForException;
	}
	
	public Bitmap getIconBitmap()
	{
		return this._iconBitmap;
	}

	/**
	 * This is null when no notification tag was set.
	 */
	public String getNotifTag() {
		return _notifTag;
	}
}
