package com.mirivio.android.providers.content.librarysearch;

import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.japanese.JapaneseCharacterUtils;
import com.mirivio.android.util.japanese.JapaneseNormalizer;
import com.mirivio.android.util.japanese.JapaneseNormalizerBuilder;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Creates SQL regex expressions and Katakana variants for searching for Japanese string values.
 * Each character is matched together with its Hiragana/Katakana counterpart or its
 *  double-byte Latin variants, and whitespace (including U+00A0, U+202F, U+3000) is allowed
 *  between characters.
 */
final class JapaneseTextVariantBuilder {

    private final Iterable<String> mOriginalSearchStrings;

    JapaneseTextVariantBuilder(final Iterable<String> originalSearchStrings) {
        mOriginalSearchStrings = originalSearchStrings;
    }

    /**
     * Create a collection of Japanese regex expressions for search.
     * @return "Collection of String" of one or more string of regular expressions
     */
    /*package*/ Collection<String> getStringVariantsRegex() {
        final Collection<String> japaneseSearchCases = new ArrayList<>();

        // Build a regex of each string
        for (final String searchString : mOriginalSearchStrings) {
            // One regex per word; the caller ANDs them, so every word must appear somewhere in the
            // column.
            japaneseSearchCases.add(getCharacterVariantSequence(searchString));
        }

        return japaneseSearchCases;
    }

    /**
     * Create a collection of Japanese Katakana strings for search
     * @return "Collection of String" of one or more Katakana strings
     */
    /*package*/ Collection<String> getKatakanaSearchCases() {
        final Collection<String> searchCases = new ArrayList<>();

        // Built once per call and reused for every search string.
        final JapaneseNormalizer katakanaConverter = new JapaneseNormalizerBuilder()
                .setKanaConversion(JapaneseNormalizerBuilder.KanaConversion.HIRAGANA_TO_KATAKANA)
                .build();

        for (final String searchString : mOriginalSearchStrings) {
            final String katakana = katakanaConverter.normalize(searchString);

            // Only strings the conversion changed are kept, so Latin or digit-only input gives an
            // empty collection and no extra WHEN branch.
            if (!katakana.equals(searchString)) {
                searchCases.add(katakana);
            }
        }

        return searchCases;
    }

    /**
     * Create regex expression string from a string of characters while allowing for some Japanese whitespace characters
     * @param searchString A string of characters to be converted into a regex string
     * @return String regex string representing the search string.
     */
    private String getCharacterVariantSequence(final CharSequence searchString) {
        // Capacity is only a starting guess; each character grows to a class plus a whitespace
        // pattern.
        final StringBuilder output = new StringBuilder(searchString.length());

        for (int i = 0; i < searchString.length(); ++i) {
            final String characterVariantsRegex = getCharacterVariantsRegex(searchString.charAt(i));

            // A character whose regex is blank or whitespace is dropped, so spaces in the input
            // add no pattern of their own.
            if ( StringUtil.INSTANCE.isEmptyOrWhitespace(characterVariantsRegex) ) {
                continue;
            }
            output.append(characterVariantsRegex);

            // Allow for spaces in the remaining string by adding a wildcard regex
            if (i < searchString.length() - 1) {
                output.append("[\\s\u00A0\u202F\u3000]*");
            }
        }

        return output.toString();
    }

    /**
     * Generate a regex string from a single character, allowing for different variations.
     * @param character A Japanese character we seek to generate a string for
     * @return A regex string that contains the Hiragana, Katakana, and possibly it's 2-byte Latin equivalent.
     */
    private String getCharacterVariantsRegex(final char character) {
        final Collection<String> characterVariants = new ArrayList<>();

        // The original character is escaped so regex metacharacters match literally; the variants
        // that follow are added unescaped.
        characterVariants.add(StringUtil.sanitizeRegex(Character.toString(character)));
        characterVariants.addAll( getCharacterVariants(character) );

        final StringBuilder output = new StringBuilder();

        // Building a string of alternate character options
        for (final String variant : characterVariants) {
            output.append(variant);
        }

        // With no variant the escaped character stands alone; a one-character class would give the
        // same match.
        if (characterVariants.size() > 1) {
            // Encapsulate the string in a regex style character class,
            // so the character and each of its variants match.
            output.insert(0, '[').append(']');
        }

        return output.toString();
    }

    /**
     * Generate a strings of different variations of a single Japanese character.
     * @param character A Japanese character we seek to generate a string for
     * @return "Collection of String". Each String contain a variation of the Japanese character.
     */
    private Collection<String> getCharacterVariants(final char character) {
        final Collection<String> variants = new ArrayList<>();

        // Only one branch runs: a kana gets just its opposite-script form, and only a non-kana
        // character gets Latin double-byte variants.
        if (JapaneseCharacterUtils.isConvertibleHiragana(character)) {
            variants.add( Character.toString( JapaneseCharacterUtils.toKatakana(character) ) );
        } else if (JapaneseCharacterUtils.isConvertibleKatakana(character)) {
            variants.add( Character.toString( JapaneseCharacterUtils.toHiragana(character) ) );
        } else {
            // This character is not Hiragana or Katakana, maybe it's a Latin character
            final Collection<Character> additionalLatinChars =
                    JapaneseCharacterUtils.getLatinDoubleByteVariants(character);
            for (final Character latinChar : additionalLatinChars) {
                variants.add( Character.toString(latinChar) );
            }
        }

        return variants;
    }
}
