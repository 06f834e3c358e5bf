package com.ralvavan.dp.reader.model.layoutelements;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.utils.widgets.KenBurnsImageView;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * {@link LayoutElementDescription} concrete class corresponding to an image. <br/>
 */
public class LEImageDescription extends LayoutElementDescription implements Serializable{

	/**
	 * The serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	private String _caption;
	private boolean _isShowedCaption = false;
	private boolean _isShowedCaptionFullScreen = false;
	private String _fullScreenCaption;
	// If the image can be clicked 
	private boolean _isButton = false;
	
	// If the image is interactive
	private boolean _isUserInteractionEnabled;

	// Whether the page control is shown
	private boolean _isShowPageControl;
	private String _htmlCaption;
	// Gallery button information
	private String _dataTitle;
	private String _dataAuthor;
	private Date _dataDate;
	private String _dataDescription;
	//Display name
	private String _displayName;
	// PanZoom information
	private boolean _isPanZoom = false;
	private int _pzMaxWidth;
	private int _pzTileWidth;
	private int _pzRealWidth;
	private int _pzRealHeight;
	private String _pzImageFormat = "jpg";
	private String _pzReelImageFormat = "jpg";
	
	// the layout element can be display as background of the app 
	private boolean _isBackgroundEnrichment = false;

	// Ken Burns information
	private KenBurnsDescription _kenBurnsDescription;
	
	// Gallery information
	private int _galleryScale;

	/**
	 * Constructor by default.
	 */
	public LEImageDescription() {

	}

	/**
	 * Allows to get the {@link FileSource} of the image.
	 * 
	 * @return The {@link FileSource} of the image.
	 */
	public FileSource getFileSource() {
		return _fileSource;
	}

	/**
	 * Allows to set the {@link FileSource} of the image, only if none is set yet.
	 * 
	 * @param fileSource The {@link FileSource} of the image.
	 */
	public void setFileSource(FileSource fileSource) {
		// Only the first non-null source is kept; later calls are ignored, so a parser cannot swap
		// the image after it has been set.
		if (_fileSource == null) {
			_fileSource = fileSource;
		}
	}
	
	/**
	 * Allows to get the {@link FileSource} of the thumbnail.
	 * 
	 * @return The {@link FileSource} of the thumbnail.
	 */
	public FileSource getThumbSource() {
		return _thumbSource;
	}

	/**
	 * Allows to set the {@link FileSource} of the thumbnail.
	 * 
	 * @param thumbSource The {@link FileSource} of the thumbnail.
	 */
	public void setThumbSource(FileSource thumbSource) {
		this._thumbSource = thumbSource;
	}

	// File name
	private FileSource _fileSource;
	private FileSource _thumbSource;
	private String _fileName;
	private String _filePath;
	
	/**
	 * Allows to get the name of the image file.
	 * 
	 * @return The name of the image.
	 */
	public String getFileName() {
		return _fileName;
	}

	/**
	 * Allows to set the name of the image file.
	 * 
	 * @param dirPath The directory of the image.
	 * @param fileName The name of the image.
	 */
	public void setFileName(String dirPath, String fileName) {
		_fileName = fileName;
		// No check is made on either part: a null dirPath gives "null" plus the separator plus the
		// name, and a dirPath that already ends with a separator gives a doubled separator.
		_filePath = dirPath + File.separator + fileName;
	}

	/**
	 * Allows to get the path of the image file.
	 * 
	 * @return The path of the image.
	 */
	public String getFilePath() {
		return _filePath;
	}

	// Full screen indicator
	private boolean _isFullScreen;

	/**
	 * Allows to know if the image is in full screen mode.
	 * 
	 * @return A <code>boolean</code> to know if the image is in full screen mode. <code>true</code> means that the image is in full screen mode.
	 */
	public boolean isFullScreen() {
		return _isFullScreen;
	}

	/**
	 * Allows to set the full screen mode of the image.
	 * 
	 * @param isFullScreen A <code>boolean</code> to know if the image is in full screen mode. <code>true</code> means that the image is in full screen mode.
	 */
	public void setFullScreen(boolean isFullScreen) {
		_isFullScreen = isFullScreen;
	}

	/**
	 * Allows to know if the view had to be transparent in his layout. 
	 */
	private boolean _isTransparentInLayout;

	/**
	 * Allows to know if the view had to be transparent in his layout
	 * @return A <code>boolean</code> to know if the view is transparent or not in his layout. <code>true</code> means that the view is transparent also in the layout.
	 */
	public boolean isTransparentInLayout() {
		return _isTransparentInLayout;
	}

