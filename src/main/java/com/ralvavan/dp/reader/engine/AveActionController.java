/*
 * Routes reader actions (AveActionDescription) by their numeric type. Navigation, mail, broadcast,
 * popup, gallery, drawing and nested-reader types go to dedicated perform methods, and the rest
 * are looked up in a SparseArray of AveActionProcess handlers applied to the layout elements
 * chosen by content ID, group ID or the sender. Navigating to another page turns on a pending
 * mode: while the AtomicBoolean is set, incoming actions are stored per (article, page) key
 * instead of run, and the controller listens for page changes. onPageSelected clears the mode,
 * unregisters the listener and replays the actions stored for the page now shown. Each action run
 * immediately is then forwarded to other AveActionListener instances through
 * DispatchListenersManager.
 */
package com.ralvavan.dp.reader.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.ralvavan.dp.reader.gallery.GalleryActivity;
import com.ralvavan.dp.reader.gallery.GalleryControler;
import com.ralvavan.dp.reader.gallery.detail.GalleryDetailActivity;
import com.ralvavan.dp.reader.gallery.fullscreen.LEImageListFullScreenActivity;
import com.ralvavan.dp.reader.layoutelements.AveActionListener;
import com.ralvavan.dp.reader.layoutelements.IGenActionExecutor;
import com.ralvavan.dp.reader.layoutelements.LEPersistance;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementFactory;
import com.ralvavan.dp.reader.layoutelements.LayoutElementMedia;
import com.ralvavan.dp.reader.layoutelements.draw.SimpleDrawActivity;
import com.ralvavan.dp.reader.layoutelements.map.LEMap;
import com.ralvavan.dp.reader.layoutelements.sound.LESound;
import com.ralvavan.dp.reader.layoutelements.sublayout.LESubLayout;
import com.ralvavan.dp.reader.layoutelements.webview.LEWebView;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Anchor;
import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.actions.AveActionBroadcastNotification;
import com.ralvavan.dp.reader.model.actions.AveActionChangeContentIndex;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.actions.AveActionGoToAnchor;
import com.ralvavan.dp.reader.model.actions.AveActionGoToArticle;
import com.ralvavan.dp.reader.model.actions.AveActionGoToMarker;
import com.ralvavan.dp.reader.model.actions.AveActionGoToWeb;
import com.ralvavan.dp.reader.model.actions.AveActionHideElement;
import com.ralvavan.dp.reader.model.actions.AveActionMapGoToLocation;
import com.ralvavan.dp.reader.model.actions.AveActionMediaGoTo;
import com.ralvavan.dp.reader.model.actions.AveActionReadModalAVE;
import com.ralvavan.dp.reader.model.actions.AveActionSendMail;
import com.ralvavan.dp.reader.model.actions.AveActionShowPopup;
import com.ralvavan.dp.reader.model.actions.AveActionStartGallery;
import com.ralvavan.dp.reader.model.actions.AveActionStartGame;
import com.ralvavan.dp.reader.model.actions.AveGenAction;
import com.ralvavan.dp.reader.model.actions.IAveActionXML;
import com.ralvavan.dp.reader.model.actions.draw.AveActionSimpleDraw;
import com.ralvavan.events.DispatchEvent;
import com.ralvavan.events.DispatchListenersManager;
import com.ralvavan.utils.DialogUtils;
import com.ralvavan.utils.support.IntentSupport;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang.StringEscapeUtils;

public class AveActionController implements IReaderFactory.EventsListener<Intent>, OnPageChangeListener, AveActionListener {

    /**
     * Reader view that supplies the document, the context, the current article and page indices
     * and the current layout elements, and that performs every navigation requested here.
     */
    private ReaderView _readerController;
    /**
     * Anchor map read once in the constructor; the go-to-marker handler resolves marker IDs
     * against it rather than asking the document again.
     */
    private Map<String, Anchor> _documentAnchors;
    /**
     * Context taken from the reader view and used for intents, toasts, string resources and
     * LEPersistance; performSimpleDraw casts it to Activity, so there it must be one.
     */
    private Context _context;

    /**
     * True from the moment a navigation to a different page is requested until onPageSelected
     * runs; while true, onAveActionHappened stores actions instead of running them.
     */
    private AtomicBoolean _isPendingModeEnable;
    private Queue<Object> _pendingAveActions;

    /**
     * Actions waiting for a page, keyed by Point(x = article index, y = page index in article);
     * each list keeps registration order, so replay follows the order actions were stored.
     */
    private HashMap<Point, List<AveActionDescription>> _pagePendingAveActions;
    /**
     * Reusable lookup key whose coordinates are overwritten on each registerPageChangeAction call;
     * it is never inserted, because a key mutated after insertion would no longer be found by its
     * hash, so a fresh Point is stored instead.
     */
    private Point _pendingKeyTester;

    /**
     * Target of the navigation in progress, or -1 when none; actions arriving in pending mode are
     * filed under these indices.
     */
    private int _articleIndexPending;
    private int _pageIndexPending;

