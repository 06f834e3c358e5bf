/*
 * Access and availability states a chapter can be in.
 */
package com.mirivio.android.content;

public enum ChapterState {
    doesNotExist, unlocked, needsPurhcase, expired, freeButNeedsDownload
}
