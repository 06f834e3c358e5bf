/*
 * Keeps the comics viewer's left and right dog-ear views in step with the dog-ear map held by the
 * fixed-layout parent controller. Adding a dog-ear shows its view before the parent records the
 * change. Removing one starts the view's hide animation and makes the view invisible once the
 * animation time has passed, using a lazily created Timer that is cancelled on destroy. On resume,
 * or when asked, each view on the current spread is set visible when the map holds an entry for
 * its page's chapter number.
 */
package com.mirivio.android.reading.comics;

import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.dogear.DogEarView;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubDogEarController;

import java.util.Timer;
import java.util.TimerTask;

public class ComicsViewerDogEarController extends AbstractFLEPubDogEarController {

    /**
     * Created on the first delayed hide and shared by every later one.
     */
    private Timer timer;

    public ComicsViewerDogEarController(ComicsViewer viewer) {
        super(viewer);
    }

    @Override
    protected void addDogear(int chapterNumber, boolean rightSide) {
        showDogearView(rightSide ? getCurrentRightDogearView() : getCurrentLeftDogearView());
        super.addDogear(chapterNumber, rightSide);
    }

    @Override
    protected void removeDogear(Dogear pageDogear, boolean rightSide) {
        hideDogearView(rightSide ? getCurrentRightDogearView() : getCurrentLeftDogearView());
        super.removeDogear(pageDogear, rightSide);
    }

    private void hideDogearView(final DogEarView dogearView) {
        if (dogearView != null) {
            final int frameAnimationTime = dogearView.hide();
            // The value returned by hide is used as the timer delay in milliseconds. A time of
            // zero or less leaves nothing to wait for, so visibility is dropped at once.
            if (frameAnimationTime <= 0) {
                dogearView.setVisible(false);
            } else {
                final TimerTask hideTask = new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's background thread, so the visibility
                        // change is posted to the UI thread.
                        viewer.runOnUiThread(() -> dogearView.setVisible(false));
                    }
                };

                if (timer == null) {
                    timer = new Timer();
                }

                timer.schedule(hideTask, frameAnimationTime);
            }
        }
    }

    private void showDogearView(DogEarView dogearView) {
        if (dogearView != null) {
            dogearView.show();
        }
    }

    @Override
    public void onDestroy(AbstractContentViewer<Volume> viewer) {
        // Cancelling the timer drops any pending hide tasks so none of them touch the views after
        // destroy.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy(viewer);
    }

    public void checkForDogearsOnCurrentSpread() {
        int currentSpreadNum = viewer.getCurrentSpreadNumber();
        checkForDogearsOnSpread(currentSpreadNum,
                getCurrentLeftDogearView(),
                getCurrentRightDogearView());
    }

    public void checkForDogearsOnSpread(int spreadNum, DogEarView leftDogearView, DogEarView rightDogearView) {
        // An invalid spread number leaves both views unchanged.
        if (viewer.isValidSpreadNumber(spreadNum)) {
            // On a double-page spread, the right view follows the chapter number converted with
            // true and the left view the one converted with false. A single-page spread takes the
            // right view from its first chapter number and always hides the left view.
            if (viewer.isDoublePageSkeleton(spreadNum)) {
                Dogear dogear = dogearPageMap.get(viewer.convertSpreadNumberToChapterNumber(spreadNum, true));
                setDogearVisibility(rightDogearView, dogear != null);

                dogear = dogearPageMap.get(viewer.convertSpreadNumberToChapterNumber(spreadNum, false));
                setDogearVisibility(leftDogearView, dogear != null);
            } else {
                Dogear dogear = dogearPageMap.get(viewer.getFirstChapterNumber(spreadNum));
                setDogearVisibility(rightDogearView, dogear != null);
                setDogearVisibility(leftDogearView, false);
            }
        }
    }

    private void setDogearVisibility(DogEarView dogearView, boolean isVisible) {
        if (dogearView != null) {
            dogearView.setVisible(isVisible);
        }
    }

    @Override
    protected void doRefreshDogearOnResume() {
        // Posted to the UI thread because the check changes view visibility.
        viewer.runOnUiThread(this::checkForDogearsOnCurrentSpread);
    }

    private DogEarView getCurrentLeftDogearView() {
        return ((ComicsViewer) viewer).getCurrentDogearView(false);
    }

    private DogEarView getCurrentRightDogearView() {
        return ((ComicsViewer) viewer).getCurrentDogearView(true);
    }
}
