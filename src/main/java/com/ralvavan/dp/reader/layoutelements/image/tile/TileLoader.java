package com.ralvavan.dp.reader.layoutelements.image.tile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Decodes the images of the tiled views one at a time off the main thread. The reader stops every
 * pending decode when it leaves.
 */
public class TileLoader
{
    private static TileLoader sInstance;

    private final ExecutorService _executor = Executors.newSingleThreadExecutor();
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private Future<?> _current;
    private final List<Future<?>> _pending = new ArrayList<Future<?>>();

    public interface TileLoaderListener
    {
        public void onTileLoaded(String path, Bitmap bitmap);
    }

    public static synchronized TileLoader getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new TileLoader();
        }
        return sInstance;
    }

    /**
     * Decodes the image at the given path, at most maxSize pixels on its longer side, and hands it
     * to the listener on the main thread (null when it can't be read).
     */
    public synchronized void load(final String path, final int maxSize, final TileLoaderListener listener)
    {
        _current = _executor.submit(new Runnable()
        {
            @Override
            public void run()
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize)
                {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                final Bitmap bitmap = Thread.currentThread().isInterrupted() ? null : BitmapFactory.decodeFile(path, options);
                _handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onTileLoaded(path, bitmap);
                    }
                });
            }
        });
        for (Iterator<Future<?>> it = _pending.iterator(); it.hasNext();)
        {
            if (it.next().isDone())
            {
                it.remove();
            }
        }
        _pending.add(_current);
    }

    public synchronized void stopAnyTask()
    {
        for (Future<?> future : _pending)
        {
            future.cancel(true);
        }
        _pending.clear();
        if (_current != null)
        {
            _current.cancel(true);
            _current = null;
        }
    }
}
