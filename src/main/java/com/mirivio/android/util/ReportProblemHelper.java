/*
 * Builds and launches a problem-report email about the content the user is reading or listening
 * to. For a reading viewer, takeScreenshotAndLaunch captures the window's drawing cache, saves it
 * as a temporary file under the app's external files directory, and then sends a SENDTO mailto
 * intent. That intent's body lists device, account, content and viewer details, and the screenshot
 * is attached through a FileProvider URI. Audiobook reports skip the screenshot and take their
 * details from AudiobookReportData. Both bodies share the same header, and cleanTempFiles later
 * removes the screenshot directory.
 */
package com.mirivio.android.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.audio.ui.problem.AudiobookReportData;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.reading.FontFamily;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.zave.ZAveViewer;
import com.mirivio.android.walmart.R;

import dagger.Lazy;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class ReportProblemHelper {
	/**
	 * Holds a Provider of Lazy so the AnalyticsHelper is resolved only when a volume report first
	 * asks for the current file or span, not when this singleton is built.
	 */
	private final Provider<Lazy<AnalyticsHelper>> mAnalyticsHelper;
	
	@Inject
	ReportProblemHelper(Provider<Lazy<AnalyticsHelper>> analyticsHelper) {
		mAnalyticsHelper = analyticsHelper;
	}

	/**
	 * Both report paths use this method. The subject joins the content id and the account id with
	 * an underscore: id "abc" and user "u1" give "abc_u1 Content display issue - Android". The
	 * body is passed through unchanged as EXTRA_TEXT.
	 */
	private <T extends Content> Intent createReportProblemIntent(String bookFileName, String reportBody) {
		Uri email = Uri.parse("mailto:content-display@reports.example");
		String userId = Application.getAppComponent().userProvider().getUserIdIfAvailable();

		// SENDTO with a mailto URI limits the receiving apps to email handlers.
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setType("text/plain");
		intent.setData(email);
		String emailSubject = bookFileName + "_" + userId + " Content display issue - Android";
		intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
		intent.putExtra(Intent.EXTRA_TEXT, reportBody);

		return intent;
	}
	
	<T extends Content> Intent createReportProblemIntent(AbstractContentViewer<T> contentViewer, File imageFile) {
		// This overload runs after the screenshot step. imageFile may be null, in which case only
		// the subject and body are set.
		LibraryItem<T> item = contentViewer.getDataManager().getLibraryItem();
		Intent intent = createReportProblemIntent(item.getContent().getId(), getReportProblemBody(contentViewer));
		if (imageFile != null) {
			// The read-permission flag and the ClipData are both needed. The grant flag covers
			// URIs in the intent's data and ClipData, not in extras, so EXTRA_STREAM alone would
			// leave the receiving app unable to open the content URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The authority must match the FileProvider's configured authority, and imageFile must
			// lie in a path that provider exposes; otherwise getUriForFile throws
			// IllegalArgumentException.
			Uri uri = FileProvider.getUriForFile(contentViewer.getApplicationContext(), "com.mirivio.android.walmart.FileProvider", imageFile);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.setClipData(new ClipData(new ClipDescription("", new String[]{ClipDescription.MIMETYPE_TEXT_URILIST}),
							new ClipData.Item(uri)));
		}
		return intent;
	}
	
	public void launchAudioReportProblem(Activity activity, AudiobookReportData reportData) {
		// Audiobook reports have no screenshot, so the intent is started straight away with the
		// audiobook body.
		activity.startActivity(createReportProblemIntent(reportData.getContent().getId(), getAudiobookReportProblemBody(activity, reportData)));
	}
	
	public <T extends Content> void takeScreenshotAndLaunch(final AbstractContentViewer<T> contentViewer) {
		// Without a window or decor view there is nothing to capture, so no report is launched at
		// all.
		if (contentViewer.getWindow() == null ||
				contentViewer.getWindow().getDecorView() == null) {
			return;
		}
		final View rootView = contentViewer.getWindow().getDecorView().getRootView();
		if (rootView == null) {
			return;
		}
		
		// The cache must be enabled before getDrawingCache returns a bitmap of the current screen.
		// The bitmap is taken here, before the task is submitted, and the cache is turned off
		// again inside doTask once the file has been written.
		rootView.setDrawingCacheEnabled(true);
		final Bitmap bitmap = rootView.getDrawingCache();
		
		new StatelessAsyncTask() {
			private File file;
			
			@Override
			protected void doTask() {
				// A null bitmap leaves file null, so the email is still sent, just without an
				// attachment.
				if (bitmap != null) {
					File tempDir = contentViewer.getExternalFilesDir(".kobotemp");
					// without external storage the report is sent without a screenshot
					if (tempDir != null) {
						String dir = tempDir.getAbsolutePath();
						// The file is saved under the same app-specific external directory that
						// cleanTempFiles deletes as a whole.
						file = Application.getAppComponent().fileUtil().saveTempBitmap(dir, "kobo-screenshot-", bitmap);
					}
				} 
				// This runs whether or not a file was written, so the drawing cache is switched
				// off on every path through doTask.
				rootView.setDrawingCacheEnabled(false);
			}
			
			@Override
			protected void onPostExecute() {
				super.onPostExecute();
				// file is null when capture or saving was skipped, and the intent overload then
				// leaves out the attachment.
				contentViewer.startActivity(createReportProblemIntent(contentViewer, file));
			}
		}.submit();

	}
	
	/**
	 * The body is laid out as the shared header, then the viewer-specific lines, then a closing
	 * separator and a blank line.
	 */
	private <T extends Content> String getReportProblemBody(AbstractContentViewer<T> contentViewer) {
		LibraryItem<T> item = contentViewer.getDataManager().getLibraryItem();
		T content = item.getContent();
		
		StringBuilder builder = new StringBuilder();
		appendReportHeader(builder, contentViewer, content.getId());
		appendViewerInfo(builder, contentViewer);
		builder.append("===============\n");
		builder.append("\n");
		return builder.toString();
	}

	private String getAudiobookReportProblemBody(Activity activity, AudiobookReportData audiobookReportData) {
		Content content = audiobookReportData.getContent();

		StringBuilder builder = new StringBuilder();
		appendReportHeader(builder, activity, content.getId());
		appendAudioBookInfo(builder, activity, audiobookReportData);
		// The publisher line comes after the audiobook details, matching its place after the
		// type-specific block in appendViewerInfo.
		builder.append(activity.getString(R.string.report_problem_publisher, content.getPublisher()));
		builder.append("===============\n");
		builder.append("\n");
		return builder.toString();
	}

	private <T extends Content> void appendViewerInfo(StringBuilder builder, AbstractContentViewer<T> contentViewer) {
		LibraryItem<T> item = contentViewer.getDataManager().getLibraryItem();
		T content = item.getContent();
		
		DisplayMetrics metrics = contentViewer.getResources().getDisplayMetrics();
		builder.append(contentViewer.getString(R.string.report_problem_screen_resolution, metrics.widthPixels, metrics.heightPixels));
		
		// Only Volume and Magazine content get type-specific lines; any other type goes straight
		// from the resolution line to publisher and font.
		if (content.getType() == ContentType.Volume) {
			appendVolumeInfo(builder, contentViewer, item);
		} else if (content.getType() == ContentType.Magazine) {
			appendMagazineInfo(builder, contentViewer, content);
		}
		builder.append(contentViewer.getString(R.string.report_problem_publisher, content.getPublisher()));
		appendFontInfo(builder, contentViewer, content);
	}

	/**
	 * Both bodies use this header: two blank lines and a separator, then locale, account id,
	 * content id, app name, version, platform and device model, each formatted from a string
	 * resource.
	 */
	private void appendReportHeader(StringBuilder builder, Context context, String id) {
		builder.append("\n");
		builder.append("\n");
		builder.append("===============\n");
		builder.append(context.getString(R.string.feedback_email_device_locale_text, context.getResources().getConfiguration().locale)); 
		builder.append(context.getString(R.string.report_problem_account, Application.getAppComponent().userProvider().getUserIdIfAvailable()));
		builder.append(context.getString(R.string.report_problem_volume, id));
		builder.append(context.getString(R.string.report_problem_app_name, context.getString(R.string.app_launcher_name)));
		builder.append(context.getString(R.string.report_problem_version, "8.13.25101"));
		builder.append(context.getString(R.string.report_problem_platform));
		builder.append(context.getString(R.string.report_problem_device, Build.MODEL));
	}
	
	private void appendAudioBookInfo(StringBuilder builder, Context context, AudiobookReportData audiobookReportData) {
		Content content = audiobookReportData.getContent();
		builder.append(context.getString(R.string.report_problem_content_type, "audiobook"));
		builder.append(context.getString(R.string.report_problem_title, content.getTitle()));
		// Assumes the audiobook content is a Book; otherwise the cast throws ClassCastException.
		builder.append(context.getString(R.string.report_problem_isbn, ((Book)content).getISBN()));
		builder.append(context.getString(R.string.report_problem_chapter_name, audiobookReportData.getChapterTitle()));
		builder.append(context.getString(R.string.report_problem_location_file, audiobookReportData.getCurrentProgress()));
		builder.append(context.getString(R.string.report_problem_chapter_length, audiobookReportData.getChapterLength()));
	}
	
	private <T extends Content> void appendVolumeInfo(StringBuilder builder, Context context, LibraryItem<T> libraryItem) {
		T content = libraryItem.getContent();
		builder.append(context.getString(R.string.report_problem_content_type, "epub"));
		builder.append(context.getString(R.string.report_problem_title, content.getTitle()));
		builder.append(context.getString(R.string.report_problem_isbn, ((Book)content).getISBN()));
		// The chapter name is taken only from the EPub3 viewer; other volume viewers leave out
		// that line.
		if (context instanceof EPub3Viewer) {
			builder.append(context.getString(R.string.report_problem_chapter_name, ((EPub3Viewer) context).getCurrentChapterName()));
		}
		// The current file and span come from the AnalyticsHelper, fetched through the provider's
		// Lazy on each call.
		builder.append(context.getString(R.string.report_problem_location_file, mAnalyticsHelper.get().get().getCurrentFile(libraryItem)));
		builder.append(context.getString(R.string.report_problem_location_span, mAnalyticsHelper.get().get().getCurrentSpan(libraryItem)));
	}

	private void appendMagazineInfo(StringBuilder builder, Context context, Content content) {
		// Callers must pass Magazine content and a ZAveViewer context. appendViewerInfo reaches
		// this method only for the Magazine type.
		Magazine magazine = (Magazine) content;
		ZAveViewer zaveViewer = (ZAveViewer) context;
		builder.append(context.getString(R.string.report_problem_content_type, "magazine"));
		builder.append(context.getString(R.string.report_problem_publication_name, magazine.getPublicationName()));
		builder.append(context.getString(R.string.report_problem_publication_date, magazine.getTitle()));
		builder.append(context.getString(R.string.report_problem_publication_id, magazine.getPublicationID()));
		builder.append(context.getString(R.string.report_problem_article_index, zaveViewer.getChapterNumber()));
		builder.append(context.getString(R.string.report_problem_page_index, zaveViewer.getPageNumber()));
		builder.append(context.getString(R.string.report_problem_spread_index, zaveViewer.getSpreadIndex()));
	}
	
	private void appendFontInfo(StringBuilder builder, Context context, Content content) {
		// The context must be an AbstractContentViewer. The font category it reports selects both
		// the family and the size settings.
		FontCategory category = ((AbstractContentViewer<?>)context).getFontCategory();
		SettingsHelper settingsHelper = Application.getAppComponent().settingsHelper();
		FontFamily family = settingsHelper.getFontFamily(category);
		// Any Japanese language code is normalised to "ja" before the family is asked for its
		// display name; other languages are passed as they are.
		builder.append(context.getString(R.string.report_problem_font_style, family.getDisplayString(LangUtil.isJapanese(content.getLanguage()) ? "ja" : content.getLanguage())));
		
		int selected = Application.getAppComponent().deviceFactory().getFontSizeIndex(category, settingsHelper.getFontSize(category));	
		int max = Application.getAppComponent().deviceFactory().fontSizeMaxValue(category);
		// The size index is expressed as a truncated percentage of the maximum: index 3 of max 6
		// gives 50, and index 1 of max 3 gives 33.
		int fontSizePercentage = (int) ((double) selected / max * 100);
		builder.append(context.getString(R.string.report_problem_font_size, fontSizePercentage));
	}
	
	static void cleanTempFiles() {
		// This is the same directory that screenshots are saved to. Nothing happens when external
		// storage is unavailable (null) or the directory was never created.
		File dir = Application.getContext().getExternalFilesDir(".kobotemp");
		if (dir != null && dir.exists()) {
			Application.getAppComponent().fileUtil().deleteDir(dir);
		}
	}
}
