package com.ralvavan.dp.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvavan.dp.reader.engine.AveActionController;
import com.ralvavan.dp.reader.engine.ReaderView;
import com.ralvavan.dp.reader.gallery.GalleryControler;
import com.ralvavan.dp.reader.gallery.fullscreen.LEImageListFullScreenActivity;
import com.ralvavan.dp.reader.layoutelements.FullscreenLEActivity;
import com.ralvavan.dp.reader.layoutelements.LEPersistance;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.actions.LEActionFrame;
import com.ralvavan.dp.reader.layoutelements.frame.LEFrame;
import com.ralvavan.dp.reader.layoutelements.image.LEImage;
import com.ralvavan.dp.reader.layoutelements.imagecomparator.LEImageComparator;
import com.ralvavan.dp.reader.layoutelements.imagescollection.ImagesCollectionAdapter;
import com.ralvavan.dp.reader.layoutelements.motioncomposer.LEMotionComposerGenActionParser;
import com.ralvavan.dp.reader.layoutelements.togglebutton.LEToggleButton;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.LayoutElementStatus;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.PageStatus;
import com.ralvavan.dp.reader.model.Spread;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.actions.AveActionGoToArticle;
import com.ralvavan.dp.reader.model.actions.AveActionHideElement;
import com.ralvavan.dp.reader.model.actions.AveGenAction;
import com.ralvavan.dp.reader.model.actions.motioncomposer.MotionComposerAction;
import com.ralvavan.dp.reader.model.layoutelements.LEActionFrameDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEFrameDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEImageCollectionDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEImageDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEVideoDescription;
import com.ralvavan.dp.reader.parser.AVEDocumentController;
import com.ralvavan.dp.reader.persistance.Persistor;
import com.ralvavan.events.DispatchListenersManager;
import com.ralvavan.dp.reader.services.rendering.RenderPreviewsEngine;
import com.ralvavan.utils.crypto.InputStreamFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The magazine reader through its own code: a document folder parsed into its model, its first
 * spread laid out in a ReaderView, a page turned by a swipe, and the files the parser refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class MagazineReaderTest {

    /** A 4x4 red PNG. */
    private static final String IMAGE_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGP4z8AARwzEcQCukw/x0F8jngAAAABJRU5ErkJggg==";

    /** A 4x4 green PNG. */
    private static final String SELECTED_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAD0lEQVR4nGNg+M+AQMRxAJ6jD/Flt2QIAAAAAElFTkSuQmCC";

    /** Two radio buttons on one channel: red when not selected, green when selected; the first starts selected. */
    private static final String RADIO_BUTTONS =
            "<toggleButton id=\"tb1\" x=\"0\" y=\"0\" width=\"100\" height=\"100\"><fileSource path=\"img.png\"/>"
            + "<selectedState selected=\"1\" exclusionChannel=\"1\"><fileSource path=\"sel.png\"/></selectedState></toggleButton>"
            + "<toggleButton id=\"tb2\" x=\"100\" y=\"0\" width=\"100\" height=\"100\"><fileSource path=\"img.png\"/>"
            + "<selectedState selected=\"0\" exclusionChannel=\"1\"><fileSource path=\"sel.png\"/></selectedState></toggleButton>";

    private static final String DOCUMENT_INFO =
            "<document><readers><reader id=\"mag\" type=\"MAG\" fileName=\"document.xml\" startReader=\"1\"/></readers></document>";

    private static final String DOCUMENT =
            "<document>"
            + "<infos><layouts><layout id=\"land\" width=\"1024\" height=\"768\"/></layouts></infos>"
            + "<articles><article id=\"a1\" title=\"First\"><layouts><layout id=\"land\">"
            + "<page id=\"p1\" index=\"0\" width=\"1024\" height=\"768\">"
            + "<image id=\"img1\" x=\"0\" y=\"0\" width=\"512\" height=\"384\"><fileSource path=\"img.png\"/></image>"
            + "<frame id=\"frame1\" x=\"512\" y=\"0\" width=\"512\" height=\"384\" color=\"#FF0000FF\"/>"
            + "<actions id=\"zone1\" x=\"0\" y=\"384\" width=\"256\" height=\"384\">"
            + "<action name=\"goToArticle\" contentId=\"zone1\"><actionData articleId=\"a1\" pageIndex=\"1\"/></action>"
            + "</actions>"
            + "</page>"
            + "<page id=\"p2\" index=\"1\" width=\"1024\" height=\"768\">"
            + "<frame id=\"frame2\" x=\"0\" y=\"0\" width=\"1024\" height=\"768\" color=\"#00FF00FF\"/>"
            + "</page>"
            + "</layout></layouts></article></articles>"
            + "</document>";

    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    private Activity _activity;

    private ReaderView _readerView;

    @Before
    public void setUp() {
        System.setProperty("javax.xml.parsers.SAXParserFactory", PlatformSAXParserFactory.class.getName());
        _activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The reader keeps its engine in singletons: it releases them as the viewer does when it leaves.
     */
    @After
    public void tearDown() {
        if (_readerView != null) {
            _readerView.release();
        }
        System.clearProperty("javax.xml.parsers.SAXParserFactory");
    }

    private File writeDocument(String documentXml) throws IOException {
        return writeDocument(DOCUMENT_INFO, documentXml);
    }

    private File writeDocument(String documentInfoXml, String documentXml) throws IOException {
        File dir = _folder.newFolder("magazine");
        write(new File(dir, "documentInfo.xml"), documentInfoXml.getBytes("UTF-8"));
        write(new File(dir, "document.xml"), documentXml.getBytes("UTF-8"));
        write(new File(dir, "img.png"), Base64.decode(IMAGE_PNG, Base64.DEFAULT));
        return dir;
    }

    private static void write(File file, byte[] data) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /**
     * As the viewer does: the stream factory is set up for the document (with no key), then the
     * document is parsed.
     */
    private AVEDocument parse(File dir) {
        InputStreamFactory.getInstance(dir.getAbsolutePath(), null);
        return new AVEDocumentController(_activity, dir.getAbsolutePath()).parseDocument();
    }

    /**
     * As the viewer does: the reader view fills the screen and opens the first spread.
     */
    private ReaderView layOut(AVEDocument document) throws Exception {
        final ReaderView readerView = new ReaderView(_activity, document);
        _readerView = readerView;
        _activity.setContentView(readerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        readerView.goToPageInSpreadInArticle(0, 0, 0, null);
        readerView.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(768, View.MeasureSpec.EXACTLY));
        readerView.layout(0, 0, 1024, 768);
        // The elements of a page are built on a worker thread that waits on the main thread.
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return readerView.getCurrentLayoutContainer() != null
                        && readerView.getCurrentLayoutContainer().getLayoutElements() != null
                        && !readerView.getCurrentLayoutContainer().getLayoutElements().isEmpty();
            }
        });
        return readerView;
    }

    /**
     * Runs the main thread, 20 ms of its clock at a time, until the condition holds (a minute of
     * this machine's time at most: on a busy one the worker thread takes longer).
     */
    private static void settle(Callable<Boolean> condition) throws Exception {
        for (long end = System.nanoTime() + 60_000_000_000L; System.nanoTime() < end && !condition.call(); ) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
    }

    private static <T> T find(List<LayoutElementDescription> descriptions, Class<T> type) {
        for (LayoutElementDescription description : descriptions) {
            if (type.isInstance(description)) {
                return type.cast(description);
            }
        }
        return null;
    }

    @Test
    public void parsesTheDocumentAndLaysOutItsFirstSpread() throws Exception {
        File dir = writeDocument(DOCUMENT);

        AVEDocument document = parse(dir);

        assertNotNull(document);
        Page first = document.getArticles().get(0).getLayouts().get(0).getPages().get(0);
        assertEquals(2, document.getArticles().get(0).getLayouts().get(0).getPages().size());

        LEImageDescription image = find(first.getLayoutElements(), LEImageDescription.class);
        assertEquals(new File(dir, "img.png").getAbsolutePath(), image.getFileSource().getAbsoluteFilePath());
        // The frame of an element is kept relative to its page: 512 of 1024 is one half.
        assertEquals(0.5, image.getRelativeFrame().size.width, 1e-6);

        LEFrameDescription frame = find(first.getLayoutElements(), LEFrameDescription.class);
        assertEquals(0xFFFF0000, frame.getColor());

        LEActionFrameDescription zone = find(first.getLayoutElements(), LEActionFrameDescription.class);
        List<AveActionDescription> actions = zone.getAveActions(AveActionDescription.TriggerType.Click);
        assertEquals(1, actions.size());
        assertEquals("a1", ((AveActionGoToArticle) actions.get(0)).getArticleID());
        assertEquals(1, ((AveActionGoToArticle) actions.get(0)).getPageIndex());

        ReaderView readerView = layOut(document);

        List<LayoutElement<?>> elements = readerView.getCurrentLayoutContainer().getLayoutElements();
        LayoutElement<?> imageElement = null;
        boolean hasFrame = false;
        boolean hasZone = false;
        for (LayoutElement<?> element : elements) {
            if (element instanceof LEImage) {
                imageElement = element;
            }
            hasFrame |= element.getClass() == LEFrame.class;
            hasZone |= element instanceof LEActionFrame;
        }
        assertNotNull(imageElement);
        assertTrue(hasFrame);
        assertTrue(hasZone);
        // The page fills the 1024x768 view, so the image takes its top-left quarter.
        assertEquals(512, imageElement.getBounds().size.width, 1);
        assertEquals(384, imageElement.getBounds().size.height, 1);
    }

    @Test
    public void aSwipeTurnsThePage() throws Exception {
        final ReaderView readerView = layOut(parse(writeDocument(DOCUMENT)));
        assertEquals(0, readerView.getCurrentPageIndex());

        long down = SystemClock.uptimeMillis();
        // Pages of an article follow each other downwards: the finger goes up.
        readerView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 500, 700, 0));
        for (int i = 1; i <= 6; i++) {
            readerView.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 500, 700 - i * 100, 0));
        }
        readerView.dispatchTouchEvent(MotionEvent.obtain(down, down + 70, MotionEvent.ACTION_UP, 500, 100, 0));
        // The pager snaps to the next page as it is drawn, frame after frame.
        final Canvas canvas = new Canvas(Bitmap.createBitmap(1024, 768, Bitmap.Config.ARGB_8888));
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                readerView.draw(canvas);
                return readerView.getCurrentPageIndex() == 1;
            }
        });

        assertEquals(1, readerView.getCurrentPageIndex());
    }

    @Test
    public void selectingARadioButtonUnselectsTheOneSelectedAtStart() throws Exception {
        File dir = writeDocument(DOCUMENT.replace("<frame id=\"frame1\"", RADIO_BUTTONS + "<frame id=\"frame1\""));
        write(new File(dir, "sel.png"), Base64.decode(SELECTED_PNG, Base64.DEFAULT));
        ReaderView readerView = layOut(parse(dir));

        final List<LEToggleButton> buttons = new ArrayList<LEToggleButton>();
        for (LayoutElement<?> element : readerView.getCurrentLayoutContainer().getLayoutElements()) {
            if (element instanceof LEToggleButton) {
                buttons.add((LEToggleButton) element);
            }
        }
        assertEquals(2, buttons.size());
        // The images are decoded on a worker thread.
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownColor(buttons.get(0)) == 0xFF00FF00 && shownColor(buttons.get(1)) == 0xFFFF0000;
            }
        });
        assertEquals(0xFF00FF00, shownColor(buttons.get(0)));

        buttons.get(1).toggle();
        ShadowLooper.idleMainLooper();

        assertEquals(0xFF00FF00, shownColor(buttons.get(1)));
        assertEquals(0xFFFF0000, shownColor(buttons.get(0)));
    }

    /**
     * The colour of the image a toggle button shows, or 0 while it shows none.
     */
    private static int shownColor(LEToggleButton button) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) button.getChildAt(0)).getDrawable();
        return drawable == null || drawable.getBitmap() == null ? 0 : drawable.getBitmap().getPixel(0, 0);
    }

    @Test
    public void aComparatorLaysOutWhenAnEntryHasOnlyAThumbnail() throws Exception {
        String comparator = "<imageComparator id=\"cmp\" x=\"512\" y=\"384\" width=\"512\" height=\"384\">"
                + "<comparatorBefore><image><fileSource path=\"img.png\"/></image><image><thumbSource path=\"img.png\"/></image></comparatorBefore>"
                + "<comparatorAfter><image><fileSource path=\"img.png\"/></image></comparatorAfter>"
                + "</imageComparator>";
        final ReaderView readerView = layOut(parse(writeDocument(DOCUMENT.replaceFirst("</page>", comparator + "</page>"))));
        Callable<Boolean> hasComparator = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (LayoutElement<?> element : readerView.getCurrentLayoutContainer().getLayoutElements()) {
                    if (element instanceof LEImageComparator) {
                        return true;
                    }
                }
                return false;
            }
        };
        settle(hasComparator);

        assertTrue(hasComparator.call());
    }

    @Test
    public void aRecycledGalleryItemKeepsOneImage() throws Exception {
        AVEDocument document = parse(writeDocument(DOCUMENT.replace("<frame id=\"frame2\"",
                "<image id=\"img2\" x=\"0\" y=\"0\" width=\"512\" height=\"384\"><fileSource path=\"img.png\"/></image><frame id=\"frame2\"")));
        List<LEImageDescription> images = new ArrayList<LEImageDescription>();
        for (Page page : document.getArticles().get(0).getLayouts().get(0).getPages()) {
            images.add(find(page.getLayoutElements(), LEImageDescription.class));
        }
        ImagesCollectionAdapter adapter = new ImagesCollectionAdapter(_activity, images, LEImage.LEImageType.KenBurns, false);
        FrameLayout gallery = new FrameLayout(_activity);

        ViewGroup item = (ViewGroup) adapter.getView(0, null, gallery);
        // Scrolling on, the gallery hands the same item back for the next position.
        assertTrue(item == adapter.getView(1, item, gallery));

        assertEquals(1, item.getChildCount());
    }

    @Test
    public void anIndentedDocumentInfoWithNoStartReaderOpensItsReader() throws Exception {
        String documentInfo = "<document>\n"
                + "  <readers>\n"
                + "    <reader id=\"mag\" type=\"MAG\" fileName=\"document.xml\"/>\n"
                + "  </readers>\n"
                + "</document>\n";

        AVEDocument document = parse(writeDocument(documentInfo, DOCUMENT));

        assertNotNull(document);
        assertEquals(2, document.getArticles().get(0).getLayouts().get(0).getPages().size());
    }

    @Test
    public void aPdfPageOutsideAnySpreadIsItsOwnArticle() throws Exception {
        String documentInfo = "<document><readers><reader id=\"pdf\" type=\"PDF\" fileName=\"document.xml\" startReader=\"1\"/></readers></document>";
        String document = "<document><pages>"
                + "<page pageId=\"1\" id=\"p1\" name=\"1\" fileName=\"page1.pdf\" width=\"1024\" height=\"768\" indexInPdf=\"0\"/>"
                + "<spread pageId=\"s2\" id=\"s2\" width=\"1024\" height=\"768\">"
                + "<page pageId=\"2\" id=\"p2\" name=\"2\" fileName=\"page2.pdf\" width=\"512\" height=\"768\" indexInPdf=\"0\"/>"
                + "<page pageId=\"3\" id=\"p3\" name=\"3\" fileName=\"page3.pdf\" width=\"512\" height=\"768\" indexInPdf=\"0\"/>"
                + "</spread>"
                + "</pages></document>";

        AVEDocument parsed = parse(writeDocument(documentInfo, document));

        assertNotNull(parsed);
        assertEquals(2, parsed.getArticles().size());
        assertEquals(1, ((Spread) parsed.getArticles().get(0).getLayouts().get(0).getPages().get(0)).getPages().size());
        // The spread that follows keeps both of its pages in one article.
        assertEquals(2, ((Spread) parsed.getArticles().get(1).getLayouts().get(0).getPages().get(0)).getPages().size());
    }

    @Test
    public void aMissingDocumentGivesNoModel() throws Exception {
        assertNull(parse(new File(_folder.getRoot(), "none")));

        File dir = writeDocument(DOCUMENT);
        assertTrue(new File(dir, "document.xml").delete());
        assertNull(parse(dir));
    }

    @Test
    public void aBrokenDocumentGivesNoModel() throws Exception {
        // Cut before its first page: the XML does not close and no page is read.
        assertNull(parse(writeDocument(DOCUMENT.substring(0, DOCUMENT.indexOf("<page")))));
    }

    /**
     * The load states an element reports to its listeners, in order, as the page's own listener
     * hears them.
     */
    private static List<Object> stateEvents(Status status, String property) {
        final List<Object> states = new ArrayList<Object>();
        status.addPropertyChangeListener(property, new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                states.add(event.getNewValue());
            }
        });
        return states;
    }

    @Test
    public void anElementReportsEachStateItPassesThrough() throws Exception {
        Page first = parse(writeDocument(DOCUMENT)).getArticles().get(0).getLayouts().get(0).getPages().get(0);
        LayoutElementStatus status = first.getLayoutElements().get(0).getStatus();
        List<Object> states = stateEvents(status, LayoutElementStatus.Properties.STATE.toString());

        // The element loads faster than the main thread runs: both changes are made before either
        // is reported.
        status.setState(Status.LoadState.Loading);
        status.setState(Status.LoadState.Loaded);
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.<Object>asList(Status.LoadState.Loading, Status.LoadState.Loaded), states);
    }

    @Test
    public void aPageIsLoadedOnceAnElementThatFailedLoadsAgain() throws Exception {
        Page first = parse(writeDocument(DOCUMENT)).getArticles().get(0).getLayouts().get(0).getPages().get(0);
        List<Object> pageStates = stateEvents(first.getStatus(), PageStatus.Properties.STATE.toString());
        List<LayoutElementDescription> elements = first.getLayoutElements();
        assertEquals(3, elements.size());

        goThrough(elements.get(0), Status.LoadState.Loading, Status.LoadState.Loaded);
        goThrough(elements.get(1), Status.LoadState.Loading, Status.LoadState.Loaded);
        // The last element fails once (back to None without being loaded), then loads.
        goThrough(elements.get(2), Status.LoadState.Loading, Status.LoadState.None, Status.LoadState.Loading, Status.LoadState.Loaded);

        assertEquals(Collections.<Object>singletonList(Status.LoadState.Loaded), pageStates);
    }

    /** The element's load goes through these states, each heard by its page before the next. */
    private static void goThrough(LayoutElementDescription element, Status.LoadState... states) {
        for (Status.LoadState state : states) {
            element.getStatus().setState(state);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void anImageCollectionCountsAReloadedImageAtItsNewSizeOnly() {
        LEImageCollectionDescription collection = new LEImageCollectionDescription();
        LEImageDescription image = new LEImageDescription();
        collection.addLayoutElementImageDescription(image);

        // The image is decoded at one size, then reloaded at another.
        image.getStatus().setMemorySize(50);
        ShadowLooper.idleMainLooper();
        image.getStatus().setMemorySize(80);
        ShadowLooper.idleMainLooper();

        assertEquals(80, collection.getStatus().getMemorySize());
    }

    @Test
    public void aSpreadWithAnImageBackgroundBecomesTheCurrentPage() throws Exception {
        // A PDF issue whose spread holds an image page instead of a PDF one: its background is an
        // image element.
        Spread spread = new Spread();
        spread.addBackgroundElement(new LEImageDescription());
        try {
            RenderPreviewsEngine.getInstance().changeCurrentPage(spread);
        } finally {
            RenderPreviewsEngine.releaseInstance();
        }
    }

    @Test
    public void savedReaderEntriesComeBackWithTheirAccents() throws Exception {
        File dir = _folder.newFolder("persistence");
        Persistor saved = new Persistor(_activity);
        saved.initialize(dir.getAbsolutePath());
        Map<String, String> entry = new HashMap<String, String>();
        entry.put("title", "Édition spéciale : l’été");
        saved.addEntry("AFPDFSettings_", entry);
        saved.save();

        Persistor loaded = new Persistor(_activity);
        loaded.initialize(dir.getAbsolutePath());

        assertEquals("Édition spéciale : l’été", loaded.getEntry("AFPDFSettings_", "title", ""));
    }

    @Test
    public void aCutPersistenceFileGivesNoEntries() throws Exception {
        File dir = _folder.newFolder("persistence");
        // The app was stopped while writing: the file ends in the middle of its JSON.
        write(new File(dir, ".readerpersistence"), "{\"AFPDFSettings_\":{\"ZoomMax\":\"2.5\",\"Snap".getBytes("UTF-8"));

        Persistor persistor = new Persistor(_activity);
        persistor.initialize(dir.getAbsolutePath());

        assertNull(persistor.getEntry("AFPDFSettings_"));
        assertEquals(1.0f, persistor.getEntry("AFPDFSettings_", "ZoomMax", 1.0f), 0f);
    }

    @Test
    public void aValueSetOnTheFirstGroupOfAnElementHoldsForTheElement() {
        LEPersistance persistance = LEPersistance.getInstance(_activity);
        try {
            // The element is in the groups g1 and g2; only g1 was hidden.
            persistance.addGroupIDEntry("g1", LEPersistance.HIDDEN_KEY, true);

            assertTrue(persistance.getGroupIDEntry(Arrays.asList("g1", "g2"), LEPersistance.HIDDEN_KEY, false));
        } finally {
            LEPersistance.releaseInstance();
            Persistor.releaseInstance();
        }
    }

    @Test
    public void anElementThatCannotBeShownFullscreenClosesItsScreenAndHandsBackItsState() {
        // A frame has no constructor taking its description, so it cannot be built full screen.
        Bundle state = new Bundle();
        state.putString("key", "value");
        Intent intent = new Intent(_activity, FullscreenLEActivity.class);
        intent.putExtra(FullscreenLEActivity.EXTRA_CLASS, LEFrame.class);
        intent.putExtra(FullscreenLEActivity.EXTRA_DESCRIPTION, new LEFrameDescription());
        intent.putExtra(FullscreenLEActivity.EXTRA_STATE, state);
        final Bundle[] returned = new Bundle[1];
        FullscreenLEActivity.FullscreenLEActivityFinishedListener listener = new FullscreenLEActivity.FullscreenLEActivityFinishedListener() {
            @Override
            public void onFullscreenActivityFinished(Bundle finishedState) {
                returned[0] = finishedState;
            }
        };
        DispatchListenersManager.getInstance().addListener(FullscreenLEActivity.FullscreenLEActivityFinishedListener.class, listener);
        try {
            ActivityController<FullscreenLEActivity> controller = Robolectric.buildActivity(FullscreenLEActivity.class, intent).create();

            assertTrue(controller.get().isFinishing());
            // The reader waits for this state to bring its page back.
            assertNotNull(returned[0]);
            assertEquals("value", returned[0].getString("key"));
            controller.destroy();
        } finally {
            DispatchListenersManager.getInstance().removeListener(FullscreenLEActivity.FullscreenLEActivityFinishedListener.class, listener);
        }
    }

    @Test
    public void aGalleryScreenStartedWithoutAGalleryCloses() {
        GalleryControler.release();

        ActivityController<LEImageListFullScreenActivity> controller = Robolectric.buildActivity(LEImageListFullScreenActivity.class).create();

        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    /** The action zone of the first page, whose actions the reader runs when it is tapped. */
    private static LayoutElement<?> zone(ReaderView readerView) {
        for (LayoutElement<?> element : readerView.getCurrentLayoutContainer().getLayoutElements()) {
            if (element instanceof LEActionFrame) {
                return element;
            }
        }
        return null;
    }

    private static AveActionGoToArticle goToPage(int pageIndex) {
        AveActionGoToArticle goTo = new AveActionGoToArticle();
        goTo.setArticleId("a1");
        goTo.setPageIndex(pageIndex);
        return goTo;
    }

    private static AveActionHideElement hide(String contentId) {
        AveActionHideElement hide = new AveActionHideElement();
        hide.setContentId(contentId);
        hide.setHidden(1);
        return hide;
    }

    /** Draws the reader, frame after frame, until it shows the page. */
    private static void turnTo(final ReaderView readerView, final int pageIndex) throws Exception {
        final Canvas canvas = new Canvas(Bitmap.createBitmap(1024, 768, Bitmap.Config.ARGB_8888));
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                readerView.draw(canvas);
                return readerView.getCurrentPageIndex() == pageIndex;
            }
        });
    }

    @Test
    public void aSelfTargetedActionQueuedBehindAGoToArticleRunsOnTheNewPage() throws Exception {
        ReaderView readerView = layOut(parse(writeDocument(DOCUMENT)));

        // The zone goes to the second page, then hides itself: that action waits for the page
        // and is run by the reader, which is no element to hide.
        zone(readerView).performOnAveActions(Arrays.<AveActionDescription>asList(goToPage(1), hide("self")));
        turnTo(readerView, 1);

        assertEquals(1, readerView.getCurrentPageIndex());
    }

    @Test
    public void anActionReplayedOnArrivalMayGoToAnotherPage() throws Exception {
        final ReaderView readerView = layOut(parse(writeDocument(DOCUMENT)));
        AveActionController controller = readerView.getAveActionController();
        // Two actions wait for the first page; on it, the first goes to the second page, so the
        // other waits again, for that page, where it hides the frame.
        controller.registerPageChangeAction(0, 0, goToPage(1));
        controller.registerPageChangeAction(0, 0, hide("frame2"));

        controller.onPageSelected(readerView, 0, 0, false, null);
        turnTo(readerView, 1);
        Callable<Boolean> frameHidden = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LayoutElement<?> frame = readerView.findLayoutElementByID("frame2",
                        readerView.getCurrentLayoutContainer().getLayoutElements());
                // The frame fades out, its fade run here as each drawn frame runs it.
                if (frame != null && frame.getAnimation() != null) {
                    frame.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
                }
                return frame != null && frame.getVisibility() == View.INVISIBLE;
            }
        };
        settle(frameHidden);

        assertTrue(frameHidden.call());
    }

    @Test
    public void theBackgroundIsShownWhenOneOfItsElementsCannotBeBuilt() throws Exception {
        File dir = writeDocument(DOCUMENT);
        AVEDocument document = parse(dir);
        Page first = document.getArticles().get(0).getLayouts().get(0).getPages().get(0);
        // A video cannot be built here (its texture view takes no background); the image can.
        first.addBackgroundElement(new LEVideoDescription());
        final LEImageDescription image = find(parse(dir).getArticles().get(0).getLayouts().get(0).getPages().get(0)
                .getLayoutElements(), LEImageDescription.class);
        first.addBackgroundElement(image);
        final ReaderView readerView = layOut(document);

        Callable<Boolean> imageShown = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (LayoutElement<?> element : readerView.getCurrentLayoutContainer().getLayoutElements()) {
                    if (element.getLayoutElementDescription() == image) {
                        return element.getVisibility() == View.VISIBLE;
                    }
                }
                return false;
            }
        };
        settle(imageShown);

        assertTrue(imageShown.call());
    }

    @Test
    public void aMotionComposerActionKeepsEachOfItsActionsAndNoUnknownOne() {
        AveGenAction twoActions = new AveGenAction("play");
        twoActions.setActionXml("<action name=\"play\"/><action name=\"callAction\" id=\"list1\"/>");
        // A name the motion composer does not know, as an action sent to a whole group may carry.
        AveGenAction unknown = new AveGenAction("flip");
        unknown.setActionXml("<action name=\"flip\" groupId=\"g1\"></action>");

        List<MotionComposerAction> actions = new LEMotionComposerGenActionParser(twoActions).doInBackground();

        assertEquals(2, actions.size());
        assertEquals(2, actions.get(0).getTypeAction());
        assertEquals(0, actions.get(1).getTypeAction());
        assertTrue(new LEMotionComposerGenActionParser(unknown).doInBackground().isEmpty());
    }
}
