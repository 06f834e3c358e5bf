/*
 * Fixed top-level navigation choices: home, library and store. Each constant uses its enum name as
 * its id and has a null parent id. Its display text comes from a string resource read when
 * toString is called.
 */
package com.mirivio.android.screens.nav;

import android.content.Context;

import com.mirivio.android.Application;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.walmart.R;

public enum ListNavItem implements ListItem {

    /**
     * Each constant returns its own enum name as its id, so HOME gives "HOME", and reports no
     * parent.
     */
    HOME(R.string.homepage_dropdown_home) {
        @Override
        public String getId() {
            return name();
        }

        @Override
        public String getParentId() {
            return null;
        }
    },
    LIBRARY(R.string.homepage_dropdown_library) {
        @Override
        public String getId() {
            return name();
        }

        @Override
        public String getParentId() {
            return null;
        }
    },
    STORE(R.string.homepage_dropdown_store) {
        @Override
        public String getId() {
            return name();
        }

        @Override
        public String getParentId() {
            return null;
        }
    };

    /**
     * String resource id for the label that toString returns.
     */
    private int displayId;

    private ListNavItem(int displayId) {
        this.displayId = displayId;
    }

    @Override
    public String toString() {
        Context context = Application.getContext();
        return context.getString(displayId);
    }
}