    /**
     * Reads the document's anchors and the context straight away, so the reader view must already
     * have its document when the controller is built.
     */
    public AveActionController(ReaderView readerController) {
        _readerController = readerController;
        _documentAnchors = _readerController.getAVEDocument().getAnchors();
        _context = _readerController.getContext();

        _isPendingModeEnable = new AtomicBoolean(false);

        _pendingAveActions = new ConcurrentLinkedQueue<Object>();

        _pagePendingAveActions = new HashMap<Point, List<AveActionDescription>>();
        _pendingKeyTester = new Point(-1, -1);

        _articleIndexPending = -1;
        _pageIndexPending = -1;

        // The process table must exist before the first action arrives, since isAveActionMapped
        // and performActionForLayoutElements read it.
        buildAveActionsProcess();
    }

    @Override
    public void onAveActionHappened(final View sender, final AveActionDescription aveAction) {
        if (aveAction != null) {
            if (!_isPendingModeEnable.get()) {

                // Explicit types are tested before the handler table, so a type in both would take
                // the explicit branch; a type found in neither shows a toast with its number, e.g.
                // "Unknown action : 999".
                if (aveAction.getType() == 801) {
                    performGoToArticle(aveAction);
                } else if (aveAction.getType() == -23) {
                    performGoToScene(aveAction);
                } else if (aveAction.getType() == 800) {
                    performGoToWeb(sender, aveAction);
                } else if (aveAction.getType() == 817) {
                    performSendMail(aveAction);
                } else if (aveAction.getType() == 821) {
                    performBroadcastNotification(aveAction);
                } else if (aveAction.getType() == 805) {
                    performShowPopup(sender, aveAction);
                } else if (aveAction.getType() == 825) {
                    performShowGallery(sender, aveAction);
                } else if (aveAction.getType() == 806) {
                    Toast.makeText(_context, "ACTION_TYPE_SHOWOVERLAYFULLSCREEN not implemented yet",
                            Toast.LENGTH_LONG).show();
                } else if (aveAction.getType() == 809) {
                    performSimpleDraw(aveAction);
                } else if (aveAction.getType() == 810) {
                    performReadModalAve(aveAction);
                } else if (aveAction.getType() == 807) {
                    Toast.makeText(_context, "ACTION_TYPE_GOTOREFLOW not implemented yet", Toast.LENGTH_LONG).show();
                } else if (aveAction.getType() == 816) {
                    performQuit();
                } else if (aveAction.getType() == 820) {
                    performGoToAnchor(aveAction);
                } else if (aveAction.getType() == -24) {
                    performGoToRootSummary();
                } else if (aveAction.getType() == -25) {
                    performGoToKiosk();
                } else if (isAveActionMapped(aveAction)) {
                    performActionForLayoutElements(sender, aveAction);
                } else {
                    Toast.makeText(_context, "Unknown action : " + aveAction.getType(), Toast.LENGTH_LONG).show();
                }

                // Forwarding happens only in the non-pending branch, so a stored action is
                // forwarded when it is replayed, not when it is stored. A go-to-article action is
                // still forwarded even though it has just switched pending mode on.
                DispatchListenersManager.getInstance().perform(new DispatchEvent<AveActionListener>(
                        AveActionListener.class) {
                    @Override
                    public void dispatch(AveActionListener listener) {
                        listener.onAveActionHappened(sender, aveAction);
                    }
                });
            } else {
                // Uses the indices saved by the navigation that started pending mode; a pending
                // page index of -1 is stored under page 0 by registerPageChangeAction.
                registerPageChangeAction(_articleIndexPending, _pageIndexPending, aveAction);
            }
        }
    }

    /**
     * Actions run one after another; if an earlier one starts navigation to another page, the
     * following ones find pending mode on and are stored for that page instead of running now.
     */
    @Override
    public void onAveActionsHappened(final View sender, final List<AveActionDescription> aveAction) {
        for (AveActionDescription action : aveAction) {
            onAveActionHappened(sender, action);
        }
    }

    /**
     * Does nothing unless GalleryControler holds a gallery. With an action, its mode chooses the
     * screen: 1 opens the full-screen image list, 2 the detail screen, any other value the gallery
     * grid. Without an action, the gallery grid opens with only the name and mode extras.
     */
    private void performShowGallery(View sender, AveActionDescription aveAction) {
        Intent intent = null;
        if (aveAction != null && GalleryControler.getInstance().getGallery() != null) {
            // The shared gallery controller is adjusted before the new screen starts, and
            // sortByDefault runs before the gallery is read into the intent extras below.
            GalleryControler.getInstance().notQuitGallery();
            GalleryControler.getInstance().galleryActivityFinish();
            GalleryControler.getInstance().sortByDefault();

            // The cast assumes any action reaching here is an AveActionStartGallery; its image
            // starter becomes the first image shown.
            AveActionStartGallery startGallery = ((AveActionStartGallery) aveAction);
            if (startGallery.getMode() == 1) {
                intent = new Intent(_context, LEImageListFullScreenActivity.class);
                intent.putExtra("ExtraDiaporamaIndex", startGallery.getImageStarter());
                intent.putExtra("ExtraGalleryDescription",
                        GalleryControler.getInstance().getGallery());

            } else if (startGallery.getMode() == 2) {
                intent = new Intent(_context, GalleryDetailActivity.class);
                intent.putExtra("ExtraDiaporamaIndex", startGallery.getImageStarter());
                intent.putExtra("ExtraGalleryDescription",
                        GalleryControler.getInstance().getGallery());
            } else {
                // Mode 0 or any value other than 1 or 2 lands here, and this screen reads
                // different extra keys from the two above.
                intent = new Intent(_context, GalleryActivity.class);
                intent.putExtra("ExtraCurrentImage", startGallery.getImageStarter());
                intent.putExtra("ExtraGallery", GalleryControler.getInstance().getGallery());
            }
        } else if (GalleryControler.getInstance().getGallery() != null) {

            intent = new Intent(_context, GalleryActivity.class);
            intent.putExtra("name", "first Image");
            intent.putExtra("mode", 0);
        }
        if (intent != null) {
            _context.startActivity(intent);
        }
    }

