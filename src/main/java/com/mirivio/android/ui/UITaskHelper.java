/*
 * Posts a callback to an activity's UI thread and routes failures to the callback's
 * handleException. UIThreadTask runs the callback once on the UI thread and records a thrown
 * exception or an inactive UI thread. It then re-runs itself on a new background thread, whose
 * pass only reports the recorded exception.
 */
package com.mirivio.android.ui;

import android.app.Activity;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;

public class UITaskHelper{

    public interface FailSafeRunable extends Runnable{
        void handleException(Exception ex);
    }

    public static class FailSafeAdapter implements FailSafeRunable{
        @Override
        public void run() {}

        @Override
        public void handleException(Exception ex) {
            Log.e(this.getClass().getName(), "UI Task Failed", ex);
        }
    }

    protected static class UIThreadTask implements Runnable{
        protected final FailSafeRunable uiRunable;
        /*
         * Record the outcome of the UI task so a failure can be reported from a separate thread
         */
        protected boolean uiTaskExecuted;
        protected Exception lastException;

        protected UIThreadTask(FailSafeRunable uiRunable){
            this.uiRunable = uiRunable;
        }

        @Override
        public void run() {
            // The second pass, on the spawned thread, lands here because the finally block set
            // uiTaskExecuted; it never calls run again.
            if(uiTaskExecuted){
                uiRunable.handleException(lastException);
            }else{
                try{
                    if(Application.UIThreadStillActive())
                        uiRunable.run();
                    else
                        lastException = new IllegalStateException();
                } catch (Exception ex) {
                    lastException = ex;
                } finally{
                    uiTaskExecuted = true;
                }

                if(lastException != null){
                    Thread newThread = new Thread(this);
                    newThread.start();
                }
            }
        }
    }

    /**
     * Returns false only for a null callback. Any other input returns true, even when posting
     * failed and was reported through handleException.
     */
    public static boolean runOnUI(Activity uiActivity, FailSafeRunable uiCallback){
        if(uiCallback == null)
            return false;
        if(uiActivity == null)
            uiCallback.handleException(new NullPointerException());


        try{
            uiActivity.runOnUiThread(new UITaskHelper.UIThreadTask(uiCallback));
        }catch(Exception ex){
            uiCallback.handleException(ex);
        }

        return true;
    }
}
