package com.mirivio.android.start;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * An activity's managed dialogs as the phone shows them: Robolectric's, except that a dialog is created (its onCreate)
 * before the activity prepares it, and is prepared each time it shows (Robolectric's prepared it once, before its
 * onCreate, so what onCreate set undid what the activity prepared).
 */
@Implements(Activity.class)
public class PhoneDialogs extends ShadowActivity {

    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        ReflectionHelpers.setField(this, "lastShownDialogId", id);
        Map<Integer, Dialog> dialogs = ReflectionHelpers.getField(this, "dialogForId");
        Dialog dialog = dialogs.get(id);
        if (dialog == null) {
            dialog = ReflectionHelpers.callInstanceMethod(activity, "onCreateDialog", from(int.class, id), from(Bundle.class, args));
            if (dialog == null) {
                return false;
            }
            ReflectionHelpers.callInstanceMethod(dialog, "dispatchOnCreate", from(Bundle.class, null));
            dialogs.put(id, dialog);
        }
        ReflectionHelpers.callInstanceMethod(activity, "onPrepareDialog", from(int.class, id), from(Dialog.class, dialog), from(Bundle.class, args));
        dialog.show();
        return true;
    }
}