    /**
     * Maps an action type to the handler that applies it to one layout element; filled once by
     * buildAveActionsProcess.
     */
    private SparseArray<AveActionProcess> _aveActionsProcess;

    private void buildAveActionsProcess() {
        _aveActionsProcess = new SparseArray<AveActionProcess>();
        _aveActionsProcess.put(802, processActionChangeContentIndex);
        _aveActionsProcess.put(-21, processActionGoToMarker);
        _aveActionsProcess.put(804, processActionHideElement);
        _aveActionsProcess.put(803, processActionFullscreen);
        _aveActionsProcess.put(812, processActionMediaStart);
        _aveActionsProcess.put(813, processActionMediaReset);
        _aveActionsProcess.put(814, processActionMediaPause);
        _aveActionsProcess.put(815, processActionMediaToggle);
        _aveActionsProcess.put(818, processActionStartAnimation);
        _aveActionsProcess.put(819, processActionStopAnimation);
        _aveActionsProcess.put(-20, processActionMediaGoTo);
        _aveActionsProcess.put(822, processActionMediaStartRecord);
        _aveActionsProcess.put(823, processActionMediaStopRecord);
        _aveActionsProcess.put(824, processActionMediaDeleteRecord);
        _aveActionsProcess.put(-22, processActionMapGotoLocation);

        // Generic actions registered under type -1 are run by elements that implement
        // IGenActionExecutor and ignored by the others.
        _aveActionsProcess.put(-1, processUnknowAction);
    }

    /**
     * Decides whether an action with no explicit branch goes to performActionForLayoutElements or
     * ends in the unknown-action toast.
     */
    private boolean isAveActionMapped(AveActionDescription aveAction) {
        return _aveActionsProcess.get(aveAction.getType()) != null;
    }

    /**
     * Perform the action on all LE matching its content ID or group ID, or on the sender when the action targets
     * itself
     * 
     * @param sender
     * @param aveAction
     */
    public void performActionForLayoutElements(View sender, AveActionDescription aveAction) {
        // Get LE Target
        List<LayoutElement<?>> layoutElements = getLayoutElementsTarget(aveAction);
        // Null from getLayoutElementsTarget means the action targets its sender. A sender that is
        // not a LayoutElement (the reader view replaying a queued action) gives no target.
        if (layoutElements == null) {
            // add self layoutElement
            layoutElements = new ArrayList<LayoutElement<?>>();
            if (sender instanceof LayoutElement<?>) {
                layoutElements.add((LayoutElement<?>) sender);
            }
        }

        // beginProcess runs once before the loop and endProcess once after, even when the target
        // list is empty, so a handler can compute state once per action and share it across all
        // elements, as the hide handler does for group visibility.
        AveActionProcess processAveAction = _aveActionsProcess.get(aveAction.getType());
        processAveAction.beginProcess(_context, aveAction);
        for (LayoutElement<?> layoutElement : layoutElements) {
            // A null entry occurs when a content ID matches neither a current element nor any
            // description in the document; it is skipped.
            if (layoutElement != null) {
                if (processAveAction != null) {
                    // An exception from one element is logged with that element's ID and the loop
                    // moves to the next, so the remaining elements and endProcess still run.
                    try {
                        processAveAction.process(_context, layoutElement, aveAction);
                    } catch (Exception e) {
                        Log.w("AveActionController",
                                "AveAction throw exception with LayoutElement with id : " +
                                        layoutElement.getLayoutElementDescription().getID());
                        e.printStackTrace();
                    }
                } else {
                    Log.w("AveActionController",
                            "Cannot define AveActionProcess for AveAction type : " + aveAction.getType());
                }
            }
        }
        processAveAction.endProcess(_context, aveAction);
    }

    // ******************************************************** //
    // ***************** SEND MAIL ************** //
    // ******************************************************** //

