package com.ralvavan.dp.reader.layoutelements;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralvavan.dp.reader.engine.EventWellLayout;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.events.DispatchEvent1;
import com.ralvavan.events.DispatchListenersManager;

import java.io.Serializable;
import java.lang.reflect.Constructor;

/**
 * An activity allowing us to display a layout element on the whole screen.
 * 
 */
public class FullscreenLEActivity extends Activity {

    private EventWellLayout _eventWell;
    private LayoutElement<?> _layoutElement;

    /**
     * The extra parameter name to pass the layout element class under.
     */
    public static final String EXTRA_CLASS = "leClass";

    /**
     * The extra parameter name to pass the layout element description under.
     */
    public static final String EXTRA_DESCRIPTION = "leDescription";

    /**
     * The extra parameter name to pass the layout element state under.
     */
    public static final String EXTRA_STATE = "leState";

    public static final String LOG_TAG = "FullscreenLEActivity";

    private boolean _leStarted = false;

    /**
     * Creates all the required Views, sets up the reference parameters and wraps everything inside an
     * {@link EventWellLayout}.
     * 
     * @param clazz
     * @param description
     * @param state
     */
    private void buildUI(Class<?> clazz, Serializable description, final Bundle state) {
        _eventWell = new EventWellLayout(this);
        LinearLayout.LayoutParams ewLParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        ewLParams.weight = 1;
        _eventWell.setLayoutParams(ewLParams);

        Class<?>[] ctorParameters = new Class<?>[2];
        ctorParameters[0] = Context.class;
        // The constructor is looked up by the runtime class of the description, so the element
        // class must declare exactly (Context, thatClass).
        ctorParameters[1] = description.getClass();
        try {
            Constructor<?> constructor = clazz.getConstructor(ctorParameters);
            _layoutElement = (LayoutElement<?>) constructor.newInstance(this, description);
        } catch (Exception e) {
            Log.d(LOG_TAG, "Couldn't launch the specified LE in fullscreen, aborting fullscreen. Caused by:");
            e.printStackTrace();
            // finish() does not stop execution, so return here before _layoutElement is used.
            finish();
            return;
        }
        _layoutElement.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Fires on every layout pass and keeps the bounds in sync. loadManually runs only on the
        // first pass, when the size is known.
        _layoutElement.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Constants.Rect bounds = _layoutElement.getBounds();
                bounds.origin.x = _layoutElement.getLeft();
                bounds.origin.y = _layoutElement.getTop();
                bounds.size.width = _layoutElement.getWidth();
                bounds.size.height = _layoutElement.getHeight();

                if (!_leStarted) {
                    _layoutElement.loadManually(state);
                    _leStarted = true;
                }
            }
        });

        _eventWell.addViewToReceiveEvents(_layoutElement.getEventWellListener());
        _eventWell.addView(_layoutElement);
        // The event well is the content root, so touches pass through it to the element's
        // listener.
        setContentView(_eventWell);

    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        @SuppressWarnings("unchecked")
        Class<?> clazz = (Class<? extends LayoutElement<?>>) getIntent().getExtras().get(EXTRA_CLASS);
        Serializable description = getIntent().getExtras().getSerializable(EXTRA_DESCRIPTION);
        Bundle state = getIntent().getParcelableExtra(EXTRA_STATE);
        buildUI(clazz, description, state);
        if (_layoutElement == null) {
            return;
        }
        // Starts hidden so the element can fade in over 500 ms.
        _layoutElement.setVisibility(View.INVISIBLE);
        _layoutElement.setVisibilityWithAnimation(View.VISIBLE, 500);
    }

    @Override
    public void onDestroy() {
        if (_layoutElement != null) {
            _layoutElement.onUnload();
            _layoutElement.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        // Broadcasts the element's saved state to every registered finished listener. Since this
        // runs in finish(), each call to finish() dispatches again. Without an element, the state
        // it was started with is sent back unchanged.
        final Bundle leState = _layoutElement != null ? _layoutElement.saveInstanceState()
                : (Bundle) getIntent().getParcelableExtra(EXTRA_STATE);
        DispatchListenersManager.getInstance().perform(
                new DispatchEvent1<FullscreenLEActivityFinishedListener, Bundle>(FullscreenLEActivityFinishedListener.class) {
                    @Override
                    public void dispatch(FullscreenLEActivityFinishedListener listener, Bundle state) {
                        listener.onFullscreenActivityFinished(state);
                    }
                }, leState);
    }

    /**
     * A listener interface to be notified when a FullscreenActivity is finished.
     * 
     */
    public interface FullscreenLEActivityFinishedListener {
        public void onFullscreenActivityFinished(Bundle state);
    }

    /**
     * A listener interface to be notified when a new Fullscreen Activity is requested.
     * 
     */
    public interface FullscreenLEActivityRequestListener {

        /**
         * An event fired when a fullscreen display is requested.
         * 
         * @param le the launching layout element concerning this request
         */
        public void onFullscreenActivityRequest(LayoutElement<?> le);

        /**
         * An event fired when a fullscreen activity is requested.
         * 
         * @param sender the layout element making the request.
         * @param intent the intent that is used to launch the activity.
         * @param requestCode the request code (startActivityForResult like) concerning this event request.
         * @param openType the type of fullscreen opening.
         */
        public void onFullscreenActivityRequest(LayoutElement<?> sender, Intent intent, int requestCode, int openType);
    }

}
