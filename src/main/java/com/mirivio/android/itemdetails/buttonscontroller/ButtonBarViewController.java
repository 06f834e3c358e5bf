/*
 * Paints a ButtonState onto a two-button bar. Each side's ButtonStyle sets the button's enabled
 * flag, visibility, label, optional icon and click listener. updateLayout then sizes or hides the
 * container. When both styles are DISABLED_STYLE, it hides the container and shows the info text.
 * When neither is disabled, it uses the two-button width. When exactly one is disabled, it uses
 * the single-button width. The view fields are filled by the ButterKnife binding, which has to run
 * before the first update.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.ui.MaxSizeLinearLayout;
import com.mirivio.android.util.Func1;
import com.mirivio.android.walmart.R;

class ButtonBarViewController {

    private final Activity mActivity;

    private final ButtonClickListenerFactory mButtonClickListenerFactory;
    @BindView(R.id.left_button)
    Button mLeftButton;
    @BindView(R.id.right_button)
    Button mRightButton;
    @BindView(R.id.item_details_button_container)
    MaxSizeLinearLayout mButtonContainer;
    @BindView(R.id.item_details_item_not_available)
    TextView mItemDetailsInfoText;

    ButtonBarViewController(ButtonClickListenerFactory buttonClickFactory, Activity activity) {
        mButtonClickListenerFactory = buttonClickFactory;
        mActivity = activity;
    }

    void updateLayout(ContentHolderInterface<Content> contentHolder,
                      ButtonBarContext context,
                      ButtonState state) {
        // Both buttons are styled before the container decision, which only compares the two
        // styles.
        applyState(contentHolder, context, mLeftButton, state.mLeftStyle);
        applyState(contentHolder, context, mRightButton, state.mRightStyle);
        // Resetting to the visible-bar, hidden-text layout first stops an earlier both-disabled
        // update from leaving the bar hidden.
        mButtonContainer.setVisibility(View.VISIBLE);
        mItemDetailsInfoText.setVisibility(View.GONE);
        if (state.mRightStyle == ButtonStyle.DISABLED_STYLE && state.mLeftStyle == ButtonStyle.DISABLED_STYLE) {
            mButtonContainer.setVisibility(View.GONE);
            mItemDetailsInfoText.setVisibility(View.VISIBLE);
        } else if (state.mRightStyle != ButtonStyle.DISABLED_STYLE && state.mLeftStyle != ButtonStyle.DISABLED_STYLE) {
            mButtonContainer.setMaxWidthID(R.dimen.buttonbar_width);
        } else {
            mButtonContainer.setMaxWidthID(R.dimen.buttonbar_single_button_width);
        }
    }

    private void applyState(final ContentHolderInterface<Content> contentHolder,
                            final ButtonBarContext context,
                            final Button button,
                            final ButtonStyle style) {
        button.setEnabled(style.mEnabled);
        button.setVisibility(style.mVisibility);
        // Labels and icons are only touched when the style has a positive text value. Otherwise
        // the button keeps whatever label and drawable it had before.
        if (style.mText > 0) {
            // Clears any icon left on this button by an earlier state before deciding whether this
            // state needs one.
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // The icon is added only when all four hold: the price is non-empty, the style is
            // BUY_STYLE, the context allows the special price, and the user is not a child user.
            if (!TextUtils.isEmpty(context.getPrice()) &&
                    style == ButtonStyle.BUY_STYLE &&
                    context.allowKoboLovePrice() &&
                    !context.isChildUser()) {
                button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vip_icon_medium, 0, 0, 0);
            }
            // These two styles show text computed from the context, the price or the token amount,
            // instead of the style's fixed label.
            if (style == ButtonStyle.BUY_STYLE) {
                button.setText(context.getPrice());
            } else if (style == ButtonStyle.TOKEN_SUBSCRIPTION_REDEEM_STYLE) {
                button.setText(context.getTokenAmount());
            } else {
                button.setText(style.mText);
            }
        }
        final Func1<ButtonClickListenerFactory, ItemDetailsButtonClickListener> clickListenerCreator = style.mClickListenerCreator;
        if (clickListenerCreator != null) {
            // A new listener is built from the factory on each update and captured by the click
            // lambda together with this update's content holder.
            final ItemDetailsButtonClickListener itemDetailsButtonClickListener =
                    clickListenerCreator.call(mButtonClickListenerFactory);
            button.setOnClickListener(v -> itemDetailsButtonClickListener.call(button, contentHolder, mActivity));
        } else {
            // Clears the listener so that a click cannot run an action from a previous state.
            button.setOnClickListener(null);
        }
    }
}
