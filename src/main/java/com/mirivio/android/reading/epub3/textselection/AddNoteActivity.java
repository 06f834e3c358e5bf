/*
 * Lets the reader add a note to a highlight, or edit one, with the highlighted passage shown above
 * an editable note field and a popup for changing the highlight colour. The highlight comes either
 * serialized in the launching intent or, failing that, loaded by id on a background task.
 * setupViews runs only once a highlight exists, and the screen finishes if neither source yields
 * one. Saving writes the note back into the highlight and returns it as RESULT_OK, and it persists
 * and fires reading events only in edit mode. Phones use in-layout controls, tablets drive colour
 * and delete through the toolbar menu, and a layout listener collapses the passage while the
 * keyboard appears open.
 */
package com.mirivio.android.reading.epub3.textselection;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Highlight.HighlightColor;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.screens.SlideOutActivity;
import com.mirivio.android.ui.AutofitTextView;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FontCategory;
import com.mirivio.android.util.FontSpec;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.views.CollapsibleDividedLayout;

import javax.inject.Inject;

public class AddNoteActivity extends SlideOutActivity {

    private EditText noteField;
    /**
     * Read once in onCreate; every day/night colour or drawable choice below branches on this
     * value.
     */
    protected boolean isNightModeOn;
    private TextView saveButton;
    private CollapsibleDividedLayout bodyContainer;
    private View highlightTextContainer;
    private View colorPopupView;
    private ImageView buttonHighlightYellow;
    private ImageView buttonHighlightCyan;
    private ImageView buttonHighlightGreen;
    private ImageView buttonHighlightMagenta;
    private ImageView dividerHandle;
    private ImageView currentHighlightColorView;
    /**
     * Null until loaded when only an id was passed. Save and colour selection change this object
     * in place, and it goes back to the caller in the result intent.
     */
    private Highlight highlight;
    private TextView highlightTextView;
    private ImageView deleteButton;
    private View mainContainer;
    /**
     * Last keyboard guess made by the global layout listener, kept so that only changes in that
     * guess act on the layout.
     */
    private boolean keyboardProbablyShowing;

    @Inject
    EPubUtil mEPubUtil;
    @Inject
    DeviceUtil mDeviceUtil;
    @Inject
    DeviceFactory mDeviceFactory;
    @Inject
    ImageHelper mImageHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are already set when
        // superclass setup runs.
        Application.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        isNightModeOn = mSettingsHelper.isNightModeOn();
        // Null when the extra is absent, which sends the flow to the id lookup below.
        highlight = (Highlight)getIntent().getSerializableExtra("HIGHLIGHT_INTENT_PARAM");

        mainContainer = findViewById(R.id.add_note_root_view);
        bodyContainer = (CollapsibleDividedLayout) findViewById(R.id.collapsible_layout);
        noteField = (EditText)findViewById(R.id.add_note_edit_field);
        highlightTextView = (TextView)findViewById(R.id.add_note_highlight_text);
        highlightTextContainer = findViewById(R.id.add_note_highlight_text_container);
        dividerHandle = (ImageView)findViewById(R.id.add_note_divider_handle);
        saveButton = (TextView)findViewById(R.id.add_note_save_button);
        colorPopupView = findViewById(R.id.add_note_color_popup);
        buttonHighlightYellow = (ImageView) colorPopupView.findViewById(R.id.text_selection_button_highlight_yellow);
        buttonHighlightCyan = (ImageView) colorPopupView.findViewById(R.id.text_selection_button_highlight_cyan);
        buttonHighlightGreen = (ImageView) colorPopupView.findViewById(R.id.text_selection_button_highlight_green);
        buttonHighlightMagenta = (ImageView) colorPopupView.findViewById(R.id.text_selection_button_highlight_magenta);
        currentHighlightColorView = (ImageView) findViewById(R.id.add_note_current_highlight_color);
        deleteButton = (ImageView)findViewById(R.id.add_note_delete_button);

