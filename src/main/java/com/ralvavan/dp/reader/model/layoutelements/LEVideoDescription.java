/*
 * Extends the sound settings with video options: control bar visibility, full-screen permissions,
 * closing at the end, and an alternate image given either as a file source or as a full image
 * description. When an image description is set, a listener copies its load state and memory size
 * onto this element's status, so the video element reports the image's progress.
 */
package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.LayoutElementStatus;
import com.ralvavan.dp.reader.model.Status;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class LEVideoDescription extends LESoundDescription {

    private static final long serialVersionUID = 1L;
    private boolean _hiddenControlBar;
    /**
     * Null until setAlternateImageDescription is called; the file source below is stored
     * separately and is not linked to it.
     */
    private LEImageDescription _alternateImageDescription = null;
    private FileSource _alternateImageFileSource = null;
    /**
     * Full screen is allowed but not forced, and the video does not close at the end, until these
     * are set.
     */
    private boolean _canGoFullScreen = true;
    private boolean _fullScreenOnly = false;
    private boolean _closeAtEnd = false;

    /**
     * Constructor
     */
    public LEVideoDescription() {
        super();
    }

    public void setAlternateImageDescription(LEImageDescription alternateImageLayout) {
        // Passing null stores null and registers no listener.
        _alternateImageDescription = alternateImageLayout;


        // Mirror the load state and memory size of the alternate image on this description
        if (_alternateImageDescription != null) {
            // Registered for every property of the image status; events other than STATE and
            // MEMORY are ignored.
            _alternateImageDescription.getStatus().addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent event) {

                    // The two checks are independent and each casts the new value directly, so
                    // STATE events must carry a Status.LoadState and MEMORY events a Long.
                    if (event.getPropertyName().equals(LayoutElementStatus.Properties.STATE.toString())) {
                        // The new state.
                        Status.LoadState state = (Status.LoadState) event.getNewValue();

                        // Set the state.
                        getStatus().setState(state);
                    }
                    if (event.getPropertyName().equals(LayoutElementStatus.Properties.MEMORY.toString())) {
                        // The new memory size.
                        Long memory = (Long) event.getNewValue();

                        // Set the memory.
                        getStatus().setMemorySize(memory);

                    }
                }
            });



        }
    }

    public LEImageDescription getAlternateImageDescription() {
        return _alternateImageDescription;
    }

    public FileSource getAlternateImageFileSource() {
        return _alternateImageFileSource;
    }

    public void setAlternateImageFileSource(FileSource alternateImageFileSource) {
        _alternateImageFileSource = alternateImageFileSource;
    }

    public boolean isFullScreenOnly() {
        return _fullScreenOnly;
    }

    public void setFullScreenOnly(boolean isFullScreenOnly) {
        _fullScreenOnly = isFullScreenOnly;
    }

    public boolean isCloseAtEnd() {
        return _closeAtEnd;
    }

    public void setCloseAtEnd(boolean isCloseAtEnd) {
        _closeAtEnd = isCloseAtEnd;
    }

    public boolean isCanGoFullScreen() {
        return _canGoFullScreen;
    }

    public void setCanGoFullScreen(boolean canGoFullScreen) {
        this._canGoFullScreen = canGoFullScreen;
    }

    public boolean isHiddenControlBar() {
        return _hiddenControlBar;
    }

    public void setHiddenControlBar(boolean hidden) {
        _hiddenControlBar = hidden;
    }
}
