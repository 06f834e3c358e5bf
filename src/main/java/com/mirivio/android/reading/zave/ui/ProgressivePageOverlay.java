/*
 * Shows a loading overlay over a reader page while its resources download. The overlay holds a
 * progress pie fed by download-progress events, and an indeterminate spinner that stays until
 * progress or enough layout elements arrive. buildUI inflates the layout once and, based on the
 * page status, attaches listeners to that status. Those listeners hide the spinner, update the
 * pie, and hide the whole overlay once the page is available. setModel, destroy and
 * destroyListeners tear this wiring down before a new page is bound.
 */
package com.mirivio.android.reading.zave.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.ralvavan.dp.reader.engine.navigation.overlay.AbsLayoutPagerPageOverlay;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.PageStatus;
import com.ralvavan.dp.reader.model.Status;
import com.garridex.readerlibrary.util.Log;
import com.garridex.readerlibrary.view.ProgressButton;
import com.mirivio.android.R;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * The page overlay class, to handle the progressive overlay image and progress button.
 */
public class ProgressivePageOverlay extends AbsLayoutPagerPageOverlay {

    /**
     * Found and set up only in the not-yet-available path of buildUI; while it is null, destroy
     * does nothing.
     */
    private ProgressButton progressPie;
    private ProgressBar progressIndeterminate;

    PropertyChangeListener layoutElementsLoadedListener = new PropertyChangeListener() {

        @Override
        public void propertyChange(PropertyChangeEvent event) {
            int nbElt = (Integer) event.getNewValue();
            // check if we can hide the indeterminate progress bar
            float percent = nbElt / (_model.getLayoutElements().size() * 1f);
            if ((percent > 0.8)) {
                setVisibility(progressIndeterminate, View.GONE);
                _model.getStatus().removePropertyChangeListener(this);
            }
        }
    };