	/**
	 * Allows to set if the view had to be transparent in his layout.
	 * @param isTransparentInLayout A <code>boolean</code> to know if the view is transparent or not in his layout. <code>true</code> means that the view is transparent also in the layout.
	 */
	public void setTransparentInLayout(boolean isTransparentInLayout) {
		_isTransparentInLayout = isTransparentInLayout;
	}

	private Constants.Rect _relContentRect;

	public RectF getRelativeContentRect() {
		// The stored rectangle is origin plus size, and it is turned into left/top/right/bottom.
		// For example origin (0.1, 0.2) with size (0.5, 0.4) gives RectF(0.1, 0.2, 0.6, 0.6). A
		// new RectF is built on each call, so callers may change it freely.
		return _relContentRect != null ? new RectF((float) _relContentRect.origin.x, (float) _relContentRect.origin.y, (float) (_relContentRect.origin.x + _relContentRect.size.width),
				(float) (_relContentRect.origin.y + _relContentRect.size.height)) : null;
	}

	/**
	 * Allows to set the rectangle the source content can be fill in the view.
	 * 
	 * @param relContentRect A rectangle with the size for the source content the temrinal has to draw
	 */
	public void setRelativeTransformRect(Constants.Rect relContentRect) {
		_relContentRect = relContentRect;
	}

	// Background
	private int _cellBackgroundColor;

	/**
	 * Allows to get the background color of the image.
	 * 
	 * @return The background color of the image.
	 */
	public int getCellBackgroundColor() {
		return _cellBackgroundColor;
	}

	/**
	 * Allows to set the background color of the image.
	 * 
	 * @param cellBackgroundColor The background color of the image.
	 */
	public void setCellBackgroundColor(int cellBackgroundColor) {
		_cellBackgroundColor = cellBackgroundColor;
	}

	/**
	 * Allows to set the parsed caption
	 */
	public void setCaption(String legende) {
		_caption = legende;
	}

	/**
	 * Allows to get the parsed caption
	 */
	public String getCaption() {
		return _caption;
	}

	/**
	 * Allows to get if it is the first time that the caption is displayed
	 */
	public boolean isShowedCaption() {
		return _isShowedCaption;
	}

	/**
	 * Allows to break the flag for the caption
	 */
	public void setShowedCaption(boolean show) {
		_isShowedCaption = show;
	}

	/**
	 * Allows to get if it is the first time that the caption fullscreen is displayed
	 */
	public boolean isShowedCaptionFullScreen() {
		return _isShowedCaptionFullScreen;
	}

	/**
	 * Allows to break the flag for the caption fullscreen
	 */
	public void setShowedCaptionFullScreen(boolean show) {
		_isShowedCaptionFullScreen = show;
	}

	/**
	 * Allows to set the parsed fullscreen caption
	 */
	public void setFullScreenCaption(String parsingCaption) {
		_fullScreenCaption = parsingCaption;

	}

	/**
	 * Allows to get the parsed fullscreen caption
	 */
	public String getFullScreenCaption() {
		return _fullScreenCaption;
	}

	/**
	 * Allows to know if the image is a pz layout element
	 */
	public boolean isPanZoom() {
		return _isPanZoom;
	}

	/**
	 * Allows to set if the image is a pz layout element
	 */
	public void setPanZoom(boolean isPanZoom) {
		this._isPanZoom = isPanZoom;
	}

	/**
	 * Allows to set the max width for the cluster pz reel
	 */
	public void setPZMaxWidth(int maxWidth) {
		_pzMaxWidth = maxWidth;
	}

	/**
	 * Allows to get the tile width
	 */
	public int getPZTileWidth() {
		return _pzTileWidth;
	}

	/**
	 * Allows to set the tile width
	 */
	public void setPZTileWidth(int tileWidth) {
		_pzTileWidth = tileWidth;
	}

	/**
	 * Allows to set the pz format image
	 */
	public void setPZImageFormat(String imageFormat) {
		// Values other than "jpg", "jpeg" or "png" are dropped quietly and the "jpg" default
		// stays. A null argument throws a NullPointerException.
		if (imageFormat.contentEquals("jpg") || imageFormat.contentEquals("jpeg") || imageFormat.contentEquals("png"))
			_pzImageFormat = imageFormat;
	}

	/**
	 * Allows to get the pz reel image format
	 */
	public String getPZReelImageFormat() {
		return _pzReelImageFormat;
	}

