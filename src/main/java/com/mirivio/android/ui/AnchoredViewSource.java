/*
 * Supplies, per id, an anchor view or a fallback anchor point.
 */
package com.mirivio.android.ui;

import android.view.View;

public interface AnchoredViewSource {
    View getAnchorView(int id);
    int[] getAnchorPoint(int id);
}
