package com.ralvavan.dp.reader.layoutelements.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.engine.R;
import com.ralvavan.dp.reader.layoutelements.GenActionDataParser;
import com.ralvavan.dp.reader.layoutelements.IGenActionExecutor;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.layoutelements.webview.WebViewConfiguration;
import com.ralvavan.dp.reader.layoutelements.webview.WebViewTouch;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.actions.AveGenAction;
import com.ralvavan.dp.reader.model.layoutelements.LETextDescription;
import com.ralvavan.utils.SafeHandler;
import com.ralvavan.utils.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * <p>Layout Element used to represent a rich text content.</p>
 *
 * Text content is represented as html and depends on some Web View core
 * to display the subsequent rich text which based on a {@link LETextDescription} instance.
 */
@SuppressLint("NewApi")
public class LEText extends LayoutElement<LETextDescription>
		implements IGenActionExecutor<Map<String, String>> {

	/** The action name used to notify to display a text */
	public static final String GEN_ACTION_TYPE_SETTEXT = "setText";

	/** Paused state of the layout element */
	protected boolean _isPaused = false;
	
	/** Reference the web view to render rich text content as html */
	private WebViewTouch _webView = null;
	
	/** Reference on the event well listener */
	protected LETextEventWellListener _gestureDetector;

	/**
	 * Screen fit scale of the parent container, refreshed each time HTML is built; the content
	 * size is divided by it and by _scale.
	 */
	private double _scaleRef = 1;

	protected Handler _handler;
	
	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public LEText(Context context) {
		super(context);
		_gestureDetector = new LETextEventWellListener(this);
		// Both the initial load and every setText action are posted through this handler, so they
		// run after onStart has returned.
		_handler = SafeHandler.getInstance().createHandler();
		buildUI();
	}

	/**
	 * Setup the initial layout element dedicated UI component to host the Web View
	 */
	public void buildUI() {
		// Transparent until a description background is applied, so an empty text shows what lies
		// beneath.
		setBackgroundColor(0);
	}

	/**
	 * Initialize and setup the Web View from layout inflater, layout configuration and
	 * webview client instance.
	 */
	public void createWebView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent; the view is attached only by the addView at the end of this
		// method.
		_webView = (WebViewTouch) inflater.inflate(R.layout.afdpreaderengine_webview , null);
		_webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        _webView.setLayoutElementEventWellRef(_gestureDetector);
        
        WebViewConfiguration.applyHTML5Configuration(_webView);
		_webView.getSettings().setSupportZoom(false);

		// Initial scale 1 together with the viewport meta built in
		// getHTMLContentWithStyleFromDescription keeps the page at the computed CSS width.
		_webView.setInitialScale(1);
		_webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Pages with certificate errors are not loaded
				handler.cancel();

				Log.d(LEText.class.getSimpleName(), "SSL Error: " + error);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The view is made visible only once a page has finished loading.
				_webView.setVisibility(VISIBLE);
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		
		_webView.setWebChromeClient(new WebChromeClient());
		_webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Handle turning the hardware acceleration on or off
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	// Software layer on API 11 and later; configureFromDescription sets it again after
        	// this method runs.
        	_webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

		addView(_webView);
	}
	
	/* (non-Javadoc)
	 * @see com.ralvavan.dp.reader.layoutelements.LayoutElement#onPreload()
	 */
	@Override
	public void onPreload() { 
		// No content is fetched ahead of time, so preload reports Loaded at once.
		setLoadContentState(Status.LoadState.Loaded);
	}
	
	/* (non-Javadoc)
	 * @see com.ralvavan.dp.reader.layoutelements.LayoutElement#onLoad()
	 */
	@Override
	public void onLoad() {
	}
	
	/* (non-Javadoc)
	 * @see com.ralvavan.dp.reader.layoutelements.LayoutElement#onStart()
	 */
	@Override
	public void onStart() {
		// The web view must exist before configureFromDescription runs, because that method
		// dereferences _webView directly.
		createWebView();
		configureFromDescription();
		
		// Deferred to a later message so loading starts after the web view has been added and
		// configured.
		_handler.post(new Runnable() {
			
			@Override
			public void run() {
				loadFromDescription();
			}
		});
	}
	
	/* (non-Javadoc)
	 * @see com.ralvavan.dp.reader.layoutelements.LayoutElement#onPause()
	 */
	@Override
	public void onPause() {
	}
	
	/* (non-Javadoc)
	 * @see com.ralvavan.dp.reader.layoutelements.LayoutElement#onUnload()
	 */
	@Override
	public void onUnload() {
		// Each onStart creates a new web view, so unload must destroy the current one to keep
		// views from piling up.
		removeWebView();
	}
	
	/* (non-Javadoc)
	 * @see com.ralvavan.dp.reader.layoutelements.LayoutElement#onDestroy()
	 */
	@Override
	public void onDestroy() {
	}

	/**
	 * Called when creating the web view, apply the layout element
	 * description to setup the web view (background+interaction attributes, etc.)
	 */
	protected void configureFromDescription() {
		
		if(!_layoutElementDescription.isUserInteractionEnable()) {
			_webView.setGestureEnable(false);
		}
		else{
			_webView.setGestureEnable(true);
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	_webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	    }
				
		_webView.setBackgroundColor(_layoutElementDescription.getBackgroundColor());
	}
	
	/**
	 * Retrieve the content text from the layout element description which is html
	 * content extracted from the rich text, we inject this content into the html
	 * body content to build the complete rich html in order to be displayed by
	 * the web view.
	 */
	protected void loadFromDescription() {

		// A null style template means nothing is loaded and the web view stays empty.
		if (_layoutElementDescription.getHTMLContentWithStyle() != null) {
			String htmlContent = getHTMLContentWithStyleFromDescription(_layoutElementDescription.getContentText());
			// Empty raw content detaches the web view and paints the background on this element
			// instead; displayText adds it back if it is needed.
			if(!StringUtils.isNullOrEmpty(_layoutElementDescription.getBrutContent())){
				// A null base URL means relative resources in the HTML have no base to resolve
				// against.
				_webView.loadDataWithBaseURL(null, htmlContent, "text/html","UTF-8", null);
			}
			else{
				removeView(_webView);
				setBackgroundColor(_layoutElementDescription.getBackgroundColor());
			}
			
		}
	}
	
	/**
	 * Destroy the web view in order to free memory
	 */
	protected void removeWebView() {
		
		// Exceptions are caught and printed so that teardown never aborts the unload.
		try {
			if(_webView != null) {
				_webView.stopLoading();
				removeView(_webView);
				_webView.destroy();
			}
		} catch (Exception e) {
            e.printStackTrace();
		}
	}
	
	/**
	 * Attempt to display a given text in the web view.
	 * @param content the html text to be displayed by this layout element
	 */
	public void displayText(String content) {
		String htmlContent = getHTMLContentWithStyleFromDescription(content);
		//If the webview has been removed.
		if(_webView.getParent() == null){
			addView(_webView);
		}
		_webView.loadDataWithBaseURL(null, htmlContent, "text/html","UTF-8", null);
	}
	
	/**
	 * Transform raw text to html text content.
	 * @param content original raw text content
	 * @return the transformed html content to be displayed by LEText
	 */
	public String getHTMLContentWithStyleFromDescription(String content) {
		
		// Needs a parent container; this is called from onStart and from setText, both after
		// attachment.
		_scaleRef = getLayoutContainerParent().getScreenFitScale();
		
		// Size in unscaled CSS pixels. For example, width 600 with _scale 1.5 and _scaleRef 2
		// gives 200.
		int width = (int) ((_bounds.size.width / _scale) / _scaleRef);
		int height = (int) ((_bounds.size.height / _scale) / _scaleRef);
		
		String htmlContent = _layoutElementDescription.getHTMLContentWithStyle();
		// Placeholders are replaced in order: viewport, body style, then text. Inserted text is
		// not searched again for earlier markers.
		htmlContent = htmlContent.replace("--afdpaddviewport--", "<meta name=\"viewport\" content=\"width=" + width + "\" />");
		
		String s = "width:"+ width +"px;height:"+ height +"px;margin-left:2px;margin-top:0px;margin-right:12px;margin-bottom:2px;";
		htmlContent = htmlContent.replace("--afdpbodystyle--",s);
		// Content is inserted as is, with no escaping, so it must already be HTML. A null content
		// throws here.
		htmlContent = htmlContent.replace("--afdpbodytext--", content);
		
		return htmlContent;
	}

	/* (non-Javadoc)
	 * @see com.ralvavan.dp.reader.layoutelements.LayoutElement#getEventWellListener()
	 */
	@Override
	public LayoutElementEventWellListener<?> getEventWellListener() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ralvavan.dp.reader.layoutelements.LayoutElement#onComputeMemorySize()
	 */
	@Override
	protected long onComputeMemorySize() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.ralvavan.dp.reader.layoutelements.IGenActionExecutor#executeGenAction(com.ralvavan.dp.reader.model.actions.AveGenAction)
	 */
	@Override
	public void executeGenAction(final AveGenAction genericAction) {

		// Only setText is handled; any other action name is ignored.
		if (genericAction.getActionName().equals(GEN_ACTION_TYPE_SETTEXT)) {

			final Runnable runBadge = new Runnable() {
				@Override
				public void run() {
					GenActionDataParser genActionDataParser = new GenActionDataParser(genericAction);
					genActionDataParser.setIGenActionExecutor(LEText.this);
					genActionDataParser.execute();
				}
			};
			// Parsing runs on the handler's looper; the parser calls back
			// executeGenericParserResult.
			_handler.post(runBadge);
		}
	}

	/* (non-Javadoc)
	 * @see com.ralvavan.dp.reader.layoutelements.IGenActionExecutor#executeGenericParserResult(com.ralvavan.dp.reader.model.actions.AveGenAction, java.util.List)
	 */
	@Override
	public void executeGenericParserResult(AveGenAction genericAction, List<Map<String, String>> addData) {
		if (genericAction.getActionName().equals(GEN_ACTION_TYPE_SETTEXT)) {
			// Only the first map is used; an empty or null list is ignored.
			if (addData != null && addData.size() > 0) {

				Map<String, String> elementData = addData.get(0);

				// A missing "text" key leaves the current content unchanged.
				if (elementData != null && elementData.size() > 0 && elementData.get("text") != null) {
					displayText(elementData.get("text"));
				}
			}
		}
	}
}