	/**
	 * Allows to set the pz reel image format
	 */
	public void setPZReelImageFormat(String reelImageFormat) {
		// This uses the same whitelist as setPZImageFormat: other values keep the previous format
		// and a null argument throws.
		if (reelImageFormat.contentEquals("jpg") || reelImageFormat.contentEquals("jpeg") || reelImageFormat.contentEquals("png"))
			_pzReelImageFormat = reelImageFormat;
	}

	/**
	 * Allows to get {@link KenBurnsDescription} object.
	 * 
	 * @return The {@link KenBurnsDescription} object.
	 */
	public KenBurnsDescription getKenBurnsDescription() {
		return _kenBurnsDescription;
	}

	/**
	 * Allows to set the {@link KenBurnsDescription} object.
	 * 
	 * @param kenBurnsDescription The {@link KenBurnsDescription} object.
	 */
	public void setKenBurnsDescription(KenBurnsDescription kenBurnsDescription) {
		this._kenBurnsDescription = kenBurnsDescription;
	}

	@Override
	public Object clone() {
		// The super clone copies fields shallowly, so the mutable members below are cloned one by
		// one, so that the copy and the original share no FileSource, rectangle or Ken Burns data.
		LEImageDescription leImageDescription = (LEImageDescription) super.clone();

		// The unique id is copied across explicitly, so the clone keeps the same identity as the
		// original.
		leImageDescription._uniqueId = _uniqueId;

		if (_fileSource != null) {
			leImageDescription._fileSource = (FileSource) _fileSource.clone();
		}
		if (_thumbSource != null) {
			leImageDescription._thumbSource = (FileSource) _thumbSource.clone();
		}
		if (_relContentRect != null) {
			leImageDescription._relContentRect = (Constants.Rect) _relContentRect.clone();
		}

		if (_kenBurnsDescription != null) {
			// This inner-class clone stays bound to the outer instance of the original, not to the
			// new copy.
			leImageDescription._kenBurnsDescription = (KenBurnsDescription) _kenBurnsDescription.clone();
		}

		return leImageDescription;
	}

	/**
	 * This holds the Ken Burns animation settings. The absolute frames are stored as origin/size
	 * rectangles and given back as RectF bounds. The relative frames are stored as given.
	 */
	public class KenBurnsDescription implements Serializable, Cloneable {
		
		private String _kenBurnsMode;
		private RectF _kenBurnsRelStartFrame = null;
		private RectF _kenBurnsRelEndFrame = null;
		private Constants.Rect _kenBurnsAbsStartFrame;
		private Constants.Rect _kenBurnsAbsEndFrame;
		private float _kenBurnsDelay;
		private float _kenBurnsDuration;
		private String _kenBurnsCurve;
		private float _kenBurnsAmplitude;

		/**
		 * Default {@link Serializable} serial version UID.
		 */
		private static final long serialVersionUID = -5893909699767738728L;

		public RectF getKenBurnsRelStartFrame() {
			return _kenBurnsRelStartFrame;
		}

		public void setKenBurnsRelStartFrame(RectF _kenBurnsRelStartFrame) {
			this._kenBurnsRelStartFrame = _kenBurnsRelStartFrame;
		}

		public RectF getKenBurnsRelEndFrame() {
			return _kenBurnsRelEndFrame;
		}

		public void setKenBurnsRelEndFrame(RectF _kenBurnsRelEndFrame) {
			this._kenBurnsRelEndFrame = _kenBurnsRelEndFrame;
		}

		public RectF getKenBurnsStartFrame() {
			return _kenBurnsAbsStartFrame != null ? new RectF((float) _kenBurnsAbsStartFrame.origin.x, (float) _kenBurnsAbsStartFrame.origin.y,
					(float) (_kenBurnsAbsStartFrame.origin.x + _kenBurnsAbsStartFrame.size.width), (float) (_kenBurnsAbsStartFrame.origin.y + _kenBurnsAbsStartFrame.size.height))
					: null;
		}

		public void setKenBurnsStartFrame(RectF startFrame) {
			// A null frame is ignored, so an earlier frame is not cleared.
			if (startFrame != null) {
				// This turns the bounds into origin/size: RectF(10, 20, 110, 70) becomes origin
				// (10, 20) with size (100, 50).
				this._kenBurnsAbsStartFrame = new Constants.Rect(startFrame.left, startFrame.top, startFrame.right - startFrame.left, startFrame.bottom - startFrame.top);
			}
		}

		public RectF getKenBurnsEndFrame() {
			return _kenBurnsAbsEndFrame != null ? new RectF((float) _kenBurnsAbsEndFrame.origin.x, (float) _kenBurnsAbsEndFrame.origin.y,
					(float) (_kenBurnsAbsEndFrame.origin.x + _kenBurnsAbsEndFrame.size.width), (float) (_kenBurnsAbsEndFrame.origin.y + _kenBurnsAbsEndFrame.size.height)) : null;
		}

