package com.mirivio.android.packagedownload;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.util.ZipHelper;

import java.io.File;

/**
 * Downloads a zip, then unpacks it in the background before completion is reported.
 */
public abstract class ZipPackageDownloadTask extends PackageDownloadTask {

	protected ZipPackageDownloadTask(String connectString, String destinationPath, String id, PackageDownloadManager manager) {
		super(connectString, destinationPath, id, manager);
	}

	@Override
	protected File doInBackground(Void... v) {
		File packageFile = super.doInBackground(v);
		if (packageFile != null) {
			try {
				String packageFileLocation = packageFile.getAbsolutePath();
				// If unzip, delete or markContentReady throws, the error is logged and null is
				// returned, so the download is not reported as a success.
				ZipHelper.INSTANCE.unzip(packageFileLocation, getUnzipDirectory());
				
				// The archive is deleted only after a successful unzip, and before the content is
				// marked ready.
				Application.getAppComponent().fileUtil().deleteFile(packageFileLocation);
				markContentReady();
			} catch (Exception e) {
				Log.e(getClass().getName(), "Couldn't unzip downloaded file: " + packageFile.getAbsolutePath(), e);
				return null;
			}
		}
		return packageFile;
	}
	
	protected abstract String getUnzipDirectory();
	
	protected abstract void markContentReady();
}
