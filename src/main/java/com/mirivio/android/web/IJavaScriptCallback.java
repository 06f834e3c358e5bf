/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package com.mirivio.android.web;

public interface IJavaScriptCallback {
}