		public void setKenBurnsEndFrame(RectF endFrame) {
			if (endFrame != null) {
				this._kenBurnsAbsEndFrame = new Constants.Rect(endFrame.left, endFrame.top, endFrame.right - endFrame.left, endFrame.bottom - endFrame.top);
			}
		}

		public float getKenBurnsDelay() {
			return _kenBurnsDelay;
		}

		public void setKenBurnsDelay(float _kenBurnsDelay) {
			this._kenBurnsDelay = _kenBurnsDelay;
		}

		public float getKenBurnsDuration() {
			return _kenBurnsDuration;
		}

		public void setKenBurnsDuration(float _kenBurnsDuration) {
			this._kenBurnsDuration = _kenBurnsDuration;
		}

		public String getKenBurnsCurve() {
			return _kenBurnsCurve;
		}

		public void setKenBurnsCurve(String _kenBurnsCurve) {
			this._kenBurnsCurve = _kenBurnsCurve;
		}

		public float getKenBurnsAmplitude() {
			return _kenBurnsAmplitude;
		}

		public void setKenBurnsAmplitude(float _kenBurnsAmplitude) {
			this._kenBurnsAmplitude = _kenBurnsAmplitude;
		}

		public void setKenBurnsMode(String _kenBurnsMode) {
			this._kenBurnsMode = _kenBurnsMode;
		}

		public int getKenBurnsMode() {
			int mode = KenBurnsImageView.FIT_MODE_FILL;
			// The mode is "fit" when the text contains "fit" or is exactly "1101". Anything else,
			// including null, uses fill.
			if (_kenBurnsMode != null && (_kenBurnsMode.contains("fit") || _kenBurnsMode.contentEquals("1101"))) {
				mode = KenBurnsImageView.FIT_MODE_FIT;
			}
			return mode;
		}

		@Override
		public Object clone() {

			KenBurnsDescription kenBurnsDescription = null;
			try {
				// If cloning fails, kenBurnsDescription stays null and the frame copies below
				// throw a NullPointerException.
				kenBurnsDescription = (KenBurnsDescription) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}

			if (_kenBurnsAbsStartFrame != null) {
				kenBurnsDescription._kenBurnsAbsStartFrame = (Constants.Rect) _kenBurnsAbsStartFrame.clone();
			}
			if (_kenBurnsAbsEndFrame != null) {
				kenBurnsDescription._kenBurnsAbsEndFrame = (Constants.Rect) _kenBurnsAbsEndFrame.clone();
			}

			return kenBurnsDescription;
		}
	}

	public void setPZRealWidth(int pzRealWidth) {
		_pzRealWidth = pzRealWidth;
	}

	public void setPZRealHeight(int pzRealHeight) {
		_pzRealHeight = pzRealHeight;
	}

	public Rect getPZSizeToApply() {
		float pzRate = 1.0f;
		// The longer side is scaled down to _pzMaxWidth, but only when the width is larger than
		// the maximum. For example real 4000x2000 with max 1000 gives a rate of 0.25 and a size of
		// 1000x500. A zero height gives an infinite or NaN ratio, so neither branch's test can be
		// relied on.
		if (_pzRealWidth * 1.0f / _pzRealHeight >= 1.0f && _pzMaxWidth < _pzRealWidth)
			pzRate = _pzMaxWidth * 1.0f / _pzRealWidth;
		else if (_pzRealWidth * 1.0f / _pzRealHeight < 1.0f && _pzMaxWidth < _pzRealWidth)
			pzRate = _pzMaxWidth * 1.0f / _pzRealHeight;

		// Adding 0.5 before the int cast rounds each side to the nearest pixel instead of cutting
		// it off.
		return new Rect(0, 0, (int) (_pzRealWidth * pzRate + 0.5f), (int) (_pzRealHeight * pzRate + 0.5f));
	}

	/**
	 * Allows to set if the image is clickable
	 * 
	 * @param isButton
	 */
	public void setIsButton(boolean isButton) {
		this._isButton = isButton;
	}

	/**
	 * Allows to get if the image is clickable
	 * 
	 * @return A <code>boolean</code><br>
	 *         <ul>
	 *         <li><code>true</code> if the image is clickable</li>
	 *         <li><code>false</code> otherwise</li>
	 *         </ul>
	 */
	public boolean isButton() {
		return _isButton;
	}

