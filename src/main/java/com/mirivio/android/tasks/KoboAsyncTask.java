/*
 * Base task that holds a caller-supplied context object and logs RuntimeExceptions from background
 * work before rethrowing them. doInBackground is final, so subclasses implement doBackgroundTask
 * and cannot bypass the logging. Errors that are not RuntimeExceptions pass through without being
 * logged.
 */
package com.mirivio.android.tasks;

import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.garridex.readerlibrary.util.Log;

public abstract class KoboAsyncTask<TaskContext,Params,Progress,Result>
    extends BaseAsyncTask<Params, Progress, Result>
{
    protected TaskContext taskContext;

    public KoboAsyncTask(TaskContext context)
    {
        this.taskContext = context;
    }

    protected abstract Result doBackgroundTask( Params... params );


    @Override
    protected final Result doInBackground( Params... params )
    {
        try
        {
            return doBackgroundTask( params );
        }
        catch ( RuntimeException e )
        {
            Log.e( "BackgroundTask", "exception in doInBackground", e );
            // The exception is rethrown after logging, so the task still fails as it would without
            // this wrapper.
            throw e;
        }
    }
}
