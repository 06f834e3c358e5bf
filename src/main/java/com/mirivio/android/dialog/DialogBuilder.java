/*
 * Collects dialog settings through setters that each return this, then build wraps them in a
 * BaseDialog that calls buildView when it creates its dialog. buildView has two paths. When all
 * three button texts are non-empty it builds a MaterialDialog with stacked buttons; otherwise it
 * builds a support AlertDialog that can also carry a custom view, list items, a key listener and a
 * show listener. Cancel and dismiss listeners, the view and the alignment flag are copied by
 * BaseDialog.setBuilder during build, so they must be set before build; the other settings are
 * read only when buildView runs.
 */
package com.mirivio.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.mirivio.android.walmart.R;

public class DialogBuilder
{

    private String mTitle;
    private CharSequence mMessage;
    private boolean mCancelable;
    private CharSequence[] mListItems;
    private DialogInterface.OnClickListener mOnListItemClicked;
    private View mView;
    private boolean mShouldAlignViewToMessage;
    private DialogInterface.OnCancelListener mOnCancelListener;
    private String mPositiveText;
    private String mNegativeText;
    private String mNeutralText;
    private DialogInterface.OnClickListener mPositiveClickListener;
    private DialogInterface.OnClickListener mNegativeClickListener;
    private DialogInterface.OnClickListener mNeutralClickListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Chooses between a single-choice list and a plain list in buildView. setItems and
     * setSingleChoiceItems both overwrite it together with the items and the listener, so the
     * later call wins.
     */
    private boolean isListSelectable;
    /**
     * Passed to AlertDialog as the checked item, where -1 means no item starts checked; setItems
     * leaves it unchanged because plain lists ignore it.
     */
    private int mSelectedIndex = -1;
    private boolean mFullscreen;
    private DialogInterface.OnShowListener mOnShowListener;

    DialogBuilder()
    {
    }

    public View getView()
    {
        return mView;
    }

    public DialogBuilder setView(View mView)
    {
        this.mView = mView;
        return this;
    }

    public DialogBuilder setFullscreen(boolean isFullscreen)
    {
        mFullscreen = isFullscreen;
        return this;
    }

    /**
     * Each call creates a new fragment, and every fragment created this way shares this builder
     * instance.
     */
    public final BaseDialog build()
    {
        BaseDialog baseDialog = new BaseDialog();
        baseDialog.setBuilder(this);
        return baseDialog;
    }

    public void show(Activity context)
    {
        build().show(context);
    }

    protected DialogBuilder setTitleText(String message)
    {
        mTitle = message;
        return this;
    }

    protected DialogBuilder setMessage(CharSequence message)
    {
        mMessage = message;
        return this;
    }

    protected DialogBuilder setCancelable(boolean cancelable)
    {
        mCancelable = cancelable;
        return this;
    }

