/*
 * Formats numbers and minute durations for display, and fills title, author, series and narrator
 * TextViews for a content item. The fill methods choose the text, such as the publisher for
 * magazines or the author otherwise. They then pass it through applyTextFormats, which styles the
 * name inside the full string and, when the text is clickable, swaps to a pressed style while
 * touched. Text is clickable only for users who are neither anonymous nor a child. Clickable views
 * get a click listener that opens a web search filtered by author, imprint or series. The single
 * INSTANCE holds no state; everything it changes lives on the views passed in.
 */
package com.mirivio.android.reading;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.walmart.R;
import com.mirivio.android.web.URIFactory;

import java.util.Locale;

public class BookInfoFormatHelper {
    /**
     * Shared instance; the private constructor keeps callers on it.
     */
    public static final BookInfoFormatHelper INSTANCE = new BookInfoFormatHelper();

    private BookInfoFormatHelper() {
    }

    /**
     * Groups digits by the device's default locale, e.g. 1234567 becomes "1,234,567" in an English
     * locale.
     */
    public String formatNum(int n) {
        return String.format(Locale.getDefault(), "%,d", n);
    }

    /**
     * Treats n as minutes: n = 125 gives hrs 2 and mins 5, so "02:05". From 1000 hours up (n >=
     * 60000) the minutes are dropped and only the hour count is printed.
     */
    public String formatTime(int n) {
        int hrs = n / 60;
        int mins = n % 60;
        if( hrs < 1000 )
            return String.format("%02d:%02d",hrs,mins);
        else
            return String.format("%02d",hrs);
    }

    // input is in minutes
    public String formatDate(Context context, long n) {
        // Example: n = 1500 gives days 1, then hrs (1500 - 1440) / 60 = 1, and mins 1500 % 60 = 0.
        int days = (int)(n/60/24);
        int hrs = (int)((n-(days*24*60))/60) ;
        int mins = (int)(n%60);
        // The resource string receives days, hours and minutes in that order.
        return context.getString(R.string.days_hours_minutes_format, days, hrs, mins);
    }

    /**
     * For example, 3 and 10 give "3 / 10".
     */
    public String formatDiv(int n1, int n2) {
        return String.format("%d / %d",n1,n2);
    }


    /**
     * Wraps the name in the localized "by" string and styles only the name part; a null or empty
     * name leaves the view untouched.
     */
    private void formatAuthor(TextView view, String textToSet, boolean clickable) {
        Context context = view.getContext();
        if (!TextUtils.isEmpty(textToSet)) {
            String text = context.getString(R.string.information_page_overview_by, textToSet);
            StringUtil.HighlightTextParams nonPressedTextParams = getNonPressedHighlightParams(clickable);
            StringUtil.HighlightTextParams pressedTextParams = getPressedHighlightParams(clickable, context);

            applyTextFormats(view, text, textToSet, nonPressedTextParams, pressedTextParams);
        }
    }

    /**
     * Unlike formatAuthor, the full string and the styled text are the same, so the whole series
     * text is styled.
     */
    private void formatSeries(TextView view, String textToSet, boolean clickable) {
        Context context = view.getContext();
        if (!TextUtils.isEmpty(textToSet)) {
            StringUtil.HighlightTextParams nonPressedTextParams = getNonPressedHighlightParams(clickable);
            StringUtil.HighlightTextParams pressedTextParams = getPressedHighlightParams(clickable, context);
            applyTextFormats(view, textToSet, textToSet, nonPressedTextParams, pressedTextParams);
        }
    }

    /**
     * Builds two spannables of the same text, one per style, so switching between them on touch
     * only swaps text and never restyles.
     */
    private void applyTextFormats(final TextView view, String fullString, String textToBeStyled, StringUtil.HighlightTextParams nonPressedTextParams, StringUtil.HighlightTextParams pressedTextParams) {
        final SpannableString nonPressedSpannedText = new SpannableString(fullString);
        StringUtil.INSTANCE.highlightText(nonPressedSpannedText, new String[]{textToBeStyled}, nonPressedTextParams);

        if (pressedTextParams != null) {
            final SpannableString pressedSpannedText = new SpannableString(fullString);
            StringUtil.INSTANCE.highlightText(pressedSpannedText, new String[]{textToBeStyled}, pressedTextParams);
            // Shows the pressed text on DOWN and MOVE and the normal text on any other action,
            // such as UP or CANCEL. Returning false leaves the event unconsumed, so the view's
            // click listener still fires.
            view.setOnTouchListener((view1, motionEvent) -> {
                SpannableString text = nonPressedSpannedText;
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    text = pressedSpannedText;
                }

                view.setText(text);
                return false;
            });
        }

