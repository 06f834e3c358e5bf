/*
 * Static helpers for Japanese text. They sort characters into kana, kanji, Latin letters and
 * symbols. They convert between hiragana and katakana by a fixed code-point offset, and map
 * printable ASCII to its fullwidth form. The numeral, multiplier, volume and divider tables are
 * filled once in the static initializer. That happens when the class is initialized, before any
 * static method can read them.
 */
package com.mirivio.android.util.japanese;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

//CHECKSTYLE:OFF
public final class JapaneseCharacterUtils {

    /**
     * Labels for the kind of a character: kana, symbol or number, kanji, or Latin letter.
     */
    public static enum CHARACTER_TYPE {
        TYPE_KANA,
        TYPE_SYMBOL_OR_NUMBER,
        TYPE_KANJI,
        TYPE_LATIN_ALPHABET,
    }

    /**
     * Keys are single chars, so only characters in the Basic Multilingual Plane can be entries.
     */
    private static final Map<Character, Integer> mDigits;
    private static final Map<Character, Integer> mFactors;
    private static final Map<Character, Integer> mVolumes;
    /**
     * The divider tables map characters to replacement strings, and most of those strings are
     * empty.
     */
    private static final Map<Character, String> mLeftDividers;
    private static final Map<Character, String> mRightDividers;

    static final NumberConverter mArabicNumberConverter = new NumberConverter() {
    };

    static final NumberConverter mChineseNumberConverter = new NumberConverter() {
    };

    static {
        // The fields are final but the HashMaps themselves can still be changed; all entries are
        // added here.
        mDigits = new HashMap<Character, Integer>();
        mDigits.put((char) 0x3007, 0); // 〇 (jp,zh-cn)
        mDigits.put((char) 0x96f6, 0); // 零 (zh-tw)
        mDigits.put((char) 0x4e00, 1); // 一
        mDigits.put((char) 0x58f1, 1); // 壱
        mDigits.put((char) 0x4e8c, 2); // 二
        mDigits.put((char) 0x5f10, 2); // 弐
        mDigits.put((char) 0x4e09, 3); // 三
        mDigits.put((char) 0x53c2, 3); // 参
        mDigits.put((char) 0x56db, 4); // 四
        mDigits.put((char) 0x8086, 4); // 肆
        mDigits.put((char) 0x4e94, 5); // 五
        mDigits.put((char) 0x4f0d, 5); // 伍
        mDigits.put((char) 0x516d, 6); // 六
        mDigits.put((char) 0x9678, 6); // 陸
        mDigits.put((char) 0x4e03, 7); // 七
        mDigits.put((char) 0x6f06, 7); // 漆
        mDigits.put((char) 0x516b, 8); // 八
        mDigits.put((char) 0x634c, 8); // 捌
        mDigits.put((char) 0x4e5d, 9); // 九
        mDigits.put((char) 0x7396, 9); // 玖
        // Multipliers: 10, 100, 1000 and 10000.
        mFactors = new HashMap<Character, Integer>();
        mFactors.put((char) 0x5341, 10); // 十
        mFactors.put((char) 0x62fe, 10); // 拾
        mFactors.put((char) 0x767e, 100); // 百
        mFactors.put((char) 0x5343, 1000); // 千
        mFactors.put((char) 0x4e07, 10000); // 万
        // Volume markers map to positions 1, 2 and 3.
        mVolumes = new HashMap<Character, Integer>();
        mVolumes.put((char) 0x4e0a, 1); // 上
        mVolumes.put((char) 0x524d, 1); // 前
        mVolumes.put((char) 0x4e2d, 2); // 中
        mVolumes.put((char) 0x4e0b, 3); // 下
        mVolumes.put((char) 0x5f8c, 3); // 後
        mLeftDividers = new HashMap<Character, String>();
        mLeftDividers.put((char) 0x7b2c, ""); // 第
        mLeftDividers.put((char) 0x28, ""); // (
        mLeftDividers.put((char) 0x29, ""); // )
        mLeftDividers.put((char) 0x20, ""); // space
        mLeftDividers.put((char) 0x3002, ""); // 。
        mLeftDividers.put((char) 0x2013, ""); // –
        mLeftDividers.put((char) 0x2f, ""); // /
        mLeftDividers.put((char) 0x300a, ""); // 《
        mLeftDividers.put((char) 0x306e, "\u305d"); // の
        mLeftDividers.put((char) 0x30ce, "\u5dfb"); // ノ
        mRightDividers = new HashMap<Character, String>();
        mRightDividers.put((char) 0x5dfb, ""); // 巻
        mRightDividers.put((char) 0x90e8, ""); // 部
        mRightDividers.put((char) 0x7ae0, ""); // 章
        mRightDividers.put((char) 0x5e16, ""); // 帖
        mRightDividers.put((char) 0x28, ""); // (
        mRightDividers.put((char) 0x29, ""); // )
        mRightDividers.put((char) 0x20, ""); // space
        mRightDividers.put((char) 0x300b, ""); // 》
        mRightDividers.put((char) 0x306e, "\u5dfb\u7ae0"); // の
        mRightDividers.put((char) 0x30ce, "\u5dfb\u7ae0"); // ノ
    }

