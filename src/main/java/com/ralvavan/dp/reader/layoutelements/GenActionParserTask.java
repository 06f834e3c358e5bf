/*
 * Runs the subclass's doInBackground on the shared AsyncTask thread pool, then posts the list it
 * returns to the main looper. There, the executor set through setIGenActionExecutor receives the
 * action given at construction together with that list. The executor is read only when the posted
 * runnable runs, so it can be set at any point before the result arrives; if it is still null
 * then, the result is dropped.
 */
package com.ralvavan.dp.reader.layoutelements;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.ralvavan.dp.reader.model.actions.AveGenAction;

import java.util.List;

/**
 * Reads the XML of a generic action off the main thread, then hands the result to its executor on
 * the main thread.
 */
public abstract class GenActionParserTask<T>
{
    protected AveGenAction _data;

    private IGenActionExecutor<T> _executor;

    public GenActionParserTask(AveGenAction genericAction)
    {
        _data = genericAction;
    }

    public void setIGenActionExecutor(IGenActionExecutor<T> executor)
    {
        _executor = executor;
    }

    public abstract List<T> doInBackground();

    public void execute()
    {
        // The handler is bound to the main looper rather than to the calling thread, so execute
        // can be called from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable()
        {
            @Override
            public void run()
            {
                final List<T> result = doInBackground();
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (_executor != null)
                        {
                            _executor.executeGenericParserResult(_data, result);
                        }
                    }
                });
            }
        });
    }
}