        if (highlight != null) {
            setupViews();
        } else {
            final String highlightId = getIntent().getStringExtra("HIGHLIGHT_ID_INTENT_PARAM");
            if (!TextUtils.isEmpty(highlightId)) {
                // The lookup runs through the content provider off the creating path; a null
                // result means no highlight with that id, so the screen closes instead of showing
                // empty views.
                new AsyncResultTask<Highlight>() {
                    @Override
                    protected Highlight createResult() {
                        return mContentProvider.getHighlight(highlightId);
                    }
                    @Override
                    protected void onPostExecute(Highlight result) {
                        if (result != null) {
                            highlight = result;
                            setupViews();
                            invalidateOptionsMenu();
                        } else {
                            finish();
                        }
                    }

                }.submit();
            }else{
                // Neither a highlight nor a non-empty id was supplied, so there is nothing to
                // annotate.
                finish();
            }
        }
    }

    /**
     * Every step below dereferences highlight, so this must run only after it is non-null. The
     * soft input mode is set before setupEditText requests focus.
     */
    private void setupViews() {
        // Reopening an existing note keeps the keyboard hidden, so the passage can show expanded;
        // new notes keep the default input behaviour.
        if (isEditing() && highlight.isAnnotation()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        setupHeader();
        setupHighlightText();
        setupEditText();
        setupDivider();
        setupToolbar();
    }

    @Override
    protected int getLayoutId() {
        return com.mirivio.android.walmart.R.layout.add_note;
    }

    private boolean isEditing() {
        // 199 is the request code used when opening an existing note for editing
        return getIntent().getIntExtra(REQUEST_CODE_INTENT_PARAM, -1) == 199;
    }

    private void setupHeader() {
        // On phones the action bar is hidden and the title goes into the layout's own header view;
        // setupTitle below still runs on every device.
        if(mDeviceUtil.isPhoneDevice()) {
            final View title = findViewById(R.id.header_title);
            getSupportActionBar().hide();
            AutofitTextView.setText(title, (highlight.isAnnotation() ? com.mirivio.android.walmart.R.string.edit_note_title : com.mirivio.android.walmart.R.string.add_note_title));
        }

        if (highlight.isAnnotation()) {
            setupTitle(getString(com.mirivio.android.walmart.R.string.edit_note_title));
        } else {
            setupTitle(getString(com.mirivio.android.walmart.R.string.add_note_title));
        }

        // wasNotAnnotation and prevNoteText are captured before the highlight is overwritten, so
        // the event chosen below reflects the state before this save. The result intent is the
        // launching intent itself, so its original extras return along with the updated highlight.
        // Outside edit mode nothing is persisted here.
        saveButton.setOnClickListener(v -> {
            final boolean wasNotAnnotation = !highlight.isAnnotation();
            String prevNoteText = highlight.getNoteText();
            highlight.setNoteText(noteField.getText().toString());
            highlight.setAnnotation(true);
            // Only content that isn't sideloaded is marked unsent; sideloaded content keeps
            // whatever flag it had.
            if (!mEPubUtil.isEpubSideloaded(highlight.getContentID())) {
                highlight.setSentToServer(false);
            }
            final Intent intent = getIntent();
            intent.putExtra("HIGHLIGHT_INTENT_PARAM", highlight);
            setResult(RESULT_OK, intent);
            if (isEditing()) {
                highlight.setLastModified(DateUtil.getStandardDate());
                mContentProvider.saveHighlight(highlight);
                String highlightText = highlight.getHighlightText();
                String newNoteText = highlight.getNoteText();
                String contentId = highlight.getContentID();
                // For example, adding text to a plain highlight fires the add-note event, while
                // changing the text of an existing note fires the other event with both the old
                // and the new text.
                if (wasNotAnnotation) {
                    EventEngineHelper.INSTANCE.fireAddNoteEvent(highlightText, newNoteText, contentId);
                } else {
                    EventEngineHelper.INSTANCE.fireNoteWithLolWordEventIfAddedLol(highlightText, prevNoteText, newNoteText, contentId);
                }
            }
            finish();
        });
    }

    private void setupEditText() {
        // This is a colour resource id, not a colour value; it is resolved through
        // getResources().getColor below.
        final int black = android.R.color.black;
        noteField.setText(highlight.getNoteText());
        // Only afterTextChanged acts: it keeps the save button's enabled state and its colour in
        // step with whether the field is empty.
        noteField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                saveButton.setEnabled(s.length() > 0); //disable save button if there is no note text
                setSaveButtonTextColor();
            }
        });

        saveButton.setEnabled(noteField.getText().length() > 0); //disable save button if there is no note text
        setSaveButtonTextColor();

        noteField.requestFocus();

        int backgroundColor = getResources().getColor(isNightModeOn ? black : android.R.color.white);
        noteField.setBackgroundColor(backgroundColor);

        View mainContainer = this.mainContainer;

        // Tablet layouts give the outer container its own grey (black at night); phones reuse the
        // note field's background.
        backgroundColor = isTabletLayout() ? getResources().getColor(isNightModeOn ? black : com.mirivio.android.walmart.R.color.lightest_grey) : backgroundColor;
        mainContainer.setBackgroundColor(backgroundColor);

        noteField.setTextColor(getResources().getColor(isNightModeOn ? com.mirivio.android.walmart.R.color.add_note_night_text_color : com.mirivio.android.walmart.R.color.add_note_day_text_color));
    }

    private void setupHighlightText() {
        String highlightText = highlight.getHighlightText();
        int backgroundColor = getResources().getColor(UIFactory.getBackgroundColorForHighlightScreen(isNightModeOn));
        highlightTextView.setText(highlightText);
        highlightTextView.setVerticalScrollBarEnabled(true);
        highlightTextView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        highlightTextView.setBackgroundColor(backgroundColor);
        highlightTextView.setTextColor(getResources().getColor(isNightModeOn ? com.mirivio.android.walmart.R.color.add_note_night_text_color : com.mirivio.android.walmart.R.color.add_note_day_text_color));
        highlightTextContainer.setBackgroundColor(backgroundColor);

        // The font matches the reader's chosen family for this category, so the passage looks as
        // it did on the page.
        FontCategory fontCategory = (FontCategory)getIntent().getSerializableExtra("FontCategory");
        final FontSpec font = mSettingsHelper.getFontFamily(fontCategory).getFontSpec();

        // Custom fonts are loaded from the app's assets under fonts/; others use the spec's
        // typeface with style 0, which is Typeface.NORMAL.
        if (font.isCustomFont()) {
            final Typeface face = Typeface.createFromAsset(getAssets(), "fonts/" + font.getFileName());
            highlightTextView.setTypeface(face);
        } else {
            highlightTextView.setTypeface(font.getTypeface(), 0);
        }
    }
    
    private void setupDivider() {
        // The left divider is absent from some layouts, hence the null check; the main dividing
        // line is assumed present.
        if (isNightModeOn) {
            int dividerNightColor = getResources().getColor(com.mirivio.android.walmart.R.color.header_bar_black);
            View leftDivider = findViewById(R.id.left_dividing_line);
            if (leftDivider != null) {
                leftDivider.setBackgroundColor(dividerNightColor);
            }

            findViewById(R.id.dividing_line).setBackgroundColor(dividerNightColor);
        }
        // The handle drawable's level records the state, with 0 meaning collapsed and 1 expanded
        // (set in collapseHighlightText), so a tap flips it. The keyboard is hidden first, which
        // can also prompt the layout listener to expand the passage.
        dividerHandle.setOnClickListener(v -> {
            UIHelper.INSTANCE.hideKeyboard(v);
            if(dividerHandle.getDrawable().getLevel() == 0){
                collapseHighlightText(false);
            }
            else{
                collapseHighlightText(true);
            }
        });

        // The keyboard is guessed from how much of the root view lies outside the visible frame,
        // in pixels. For example, a 1920 px root with a visible frame from 0 to 1100 gives a
        // difference of 820, which is over 100, so the keyboard counts as showing and the passage
        // collapses. Acting only on changes leaves a manual toggle in place until the keyboard
        // state changes again.
        mainContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            final Rect r = new Rect();
            mainContainer.getWindowVisibleDisplayFrame(r);
            final int heightDiff = mainContainer.getRootView().getHeight() - (r.bottom - r.top);
            final boolean wasKeyboardProbablyShowing = keyboardProbablyShowing;
            keyboardProbablyShowing = heightDiff > 100;
            if (keyboardProbablyShowing != wasKeyboardProbablyShowing) {
                collapseHighlightText(keyboardProbablyShowing);
            }
        });

        // Initial state: a new note starts with the passage collapsed, and an edited note starts
        // with it expanded.
        collapseHighlightText(!isEditing());
    }

    private void collapseHighlightText(boolean collapse) {
        bodyContainer.setCollapsed(collapse);
        dividerHandle.getDrawable().setLevel(collapse ? 0 : 1);
    }

    private void setupToolbar(){
        // The colour popup always starts hidden; it opens from the current-colour view on phones
        // or the menu item on tablets.
        colorPopupView.setVisibility(View.GONE);
        colorPopupView.setBackgroundResource(isNightModeOn ? com.mirivio.android.walmart.R.drawable.popup_background_dark_grey_night : com.mirivio.android.walmart.R.drawable.popup_background_dark_grey);
        buttonHighlightYellow.setImageResource(HighlightColor.getDrawableForColor(HighlightColor.YELLOW, isNightModeOn));
        buttonHighlightCyan.setImageResource(HighlightColor.getDrawableForColor(HighlightColor.BLUE, isNightModeOn));
        buttonHighlightGreen.setImageResource(HighlightColor.getDrawableForColor(HighlightColor.GREEN, isNightModeOn));
        buttonHighlightMagenta.setImageResource(HighlightColor.getDrawableForColor(HighlightColor.PINK, isNightModeOn));

        // The cyan button maps to BLUE and the magenta button to PINK, matching the switch at the
        // end of this method.
        buttonHighlightYellow.setOnClickListener(button -> onHighlightColorSelected(buttonHighlightYellow, HighlightColor.YELLOW));

        buttonHighlightCyan.setOnClickListener(button -> onHighlightColorSelected(buttonHighlightCyan, HighlightColor.BLUE));

        buttonHighlightGreen.setOnClickListener(button -> onHighlightColorSelected(buttonHighlightGreen, HighlightColor.GREEN));

        buttonHighlightMagenta.setOnClickListener(button -> onHighlightColorSelected(buttonHighlightMagenta, HighlightColor.PINK));

        // Tablets toggle the popup through onOptionsItemSelected instead of this view.
        if(!mDeviceUtil.isTabletDevice()) {
            currentHighlightColorView.setOnClickListener(v -> showColorPopup(!currentHighlightColorView.isSelected()));
        }

        final int popupRightMargin;
        // The popup's right margin uses a separate dimension when the delete button is shown
        // beside it.
        if (isEditing() && highlight.isAnnotation()) {
            showDeleteButton();
            popupRightMargin = getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.add_note_color_popup_right_margin_with_delete);
        } else {
            if(!mDeviceUtil.isTabletDevice()) {
                deleteButton.setVisibility(View.GONE);
            }
            popupRightMargin = getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.add_note_color_popup_right_margin);
        }
        final ViewGroup.MarginLayoutParams colorPopupParams = (ViewGroup.MarginLayoutParams)colorPopupView.getLayoutParams();
        colorPopupParams.rightMargin = popupRightMargin;
        colorPopupView.requestLayout();

        // Marks the swatch for the highlight's current colour and updates the current-colour icon;
        // the default branch leaves both unchanged.
        switch (highlight.getHighlightColor()) {
            case YELLOW:
                updateViewsForHighlightColor(buttonHighlightYellow, highlight.getHighlightColor());
                break;
            case BLUE:
                updateViewsForHighlightColor(buttonHighlightCyan, highlight.getHighlightColor());
                break;
            case GREEN:
                updateViewsForHighlightColor(buttonHighlightGreen, highlight.getHighlightColor());
                break;
            case PINK:
                updateViewsForHighlightColor(buttonHighlightMagenta, highlight.getHighlightColor());
                break;
            default:
                break;
        }
    }

    /**
     * Phone only; tablets offer deletion as a toolbar menu item.
     */
    private void showDeleteButton() {
        if(!mDeviceUtil.isTabletDevice()){
            deleteButton.setImageDrawable(mImageHelper.getVectorSelector(this, com.mirivio.android.walmart.R.drawable.delete_button_white, com.mirivio.android.walmart.R.drawable.delete_button_white));
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(v -> DialogFactory.getDeleteHighlightDialog(this, () -> {
                mContentProvider.deleteHighlight(highlight);
                // Result code 1 differs from both RESULT_OK (-1) and RESULT_CANCELED (0), so the
                // caller can tell a deletion from a save or a back press.
                setResult(1, getIntent());
                finish();
            }).show(this));
        }
    }

    /**
     * Only phones recolour the save button; on tablets its colour is left to the layout.
     */
    private void setSaveButtonTextColor() {
        if(mDeviceUtil.isPhoneDevice()) {
            saveButton.setTextColor(getResources().getColorStateList(saveButton.isEnabled() ? com.mirivio.android.walmart.R.color.primary_color : com.mirivio.android.walmart.R.color.add_note_disable_text_color));
        }
    }

    private void onHighlightColorSelected(View view, HighlightColor color) {
        // This changes only the in-memory highlight; the new colour leaves this screen only if the
        // save button is pressed afterwards.
        highlight.setHighlightColor(color);
        updateViewsForHighlightColor(view, color);
    }

    /**
     * On tablets the menu may not be inflated yet, in which case findItem returns null and the
     * icon is left to onCreateOptionsMenu. All four swatches are cleared before one is selected,
     * so at most one is marked, and the popup always closes afterwards.
     */
    private void updateViewsForHighlightColor(View view, HighlightColor color) {
        if(mDeviceUtil.isTabletDevice()){
            MenuItem colorMenuItem = getToolbar().getMenu().findItem(R.id.add_note_current_highlight_color);
            if(colorMenuItem!= null) {
                colorMenuItem.setIcon(HighlightColor.getDrawableForColor(color, isNightModeOn));
            }
        } else {
            currentHighlightColorView.setImageResource(HighlightColor.getDrawableForColor(color, isNightModeOn));
        }
        buttonHighlightYellow.setSelected(false);
        buttonHighlightCyan.setSelected(false);
        buttonHighlightGreen.setSelected(false);
        buttonHighlightMagenta.setSelected(false);
        if (view != null) {
            view.setSelected(true);
        }
        showColorPopup(false);
    }

    @SuppressLint("RestrictedApi")
    private void showColorPopup(boolean show) {
        // Open state is kept as the menu item's checked flag on tablets and as the current-colour
        // view's selected flag otherwise. A tablet whose menu item is missing falls through to the
        // view branch.
        MenuItem colorMenuItem = getToolbar().getMenu().findItem(R.id.add_note_current_highlight_color);
        if(mDeviceUtil.isTabletDevice() && colorMenuItem != null){
            colorMenuItem.setChecked(show);
        } else if(currentHighlightColorView != null) {
            currentHighlightColorView.setSelected(show);
        }
        colorPopupView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any rotation or other configuration change resets the passage to its initial collapsed
        // state and discards a manual toggle.
        collapseHighlightText(!isEditing());
    }

    @Override
    protected boolean needToCustomTimeoutScreen() {
        return true;
    }

    @Override
    public String getTrackingPageName() {
        return "/AddNote";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only tablets inflate menu items here; phones get their colour and delete controls from
        // the layout.
        if(mDeviceUtil.isTabletDevice()) {
            getMenuInflater().inflate(com.mirivio.android.walmart.R.menu.add_note_menu, menu);
            MenuItem deleteMenuItem = menu.findItem(R.id.add_note_delete_button);
            MenuItem colorMenuItem = menu.findItem(R.id.add_note_current_highlight_color);
            // Like the phone delete button, the tablet delete item shows only when editing an
            // existing note; one still loading by id gets the menu again once loaded.
            if (isEditing() && highlight != null && highlight.isAnnotation()) {
                colorMenuItem.setIcon(HighlightColor.getDrawableForColor(highlight.getHighlightColor(), isNightModeOn));
                deleteMenuItem.setIcon(mImageHelper.getVectorSelector(this, com.mirivio.android.walmart.R.drawable.delete_button, com.mirivio.android.walmart.R.drawable.delete_button));
                deleteMenuItem.setVisible(true);
            } else {
                deleteMenuItem.setVisible(false);
            }
            hideMenuTooltip(R.id.add_note_current_highlight_color);
            hideMenuTooltip(R.id.add_note_delete_button);
        }
        return true;
    }

    /**
     * Tablet counterpart of the phone delete button, with the same confirmation dialog and the
     * same result code 1.
     */
    private void onTapDeleteButton() {
        DialogFactory.getDeleteHighlightDialog(this, () -> {
            mContentProvider.deleteHighlight(highlight);
            setResult(1, getIntent());
            finish();
        }).show(this);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(mDeviceUtil.isTabletDevice()) {
            if (item.getItemId() == R.id.add_note_current_highlight_color) {
                // Toggles the popup based on the item's current checked state; the call to super
                // below still runs for every item.
                showColorPopup(!getToolbar().getMenu().findItem(R.id.add_note_current_highlight_color).isChecked());
            } else if(item.getItemId() == R.id.add_note_delete_button){
                onTapDeleteButton();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        // On tablets the superclass prepares the menu and then the debug item, which must exist in
        // the menu by then, is hidden; phones skip the superclass step entirely.
        if(mDeviceUtil.isTabletDevice()) {
            super.onPrepareOptionsMenu(menu);
            menu.findItem(R.id.debug_options).setVisible(false);
        }
        return true;
    }

}
