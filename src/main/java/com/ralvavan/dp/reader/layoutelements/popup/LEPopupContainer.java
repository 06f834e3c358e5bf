package com.ralvavan.dp.reader.layoutelements.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ralvavan.dp.reader.engine.EventWellLayout;
import com.ralvavan.dp.reader.layoutelements.LEDefault;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementFactory;
import com.ralvavan.dp.reader.layoutelements.LayoutElementUtils;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.utils.widgets.ArrowPopup;
import com.ralvavan.utils.wrapper.AFMultiOSWrapper;

/**
 * Display a pop up with object in it.
 */
@SuppressLint("ViewConstructor")
public class LEPopupContainer extends ArrowPopup {

    private LayoutElement<?> _layoutElement;
    private EventWellLayout _eventWell;

    /**
     * Initialize the container for a content view
     *
     * @param context     {@link Context} used to create popup
     * @param leDesc      {@link LayoutElementDescription} that will be shown in the popup
     * @param pageScale   the scale used with leDesc to compute the {@link Constants.Rect} of the pop up
     */
    public LEPopupContainer(Context context, LayoutElementDescription leDesc, double pageScale) {
        // ArrowPopup builds _containerLayout, which is used below.
        super(context, 500);

        // hide the status bar
        AFMultiOSWrapper.setSystemUiStatusBarVisible(_containerLayout, false);

        // Get rect from DP & scale
        Constants.Rect bound = LayoutElementUtils.getOriginalBounds(leDesc, pageScale);

        // Get content view
        _layoutElement = LayoutElementFactory.getLayoutElement(leDesc, getContext());
        _layoutElement.setBounds(bound);

        _eventWell = new EventWellLayout(getContext());
        // The event well has the same pixel size as the element's bounds.
        _eventWell.setLayoutParams(new FrameLayout.LayoutParams((int) bound.size.width, (int) bound.size.height));
        _eventWell.setPositionFromScreen(true);
        _eventWell.addViewToReceiveEvents(_layoutElement.getEventWellListener());

        // An LEDefault element is treated as unknown content. Nothing is added, so show() displays
        // the toast instead.
        if (_layoutElement != null && !(_layoutElement instanceof LEDefault)) {
            if (_layoutElement.getEventWellListener() != null)
                _containerLayout.addView(_eventWell);

            _containerLayout.addView(_layoutElement);
            _layoutElement.loadManually();
        }
    }

    @Override
    public void show(View arrowCenter) {
        // An empty container means the content type was not supported.
        if (_containerLayout.getChildCount() > 0) {
            super.show(arrowCenter);
        } else {
            Toast.makeText(getContext(), "Can't show popup : Unknown content type.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onFinishedDisappear(View view) {
        super.onFinishedDisappear(view);
        // destroy the view
        _layoutElement.destroy();
        // Detaches the element's listener from the event well once the popup has fully
        // disappeared.
        _eventWell.removeViewToReceiveEvents(_layoutElement.getEventWellListener());
    }
}
