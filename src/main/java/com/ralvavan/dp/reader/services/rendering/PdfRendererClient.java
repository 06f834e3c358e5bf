/*
 * Process-wide singleton that binds to PdfRendererService and forwards page-render requests to it
 * over the IPdfRenderer binder. On connection it passes the key and document path from
 * InputStreamFactory to the service. It then runs any request left waiting while the binding was
 * down on its own single-thread executor. getPageBitmap calls the service directly when bound;
 * otherwise it rebinds and keeps the request in _pendingRequest. releaseInstance unbinds and
 * clears the static state, so the next getInstance binds afresh.
 */
package com.ralvavan.dp.reader.services.rendering;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ralvavan.utils.crypto.InputStreamFactory;
import com.ralvavan.utils.os.SingleThreadExecutor;
import com.ralvavan.utils.os.Task;

/**
 * PdfRenderer client class to get any page in bitmap.
 *
 */
public class PdfRendererClient
{
	private static PdfRendererClient _instance;
	Context _context;
	IPdfRenderer _renderer = null;
	SingleThreadExecutor _renderExecutor = new SingleThreadExecutor();
	/**
	 * Holds at most one deferred request; each getPageBitmap call clears or replaces it.
	 */
	AsyncRequest _pendingRequest;
	private static String _key;
	private static String _documentPath;

	private PdfRendererClient(Context context)
	{
		// The application context is kept so the singleton does not hold on to an Activity.
		_context = context.getApplicationContext();
		bindService();
	}

	public static PdfRendererClient getInstance(Context context)
	{
		// Created on the first call only; the context passed on later calls is ignored.
		if (_instance == null)
		{
			_instance = new PdfRendererClient(context);
		}
		return _instance;
	}

	private void bindService()
	{
		Intent i = new Intent(_context, PdfRendererService.class);
		_context.bindService(i, _connection, Context.BIND_AUTO_CREATE);
	}

	private void releaseService()
	{
		_context.unbindService(_connection);
	}
	
	ServiceConnection _connection = new ServiceConnection()
	{
		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			// On disconnect, the waiting request is run with a null renderer, so its listener gets
			// onRendered(null) instead of never being called.
			_renderer = null;
			if (_pendingRequest != null)
			{
				_pendingRequest.process(_renderer);
				_pendingRequest = null;
			}
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			_renderer = IPdfRenderer.Stub.asInterface(service);
			if (InputStreamFactory.getInstance() != null)
			{
				_key = InputStreamFactory.getInstance().getKey();
				_documentPath = InputStreamFactory.getInstance().getDocumentPath();
				// Key and path are forwarded only when both are non-empty; otherwise the service
				// is not initialized.
				if (!TextUtils.isEmpty(_key) && !TextUtils.isEmpty(_documentPath))
				{
					try
					{
						_renderer.initialize(_key, _documentPath);
					}
					catch (RemoteException e)
					{
						e.printStackTrace();
					}
				}
			}

			if (_pendingRequest != null)
			{
				// Deferred work runs on _renderExecutor rather than on the connection callback,
				// and the null check covers a disconnect that happens before the task starts.
				Task<AsyncRequest, Object> t = new Task<AsyncRequest, Object>(_pendingRequest)
				{
					@Override
					public Object doInBackground()
					{
						if (_renderer != null)
						{
							_data.process(_renderer);
						}
						return null;
					}

					@Override
					public void postExecute(Object result)
					{

					}
				};

				t.executeOnExecutor(_renderExecutor);

				_pendingRequest = null;
			}
		}
	};

	public synchronized void getPageBitmap(final String path, final String outputPath, final int pageIndex, final int width, final int height, final RendererListener listener)
	{
		// Any earlier deferred request is dropped before this one is handled.
		_pendingRequest = null;
		if (_renderer != null)
		{
			try
			{
				_renderer.getPageBitmap(path, outputPath, pageIndex, width, height);
				// onRendered gets outputPath once the remote call returns without RemoteException;
				// whether a file was actually written is left to the listener to check.
				listener.onRendered(outputPath);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
				listener.onException(e);
			}
		}
		else
		{
			bindService();
			_pendingRequest = new AsyncRequest()
			{
				@Override
				public void process(IPdfRenderer service)
				{
					if (service != null)
					{
						try
						{
							_renderer.getPageBitmap(path, outputPath, pageIndex, width, height);
							listener.onRendered(outputPath);
						}
						catch (RemoteException e)
						{
							e.printStackTrace();
							listener.onException(e);
						}
					}
					else
					{
						listener.onRendered(null);
					}
				}
			};
		}
	}

	interface AsyncRequest
	{
		void process(IPdfRenderer service);
	}

	/**
	 * Can be called when no instance exists; it still clears the static key and document path.
	 */
	public static void releaseInstance()
	{
		if (_instance != null) _instance.releaseService();
		_instance = null;
		_key = null;
		_documentPath = null;
	}
}
