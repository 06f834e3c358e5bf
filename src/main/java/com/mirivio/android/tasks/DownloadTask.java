/*
 * Async task that downloads one package, delegating the transfer to the live content repository
 * and tracking progress. The repository receives the task itself, so it can report bytes through
 * downloadUpdate and mark failure through fail. The UI can poll byte counts, the total size and a
 * percentage, and the File from doInBackground is the result.
 */
package com.mirivio.android.tasks;

import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.mirivio.android.Application;

import java.io.File;

public class DownloadTask<Param>
		extends BaseAsyncTask<Param, Integer, File>
{
	protected String downloadURL;
	protected String targetURL;
	/**
	 * Stays 0 until setDownloadFileSize is called, and 0 means progress is indeterminate.
	 */
	protected int downloadFileSize;
	protected int bytesDownloaded;
	private boolean forceFail;

	// params<0-->incoming param 1, 1-->incoming param2, 2-->incoming param.3... >
	// progress<Integer-->update progress value> 
	// result<File-->we return the target file after the download completed>


	public DownloadTask( String downloadURL, String targetURL )
	{
		this.downloadURL = downloadURL;
		this.targetURL = targetURL;
	}

	public void setDownloadFileSize( int size )
	{
		this.downloadFileSize = size;
	}

	public int getDownloadSize()
	{
		return downloadFileSize;
	}

	public int getBytesDownloaded()
	{
		return bytesDownloaded;
	}

	public boolean isProgressIndeterminate()
	{
		return downloadFileSize == 0;
	}

	/**
	 * Percentage of bytes received; for example, 250 of 1000 bytes gives 25. A zero size returns 0
	 * instead of dividing by zero.
	 */
	public int getDownloadProgress()
	{
		if ( isProgressIndeterminate() )
		{
			return 0;
		}

		return (int)( (double)bytesDownloaded / (double)downloadFileSize * 100 );
	}

	@Override
	protected void onProgressUpdate( Integer... progress )
	{
		// Only the first published value is used, as an absolute byte count rather than an
		// increment.
		bytesDownloaded = progress[0];
	}

	/**
	 * Public wrapper so the repository can call the protected publishProgress.
	 */
	public void downloadUpdate( Integer progress )
	{
		publishProgress( progress );
	}

	@Override
	protected File doInBackground( Param... params )
	{
		// Passing this lets the repository report progress and failure back to this task.
		return Application.getAppComponent()
				.liveContentRepository()
				.downloadPackage(this, downloadURL, targetURL);
	}

    @Override
    protected void onPostExecute( File result )
	{
	}

	/**
	 * Only sets a flag that isForceFailed exposes; this class does not otherwise act on it.
	 */
	public void fail()
	{
		forceFail = true;
	}

	public boolean isForceFailed()
	{
		return forceFail;
	}
}