    private void performSendMail(AveActionDescription aveAction) {
        // Actions of another class are ignored.
        if (aveAction != null && aveAction instanceof AveActionSendMail) {
            AveActionSendMail mail = (AveActionSendMail) aveAction;

            String mailSubject = mail.getSubject();
            String mailBody = mail.getBody();
            // The body is HTML-unescaped before sending, e.g. "Tom &amp; Jerry" becomes "Tom &
            // Jerry".
            mailBody = StringEscapeUtils.unescapeHtml(mailBody);
            // The recipient lists become String arrays because the EXTRA_EMAIL, EXTRA_CC and
            // EXTRA_BCC extras take String[].
            String[] mailSendTo = mail.getTo().toArray(new String[0]);
            String[] mailSendCC = mail.getCC().toArray(new String[0]);
            String[] mailSendBCC = mail.getBCC().toArray(new String[0]);
            // The message/rfc822 type narrows the chooser to apps that handle email messages.
            String mailType = "message/rfc822";

            Intent mailIntent = new Intent(Intent.ACTION_SEND);
            mailIntent.putExtra(Intent.EXTRA_TEXT, mailBody);
            mailIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
            mailIntent.putExtra(Intent.EXTRA_EMAIL, mailSendTo);
            mailIntent.putExtra(Intent.EXTRA_CC, mailSendCC);
            mailIntent.putExtra(Intent.EXTRA_BCC, mailSendBCC);
            mailIntent.setType(mailType);

            // Only when some activity accepts the intent is the chooser started; otherwise an
            // error dialog with a single close button is shown.
            if (IntentSupport.isIntentAvailable(_context, mailIntent)) {
                _context.startActivity(Intent.createChooser(mailIntent,
                        _context.getString(R.string.afdpreaderengine_send_email)));
            } else {
                DialogUtils.showSimpleQuestionDial(_context, android.R.drawable.ic_dialog_alert,
                        _context.getString(R.string.afdpreaderengine_dialog_title_error),
                        _context.getString(R.string.afdpreaderengine_error_mailapp_notfound),
                        _context.getString(R.string.afdpreaderengine_dialog_btn_close), null, null);
            }
        }
    }

    // ******************************************************** //
    // ***************** BROADCAST NOTIFICATION ************** //
    // ******************************************************** //

    private void performBroadcastNotification(AveActionDescription aveAction) {
        if (aveAction != null && aveAction instanceof AveActionBroadcastNotification) {
            AveActionBroadcastNotification notification = (AveActionBroadcastNotification) aveAction;
            // The action string is built from this app's package name, so only receivers
            // registered for that exact string get the notification with its name and parameter.
            Intent i = new Intent(_context.getPackageName() + ".intent.action.notification");
            i.putExtra("notificationType", "readerActionNotification");
            i.putExtra("notificationName", notification.getNotificationName());
            i.putExtra("notificationParameter", notification.getParameter());
            _context.sendBroadcast(i);
        }
    }

    /* Go Action */
    private void performGoToArticle(AveActionDescription aveAction) {
        // Resolves a target article and page in one of three ways: a single page ID, matched first
        // as an anchor and then as a page ID; an article ID plus the action's page index; or, with
        // neither, the action's page index taken as a PDF page number. For example, page index 12
        // with no IDs gives the article from getIndexArticleFromPageIndexAVEPDF(12) and leaves
        // pageIndex at -1.
        AVEDocument document = _readerController.getAVEDocument();
        int articleIndex = -1;
        int pageIndex = -1;

        final String singlePageId = ((AveActionGoToArticle) aveAction).getSinglePageId();
        if (singlePageId != null) {
            // Find articleId & pageId according to the singlePageId
            final Anchor anchorForTarget = document.getAnchor(singlePageId);
            if (anchorForTarget != null) {
                // An anchor has been found for this page id
                articleIndex = anchorForTarget.getArticleIndex();
                pageIndex = anchorForTarget.getPageIndexInArticle();
            } else {
                // Maybe there is a page with this id
                final Page p = document.getPageWithPageId(_context, singlePageId);
                if (p != null) {
                    articleIndex = p.getArticleIndex();
                    pageIndex = p.getIndexInArticle();
                }
            }
        } else {
            String articleID = ((AveActionGoToArticle) aveAction).getArticleID();
            if (articleID != null) {
                articleIndex = document.getIndexForArticle(articleID);
                pageIndex = ((AveActionGoToArticle) aveAction).getPageIndex();
            } else {
                int pagePDFIndex = ((AveActionGoToArticle) aveAction).getPageIndex();
                articleIndex = document.getIndexArticleFromPageIndexAVEPDF(pagePDFIndex);
            }
        }

        // An article index of -1 means nothing matched; the attempt is only logged.
        if (articleIndex != -1) {
            // Wait the page change
            if (articleIndex != _readerController.getCurrentArticleIndex() ||
                    pageIndex != _readerController.getCurrentPageIndex()) {
                _isPendingModeEnable.set(true);
                _articleIndexPending = articleIndex;
                _pageIndexPending = pageIndex;
                _readerController.addPageChangeListener(this);
            }

            _readerController.goToPageInArticle(articleIndex, pageIndex, true);
        } else {
            Log.d("AveActionController",
                    "performGoToArticle failed because article \"" + ((AveActionGoToArticle) aveAction).getArticleID() +
                    "\" wasn't found.");
        }
    }

    private void performGoToScene(AveActionDescription aveAction) {
    }

