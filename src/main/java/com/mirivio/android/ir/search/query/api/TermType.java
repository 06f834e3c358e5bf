/*
 * Lists token kinds with the integer codes that search contexts report as token types. fromCode
 * maps a code back by linear scan and returns def when no constant has that code.
 */
package com.mirivio.android.ir.search.query.api;

public enum TermType {
    ENG_WORD(17),
    POSSESSIVE(11),
    COMPOSITE(12),
    ACRONYM(13),
    GENERIC_WORD(22),
    HIRAGANA(19),
    KATAKANA(20),
    KANJI(21),
    NUMERIC(10),
    MISC(24),
    META(23),
    LPAREN(8),
    RPAREN(9),
    OR(6),
    NOT(7)
    ;

    private final int code;

    private TermType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static TermType fromCode(int code, TermType def) {
        for (TermType tokenType : TermType.values()) {
            if (tokenType.getCode() == code) {
                return tokenType;
            }
        }
        return def;
    }

}
