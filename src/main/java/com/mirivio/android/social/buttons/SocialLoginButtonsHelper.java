/*
 * Configures social sign-in buttons through two fluent builders that collect buttons and click
 * listeners into shared fields and act only when apply is called. For activities, each given
 * button is shown with its listener and wide caption if the device supports that provider, or
 * hidden otherwise. Then, when both buttons are shown on a phone, both switch to the short
 * caption, and when not both are shown, each given button gets wrap-content layout parameters. For
 * dialogs, buttons are looked up inside the dialog view or taken as that view itself, and they
 * only receive listeners.
 */
package com.mirivio.android.social.buttons;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.mirivio.android.Application;
import com.mirivio.android.R;

public final class SocialLoginButtonsHelper {

    /**
     * Provider support is read once, when the class is first loaded, and is shared by every
     * configurator.
     */
    private static final boolean HAS_GOOGLE_SIGN_IN = Application.getAppComponent().deviceFactory().hasGoogleSignIn();
    private static final boolean HAS_FACEBOOK_SIGN_IN = Application.getAppComponent().deviceFactory().hasFacebookSignIn();

    public static ActivityButtonsConfigurator configureActivityButtons() {
        return new ActivityButtonsConfigurator();
    }

    public static DialogButtonsConfigurator configureDialogButtons() {
        return new DialogButtonsConfigurator();
    }

    public static abstract class SocialButtonsConfigurator {

        SocialLoginButton mGoogleButton;
        SocialLoginButton mFacebookButton;
        View.OnClickListener mGoogleListener;
        View.OnClickListener mFacebookListener;
    }

    public static class ActivityButtonsConfigurator extends SocialButtonsConfigurator {

        private ActivityButtonsConfigurator() {
            // prevent external instantiation;
        }

        public void apply() {
            // configureButton runs before configureBothButtons, so the short caption from
            // setSize(1) overrides the wide caption set here.
            configureButton(mGoogleButton, HAS_GOOGLE_SIGN_IN, mGoogleListener);
            configureButton(mFacebookButton, HAS_FACEBOOK_SIGN_IN, mFacebookListener);
            configureBothButtons();
        }

        public ActivityButtonsConfigurator googleButton(SocialLoginButton button) {
            mGoogleButton = button;

            return this;
        }

        public ActivityButtonsConfigurator facebookButton(SocialLoginButton button) {
            mFacebookButton = button;

            return this;
        }

        public ActivityButtonsConfigurator googleClickListener(View.OnClickListener listener) {
            mGoogleListener = listener;

            return this;
        }

        public ActivityButtonsConfigurator facebookClickListener(View.OnClickListener listener) {
            mFacebookListener = listener;

            return this;
        }

        private void configureBothButtons() {
            if (bothButtonsEnabled()) {
                // On devices that are not phones, both buttons keep the wide caption.
                if (Application.getAppComponent().deviceUtil().isPhoneDevice()) {
                    mGoogleButton.setSize(1);
                    mFacebookButton.setSize(1);
                }
            } else {
                // Reached when a provider is unsupported or a button was not given, so a button
                // hidden above also gets these parameters.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                if (mGoogleButton != null) {
                    mGoogleButton.setLayoutParams(layoutParams);
                }
                if (mFacebookButton != null) {
                    mFacebookButton.setLayoutParams(layoutParams);
                }
            }
        }

        private boolean bothButtonsEnabled() {
            // Both provider flags and both buttons must be present, and these null checks let
            // configureBothButtons call setSize without guarding.
            return HAS_FACEBOOK_SIGN_IN && HAS_GOOGLE_SIGN_IN && mGoogleButton != null && mFacebookButton != null;
        }

        /**
         * Null buttons are skipped, so an activity may supply either button alone.
         */
        private void configureButton(SocialLoginButton button, boolean condition, View.OnClickListener listener) {
            if (button != null) {
                if (condition) {
                    button.setOnClickListener(listener);
                    button.setSize(0);
                } else {
                    button.setVisibility(View.GONE);
                }
            }
        }
    }

    public static class DialogButtonsConfigurator extends SocialButtonsConfigurator {

        private View mDialogView;

        private DialogButtonsConfigurator() {
            // prevent external instantiation;
        }

        public DialogButtonsConfigurator dialogView(View view) {
            mDialogView = view;

            return this;
        }

        public DialogButtonsConfigurator googleClickListener(View.OnClickListener listener) {
            mGoogleListener = listener;

            return this;
        }

        public DialogButtonsConfigurator facebookClickListener(View.OnClickListener listener) {
            mFacebookListener = listener;

            return this;
        }

        public void apply() {
            // A LinearLayout dialog view is searched by id, and a missing child yields null, which
            // the checks below skip. A single button view is taken directly. Any other view sets
            // no buttons, so apply then does nothing.
            if (mDialogView instanceof LinearLayout) {
                mGoogleButton = ButterKnife.findById(mDialogView, R.id.google_plus_sign_in);
                mFacebookButton = ButterKnife.findById(mDialogView, R.id.facebook_sign_in);
            } else if (mDialogView instanceof GoogleLoginButton) {
                mGoogleButton = (SocialLoginButton) mDialogView;
            } else if (mDialogView instanceof FacebookLoginButton) {
                mFacebookButton = (SocialLoginButton) mDialogView;
            }

            // Unlike the activity path, no visibility or caption is changed here.
            if (mGoogleButton != null) {
                mGoogleButton.setOnClickListener(mGoogleListener);
            }

            if (mFacebookButton != null) {
                mFacebookButton.setOnClickListener(mFacebookListener);
            }
        }
    }
}
