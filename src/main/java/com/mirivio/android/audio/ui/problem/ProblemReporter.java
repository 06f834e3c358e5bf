/*
 * Contract for collecting and showing an audiobook problem report, then releasing it.
 */
package com.mirivio.android.audio.ui.problem;

public interface ProblemReporter {
    void report();
    void release();
}