    // Hiragana unicodeblock: 0x3040..0x309f
    public static boolean isConvertibleHiragana(final char aChar) {
        // Covers 0x3041 to 0x3096 inclusive, 86 code points, the same count as the katakana range,
        // so the two conversions pair up one to one.
        return aChar >= 0x3041 && aChar < 0x3097;
    }

    //CHECKSTYLE:ON

    // Katakana unicodeblock: 0x30a0..0x30ff
    public static boolean isConvertibleKatakana(final char aChar) {
        // Covers 0x30a1 to 0x30f6 inclusive, 86 code points; katakana after 0x30f6 are left out,
        // so toHiragana never leaves the hiragana range.
        return aChar >= 0x30a1 && aChar < 0x30f7;
    }

    /**
     * TargetApi only silences lint; it adds no runtime version check.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean isKanji(final char chr) {
        // True when the char is in any of the five CJK unified ideograph blocks.
        return Character.UnicodeBlock.of(chr).equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
                || Character.UnicodeBlock.of(chr).equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
                || Character.UnicodeBlock.of(chr).equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B)
                || Character.UnicodeBlock.of(chr).equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C)
                || Character.UnicodeBlock.of(chr).equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D);
    }

    /**
     * Only ASCII letters count; fullwidth or accented letters return false.
     */
    private static boolean isLatinAlphabet(final char chr) {
        return (chr >= 'A' && chr <= 'Z')
                || (chr >= 'a' && chr <= 'z');
    }

    static char getLatinDoubleByteEquivalent(final char latinChar) {
        // Printable ASCII moves by 0xFEE0 into the fullwidth block: '!' 0x21 becomes 0xFF01, 'A'
        // 0x41 becomes 0xFF21, '~' 0x7E becomes 0xFF5E. Space 0x20 is outside the range.
        if (latinChar >= '!' && latinChar <= '~') {
            // Latin halfwidth symbols + digits
            return (char) (latinChar + 0xFEE0);
        } else {
            // no double-byte equivalent exists
            return latinChar;
        }
    }

    /**
     * The result never includes the input char itself. For 'a' it is 'A', then fullwidth a
     * (0xFF41), then fullwidth A (0xFF21). For '5' it is only 0xFF15. For a space or any non-ASCII
     * char it is empty.
     */
    public static Collection<Character> getLatinDoubleByteVariants(final char latinChar) {
        final Collection<Character> latinDoubleByte = new ArrayList<>();
        if (isLatinAlphabet(latinChar)) {
            final char secondVariant;
            if (Character.isUpperCase(latinChar)) {
                // flip the case
                secondVariant = Character.toLowerCase(latinChar);
            } else {
                // flip the case
                secondVariant = Character.toUpperCase(latinChar);
            }
            // Same latin char variants
            latinDoubleByte.add(secondVariant);
            // Double byte Latin variants
            latinDoubleByte.add(getLatinDoubleByteEquivalent(latinChar));
            latinDoubleByte.add(getLatinDoubleByteEquivalent(secondVariant));
        } else {
            final char doubleByte = getLatinDoubleByteEquivalent(latinChar);
            if (doubleByte != latinChar) { // If this char has a double byte equivalent
                latinDoubleByte.add(doubleByte);
            }
        }
        return latinDoubleByte;
    }

    static boolean isSymbol(final char aChar) {
        // True only when the char is outside both kana blocks, is not kanji, and is not a letter
        // or digit. So '!', space and '。' count as symbols. The katakana-block marks '・' and 'ー'
        // do not, and neither do fullwidth digits.
        return !(Character.UnicodeBlock.of(aChar).equals(Character.UnicodeBlock.KATAKANA))
                && !isKanji(aChar)
                && !(Character.isLetterOrDigit(aChar))
                && !(Character.UnicodeBlock.of(aChar).equals(Character.UnicodeBlock.HIRAGANA));
    }

    public static char toHiragana(final char c) {
        if (JapaneseCharacterUtils.isConvertibleKatakana(c)) {
            // For example 'ア' 0x30A2 gives 0x30A2 - 0x30A1 + 0x3041 = 0x3042, 'あ'. Anything
            // outside the range comes back unchanged.
            return (char) (c - (char) 0x30a1 + (char) 0x3041);
        } else {
            return c;
        }
    }

    public static char toKatakana(final char c) {
        if (JapaneseCharacterUtils.isConvertibleHiragana(c)) {
            // For example 'か' 0x304B gives 0x304B - 0x3041 + 0x30A1 = 0x30AB, 'カ'.
            return (char) (c - (char) 0x3041 + (char) 0x30a1);
        } else {
            return c;
        }
    }

    interface NumberConverter {
    }
}
