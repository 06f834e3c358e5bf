/*
 * A debug settings dialog for choosing a server and an HD server number, both kept in DebugPrefs.
 * When the dialog binds, the spinner is filled from the server types array and preselected from
 * SettingsHelper. The HD number field is loaded and then written back on every text change. The
 * spinner choice is saved only on a positive close, and getTitle reads both values fresh each
 * time.
 */
package com.mirivio.android.preferences;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.mirivio.android.Application;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.ui.BaseTextWatcher;
import com.mirivio.android.walmart.R;

public class ServerPreference extends DialogPreference {

    private final SettingsHelper mSettingsHelper;
    private Spinner listServerOption;
    private final DebugPrefs mDebugPrefs;

    public ServerPreference(Context c, AttributeSet attrs) {
        super(c, attrs);
        setPersistent(false);
        setDialogLayoutResource(R.layout.server_dialog);
        // Both helpers are taken from the app component once, at construction.
        mSettingsHelper = Application.getAppComponent().settingsHelper();
        mDebugPrefs = Application.getAppComponent().debugPrefs();
    }

    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);

        listServerOption = (Spinner) v.findViewById(com.mirivio.android.R.id.list_server_option);
        setupSpinnerUi();
        // The index from SettingsHelper is applied to the adapter's items, so it must follow the
        // order of the server types array.
        int listServerIndex = mSettingsHelper.getSelectedServerNameIndex();
        listServerOption.setSelection(listServerIndex);

        EditText hdServerNumber = (EditText)v.findViewById(com.mirivio.android.R.id.hd_server_number);
        hdServerNumber.setText(mDebugPrefs.getHDServer());
        // The HD number is saved on every keystroke and stays saved even if the dialog is then
        // cancelled, unlike the server name.
        hdServerNumber.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                mDebugPrefs.setHDServer(charSequence);
            }
        });
    }

    private void setupSpinnerUi() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.photo_quote_spinner_item,
                getContext().getResources().getStringArray(R.array.page_settings_server_options_server_types));
        adapter.setDropDownViewResource(R.layout.photo_quote_dropdown_item);
        listServerOption.setAdapter(adapter);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            // Saves the spinner's display text itself as the server name.
            mDebugPrefs.setServerName(listServerOption.getSelectedItem().toString());
        }
    }

    @Override
    public CharSequence getTitle() {
        final DebugPrefs debugPrefs = Application.getAppComponent().debugPrefs();
        // Builds the title from DebugPrefs on every call: the server name, a space, then the HD
        // number.
        return getContext().getString(R.string.page_settings_server_options_server,
                debugPrefs.getServerName() + " " + debugPrefs.getHDServer());
    }
}