    private void performGoToAnchor(AveActionDescription aveAction) {
        // An anchor name that resolves to nothing makes the action do nothing.
        Anchor anchorTarget = _readerController.getAVEDocument().getAnchor(
                ((AveActionGoToAnchor) aveAction).getAnchorName());
        if (anchorTarget != null) {
            final int articleIndex = anchorTarget.getArticleIndex();
            final int pageIndex = anchorTarget.getPageIndexInArticle();

            AveActionDescription secondaryAction = null;

            // Sublayout markers are handed to the reader view directly. Image-collection anchors
            // become a change-content-index action for the anchored element, stored for the
            // anchor's page; e.g. an anchor at article 2, page 3, element "img1", index 4 stores
            // that action under (2, 3).
            if (anchorTarget.getAnchorType() == Anchor.AnchorType.SublayoutMarker) {
                _readerController.goToAnchor(((AveActionGoToAnchor) aveAction).getAnchorName());
            } else if (anchorTarget.getAnchorType() == Anchor.AnchorType.ImgCollectionContentIndex) {
                secondaryAction = new AveActionChangeContentIndex();
                secondaryAction.setTriggerType(AveActionDescription.TriggerType.FinishedGoToArticlePage);
                secondaryAction.setContentId(anchorTarget.getLayoutElementID());
                ((AveActionChangeContentIndex) secondaryAction).setIndex(anchorTarget.getIndexInLayoutElement());
            }

            if (secondaryAction != null) {
                registerPageChangeAction(articleIndex, pageIndex, secondaryAction);
            }

            // When the anchor is on the current page, the actions stored for it, including the one
            // just built, are replayed at once; otherwise they wait for the page change started
            // below. This check runs for every anchor type.
            if (articleIndex == _readerController.getCurrentArticleIndex() &&
                    pageIndex == _readerController.getCurrentPageIndex()) {
                launchPagePendingAveAction();
            } else {
                _articleIndexPending = articleIndex;
                _pageIndexPending = pageIndex;
                _isPendingModeEnable.set(true);
                _readerController.addPageChangeListener(this);

                _readerController.goToPageInArticle(articleIndex, pageIndex, true);
            }
        }
    }

    private void performGoToWeb(View sender, AveActionDescription aveAction) {
        _readerController.goToWeb(sender, (AveActionGoToWeb) aveAction);
    }

    private void performGoToRootSummary() {
        // Asks listeners to close nested readers, then moves this reader to page 0 of the summary
        // article without pending mode, so following actions run immediately.
        DispatchListenersManager.getInstance().perform(
                new DispatchEvent<OnReaderQuitRequest>(OnReaderQuitRequest.class) {
                    @Override
                    public void dispatch(OnReaderQuitRequest listener) {
                        listener.onQuitNestedReadersRequest();
                    }
                });
        _readerController.goToPageInArticle(_readerController.getAVEDocument().getIndexForSummaryArticle(), 0);
    }

    private void performGoToKiosk() {
        // Only broadcasts the request to quit all readers; this reader performs no navigation
        // itself.
        DispatchListenersManager.getInstance().perform(
                new DispatchEvent<OnReaderQuitRequest>(OnReaderQuitRequest.class) {
                    @Override
                    public void dispatch(OnReaderQuitRequest listener) {
                        listener.onQuitAllReadersRequest();
                    }
                });
    }

    private void performShowPopup(View sender, AveActionDescription aveAction) {
        _readerController.showPopup(sender, (AveActionShowPopup) aveAction);
    }

    private void performQuit() {
        // Only broadcasts the request to close the current reader; listeners decide what happens.
        DispatchListenersManager.getInstance().perform(
                new DispatchEvent<OnReaderQuitRequest>(OnReaderQuitRequest.class) {
                    @Override
                    public void dispatch(OnReaderQuitRequest listener) {
                        listener.onQuitCurrentReaderRequest();
                    }
                });
    }

    private void performSimpleDraw(AveActionDescription aveAction) {
        // The action itself travels to the drawing screen as the "leDescription" extra, and the
        // screen fades in.
        Intent intent = new Intent(_context, SimpleDrawActivity.class);
        intent.putExtra("leDescription", ((AveActionSimpleDraw) aveAction));
        _context.startActivity(intent);
        ((Activity) _context).overridePendingTransition(android.R.anim.fade_in, 0);
    }

    /**
     * Start a new reader on the ave referenced by the action
     * 
     * @param aveAction
     */
    private void performReadModalAve(AveActionDescription aveAction) {
        try {
            FileSource sf = ((AveActionReadModalAVE) aveAction).getFileSource();
            // The reader factory is loaded by name, so it must exist at run time, expose a public
            // (Context, String) constructor and implement IReaderFactory; the string is the path
            // the document resolves for the action's file source.
            Class<?> readerFactoryClass = Class.forName("com.ralvavan.dp.reader.ReaderFactory");
            Constructor<?> constructor = readerFactoryClass.getConstructor(Context.class, String.class);
            IReaderFactory r = (IReaderFactory) constructor.newInstance(_context,
                    _readerController.getAVEDocument().getPathForFileSource(sf));
            // The new reader receives the current document's path as its previous document, and
            // this controller as its events listener.
            r.putExtraPreviousDocument(_readerController.getAVEDocument().getDocumentPath());
            r.start(this);
        } catch (Exception e) {
            // Any failure, such as a missing class, a missing constructor or a failed cast, is
            // printed and the action has no effect.
            e.printStackTrace();
        }
    }

