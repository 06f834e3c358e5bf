/*
 * Provides per-language stop-word lookup, stemming, phonetic codes and token providers for search,
 * with behavior chosen from the language code parsed out of the constructor argument. The stemmer
 * and the stop-word list are built on first use and cached in fields. The Metaphone encoder exists
 * only for English. getStem and getPhonetic both fill the one shared CharString buffer before
 * handing its chars on, so calls on one instance must not overlap across threads.
 */
package com.mirivio.android.ir.search.analysis.lang;

import android.content.Context;

import com.mirivio.android.Application;
import com.mirivio.android.ir.search.analysis.input.WordExtractorTokenManager;
import com.mirivio.android.ir.search.analysis.lang.stemming.EmptyStemmer;
import com.mirivio.android.ir.search.analysis.lang.stemming.JapaneseStemmer;
import com.mirivio.android.ir.search.stream.CharStream;
import com.mirivio.android.ir.search.stream.CharString;
import com.mirivio.android.ir.search.stream.TokenProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.langenc.Metaphone;
import org.apache.commons.langenc.PhoneticEncoder;
import org.tartarus.snowball.Stemmer;
import org.tartarus.snowball.ext.DutchStemmer;
import org.tartarus.snowball.ext.EnglishStemmer;
import org.tartarus.snowball.ext.FrenchStemmer;
import org.tartarus.snowball.ext.German2Stemmer;
import org.tartarus.snowball.ext.ItalianStemmer;
import org.tartarus.snowball.ext.PortugueseStemmer;
import org.tartarus.snowball.ext.RussianStemmer;
import org.tartarus.snowball.ext.SpanishStemmer;

public class NaturalLanguageAnalysisImpl implements NaturalLanguageAnalysis {
	/**
	 * Splits a tag such as "pt-BR" into language "pt" and country "BR"; the separator must be a
	 * single non-word character.
	 */
	private static Pattern langCodePattern = Pattern.compile("^(\\w+)(?:\\W(\\w+))?$");

	// Fields:

	private String[] stopWords;
	private Stemmer stemmer;
	private PhoneticEncoder phonetic;
	private final CharString buffer = new CharString(10);

	protected final String langCode;
	protected final String countryCode;

	/**
	 * Creates instance of natural language analysis class.
	 * @param lang ISO language code.
	 */
	public NaturalLanguageAnalysisImpl(String lang) {
		Matcher matcher = langCodePattern.matcher(lang);
		if (matcher.find()) {
			langCode = matcher.group(1);
			countryCode = matcher.groupCount() == 2 ? matcher.group(2) : "";
		} else {
			// A tag the pattern rejects, such as one containing spaces, is kept whole as the
			// language code.
			langCode = lang;
			countryCode = "";
		}

		// Only English gets a phonetic encoder; for every other language phonetic stays null and
		// getPhonetic returns an empty string.
		if (langCode.equals("en")) {
			phonetic = new Metaphone(5);
		}
	}

	// Operations:

	@Override
	public boolean isStopWord(String word, int kind) {
		boolean result = false;

		// Only some token kinds are checked; kinds 19 and 20 only for Japanese
		switch (kind) {
		case 17:
		case 22:
			break;
		case 19:
		case 20:
			if (!langCode.equals("ja")) return result;
			break;
		default:
			return result;
		}

		// Loaded once, on the first checked kind; a missing or failed load caches an empty array,
		// so later calls return false without retrying.
		if (stopWords == null) {
			stopWords = loadStopWords();
		}
		if (stopWords.length > 0) {
			result = search(stopWords, word) >= 0;
		}
		return result;
	}

	/**
	 * Binary search with case-insensitive comparison, returning the match index or -(insertion
	 * point + 1); with {"a","in","the"} and "The", mid 1 gives "in" below "The" so lo becomes 2,
	 * then mid 2 compares equal and 2 is returned.
	 */
	private static int search(String[] array, String value) {
		int lo = 0;
		int hi = array.length-1;

		while (lo <= hi) {
			int i = (lo + hi) >>> 1;
			int midValCmp = array[i].compareToIgnoreCase(value);

			if (midValCmp < 0)
				lo = i + 1;
			else if (midValCmp > 0)
				hi = i - 1;
			else
				return i; // key found
		}
		return -(lo + 1);  // key not found.
	}

