/*
 * Subtype of Notification that, like ErrorNotification, declares no members.
 */
package com.ralvavan.notifications;

public class SimpleNotification extends Notification {
}