	/**
	 * Allows to get the image description for a gallery
	 * 
	 * @return the title described in the gallery
	 */
	public String getDataTitle() {
		return _dataTitle;
	}

	/**
	 * Allows to set the image description for a gallery
	 * 
	 * @param dataTitle
	 */
	public void setDataTitle(String dataTitle) {
		_dataTitle = dataTitle;
	}

	/**
	 * Allows to get author for a gallery description
	 * 
	 * @return the author described
	 */
	public String getDataAuthor() {
		return _dataAuthor;
	}

	/**
	 * Allows to set the author for a gallery description
	 * 
	 * @param dataAuthor
	 */
	public void setDataAuthor(String dataAuthor) {
		_dataAuthor = dataAuthor;
	}

	/**
	 * Allows to get the date described in gallery
	 */
	public Date getDataDate() {
		return _dataDate;
	}

	/**
	 * Allows to set the date for a gallery description
	 */
	public void setDataDate(Date dataDate) {
		_dataDate = dataDate;
	}

	/**
	 * Allows to set the description for a gallery
	 */
	public void setDataDescription(String dataDescription) {
		_dataDescription = dataDescription;
	}

	/**
	 * Allows to get the raw html caption
	 */
	public String getHtmlCaption() {
		return _htmlCaption;
	}

	/**
	 * Allows to set the raw html caption
	 */
	public void setHtmlCaption(String htmlCaption) {
		_htmlCaption = htmlCaption;
	}

	/**
	 * Allows to get the HTML LE name
	 * 
	 * @return the name of the HTML LE
	 */
	public String getDisplayName() {
		return _displayName;
	}

	/**
	 * Allows to set the HTML LE name
	 * 
	 * @param displayName
	 */
	public void setDisplayName(String displayName) {
		_displayName = displayName;
	}

	@Override
	public String toString() {
		return "LEImageDescription [_fileSource=" + (_fileSource != null ? _fileSource.getAbsoluteFilePath() : null) + ", _thumbSource=" + _thumbSource + ", _fileName=" + _fileName + ", _filePath=" + _filePath
				+ ", _isUserInteractionEnabled=" + _isUserInteractionEnabled + ", _isButton=" + _isButton + ", _isFullScreen=" + _isFullScreen + ", _isTransparentInLayout="
				+ _isTransparentInLayout + ", _relContentRect=" + _relContentRect + ", _cellBackgroundColor=" + _cellBackgroundColor + ", _dataTitle=" + _dataTitle + ", _dataAuthor="
				+ _dataAuthor + ", _dataDate=" + _dataDate + ", _dataDescription=" + _dataDescription + ", _htmlCaption=" + _htmlCaption + ", _isShowPageControl=" + _isShowPageControl
				+ ", _caption=" + _caption + ", _fullScreenCaption=" + _fullScreenCaption + ", _isShowedCaption=" + _isShowedCaption + ", _isShowedCaptionFullScreen="
				+ _isShowedCaptionFullScreen + ", _isPanZoom=" + _isPanZoom + ", _pzMaxWidth=" + _pzMaxWidth + ", _pzTileWidth=" + _pzTileWidth + ", _pzImageFormat=" + _pzImageFormat
				+ ", _pzReelImageFormat=" + _pzReelImageFormat + ", _pzRealWidth=" + _pzRealWidth + ", _pzRealHeight=" + _pzRealHeight + ", _kenBurnsDescription=" + _kenBurnsDescription
				+ "]";
	}

	/**
	 * Allow to get the galleryScale
	 */
	public float getGalleryScale() {
		// The value is kept as an int and widened to float, so fractional scales cannot be stored.
		return _galleryScale;
	}

	/**
	 * Allow to set the galleryScale
	 * 
	 * @param galleryScale
	 */
	public void setGalleryScale(int galleryScale) {
		this._galleryScale = galleryScale;
	}

	/**
	 * Allow to get the dataDate year
	 */
	@SuppressLint("SimpleDateFormat")
	public int getDataYear() {
		SimpleDateFormat formater = new SimpleDateFormat("yyyy");
		// This needs a date to be set; a null _dataDate makes the formatter throw. The year is
		// formatted in the default time zone.
		int year = Integer.parseInt(formater.format(_dataDate));
		return year;
	}

	/**
	 * Allow to set if this le will be on the background
	 */
	public void isBackgroundEnrichment(boolean isBackgroundEnrichment) {
		this._isBackgroundEnrichment = isBackgroundEnrichment;
	}

	/**
	 * Allow to know if this le will be on the background
	 */
	public boolean isBackgroundEnrichment() {
		return _isBackgroundEnrichment;
	}

}
