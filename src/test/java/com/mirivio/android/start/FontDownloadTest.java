package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garridex.android_epubviewer.webkit.WebView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * A Japanese book's font package downloads from the font host with the book, and the fonts that the
 * reader's web view's font list names are in its font folder, the Japanese fonts in the reader's font list; a Traditional
 * Chinese book's package, which the host lacks, fails and the font screen tells so.
 */
public class FontDownloadTest extends StartRun {

    @Test
    public void fontPackageDownloadsAndAMissingOneFails() throws Exception {
        JSONArray books = new JSONObject(new String(Files.readAllBytes(new File("stubs/store/data.json").toPath()), "UTF-8")).getJSONArray("catalogue");
        for (int i = 0; i < books.length(); i++) {
            String id = books.getJSONObject(i).getString("id");
            books.getJSONObject(i).put("language", id.equals("book-1") ? "ja" : id.equals("book-7") ? "zh-TW" : "en");
        }
        start("catalogue", books);
        play(ReadBookTest.SIGN_IN);
        WebView page = ReadingSettingsTest.page(play(ReadBookTest.open("book-1")));
        Field xml = WebView.class.getDeclaredField("customFontXml"), dir = WebView.class.getDeclaredField("customFontDir");
        xml.setAccessible(true);
        dir.setAccessible(true);
        Matcher fonts = Pattern.compile(">([^<]+)</font>").matcher((String) xml.get(page));
        int named = 0;
        for (; fonts.find(); named++) {
            assertTrue(fonts.group(1), new File((String) dir.get(page), fonts.group(1)).isFile());
        }
        assertTrue(named == 2);
        List<String> list = AppStart.visibleTexts(play("page Epub3.finishedSetupChapter [] [] horizontal-tb", "back", "key MENU", "tap #setting_main_fonts_button"));
        assertTrue(list.toString(), list.contains("UD Kakugo") && list.contains("Tsukushi Mincho"));
        play("tap #setting_main_menu_button", "back");
        List<String> prompt = AppStart.visibleTexts(play(ReadBookTest.open("book-7")));
        assertTrue(prompt.toString(), prompt.contains("Download these fonts to read books in this language."));
        List<String> failed = AppStart.visibleTexts(play("tap #font_download_button", "wait 2"));
        assertTrue(failed.toString(), failed.contains("The fonts could not be downloaded. Try again."));
    }
}
