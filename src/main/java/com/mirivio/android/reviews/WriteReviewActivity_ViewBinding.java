/*
 * Binds WriteReviewActivity's review-form views from a source view: the base binding runs first,
 * then each field is looked up by id and assigned. Butter Knife's findRequired helpers throw an
 * IllegalStateException naming the field when an id is missing from the layout or, for the typed
 * form, holds a view of another class, so a layout change that drops one of these ids fails at
 * binding time rather than later.
 */
package com.mirivio.android.reviews;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mirivio.android.R;
import com.mirivio.android.ui.RatingBarWithFeedback;

/**
 * Extends the base binding with the rating bar, the name, title and body fields and the submit button.
 */
public class WriteReviewActivity_ViewBinding extends AbstractReviewActivity_ViewBinding {

  public WriteReviewActivity_ViewBinding(WriteReviewActivity target, View source) {
    // Must run first so the base fields are bound before these.
    super(target, source);

    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBarWithFeedback.class);
    target.ratingCta = Utils.findRequiredViewAsType(source, R.id.rating_cta, "field 'ratingCta'", TextView.class);
    target.nameViewContainer = Utils.findRequiredViewAsType(source, R.id.rate_and_review_name_input_layout, "field 'nameViewContainer'", TextInputLayout.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.rate_and_review_name_edit_text, "field 'nameView'", EditText.class);
    target.titleViewContainer = Utils.findRequiredViewAsType(source, R.id.rate_and_review_title_input_layout, "field 'titleViewContainer'", TextInputLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.rate_and_review_title_edit_text, "field 'titleView'", EditText.class);
    // The body container and the submit button are bound as plain View, so no type is checked for
    // them.
    target.bodyViewContainer = Utils.findRequiredView(source, R.id.rate_and_review_body_container, "field 'bodyViewContainer'");
    target.bodyView = Utils.findRequiredViewAsType(source, R.id.rate_and_review_body, "field 'bodyView'", EditText.class);
    target.charCountView = Utils.findRequiredViewAsType(source, R.id.rate_and_review_char_count_text_view, "field 'charCountView'", TextView.class);
    target.charMinMaxCountView = Utils.findRequiredViewAsType(source, R.id.rate_and_review_char_count_min_max_text_view, "field 'charMinMaxCountView'", TextView.class);
    target.scrollBody = Utils.findRequiredViewAsType(source, R.id.rate_and_review_scroll, "field 'scrollBody'", ScrollView.class);
    target.submitButton = Utils.findRequiredView(source, R.id.submit_button, "field 'submitButton'");
  }
}
