/*
 * Abstract ContentProvider base that declares no members of its own.
 */
package com.mirivio.android.providers.external;

import android.content.ContentProvider;

public abstract class AbstractContentProvider extends ContentProvider {
}
