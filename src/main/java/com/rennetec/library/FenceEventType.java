package com.rennetec.library;

/**
 * Various types of events that can happen.
 */
public enum FenceEventType {
  /**
   * Enter, exit, hover, dwell, connect and disconnect events.
   */
  ENTER_EVENT,
  EXIT_EVENT,
  HOVER_EVENT,
  DWELL_EVENT,
  CONNECT_EVENT,
  DISCONNECT_EVENT
}