	@Override
	public String getStem(String word) {
		if (stemmer == null) {
			stemmer = findStemmer();
		}
		// EmptyStemmer reports canStem false, so unsupported languages skip the buffer work and
		// get an empty string.
		if (stemmer.canStem()) {
			buffer.clear();
			// Input is lowercased before stemming, and the stemmer receives the buffer's array and
			// length directly.
			buffer.appendLowercase(word);
			stemmer.setCurrent(buffer.getChars(), buffer.length());
			if (stemmer.stem()) {
				return stemmer.getCurrent();
			}
		}
		return "";
	}

	@Override
	public String getPhonetic(String word) {
		// Words of three characters or fewer are not encoded, so "cat" yields an empty string;
		// codes shorter than two characters are discarded too.
		if (phonetic != null && word.length() > 3) {
			buffer.clear();
			buffer.append(word);
			CharSequence encoded = phonetic.encode(buffer.getChars(), buffer.length());
			if (encoded.length() >= 2) {
				return encoded.toString();
			}
		}
		return "";
	}

	// Private helpers:

	private Stemmer findStemmer() {
		// Maps language codes to Snowball stemmers, with German using the German2 variant;
		// Japanese gets the katakana JapaneseStemmer and any other code the shared EmptyStemmer.
		return langCode.equals("en") ? new EnglishStemmer() :
			   langCode.equals("nl") ? new DutchStemmer() :
			   langCode.equals("fr") ? new FrenchStemmer() :
			   langCode.equals("de") ? new German2Stemmer() :
			   langCode.equals("it") ? new ItalianStemmer() :
			   langCode.equals("pt") ? new PortugueseStemmer() :
			   langCode.equals("ru") ? new RussianStemmer() :
			   langCode.equals("es") ? new SpanishStemmer() :
			   langCode.equals("ja") ? new JapaneseStemmer() : EmptyStemmer.INSTANCE;
	}
	
	private String getStopwordFile() {
		// Returns null for languages without a list, including Japanese, which makes loadStopWords
		// return an empty array.
		return langCode.equals("en") ? "english_stop.txt" :
			   langCode.equals("nl") ? "dutch_stop.txt" :
			   langCode.equals("fr") ? "french_stop.txt" :
			   langCode.equals("de") ? "german_stop.txt" :
			   langCode.equals("it") ? "italian_stop.txt" :
			   langCode.equals("pt") ? "portuguese_stop.txt" :
			   langCode.equals("ru") ? "russian_stop.txt" :
			   langCode.equals("es") ? "spanish_stop.txt" : null;
	}

	@Override
	public TokenProvider createTokenProvider(CharStream stream) {
		// Every language gets the same word extractor over the stream.
		return new WordExtractorTokenManager(stream);
	}

	private String[] loadStopWords() {
		try {
			String name = getStopwordFile();
			if (name != null) {
				Context ctx = Application.getContext();
				InputStream in = ctx.getAssets().open("resources/search/stopwords/" + name);
				BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));

				LinkedList<String> item = new LinkedList<String>();
				for (;;) {
					String line = r.readLine();
					if (line == null) break;
					line = line.trim();
					// Lines are trimmed and blank ones skipped, so padding or empty lines never
					// become stop words.
					if (line.length() > 0) item.add(line);
				}
				try {
					r.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				String[] result = item.toArray(new String[item.size()]);
				// Sorting is required because search performs a binary search over this array.
				Arrays.sort(result);
				return result;
			}
		} catch (Exception ex) {
			// Ignored
		}
		// Reached for unlisted languages and after any exception while opening or reading.
		return new String[0];
	}
}
