package com.mirivio.android.dictionary.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.garridex.jni.MarisaBridge;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.dictionary.DictionaryInfo;
import com.mirivio.android.walmart.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class LookupUtil {
	/**
	 * Matches one whole entry, the shortest span from <w> to the next </w>; DOTALL lets an entry
	 * span line breaks.
	 */
	private static final Pattern WORD_PATTERN = Pattern.compile("<w>.*?</w>", Pattern.DOTALL);
	
	public static LookupUtil INSTANCE = new LookupUtil();
	
	private LookupUtil() {}
	
	public String getHtmlBodyForDefinition(Context context, String word, String newWord, String definition, 
			String dictionary) {
		
		StringBuilder htmlBody = new StringBuilder();
		// The not-found header appears only when word and newWord differ ignoring case; with an
		// empty definition it stands alone, otherwise the closest-match line and the definition
		// follow it.
		if (!word.equalsIgnoreCase(newWord)) {
			
			// The bolded text is word, which goes into the not-found message together with the
			// dictionary's display name.
			String boldNewWord = "<b>".concat(word).concat("</b>");
			String dictionaryName = DictionaryInfo.getById(dictionary).getDisplayName(context);
			String notFoundText = context.getString(R.string.dictionary_no_results_found_for_word, boldNewWord,
					dictionaryName);
			htmlBody.append(notFoundText);
			
			if (!TextUtils.isEmpty(definition)) {
				htmlBody.append("<br />").append(
						context.getString(R.string.dictionary_closest_match)).
							append("<br /><br />");
			}
		}
		
		if (!TextUtils.isEmpty(definition)) {
			htmlBody.append(definition);
			if (dictionary.equals(DictionaryInfo.DUTCH.getId())) {
				htmlBody.append("<br />").append(context.getString(R.string.dutch_dictionary_copyright_html));
			} else if (dictionary.equals(DictionaryInfo.TURKISH.getId())) {
				htmlBody.append("<br />").append(context.getString(R.string.turkish_dictionary_copyright_html));
			} else if (dictionary.equals(DictionaryInfo.FRENCH.getId())) {
				htmlBody.append("<br />").append(context.getString(R.string.french_dictionary_copyright));
			}
		}
		return htmlBody.toString();
	}
	
	/**
	 * Returns a case variant of the word when the word file contains it exactly, otherwise the
	 * closest collected candidate within the edit limit, or "" for an empty word, an unprepared
	 * dictionary or no close candidate.
	 */
	public String findWithTrie(final String dictionaryId, final String word) {
		String result = "";
		if (TextUtils.isEmpty(word)) {
			return result;
		}
		
		String libWordsFilePath = DictionaryHelper.INSTANCE.prepareDictionary(Application.getContext(), dictionaryId);
		if (TextUtils.isEmpty(libWordsFilePath)) {
			return result;
		}
		
		// Example: "recieve" has 7 chars, so the minimum length is round(max(3.0, 4.2)) = 4 and
		// the edit limit is min(7 - 4, 2) = 2.
		long minLookupLength = Math.round(Math.max(word.length() - 4.0, word.length() * 0.6));
		long minEditDistance = Math.min(word.length() - minLookupLength, 2L);
		String[] results;
		Collection<String> resultsSet = new LinkedHashSet<String>();
		Collection<String> filteredResults = new ArrayList<String>();
		// Each of the four variants is trimmed one char at a time from the end, and every prefix
		// down to minLookupLength chars is queried.
		for (String alternative : searchTermAlternatives(word)) {
			String lookUpWord = alternative;
			while(lookUpWord.length() >= minLookupLength) {
				results = MarisaBridge.find(libWordsFilePath, 50, lookUpWord);
				filteredResults.clear();
				for (String wordWithCount : results) {
					// Each result line is tab separated with the word first; lines with three or
					// more fields are kept only when their second field is "1".
					String[] keysAndCounts = wordWithCount.split("\t");
					if (keysAndCounts.length < 3 || "1".equals(keysAndCounts[1])) {
						filteredResults.add(keysAndCounts[0]);
					}
				}
				
				// The check uses the full alternative, not the trimmed prefix, so an exact hit at
				// any prefix length ends the search at once.
				if (filteredResults.contains(alternative)) {
					// If the search term is in the results then we have no corrections.
					return alternative;
				}
				
				// The LinkedHashSet drops repeats across queries and keeps first-seen order, which
				// decides ties below.
				resultsSet.addAll(filteredResults);
				lookUpWord = lookUpWord.substring(0, lookUpWord.length() - 1);
			}
		}
		
		// Find the word with minimum Levenshtein distance
		long minDistance = minEditDistance+1;
		// Starting minDistance at minEditDistance + 1 admits only candidates within the edit
		// limit, and the strict comparison keeps the earliest of equally close ones. Distances are
		// measured against the word as given, not its case variants.
		for (String word2 : resultsSet) {
			int distance = LevenshteinDistance.LD(word, word2);
			if (distance < minDistance) {
				result = word2;
				minDistance = distance;
			}
		}
		return result;
	}
	
	public String definition(String dictionaryId, String word) {
		String result = "";
		if (TextUtils.isEmpty(word)) {
			return result;
		}
		
		//With short words (length 1), fallback strategies may not work well. Thus, pretending that 
		//this is a very short word and appending another letter so that file names would be resolvable.
		String wordFile = word.toLowerCase();
		// Examples: "a" gives "aa", "Hello" gives "he", and "3d" gives "11".
		if (word.length() == 1) {
			wordFile += 'a';
		} else {
			wordFile = wordFile.substring(0, 2);	
		}
		if (!Character.isLetter(wordFile.charAt(0)) || !Character.isLetter(wordFile.charAt(1))) {
			wordFile = "11";
		}
		
		result = getDefinitionFromDictionary(dictionaryId, word, wordFile, "", true);
		
		// For the "11" resource the leading char is dropped and the lookup repeats, so "'tis"
		// tries "11" and then "tis" in "ti". One-char words do not recurse.
		if (result.equals("") && wordFile.equals("11") && word.length() > 1) {
			result = definition(dictionaryId, word.substring(1));
		}
		return result;
	}
	
	/**
	 * Opens the resource with checkForDecrypted true first. Any exception while opening, reading
	 * the gzip header or scanning retries once with false; a second failure is logged and the
	 * incoming result is returned unchanged.
	 */
	public String getDefinitionFromDictionary(String dictionaryId, String word, String wordFile, 
			String result, boolean checkForDecrypted) {
		
		InputStream is = null;
		GZIPInputStream gzip = null;

		try {
			is = DictionaryHelper.INSTANCE.openDictionaryResource(Application.getContext(), dictionaryId, wordFile, checkForDecrypted);
			gzip = new GZIPInputStream(is);
			result = searchWordMultipleCases(word, gzip);
		} catch (Exception e) {
			if (checkForDecrypted) {
				result = getDefinitionFromDictionary(dictionaryId, word, wordFile, result, false);
			} else {
				Log.e(getClass().getName(), "Definition lookup failed", e);
			}
			
		} finally {
			// searchWordMultipleCases also closes the stream it is handed.
			Application.getAppComponent().fileUtil().closeStream(gzip);
		}
		return result;
	}
	
	private String searchWordMultipleCases(String word, InputStream content) {
		// Entries longer than the 10000-char horizon are not matched.
		ScannerWrapper sc = new ScannerWrapper(content, 10000);
		Matcher matcher;
		List<String> searchTermAlternatives = searchTermAlternatives(word);
		StringBuilder searchTerms = new StringBuilder();
		for (String alternative : searchTermAlternatives) {
			searchTerms.append(alternative).append("|");
		}
		searchTerms.deleteCharAt(searchTerms.length()-1);
		// Matches a name="…" attribute equal to any of the case variants joined as a regex
		// alternation.
		Pattern wordEndPattern = Pattern.compile("name=\"("+searchTerms.toString()+")\"");
		
		StringBuilder result = new StringBuilder();
		try {
			String entity;
			// Every matching entry is appended in file order, so a word with several entries
			// returns them all concatenated, and "" when none match.
			while ( (entity = sc.findWithinHorizon(WORD_PATTERN)) != null ) {
				matcher = wordEndPattern.matcher(entity);
			    if (matcher.find()) {
				    result.append(entity);
			    }
			}
		} finally {
			sc.close();
			Application.getAppComponent().fileUtil().closeStream(content);
		}
		return result.toString();
	}
	
	/**
	 * The variants can repeat; "cat" gives cat, cat, CAT and Cat.
	 */
	private List<String> searchTermAlternatives(final String word) {
		List<String> searchTerms = new ArrayList<String>();
		searchTerms.add(word);
		searchTerms.add(word.toLowerCase());
		searchTerms.add(word.toUpperCase());
		searchTerms.add(titleCaseForSingleWord(word));
		return searchTerms;
	}
	
	/**
	 * Only the first char changes, so "hELLO" becomes "HELLO".
	 */
	private String titleCaseForSingleWord(String word) {
		String result = "";
		if (TextUtils.isEmpty(word)) {
			return result;
		}
		
		result = word.substring(0, 1).toUpperCase();
		if (word.length() > 1) {
			result = result+word.substring(1);
		}
		return result;
	}

	/**
	 * A wrapper class around Scanner and LowMemoryScanner that decides which one will
	 * be used based on the device's memory class.
	 */
	private static class ScannerWrapper {
		int horizon;
		boolean useLowMemScanner;
		Scanner scanner;
		LowMemoryScanner lowMemScanner;
		
		public ScannerWrapper(InputStream content, int horizon) {
			this.horizon = horizon;
			ActivityManager am = (ActivityManager)Application.getContext().getSystemService(Context.ACTIVITY_SERVICE);
			int memClass = am.getMemoryClass();
			// getMemoryClass is the per-app heap limit in megabytes; below 32 a fixed buffer of
			// horizon chars is used instead of Scanner.
			if (memClass >= 32) {
				useLowMemScanner = false;
				scanner = new Scanner(content);
			}
			else {
				useLowMemScanner = true;
				lowMemScanner = new LowMemoryScanner(content, horizon);
			}
		}
		
		public String findWithinHorizon(Pattern p) {
			// Both return null once no further match is found within the horizon.
			return useLowMemScanner ? lowMemScanner.findWithinHorizon(p) : scanner.findWithinHorizon(p, horizon);
		}
		
		public void close() {
			if (useLowMemScanner) {
				lowMemScanner.close();
			}
			else {
				scanner.close();
			}
		}
	}
}
