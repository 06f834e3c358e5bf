/*
 * Gives each TextWatcher callback an empty body, so a subclass overrides only the callbacks it
 * uses and the others do nothing.
 */
package com.mirivio.android.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that does nothing; override the callbacks needed.
 */
public class BaseTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
