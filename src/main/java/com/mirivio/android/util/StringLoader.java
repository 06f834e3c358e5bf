/*
 * Resolves Android string resources through an injected Context, formatting them with arguments
 * when given, so callers need not hold a Context themselves.
 */
package com.mirivio.android.util;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StringLoader {

    @Inject
    public StringLoader(Context context) {
        mContext = context;
    }

    public String getString(int id, Object... formatArgs) {
        return mContext.getString(id, formatArgs);
    }

    public String getString(int id) {
        return mContext.getString(id);
    }

    private final Context mContext;
}
