/*
 * Bound service exposing IPdfRenderer. initialize sets up InputStreamFactory with a document path
 * and key. getPageBitmap draws one PDF page into a w×h bitmap and writes it as a JPEG to
 * outputPath. Bitmaps are borrowed from and returned to ReusedBitmapCache to avoid reallocating
 * repeated sizes. Errors are only logged, so callers detect failure by the output file being
 * absent.
 */
package com.ralvavan.dp.reader.services.rendering;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.ralvavan.dp.reader.layoutelements.pdf.tile.PdfContainerNewLib;
import com.ralvavan.utils.cache.ReusedBitmapCache;
import com.ralvavan.utils.crypto.InputStreamFactory;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * PdfRenderer service that renders pdf pages into jpeg files.<br>
 *
 */
public class PdfRendererService extends Service
{

	@Override
	public IBinder onBind(Intent intent) // Return the interface
	{
		return myRemoteServiceStub;
	}

	public void onCreate()
	{
		super.onCreate();
	}

	public void onDestroy()
	{
		super.onDestroy();
		// Releases the factory state that initialize set up once the service is torn down.
		InputStreamFactory.release();
	}

	// Implementation of the interface
	private IPdfRenderer.Stub myRemoteServiceStub = new IPdfRenderer.Stub()
	{
		@Override
		public void initialize(String key, String documentPath) throws RemoteException
		{
			InputStreamFactory.getInstance(documentPath, key);
		}

		@Override
		public void getPageBitmap(String pdfPath, String outputPath, int pageIndex, int w, int h) throws RemoteException
		{
			FileOutputStream out = null;
			long start = System.currentTimeMillis();
			Log.e("Debug", "Start rendering " + pdfPath);
			try
			{
				File pdfFile = new File(pdfPath);
				// A missing PDF produces no output file and no error.
				if (pdfFile.exists())
				{
					PdfContainerNewLib.getInstance().open(pdfPath);
					Bitmap res = ReusedBitmapCache.getInstance().remove(w, h);
					// On a cache miss, a fresh ARGB_8888 bitmap of exactly w by h is allocated.
					if (res == null) res = Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
					res = PdfContainerNewLib.getInstance().getPageBitmap(res, pageIndex, 0, 0, w, h);
					if (res != null)
					{
						out = new FileOutputStream(outputPath);
						// JPEG at quality 95; the caller chooses the file name.
						res.compress(Bitmap.CompressFormat.JPEG, 95, out);
					}
					ReusedBitmapCache.getInstance().add(res);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				// Closes the stream even when rendering threw; out stays null if no file was
				// opened.
				IOUtils.closeQuietly(out);
			}
			long duration = (System.currentTimeMillis() - start);
			Log.e("Debug", "Rendered in: " + duration + "ms");
		}
	};
}