    // ******************************************************** //
    // ***************** Process AveAction ************** //
    // ******************************************************** //

    private AveActionProcess processActionChangeContentIndex = new AveActionProcess() {

        @Override
        public void process(Context context, LayoutElement<?> layoutElement, AveActionDescription aveAction) {
            // NONE sets the action's absolute index. PREVIOUS and NEXT step the element by one,
            // and the value recorded is computed from the index before the step, e.g. index 3 with
            // NEXT records 4. With a group ID, that value is saved under "change_content_index"
            // for the group.
            int changeContentIndex = ((AveActionChangeContentIndex) aveAction).getIndex();

            AveActionChangeContentIndex.Direction direction = ((AveActionChangeContentIndex) aveAction).getDirection();
            if (direction == AveActionChangeContentIndex.Direction.NONE) {
                layoutElement.changeContentIndex(changeContentIndex);
            } else if (direction == AveActionChangeContentIndex.Direction.PREVIOUS) {
                changeContentIndex = layoutElement.getContentIndex() - 1;
                layoutElement.previousContentIndex();
            } else if (direction == AveActionChangeContentIndex.Direction.NEXT) {
                changeContentIndex = layoutElement.getContentIndex() + 1;
                layoutElement.nextContentIndex();
            }

            if (aveAction.getGroupID() != null) {
                LEPersistance.getInstance(context).addGroupIDEntry(aveAction.getGroupID(),
                        "change_content_index",
                        changeContentIndex);
            }
        }
    };

    private AveActionProcess processActionHideElement = new AveActionProcess() {
        // Visibility chosen once per action in beginProcess and read by process and endProcess; it
        // is only recomputed when the action has a group ID.
        boolean groupSwitchToVisible = true;

        @Override
        public void beginProcess(Context context, AveActionDescription aveAction) {
            if (aveAction.getGroupID() != null) {
                groupSwitchToVisible = true;

                // Hidden value 0 shows, 1 hides, and anything else toggles. For a group toggle,
                // the stored "hidden" flag (default true) becomes the new visibility: stored true
                // gives visible, and endProcess then stores false, so the next toggle hides the
                // group.
                switch (((AveActionHideElement) aveAction).getHidden()) {
                case 0: {
                    groupSwitchToVisible = true;
                    break;
                }

                case 1: {
                    groupSwitchToVisible = false;
                    break;
                }

                default: {
                    groupSwitchToVisible = LEPersistance.getInstance(context).getGroupIDEntry(
                            Arrays.asList(aveAction.getGroupID()),
                            "hidden", true);
                    break;
                }
                }
            }
        }

        @Override
        public void process(Context context, LayoutElement<?> layoutElement, AveActionDescription aveAction) {
            boolean switchToVisible;
            switch (((AveActionHideElement) aveAction).getHidden()) {
            case 0: {
                switchToVisible = true;
                break;
            }

            case 1: {
                switchToVisible = false;
                break;
            }

            default: {
                // A plain toggle flips each element by its own isShown state, so a mixed group
                // stays mixed; a persistent group toggle instead gives every element the same
                // group state.
                switchToVisible = !(layoutElement.isShown());

                if (aveAction.getGroupID() != null && ((AveActionHideElement) aveAction).isPersistent()) {
                    switchToVisible = groupSwitchToVisible;
                }
                break;
            }
            }

            // A positive fade duration animates the change over that many units, cast to long;
            // zero or less uses the overload without a duration.
            if (((AveActionHideElement) aveAction).getFadeDuration() > 0) {
                layoutElement.setVisibilityWithAnimation(!switchToVisible ? View.INVISIBLE : View.VISIBLE,
                        (long) ((AveActionHideElement) aveAction).getFadeDuration());
            } else {
                layoutElement.setVisibilityWithAnimation(!switchToVisible ? View.INVISIBLE : View.VISIBLE);
            }

        }

        @Override
        public void endProcess(Context context, AveActionDescription aveAction) {
            super.endProcess(context, aveAction);

            // Stores the negation of the group visibility, so hiding (1) records hidden = true and
            // showing (0) records hidden = false, as well as the result of a toggle.
            if (aveAction.getGroupID() != null && ((AveActionHideElement) aveAction).isPersistent()) {
                LEPersistance.getInstance(context).addGroupIDEntry(aveAction.getGroupID(),
                        "hidden", !groupSwitchToVisible);
            }
        }
    };

    private AveActionProcess processActionStartAnimation = new AveActionProcess() {

        @Override
        public void process(Context context, LayoutElement<?> layoutElement, AveActionDescription aveAction) {
            layoutElement.startAnimationFromDescription();
        }
    };

    private AveActionProcess processActionMapGotoLocation = new AveActionProcess() {
        @Override
        public void process(Context context, LayoutElement<?> layoutElement, AveActionDescription aveAction) {
            // The target is cast to LEMap, so this action is expected to name a map element; the
            // location, zoom and map type come from the action.
            AveActionMapGoToLocation mapAction = (AveActionMapGoToLocation) aveAction;
            ((LEMap) layoutElement).goToLocation(mapAction.getLatitude(), mapAction.getLongitude(),
                    mapAction.getZoom(), mapAction.getMapType());
        }
    };

