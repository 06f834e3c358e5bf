/*
 * Collects normalizer options and builds a JapaneseNormalizer. Kana conversion defaults to NONE,
 * and the three skip flags keep their field default of false.
 */
package com.mirivio.android.util.japanese;

public class JapaneseNormalizerBuilder {

    private boolean mSkipSpace;
    private boolean mSkipPeriod;
    private boolean mSkipSymbols;
    private KanaConversion mKanaConversion = KanaConversion.NONE;

    public JapaneseNormalizer build() {
        return new JapaneseNormalizer(mSkipSpace, mSkipPeriod, mKanaConversion, mSkipSymbols);
    }

    public JapaneseNormalizerBuilder setKanaConversion(final KanaConversion kanaConversion) {
        mKanaConversion = kanaConversion;
        return this;
    }

    public enum KanaConversion {
        NONE,
        HIRAGANA_TO_KATAKANA,
        KATAKANA_TO_HIRAGANA,
    }
}
