/*
 * Normalizes Japanese text in a fixed order. NFKC folding comes first. Then whitespace and ASCII
 * periods are optionally removed. Last, one pass over the characters can drop symbols and convert
 * kana in one direction. The options are fixed when JapaneseNormalizerBuilder builds the
 * normalizer.
 */
package com.mirivio.android.util.japanese;

import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.japanese.JapaneseNormalizerBuilder.KanaConversion;

public class JapaneseNormalizer {

    private final boolean mSkipSpace;
    private final boolean mSkipPeriod;
    private final boolean mSkipSymbols;

    private KanaConversion mKanaConversion = KanaConversion.NONE;

    JapaneseNormalizer(final boolean skipSpace, final boolean removePeriod,
                       final KanaConversion kanaConversion, final boolean skipSymbols) {
        mSkipSpace = skipSpace;
        mSkipPeriod = removePeriod;
        mKanaConversion = kanaConversion;
        mSkipSymbols = skipSymbols;
    }

    public String normalize(final String input) {
        String result = input;
        // Input that StringUtil.isEmpty reports as empty is returned unchanged, skipping every
        // step.
        if (!StringUtil.isEmpty(input)) {
            // NFKC runs first, so fullwidth spaces and periods become the ASCII forms the regexes
            // below match. It also turns halfwidth katakana into fullwidth, which puts them inside
            // the range that kana conversion handles.
            result = JapaneseStringUtils.formalizeWord(result);
            if (mSkipSpace) {
                result = result.replaceAll("\\s+", "");
            }
            if (mSkipPeriod) {
                result = result.replaceAll("\\.", "");
            }
            result = processPerCharacterConversion(result);
        }
        return result;
    }

    private String processPerCharacterConversion(final String input) {
        String result = input;
        // With no kana conversion and no symbol skipping, the input string itself is returned and
        // no builder is made.
        if (mKanaConversion != KanaConversion.NONE || mSkipSymbols) {
            StringBuilder stringBuilder = new StringBuilder(input.length());

            for (int i = 0; i < input.length(); ++i) {
                char currentCharacter = input.charAt(i);
                // Kana are never symbols, so testing before converting does not change which
                // characters are kept. With symbol skipping on, spaces and periods are dropped
                // here even if the earlier flags are off.
                if (!mSkipSymbols || !JapaneseCharacterUtils.isSymbol(currentCharacter)) {
                    if (mKanaConversion != KanaConversion.NONE) {
                        currentCharacter = convertKana(currentCharacter);
                    }

                    stringBuilder.append(currentCharacter);
                }
            }

            result = stringBuilder.toString();
        }
        return result;
    }

    private char convertKana(final char character) {
        char result = character;
        if (mKanaConversion == KanaConversion.KATAKANA_TO_HIRAGANA) {
            result = JapaneseCharacterUtils.toHiragana(character);
        } else if (mKanaConversion == KanaConversion.HIRAGANA_TO_KATAKANA) {
            result = JapaneseCharacterUtils.toKatakana(character);
        }
        return result;
    }
}