    private AveActionProcess processActionStopAnimation = new AveActionProcess() {

        @Override
        public void process(Context context, LayoutElement<?> layoutElement, AveActionDescription aveAction) {
            layoutElement.stopAnimationFromDescription();
        }
    };

    /**
     * This and the other media handlers act only on LayoutElementMedia targets; any other element
     * is skipped silently.
     */
    private AveActionProcess processActionMediaGoTo = new AveActionProcess() {

        @Override
        public void process(Context context, LayoutElement<?> layoutElement, AveActionDescription aveAction) {
            if (layoutElement instanceof LayoutElementMedia<?>) {
                ((LayoutElementMedia<?>) layoutElement).goToMedia((AveActionMediaGoTo) aveAction);
            }
        }
    };

    private AveActionProcess processActionMediaToggle = new AveActionProcess() {

        @Override
        public void process(Context context, LayoutElement<?> layoutElement, AveActionDescription aveAction) {
            if (layoutElement instanceof LayoutElementMedia<?>) {
                ((LayoutElementMedia<?>) layoutElement).toggleMedia();
            }
        }
    };

    private AveActionProcess processActionMediaReset = new AveActionProcess() {

        @Override
        public void process(Context context, LayoutElement<?> layoutElement, AveActionDescription aveAction) {
            if (layoutElement instanceof LayoutElementMedia<?>) {
                ((LayoutElementMedia<?>) layoutElement).resetMedia();
            }
        }
    };

    private AveActionProcess processActionGoToMarker = new AveActionProcess() {

        @Override
        public void process(Context context, LayoutElement<?> layoutElement, AveActionDescription aveAction) {
            if (layoutElement instanceof LESubLayout) {
                // The marker ID is looked up in the anchor map captured at construction; an
                // unknown ID passes null to goToMarker. Elements other than LESubLayout are
                // ignored.
                final String markerID = ((AveActionGoToMarker) aveAction).getMarkerId();
                final Anchor anchor = _documentAnchors.get(markerID);

                ((LESubLayout) layoutElement).goToMarker(anchor);
            }
        }
    };

    private AveActionProcess processActionMediaStart = new AveActionProcess() {

        @Override
        public void process(Context context, LayoutElement<?> layoutElement, AveActionDescription aveAction) {
            // Media elements start playback. A web view instead receives the action's XML in
            // JavaScript, but only when the action carries XML.
            if (layoutElement instanceof LayoutElementMedia<?>) {
                ((LayoutElementMedia<?>) layoutElement).startMedia();
            } else if (aveAction instanceof IAveActionXML && layoutElement instanceof LEWebView) {
                ((LEWebView) layoutElement)
                        .launchAveGenActionInJavascript(((AveActionStartGame) aveAction).getXML());
            }
        }
    };

    private AveActionProcess processActionMediaPause = new AveActionProcess() {

        @Override
        public void process(Context context, LayoutElement<?> layoutElement, AveActionDescription aveAction) {
            if (layoutElement instanceof LayoutElementMedia<?>) {
                ((LayoutElementMedia<?>) layoutElement).pauseMedia();
            }
        }
    };

    private AveActionProcess processActionFullscreen = new AveActionProcess() {

        @Override
        public void process(Context context, LayoutElement<?> layoutElement, AveActionDescription aveAction) {
            // Applies to any element type, unlike the media handlers.
            layoutElement.startFullscreen();
        }
    };

    private AveActionProcess processActionMediaStartRecord = new AveActionProcess() {

        @Override
        public void process(Context context, LayoutElement<?> layoutElement, AveActionDescription aveAction) {
            // These three recording handlers affect only LESound elements.
            if (layoutElement instanceof LESound) {
                ((LESound) layoutElement).startRecording();
            }
        }
    };

    private AveActionProcess processActionMediaStopRecord = new AveActionProcess() {

        @Override
        public void process(Context context, LayoutElement<?> layoutElement, AveActionDescription aveAction) {
            if (layoutElement instanceof LESound) {
                ((LESound) layoutElement).stopRecording();
            }
        }
    };

    private AveActionProcess processActionMediaDeleteRecord = new AveActionProcess() {

        @Override
        public void process(Context context, LayoutElement<?> layoutElement, AveActionDescription aveAction) {
            if (layoutElement instanceof LESound) {
                ((LESound) layoutElement).deleteRecord();
            }
        }
    };

    private AveActionProcess processUnknowAction = new AveActionProcess() {

        @Override
        public void process(Context context, LayoutElement<?> layoutElement, AveActionDescription aveAction) {
            if (layoutElement instanceof IGenActionExecutor && aveAction instanceof AveGenAction) {
                ((IGenActionExecutor) layoutElement).executeGenAction((AveGenAction) aveAction);
            }
        }
    };

