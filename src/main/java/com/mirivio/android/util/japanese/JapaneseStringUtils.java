/*
 * Applies Unicode NFKC normalization, folding fullwidth, halfwidth and compatibility forms.
 */
package com.mirivio.android.util.japanese;

import java.text.Normalizer;

public final class JapaneseStringUtils {

    public static String formalizeWord(CharSequence input) {
        return Normalizer.normalize(input,Normalizer.Form.NFKC);
    }
}
