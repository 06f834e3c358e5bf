/*
 * Plain carrier for the notification name and its single parameter, both null until set.
 */
package com.ralvavan.dp.reader.model.actions;

/**
 * Action 821: broadcasts a named notification, with one parameter, to the host application.
 */
public class AveActionBroadcastNotification extends AveActionDescription {

	private static final long serialVersionUID = 1L;

	private String _notificationName;
	private String _parameter;

	public AveActionBroadcastNotification() {
		// 821 is the action code passed to the base class; it identifies this kind of action.
		super(821);
	}

	public String getNotificationName() {
		return _notificationName;
	}

	public void setNotificationName(String notificationName) {
		_notificationName = notificationName;
	}

	public String getParameter() {
		return _parameter;
	}

	public void setParameter(String parameter) {
		_parameter = parameter;
	}
}
