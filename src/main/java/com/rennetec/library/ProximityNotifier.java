package com.rennetec.library;

/**
 * Implemented by the app: told of tags read and of the actions they carry.
 */
public interface ProximityNotifier {

    void notifyTagEvent(int tagId, String tagName, int state, int eventId);

    void notifyAction(String trigger, ServerTag tag, Action action);
}
