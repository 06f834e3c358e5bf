/*
 * Shows the synopsis cells as a list of titles with optional descriptions, and a tap on a row runs
 * that cell's actions. The constructor builds the list view and the touch listener. onPreload
 * wraps each description cell in a view model carrying a scale, and then attaches an adapter that
 * builds rows of the class chosen by the scale-text flag. setFactorScale passes the current scale
 * both to the visible rows and to every view model, so rows bound later also pick it up. onUnload
 * resets the scroll position and the scale to 1.0.
 */
package com.ralvavan.dp.reader.layoutelements.synopsis;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.layoutelements.LESynopsisDescription;
import com.ralvavan.utils.adapter.AFGenAdapter;
import com.ralvavan.utils.widgets.ListViewNoInteraction;

import java.util.ArrayList;
import java.util.List;

public class LESynopsis extends LayoutElement<LESynopsisDescription> {

    private static final String LOG_TAG = "LESynopsis";

    /**
     * A list view whose touch input is fed by LESynopsisEventWellListener through
     * simulateTouchEvent.
     */
    private ListViewNoInteraction _titlesListView;
    /**
     * Holds one model per description cell, in the same order, so list positions match description
     * cell indexes.
     */
    private List<SynopsisCellViewModel> _cellsViewModel;
    private LESynopsisEventWellListener _eventWell;
    private ListAdapter _adapter;

    public LESynopsis(Context context) {
        super(context);
        _eventWell = new LESynopsisEventWellListener(this);
        buildUI();
    }

    private void buildUI() {
        _titlesListView = new ListViewNoInteraction(getContext());
        _titlesListView.setFadingEdgeLength(5);
        _titlesListView.setVerticalFadingEdgeEnabled(true);
        _titlesListView.setBackgroundColor(Color.TRANSPARENT);
        _titlesListView.setCacheColorHint(Color.TRANSPARENT);
        // setOverScrollMode exists only from API level 9, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            _titlesListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        }
        _titlesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the description's cells directly, which works because
                // the view models were built in the same order.
                if (_layoutElementDescription.getCells().get(position) != null) {
                    List<AveActionDescription> actions = _layoutElementDescription.getCells().get(position).getActions();
                    // Every action of the tapped cell is run, in list order.
                    for (AveActionDescription action : actions) {
                        performOnAveAction(action);
                    }
                }
            }
        });
        addView(_titlesListView);
    }

    @Override
    public void onPreload() {
        // Set background color
        setBackgroundColor(_layoutElementDescription.getBackgroundColor());
        final List<LESynopsisDescription.Cell> cells = _layoutElementDescription.getCells();
        _cellsViewModel = new ArrayList<SynopsisCellViewModel>();
        for (LESynopsisDescription.Cell cell : cells) {
            // Each model takes the cell's title, description and actions and starts at scale 1.
            SynopsisCellViewModel model = new SynopsisCellViewModel(_layoutElementDescription, cell);
            _cellsViewModel.add(model);
        }
        // ScaledSynopsisItem keeps titles to one ellipsized line; the adapter builds rows of
        // whichever class is chosen here.
        Class<?> generatedClass = _layoutElementDescription.getScaleText() ? ScaledSynopsisItem.class : SynopsisItem.class;
        _adapter = new AFGenAdapter<SynopsisCellViewModel>(getContext(), _cellsViewModel, generatedClass);
        _titlesListView.setAdapter(_adapter);
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onUnload() {
        // Scrolls back to the first row and restores the normal scale, which also rescales the
        // rows through setFactorScale.
        _titlesListView.setSelection(0);
        setFactorScale(1.0);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public LayoutElementEventWellListener<?> getEventWellListener() {
        return _eventWell;
    }

    @Override
    public void setFactorScale(double factorScale) {
        // The base class stores the factor first so that getScale in scaleItems already reflects
        // it.
        super.setFactorScale(factorScale);
        scaleItems();
    }

    private void scaleItems() {
        // Only the rows currently attached are resized here; rows bound later get the scale from
        // their view model in updateModel.
        int childCount = _titlesListView.getChildCount();
        double newScale = getScale();
        // The cast covers both row classes, since ScaledSynopsisItem extends SynopsisItem.
        for (int i = 0; i < childCount; i++) {
            ((SynopsisItem) _titlesListView.getChildAt(i)).parentScaleChanged(newScale);
        }
        // Update the scale variable in the items
        for (SynopsisCellViewModel viewModel : _cellsViewModel) {
            // _cellsViewModel is only assigned in onPreload, so this loop needs onPreload to have
            // run first.
            viewModel.setScale(newScale);
        }

    }

    public boolean simulateTouchEvent(MotionEvent event) {
        return _titlesListView.simulateTouchEvent(event);
    }

    /**
     * A copy of a description cell that also carries the scale the row views read when they are
     * bound.
     */
    class SynopsisCellViewModel extends LESynopsisDescription.Cell {

        private double _scale = 1;

        SynopsisCellViewModel(LESynopsisDescription enclosing, LESynopsisDescription.Cell base) {
            // Cell is an inner class of LESynopsisDescription, so its constructor needs this
            // qualified super call with the enclosing instance.
            enclosing.super();
            setTitle(base.getTitle());
            setDescription(base.getDescription());
            setActions(base.getActions());
        }

        public double getScale() {
            return _scale;
        }

        public void setScale(double scale) {
            _scale = scale;
        }

    }

}
