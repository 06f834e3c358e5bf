/*
 * Copies a real EPUB and a file that is no book to external storage, opens the import page from My
 * Books, and imports the real book. It then follows that book into My Books, the reader and the
 * contents tab. Next, epub2 writes an EPUB 2 archive through entry, one zip entry at a time, and
 * that archive is imported and opened the same way. The test checks that its contents list shows
 * the NCX titles and not the manifest ids. Each play call continues from the screen the previous
 * one left, so the steps must stay in this order.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.mirivio.android.sideloading.screens.SideLoadingPage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/** An EPUB put on the phone's storage is found with its title and author and imported; a file that is no book is skipped. The imported book is listed in My Books (newest added first) and opens at its first chapter. The reader's contents tab lists its chapters, and the second opens. An EPUB 2 book whose NCX names its DTD on the web lists its chapter titles there too. */
public class SideLoadingTest extends StartRun {

    @Test
    public void anEpubOnTheStorageIsImportedAndABrokenOneSkipped() throws Exception {
        start();
        // put copies under the external storage directory; the project's pom.xml, renamed .epub,
        // stands for a broken book.
        Activity page = play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"",
                "put target/books/book-5.epub Download/book-5.epub", "put pom.xml Download/notes.epub",
                "launch com.mirivio.android.walmart.LaunchLibrary component=com.mirivio.android.screens.AppLoading", "menu \"Import books\"");
        // The menu item must land on the import page itself.
        assertEquals(SideLoadingPage.class, page.getClass());
        List<String> texts = AppStart.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("The Clockmaker's Apprentice") && texts.contains("Jonah Pike"));
        // Any listed text containing "notes" would mean the broken file was offered.
        assertFalse(texts.toString(), texts.stream().anyMatch(t -> t.contains("notes")));
        // Reopening the import page shows each book's state after the import.
        page = play("tap \"The Clockmaker's Apprentice\"", "tap Import", "back", "menu \"Import books\"");
        // findViewById returns the first checkbox, which is this book's because it is the only
        // book listed.
        CheckBox box = (CheckBox) page.findViewById(com.mirivio.android.R.id.side_loading_item_checkbox);
        // An imported book stays ticked and is disabled, so it can't be picked again.
        assertTrue("imported", box.isChecked() && !box.isEnabled());
        // Sorting newest first brings the just-imported book onto the screen.
        texts = AppStart.visibleTexts(play("back", "tap \"Sort by:\"", "tap \"Date added: newest first\""));
        assertTrue(texts.toString(), texts.contains("The Clockmaker's Apprentice") && texts.contains("By Jonah Pike"));
        // ReadBookTest.page gives the reader page's text, so the opening chapter shows as its
        // start.
        String opened = ReadBookTest.page(play("tap \"The Clockmaker's Apprentice\""));
        assertTrue(opened, opened.startsWith("Chapter 1: The Shop on Lantern Street"));
        // The page step calls the reader's interface as the page script would once a chapter is
        // set up; after back, the MENU key brings up the bar with the contents button.
        texts = AppStart.visibleTexts(play("page Epub3.finishedSetupChapter [] [] horizontal-tb", "back", "key MENU", "tap #reading_top_nav_button_toc_image"));
        assertTrue(texts.toString(), texts.contains("Chapter 1: The Shop on Lantern Street") && texts.contains("Chapter 2: The Thirteenth Hour"));
        String second = ReadBookTest.page(play("tap \"Chapter 2: The Thirteenth Hour\""));
        assertTrue(second, second.startsWith("Chapter 2: The Thirteenth Hour"));
        // the phone's parser fetches no DTD, so an NCX that begins with its usual DOCTYPE gives its titles, not the manifest ids
        String epub2 = epub2("The Net Mender's Year", "Spring Tide", "The Net Loft", "Herring Run").getPath();
        texts = AppStart.visibleTexts(play("put " + epub2 + " Download/net-mender.epub",
                "launch com.mirivio.android.walmart.LaunchLibrary component=com.mirivio.android.screens.AppLoading", "menu \"Import books\"", "tap \"The Net Mender's Year\"",
                "tap Import", "back", "tap \"The Net Mender's Year\"", "page Epub3.finishedSetupChapter [] [] horizontal-tb", "key MENU", "tap #reading_top_nav_button_toc_image"));
        // "p1" is the first manifest id, and seeing it would mean the titles were lost.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Spring Tide", "The Net Loft", "Herring Run")) && !texts.contains("p1"));
    }

    /** An EPUB 2 book TITLE with a chapter (manifest ids p1, p2...) of each of CHAPTERS, its NCX with the DOCTYPE EPUB 2 books carry. */
    private File epub2(String title, String... chapters) throws Exception {
        // The file lives in JUnit's temporary folder, so each test gets a fresh copy.
        File file = new File(dir.getRoot(), "epub2.epub");
        // One loop fills the manifest items, spine refs and NCX points, which content.opf and
        // toc.ncx use once the loop ends.
        StringBuilder items = new StringBuilder(), refs = new StringBuilder(), points = new StringBuilder();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // The mimetype entry is written before any other entry.
            entry(zip, "mimetype", "application/epub+zip");
            // With "Spring Tide", "The Net Loft" and "Herring Run", this writes p1.xhtml to
            // p3.xhtml, navPoints n1 to n3 and playOrder 1 to 3.
            for (int i = 1; i <= chapters.length; i++) {
                items.append("<item id=\"p").append(i).append("\" href=\"p").append(i).append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
                refs.append("<itemref idref=\"p").append(i).append("\"/>");
                points.append("<navPoint id=\"n").append(i).append("\" playOrder=\"").append(i).append("\"><navLabel><text>").append(chapters[i - 1])
                        .append("</text></navLabel><content src=\"p").append(i).append(".xhtml\"/></navPoint>");
                // Titles and chapter names go into the XML unescaped, so they must hold no markup
                // characters; each chapter opens with its name in an h1.
                entry(zip, "OEBPS/p" + i + ".xhtml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>"
                        + chapters[i - 1] + "</title></head><body><h1>" + chapters[i - 1] + "</h1><p>The nets hung drying on the wall.</p></body></html>");
            }
            // container.xml names OEBPS/content.opf as the package.
            entry(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            // The dc:identifier matches the NCX's dtb:uid, and the spine's toc attribute points at
            // the ncx manifest item.
            entry(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"id\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:identifier id=\"id\">urn:uuid:net-mender</dc:identifier><dc:title>" + title
                    + "</dc:title><dc:creator>Wren Alder</dc:creator><dc:language>en</dc:language></metadata><manifest><item id=\"ncx\" href=\"toc.ncx\" "
                    + "media-type=\"application/x-dtbncx+xml\"/>" + items + "</manifest><spine toc=\"ncx\">" + refs + "</spine></package>");
            // The DOCTYPE carries both a public id and a system id, as EPUB 2 NCX files do.
            entry(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE ncx PUBLIC \"-//NISO//DTD ncx 2005-1//EN\" "
                    + "\"http://www.daisy.org/z3986/2005/ncx-2005-1.dtd\">\n<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><head>"
                    + "<meta name=\"dtb:uid\" content=\"urn:uuid:net-mender\"/></head><docTitle><text>" + title + "</text></docTitle><navMap>" + points
                    + "</navMap></ncx>");
        }
        return file;
    }

    /**
     * Writes TEXT as UTF-8 under NAME; closing the entry ends it before the next one starts.
     */
    private static void entry(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes("UTF-8"));
        zip.closeEntry();
    }
}