    /**
     * Any reported progress means data is arriving, so on every event the pie is shown with the
     * new value and the spinner is hidden.
     */
    PropertyChangeListener resourcesProgressListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent event) {
            int progress = (Integer) event.getNewValue();
            Log.d("ProgressivePageOverlay", "current page progress: " + progress);
            if (progressPie != null) {
                progressPie.setVisibility(View.VISIBLE);
                progressPie.setProgress(progress);
            }
            setVisibility(progressIndeterminate, View.GONE);
        }
    };

    /**
     * Only a true value acts: the overlay hides and all four listeners are detached from the
     * status, so later events for this page change nothing here.
     */
    PropertyChangeListener resourcesAvailableListener = (PropertyChangeEvent event) -> {
        boolean isAvailable = (Boolean)event.getNewValue();
        Log.d("ProgressivePageOverlay", "current page is available: " + isAvailable);
        if (isAvailable){
            ProgressivePageOverlay.this.setVisibility(View.GONE);
            ProgressivePageOverlay.this.destroyListeners();
        }

    };

    /**
     * Loading shows the overlay and every other state hides it. None also resets the children to
     * spinner visible and pie gone, so a later Loading starts from the spinner.
     */
    PropertyChangeListener stateListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent event) {
            Status.LoadState loadState = (Status.LoadState) event.getNewValue();
            Log.d("ProgressivePageOverlay", "current page state: " + loadState);

            if (loadState == Status.LoadState.Loading) {
                ProgressivePageOverlay.this.setVisibility(View.VISIBLE);
            } else {
                if (loadState == Status.LoadState.None) {
                    setVisibility(progressPie, View.GONE);
                    setVisibility(progressIndeterminate, View.VISIBLE);
                }
                ProgressivePageOverlay.this.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Posted by buildUI with a one-second delay, so the spinner goes away even if the
     * loaded-element count never passes 80 percent; destroy cancels it.
     */
    private Runnable hideProgressIndeterminate = new Runnable() {
        public void run() {
            progressIndeterminate = (ProgressBar) findViewById(R.id.progressive_progress_indeterminate);
            setVisibility(progressIndeterminate, View.GONE);
        }
    };

    public ProgressivePageOverlay(Context context) {
        super(context);
    }

    public ProgressivePageOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressivePageOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor builds the UI, since buildUI is private; the other constructors leave
     * that to a later setModel.
     */
    public ProgressivePageOverlay(Context context, Page model) {
        super(context, model);

        buildUI();
    }

    public void setModel(Page model) {

        // A null model is ignored and the current binding is kept. destroy detaches nothing when
        // the pie was never set up, so destroyListeners also runs, before _model is replaced, to
        // clear listeners from the old status.
        if (model != null) {
            destroy();
            destroyListeners();
            this._model = model;
            buildUI();
        }
    }
    
    private void buildUI() {
        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated only when the pie view is absent, so rebuilding for a new model
        // does not add a second copy.
        if (findViewById(R.id.progressive_progress_pie) == null) {
            vi.inflate(com.mirivio.android.walmart.R.layout.progressive_overlay, this);
        }

        // Without a model or status there is nothing to track: the overlay goes INVISIBLE, keeping
        // its space, and the spinner is hidden.
        if(_model == null || _model.getStatus() == null) {
            setVisibility(View.INVISIBLE);
            progressIndeterminate = (ProgressBar) findViewById(R.id.progressive_progress_indeterminate);
            setVisibility(progressIndeterminate, View.GONE);
            return;
        }

        if (_model.getStatus().isResourcesAvailable()) {
            progressIndeterminate = (ProgressBar) findViewById(R.id.progressive_progress_indeterminate);
            // With resources already present, only layout-element loading is left to show; a page
            // with no layout elements hides the spinner at once.
            if(_model.getLayoutElements().size() > 0){
                _model.getStatus().addPropertyChangeListener(PageStatus.Properties.NBLELOADED.toString(), layoutElementsLoadedListener);

                postDelayed(hideProgressIndeterminate, 1000);
            } else {
                setVisibility(progressIndeterminate, View.GONE);
            }
        } else {

            // The pie is set up only once. Later models reuse the same views, and the layout is
            // inflated only once.
            if(progressPie == null) {
                progressPie = (ProgressButton) findViewById(R.id.progressive_progress_pie);
                progressPie.setMax(100);
                progressPie.setLevel(1);

                progressIndeterminate = (ProgressBar) findViewById(R.id.progressive_progress_indeterminate);
            }


            setVisibility(View.VISIBLE);

            // A page whose download has already started shows its current progress immediately,
            // instead of waiting for the next progress event.
            if(_model.getStatus().getResourcesProgress() > 0){
                progressPie.setProgress(_model.getStatus().getResourcesProgress());
                progressPie.setVisibility(View.VISIBLE);
                setVisibility(progressIndeterminate, View.GONE);
            }

            // Listeners are registered per property name, matching the removals in
            // destroyListeners.
            _model.getStatus().addPropertyChangeListener(PageStatus.Properties.RESOURCESPROGRESS.toString(), resourcesProgressListener);
            _model.getStatus().addPropertyChangeListener(PageStatus.Properties.RESOURCESAVAILABLE.toString(), resourcesAvailableListener);
            _model.getStatus().addPropertyChangeListener(PageStatus.Properties.STATE.toString(), stateListener);
        }
    }

    /**
     * Returns the views to their starting state: pie at 0 and gone, spinner visible, overlay
     * invisible, and any pending spinner hide cancelled.
     */
    public void destroy() {
        if (progressPie != null) {
            progressPie.setProgress(0);
            progressPie.setVisibility(View.GONE);

            setVisibility(progressIndeterminate, View.VISIBLE);

            setVisibility(View.INVISIBLE);
            removeCallbacks(hideProgressIndeterminate);

            destroyListeners();
        }
    }

    /**
     * Removes all four listeners by property name from the current model's status; does nothing
     * when there is no model or status.
     */
    public void destroyListeners(){
        if(_model != null && _model.getStatus() != null) {
            _model.getStatus().removePropertyChangeListener(PageStatus.Properties.RESOURCESPROGRESS.toString(), resourcesProgressListener);
            _model.getStatus().removePropertyChangeListener(PageStatus.Properties.RESOURCESAVAILABLE.toString(), resourcesAvailableListener);
            _model.getStatus().removePropertyChangeListener(PageStatus.Properties.STATE.toString(), stateListener);
            _model.getStatus().removePropertyChangeListener(PageStatus.Properties.NBLELOADED.toString(), layoutElementsLoadedListener);
        }
    }

    /**
     * Null-safe helper for child views; the one-argument setVisibility calls elsewhere act on the
     * overlay itself.
     */
    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

}