    protected DialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener)
    {
        isListSelectable = false;
        mListItems = items;
        mOnListItemClicked = listener;
        return this;
    }

    DialogBuilder setShouldAlignViewToMessage(boolean shouldAlignViewToMessage)
    {
        mShouldAlignViewToMessage = shouldAlignViewToMessage;
        return this;
    }

    boolean shouldAlignViewToMessage()
    {
        return mShouldAlignViewToMessage;
    }

    DialogBuilder setPositiveText(String text)
    {
        mPositiveText = text;
        return this;
    }

    DialogBuilder setNegativeText(String text)
    {
        mNegativeText = text;
        return this;
    }

    DialogBuilder setNeutralText(String text)
    {
        mNeutralText = text;
        return this;
    }

    DialogBuilder setPositiveRunnable(DialogInterface.OnClickListener runnable)
    {
        mPositiveClickListener = runnable;
        return this;
    }

    DialogBuilder setNegativeRunnable(DialogInterface.OnClickListener runnable)
    {
        mNegativeClickListener = runnable;
        return this;
    }

    DialogBuilder setNeutralRunnable(DialogInterface.OnClickListener runnable)
    {
        mNeutralClickListener = runnable;
        return this;
    }

    DialogInterface.OnCancelListener getCancelListener()
    {
        return mOnCancelListener;
    }

    DialogBuilder setCancelListener(DialogInterface.OnCancelListener cancelListener)
    {
        mOnCancelListener = cancelListener;
        return this;
    }

    DialogInterface.OnDismissListener getOnDismissListener()
    {
        return mOnDismissListener;
    }

    public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener)
    {
        mOnDismissListener = onDismissListener;
        return this;
    }

    DialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener)
    {
        isListSelectable = true;
        mListItems = items;
        mSelectedIndex = checkedItem;
        mOnListItemClicked = listener;
        return this;
    }

    DialogBuilder setOnShowListener(DialogInterface.OnShowListener onShowListener)
    {
        mOnShowListener = onShowListener;
        return this;
    }

    Dialog buildView(BaseDialog baseDialog)
    {
        // TextUtils.isEmpty treats null and "" alike. For example, with positive "OK", negative
        // "Cancel" and neutral null the result is false, and the AlertDialog path shows two
        // buttons.
        boolean isThreeButtonDialog = !TextUtils.isEmpty(mPositiveText) && !TextUtils.isEmpty(mNegativeText) && !TextUtils.isEmpty(mNeutralText);



        Dialog dialog;

        if (isThreeButtonDialog)
        {
            dialog = buildThreeButtonDialogView(baseDialog);
        }
        else
        {
            AlertDialog.Builder builder = null;
            if (mFullscreen)
            {
                // The fullscreen style goes straight to the builder as its theme; the other branch
                // wraps the activity's context in the standard dialog style.
                builder = new AlertDialog.Builder(baseDialog.getActivity(), R.style.FullScreenDialog);
            }
            else
            {
                final ContextThemeWrapper wrappedContext = new ContextThemeWrapper(baseDialog.getActivity(), R.style.StandardKoboWhiteDialog);
                builder = new AlertDialog.Builder(wrappedContext);
            }

            // set buttons
            if (!TextUtils.isEmpty(mPositiveText))
            {
                builder.setPositiveButton(mPositiveText, mPositiveClickListener);
            }
            if (!TextUtils.isEmpty(mNegativeText))
            {
                builder.setNegativeButton(mNegativeText, mNegativeClickListener);
            }
            if (!TextUtils.isEmpty(mNeutralText))
            {
                builder.setNeutralButton(mNeutralText, mNeutralClickListener);
            }
            if (!TextUtils.isEmpty(mMessage))
            {
                builder.setMessage(mMessage);
            }

            if (mView != null)
            {
                // A View can have only one parent, so setView would fail if the view were still
                // attached. That happens when buildView runs again for the same builder, for
                // example when a retained fragment recreates its dialog.
                if (mView.getParent() != null)
                {
                    ((ViewManager) mView.getParent()).removeView(mView);
                }

                builder.setView(mView);
            }

            if (!TextUtils.isEmpty(mTitle))
            {
                builder.setTitle(mTitle);
            }

            // A null or empty array adds no list, so the dialog shows only its message, view and
            // buttons.
            if (mListItems != null && mListItems.length > 0)
            {
                if (isListSelectable)
                {
                    builder.setSingleChoiceItems(mListItems, mSelectedIndex, mOnListItemClicked);
                }
                else
                {
                    builder.setItems(mListItems, mOnListItemClicked);
                }
            }

            builder.setCancelable(mCancelable);
            // The fragment gets the flag as well, so back-press cancellation follows mCancelable
            // too.
            baseDialog.setCancelable(mCancelable);


            // Returning true consumes the Search key so the dialog does not react to it. Every
            // other key returns false and keeps its default handling, such as Back cancelling a
            // cancelable dialog.
            builder.setOnKeyListener((dialogInterface, keycode, event) -> {
                if (keycode == KeyEvent.KEYCODE_SEARCH)
                {
                    return true;
                }
                return false;

            });

            final AlertDialog alertDialog = builder.create();
            dialog = alertDialog;
            // Outside taps cancel the dialog only when it is cancelable, and mOnShowListener may
            // be null, in which case nothing is called on show.
            alertDialog.setCanceledOnTouchOutside(mCancelable);
            alertDialog.setOnShowListener(mOnShowListener);
        }
        return dialog;
    }

    private Dialog buildThreeButtonDialogView(BaseDialog baseDialog)
    {
        // The mOnShowListener and any list items or custom view are not applied on this path. A
        // null click listener is skipped when its button is pressed.
        // The fragment also gets the flag, because DialogFragment's own cancelable setting
        // overrides the dialog's.
        baseDialog.setCancelable(mCancelable);
        // Every button callback passes the MaterialDialog as the DialogInterface, together with
        // the matching BUTTON_* constant. That lets listeners written for the AlertDialog path
        // receive the same which value. ALWAYS stacks the three buttons vertically instead of
        // placing them in one row.
        return new MaterialDialog.Builder(new ContextThemeWrapper(baseDialog.getActivity(), R.style.StandardKoboWhiteDialog))
                .title(mTitle)
                .content(mMessage)


                .positiveText(mPositiveText)
                .onPositive((dialog, which)
                        -> { if (mPositiveClickListener != null) mPositiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE); })
                .negativeText(mNegativeText)
                .onNegative((dialog, which)
                        -> { if (mNegativeClickListener != null) mNegativeClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE); })

                .neutralText(mNeutralText)
                .onNeutral((dialog, which)
                        -> { if (mNeutralClickListener != null) mNeutralClickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL); })

                .cancelable(mCancelable)

                .stackingBehavior(StackingBehavior.ALWAYS)

                .build();
    }

}
