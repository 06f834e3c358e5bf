/*
 * Wraps a dialog produced by a DialogBuilder in a DialogFragment. DialogBuilder.build calls
 * setBuilder, which keeps the builder and copies its cancel and dismiss listeners, custom view and
 * alignment flag. When the framework asks for the dialog, onCreateDialog hands that request to the
 * builder's buildView. onStart then makes links in the message clickable and can line the custom
 * view up with it, and onCancel and onDismiss forward to the copied listeners. Without a builder,
 * the fragment logs, falls back to a default dialog and dismisses itself in onActivityCreated.
 */
package com.mirivio.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.ui.UIHelper;

public class BaseDialog extends DialogFragment
{

    /**
     * The builder is not written to the saved-state bundle, so it only survives as long as this
     * instance does; a fragment recreated from a bundle has it null.
     */
    private DialogBuilder mBuilder;
    private DialogInterface.OnCancelListener mCancelListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private View mView;
    private boolean mShouldAlignViewToMessage;

    void setBuilder(final DialogBuilder builder)
    {
        mBuilder = builder;
        mCancelListener = builder.getCancelListener();
        mOnDismissListener = builder.getOnDismissListener();
        mView = builder.getView();
        mShouldAlignViewToMessage = builder.shouldAlignViewToMessage();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        final Dialog dialog = getDialog();
        if (dialog != null)
        {
            final View messageView = dialog.findViewById(android.R.id.message);
            // Only dialogs whose layout contains android.R.id.message as a TextView are touched;
            // otherwise onStart changes nothing.
            if (messageView != null && messageView instanceof TextView)
            {
                ((TextView) messageView).setMovementMethod(LinkMovementMethod.getInstance());
                if (mShouldAlignViewToMessage && mView != null)
                {
                    // Top and bottom padding become zero while left and right copy the message's
                    // padding, so the custom view's content starts at the same horizontal position
                    // as the message text.
                    mView.setPadding(messageView.getPaddingLeft(), 0, messageView.getPaddingRight(), 0);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Keeps this instance, and so mBuilder, across configuration changes; onCreateDialog can
        // then rebuild the same dialog after a rotation.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Dialog dialog;
        if (mBuilder != null)
        {
            dialog = mBuilder.buildView(this);

        }
        else
        {
            Log.e(BaseDialog.class.getSimpleName(), "Error while trying to show dialog: DialogBuilder is null");
            // The framework still needs a Dialog here, so a plain one is returned, and
            // onActivityCreated removes it straight away.
            dialog = super.onCreateDialog(savedInstanceState);
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if (mBuilder == null)
        {
            Log.e(BaseDialog.class.getSimpleName(), "DialogBuilder is null. Dismissing dialog.");
            dismiss();
        }
    }

    public void show(Activity activity)
    {
        // When this check is false nothing is shown and nothing is logged.
        if (Application.UIThreadStillActive())
        {
            try
            {
                // Any failure, including the IllegalStateException a transaction commit throws
                // after state has been saved, leads to one retry through showUsingHack.
                show(activity.getFragmentManager(), null);
            }
            catch (Throwable e)
            {
                Log.e(UIHelper.class.getSimpleName(),
                        "Error while trying to show dialog (Activity: " + activity.getClass().getSimpleName()
                                + "). Trying to display dialog using foreground activity...",
                        e);
                showUsingHack(activity);
            }
        }
    }

    private void showUsingHack(final Activity contextActivity)
    {
        // If no foreground activity is known, the retry reuses the caller's activity, so it goes
        // through the same fragment manager that just failed.
        Activity activity = Application.getAppComponent().activitiesManager().getForegroundActivity();
        if (activity == null)
        {
            activity = contextActivity;
        }

        try

        {
            BaseDialog.this.show(activity.getFragmentManager(), null);
        }
        catch (Throwable e)
        {
            // If things are this messed, we can't really do anything
            Log.e(UIHelper.class.getSimpleName(),
                    "Error while trying to show dialog using foreground activity (Activity: "
                            + activity.getClass().getSimpleName() + ").",
                    e);
        }

    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        // The framework's own cancel handling runs before the caller's listener, and onDismiss
        // below keeps the same order.
        super.onCancel(dialog);

        if (mCancelListener != null)
        {
            mCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);

        if (mOnDismissListener != null)
        {
            mOnDismissListener.onDismiss(dialog);
        }
    }

}
