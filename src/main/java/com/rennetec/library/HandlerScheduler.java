/*
 * Posts and cancels runnables on one Handler; cancel drops every pending post of that runnable.
 */
package com.rennetec.library;

import android.os.Handler;

public class HandlerScheduler
{
  Handler handler;

  public HandlerScheduler(Handler handler)
  {
    this.handler = handler;
  }

  public void cancel(Runnable runnable)
  {
    handler.removeCallbacks(runnable);
  }

  public void schedule(Runnable runnable, long delay)
  {
    handler.postDelayed(runnable, delay);
  }

}