        // Set last, so the view always starts in the non-pressed style whether or not a listener
        // was attached.
        view.setText(nonPressedSpannedText);
    }

    private StringUtil.HighlightTextParams getNonPressedHighlightParams(boolean clickable) {
        return clickable ? getClickableHighlightParams() : getDefaultHighlightParams();
    }

    private StringUtil.HighlightTextParams getPressedHighlightParams(boolean clickable, Context context) {
        // Non-clickable text gets null here, which makes applyTextFormats skip the touch listener.
        return clickable ? getClickableHighlightParams().color(context.getResources().getColor(R.color.dark_accent)) : null;
    }

    private StringUtil.HighlightTextParams getDefaultHighlightParams() {
        DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
        // Japanese device language gives importance 0 and any other language gives 2; the number
        // is passed as-is to HighlightTextParams.
        int importance = deviceUtil.isDeviceLanguageJapanese() ? 0 : 2;

        return new StringUtil.HighlightTextParams(importance).font("sans-serif");
    }

    private StringUtil.HighlightTextParams getClickableHighlightParams() {
        // Clickable styling is the default styling plus an underline; the pressed variant adds the
        // dark accent color on top of that.
        return getDefaultHighlightParams().shouldUnderline(true);
    }


    /**
     * Magazines show the publisher and search with IMPRINT; all other content shows the author and
     * searches with AUTHOR. needAuthor is always the opposite of isMagazine, so exactly one branch
     * sets author.
     */
    public void fillAuthorText(Content content, TextView view, Activity activity) {
        boolean needAuthor;
        final boolean isMagazine;
        if (content.getType() == ContentType.Magazine) {
            isMagazine = true;
            needAuthor = false;
        }
        else {
            isMagazine = false;
            needAuthor = true;
        }
        String author = null;
        if (isMagazine) {
            author = content.getPublisher();
        }
        else if (needAuthor) {
            author = content.getAuthor();
        }
        if (!TextUtils.isEmpty(author)) {
            // Clickable only for a signed-in user who is not a child; the same rule is repeated in
            // fillSeriesText and fillNarratorText.
            boolean isClickableText = !Application.getAppComponent().userProvider().isAnonymousUser() && !Application.getAppComponent().userProvider().isUserChild();
            formatAuthor(view, author, isClickableText);
            if (isClickableText) {
                final String authorName = author;
                view.setOnClickListener(view1 -> {
                    URIFactory.QueryFilter filter = isMagazine ? URIFactory.QueryFilter.IMPRINT : URIFactory.QueryFilter.AUTHOR;
                    Application.getAppComponent().navigationHelper().goToWebSlideOutSearchPage(activity, authorName, filter, null);
                });
            }
        } else {
            // INVISIBLE rather than GONE keeps the view's space in the layout.
            view.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Acts only for a Book with a non-empty series name; otherwise the view is left exactly as it
     * was. The shown text comes from getDisplaySeries, while the search uses the raw series name
     * plus the series id.
     */
    public void fillSeriesText(Content content, TextView view, Activity activity) {
        boolean isClickableText = !Application.getAppComponent().userProvider().isAnonymousUser() && !Application.getAppComponent().userProvider().isUserChild();
        if (content instanceof Book && !TextUtils.isEmpty(((Book) content).getSeriesName())) {
            view.setVisibility(View.VISIBLE);
            String series = ((Book) content).getDisplaySeries();
            formatSeries(view, series, isClickableText);
            if (isClickableText) {
                view.setOnClickListener((view1) ->
                        Application.getAppComponent().navigationHelper()
                                .goToWebSlideOutSearchPage(activity, ((Book) content).getSeriesName(), URIFactory.QueryFilter.SERIES, ((Book) content).getSeriesId()));
            }
        }
    }

    public void fillTitleText(Content content, TextView titleText) {
        String title = content.getTitle();
        // Magazines show their publication name instead of the title; the cast relies on a
        // Magazine content type always being a Magazine instance.
        if (content.getType() == ContentType.Magazine) {
            title = ((Magazine)content).getPublicationName();
        }
        titleText.setText(title);
    }


    public void fillNarratorText(Audiobook audiobook, TextView narratorField, Activity activity) {
        // An empty narrator leaves the view as it is. Otherwise the name is styled inside the
        // "narrated by" string, and a click searches with the AUTHOR filter, as author names do.
        if (!StringUtil.isEmpty(audiobook.getNarrator())) {
            String narrator = audiobook.getNarrator();

            narratorField.setVisibility(View.VISIBLE);

            boolean isClickableText = !Application.getAppComponent().userProvider().isAnonymousUser() && !Application.getAppComponent().userProvider().isUserChild();

                String narratedByText = activity.getString(R.string.audiobook_narrated_by, narrator);
                StringUtil.HighlightTextParams nonPressedTextParams = getNonPressedHighlightParams(isClickableText);
                StringUtil.HighlightTextParams pressedTextParams = getPressedHighlightParams(isClickableText, activity);

                applyTextFormats(narratorField, narratedByText, narrator, nonPressedTextParams, pressedTextParams);

                if (isClickableText) {
                    narratorField.setOnClickListener(view -> Application.getAppComponent().navigationHelper().goToWebSlideOutSearchPage(activity, narrator, URIFactory.QueryFilter.AUTHOR, null));
                }

        }

    }

}
