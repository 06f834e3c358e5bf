package com.mirivio.android.download.zave;

import android.content.Context;
import android.net.Uri;

import com.ralvavan.dp.reader.model.Reader;
import com.ralvavan.dp.reader.parser.AVEDocumentController;
import com.ralvavan.tasks.SimpleProgress;
import com.ralvavan.tasks.Task;
import com.ralvavan.utils.web.DownloadUrlTask;
import com.ralvavan.utils.zave.ZaveDownloadManager;
import com.ralvavan.zip.UnzipTask;
import com.mirivio.android.Application;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.util.XmlHelper;
import com.mirivio.android.util.ZAveUtil;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Last step of a magazine download, run once the issue is unzipped into its folder. It reads the
 * parts of the document (the "ressource" of its pages) and links after itself, for each part not
 * yet unzipped, a download of "<part>.zip" beside the url and its unzip into the
 * document's part folder, the first downloaded part leading. A part folder only appears once its
 * unzip succeeded, so a resumed download skips the parts already there. The result is the first
 * downloaded part.
 */
public class ZavePartBuilderTask extends Task<String, SimpleProgress, String>
{
	/**
	 * Called when the download was aborted before the parts were built.
	 */
	public interface Callback
	{
		void pauseDownload();
	}

	private final Context mContext;
	private final String mSavePath;
	private final String mUrl;
	private final String mTempZipName;
	private final String mContentId;
	private final Callback mDownloadPauser;
	private final Callable<Boolean> mIsAborted;
	/** Share of the global progress split among the parts' download and unzip tasks. */
	private int mTotalProgress;
	private String mFirstDownloadedPart;

	public ZavePartBuilderTask(Context context, String savePath, String url, String tempZipName, String contentId,
	                           Callback downloadPauser, Callable<Boolean> isAborted)
	{
		mContext = context;
		mSavePath = savePath;
		mUrl = url;
		mTempZipName = tempZipName;
		mContentId = contentId;
		mDownloadPauser = downloadPauser;
		mIsAborted = isAborted;
	}

	public void setTotalProgress(int totalProgress)
	{
		mTotalProgress = totalProgress;
	}

	public void setFirstDownloadedPart(String firstDownloadedPart)
	{
		mFirstDownloadedPart = firstDownloadedPart;
	}

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	protected String process(String params) throws Exception
	{
		if (mIsAborted.call())
		{
			mDownloadPauser.pauseDownload();
			cancel(true);
			return null;
		}

		List<String> partIds = new ArrayList<>(readPartIds());
		if (partIds.remove(mFirstDownloadedPart))
		{
			partIds.add(0, mFirstDownloadedPart);
		}

		String partFolder = ZaveDownloadManager.createZavePartFolder(mSavePath);
		// Each part's download and unzip get half of its share of the total progress.
		double weight = partIds.isEmpty() ? 0 : mTotalProgress / (2.0 * partIds.size());
		Task last = this;
		for (String partId : partIds)
		{
			File partDir = new File(partFolder, partId);
			if (partDir.isDirectory())
			{
				getGlobalProgress().addGlobalProgress(2 * weight);
				continue;
			}
			String zipPath = mTempZipName + "." + partId;

			DownloadUrlTask downloadTask = new DownloadUrlTask(mContext, getPartUrl(partId), zipPath);
			downloadTask.setTag(createPartTag(partId));
			downloadTask.setProgressWeight(weight);

			UnzipTask unzipTask = new UnzipTask(mContext, zipPath, partDir.getPath(), true);
			unzipTask.setTag(createPartTag(partId));
			unzipTask.setProgressWeight(weight);

			downloadTask.linkedTo(unzipTask, true);
			last.linkedTo(downloadTask);
			last = unzipTask;
		}
		return mFirstDownloadedPart;
	}

	/**
	 * The reader's download manager finds a part's tasks by this tag.
	 */
	private HashMap<String, Object> createPartTag(String partId)
	{
		HashMap<String, Object> tag = new HashMap<>();
		tag.put("partId", partId);
		return tag;
	}

	private String getPartUrl(String partId)
	{
		Uri uri = Uri.parse(mUrl);
		String path = uri.getPath();
		return uri.buildUpon().path(path.substring(0, path.lastIndexOf('/') + 1) + partId + ".zip").build().toString();
	}

	/**
	 * The parts named by the document of the start reader (else the first one) listed in
	 * documentInfo, in document order.
	 */
	private Set<String> readPartIds() throws Exception
	{
		final Set<String> partIds = new LinkedHashSet<>();
		Magazine magazine = (Magazine) Application.getAppComponent().contentProvider().getLocalContent(mContentId);
		String decryptKey = magazine != null ? magazine.getDecryptKey() : null;

		File documentInfo = new File(mSavePath, "documentInfo.proj");
		if (!documentInfo.exists())
		{
			documentInfo = new File(mSavePath, "documentInfo.xml");
		}
		List<Reader> readers;
		InputStream in = ZAveUtil.getDecryptedInputStream(new FileInputStream(documentInfo), decryptKey);
		try
		{
			readers = AVEDocumentController.parseDocumentInfo(mSavePath,
					DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in));
		}
		finally
		{
			in.close();
		}

		Reader reader = readers.isEmpty() ? null : readers.get(0);
		for (Reader currentReader : readers)
		{
			if (currentReader.isStartReader())
			{
				reader = currentReader;
				break;
			}
		}
		if (reader == null || reader.getDocumentFileName() == null || reader.getDocumentFileName().length() == 0)
		{
			return partIds;
		}

		in = ZAveUtil.getDecryptedInputStream(new FileInputStream(new File(mSavePath, reader.getDocumentFileName())), decryptKey);
		try
		{
			XmlHelper.INSTANCE.parseInputStream(in, new DefaultHandler()
			{
				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes)
				{
					String resource = attributes.getValue("ressource");
					if (resource != null && resource.length() > 0)
					{
						partIds.add(resource);
					}
				}
			});
		}
		finally
		{
			in.close();
		}
		return partIds;
	}
}