    /**
     * Get the layoutElements targeted by the action
     * 
     * @param aveAction
     * @return the targeted layoutElements, or null when the action targets its sender
     */
    public List<LayoutElement<?>> getLayoutElementsTarget(final AveActionDescription aveAction) {
        List<LayoutElement<?>> layoutElements;
        // A content ID takes priority over a group ID. "self", compared case-sensitively, yields
        // null, meaning the sender is the target; the ID lookup still runs before being discarded.
        // With neither ID, the list is empty and the handler only runs its begin and end steps.
        if (aveAction.getContentID() != null) {
            layoutElements = new ArrayList<LayoutElement<?>>();
            layoutElements.add(getLayoutElementByID(aveAction.getContentID()));

            if (aveAction.getContentID().equals("self")) {
                layoutElements = null;
            }
        } else if (aveAction.getGroupID() != null) {
            // we apply action to al LE
            layoutElements = getLayoutElementByGroupIDInCurrentPage(aveAction.getGroupID());
        } else {
            layoutElements = new ArrayList<LayoutElement<?>>();
        }
        return layoutElements;
    }

    /**
     * Get the layoutElements targeted by the GroupID
     * 
     * @param groupID
     * @return
     */
    public List<LayoutElement<?>> getLayoutElementByGroupIDInCurrentPage(String groupID) {
        // Only elements in the current layout container are searched, so group members on other
        // pages are not affected.
        List<LayoutElement<?>> layoutElements = _readerController.findLayoutElementByGroupID(groupID, _readerController
                .getCurrentLayoutContainer().getLayoutElements());

        return layoutElements;
    }

    /**
     * Get the Layout Element fitted with its ID
     * 
     * @param layoutElementID
     * @return
     */
    private LayoutElement<?> getLayoutElementByID(String layoutElementID) {
        // Searches the current page first. If the element is absent, a new element is built from
        // the document's description on each call; it is not part of the current container. The
        // result is null when no description has that ID.
        AVEDocument document = _readerController.getAVEDocument();
        LayoutElement<?> layoutElement = _readerController.findLayoutElementByID(layoutElementID, _readerController
                .getCurrentLayoutContainer().getLayoutElements());

        // not found in LE from current Page
        if (layoutElement == null) {
            LayoutElementDescription leDescription = document.findLayoutElementDescriptionByID(layoutElementID);
            if (leDescription != null) {
                // we get a new instance of LayoutElement with no render
                layoutElement = LayoutElementFactory.getLayoutElement(leDescription, _context);
            }
        }
        return layoutElement;
    }

    /**
     * Negative page indices are clamped to 0, matching the clamp in launchPagePendingAveAction;
     * e.g. (4, -1) is stored as (4, 0). The same action registered twice is appended twice and
     * replayed twice.
     */
    public void registerPageChangeAction(int articleIndex, int pageIndex, AveActionDescription action) {
        if (pageIndex < 0) {
            pageIndex = 0;
        }
        // Point compares by x and y, so the lookup key finds an entry stored under a different
        // Point instance with the same coordinates.
        _pendingKeyTester.set(articleIndex, pageIndex);
        List<AveActionDescription> list = _pagePendingAveActions.get(_pendingKeyTester);
        if (list == null) {
            list = new ArrayList<AveActionDescription>();
            _pagePendingAveActions.put(new Point(articleIndex, pageIndex), list);
        }

        list.add(action);
    }

    @Override
    public void onPageSelected(ReaderViewAbs readerViewAbs, int articleIndex, int pageIndex,
            boolean isChangedByGesture, ReaderViewAbs.NavigationDirection direction) {
        // Any page selection ends pending mode and removes the listener, even if it is not the
        // target page; actions stored for a target never reached stay in the map until that page
        // is shown by a later replay.
        _isPendingModeEnable.set(false);
        _articleIndexPending = -1;
        _pageIndexPending = -1;
        _readerController.removePageChangeListener(this);
        launchPagePendingAveAction();
    }

    private void launchPagePendingAveAction() {
        // Replay uses the page actually shown, not the saved pending target.
        int articleIndex = _readerController.getCurrentArticleIndex();
        int pageIndex = _readerController.getCurrentPageIndex();
        if (pageIndex < 0) {
            pageIndex = 0;
        }
        Iterator<Map.Entry<Point, List<AveActionDescription>>> iterator = new ArrayList<Map.Entry<Point, List<AveActionDescription>>>(
                _pagePendingAveActions.entrySet()).iterator();
        // Only entries for the current page are replayed and removed. Entries for other pages stay
        // until their page is shown. A copy is iterated and the entry is removed before its
        // replay, so replayed actions may queue new entries, even for this page.
        while (iterator.hasNext()) {
            Map.Entry<Point, List<AveActionDescription>> pageChangeActionEntry = iterator.next();
            Point position = pageChangeActionEntry.getKey();
            if (articleIndex == position.x && pageIndex == position.y) {
                Point key = position;
                List<AveActionDescription> value = pageChangeActionEntry.getValue();

                if (key != null && value != null) {
                    _pagePendingAveActions.remove(key);
                    for (AveActionDescription action : value) {
                        // The reader view is passed as sender, so replayed actions targeting
                        // "self" find no element. Pending mode is already off here, so replayed
                        // actions run, unless one of them starts a new navigation.
                        onAveActionHappened(_readerController, action);
                    }
                }
            }
        }
    }

}
