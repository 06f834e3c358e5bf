/*
 * Contract for list entries that expose their own id and a parent id.
 */
package com.garridex.readerlibrary.content;

public interface ListItem {

    String getId();

    String getParentId();

}
