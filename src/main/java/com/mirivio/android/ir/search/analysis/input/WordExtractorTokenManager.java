/*
 * Splits a character stream into typed tokens. getNextToken skips leading whitespace, then calls
 * jjMoveStringLiteralDfa0_0, which matches the single-character kinds 5 to 9 directly and passes
 * any other first character to jjMoveNfa_0. jjMoveNfa_0 runs a nondeterministic automaton for as
 * long as any state stays live. The automaton keeps the longest match, and at equal length the
 * lowest kind number, in jjmatchedKind and jjmatchedPos. getNextToken then pushes unused
 * characters back and builds the Token through jjFillToken. Characters of 128 and above are
 * classified by jjCanMove_0 to jjCanMove_8 against static bit vectors. Kinds whose jjtoToken bit
 * is clear are dropped and the scan restarts, and end of input yields kind 0.
 */
package com.mirivio.android.ir.search.analysis.input;

import com.mirivio.android.ir.search.stream.CharStream;
import com.mirivio.android.ir.search.stream.Token;
import com.mirivio.android.ir.search.stream.TokenMgrFailedException;
import com.mirivio.android.ir.search.stream.TokenProvider;

public class WordExtractorTokenManager implements TokenProvider
{
    /**
     * Each jjbitVec array holds four longs, 256 bits in all. A set bit marks one character, or one
     * 256-character block when the method indexes with i1 and l1, as belonging to the class that a
     * jjCanMove method tests.
     */
    private final static long[] jjbitVec0;
    private final static long[] jjbitVec1;
    private final static long[] jjbitVec2;
    private final static long[] jjbitVec3;
    private final static long[] jjbitVec4;
    private final static long[] jjbitVec5;
    private final static long[] jjbitVec6;
    private final static long[] jjbitVec7;
    private final static long[] jjbitVec8;
    private final static long[] jjbitVec9;
    private final static long[] jjbitVec10;
    private final static long[] jjbitVec11;
    private final static long[] jjbitVec12;
    private final static long[] jjbitVec14;
    private final static long[] jjbitVec15;
    private final static long[] jjbitVec16;
    private final static long[] jjbitVec17;
    private final static long[] jjbitVec18;
    private final static long[] jjbitVec19;
    private final static long[] jjbitVec20;
    private final static long[] jjbitVec21;
    private final static long[] jjbitVec22;
    private final static long[] jjbitVec23;
    private final static long[] jjbitVec24;
    private final static long[] jjbitVec25;
    private final static long[] jjbitVec26;
    private final static long[] jjbitVec27;
    private final static long[] jjbitVec28;
    private final static long[] jjbitVec29;
    private final static long[] jjbitVec30;
    /**
     * State numbers that jjCheckNAddStates adds as a group, selected by an inclusive index range;
     * the range 0..5 adds all six.
     */
    private final static int[] jjnextStates;
    /**
     * Fixed image per kind, indexed by kind number. A null entry means the image comes from the
     * stream text. Entry 0 is the empty image given to the end-of-input token.
     */
    private static final String[] jjstrLiteralImages;
    /**
     * One bit per kind, in word kind >> 6 at bit kind & 63. A kind whose bit is clear is matched
     * and then skipped instead of returned.
     */
    private final static long[] jjtoToken;
    /**
     * Best kind found so far for the current token. Integer.MAX_VALUE means no match yet, and
     * getNextToken tests for exactly that value to raise its error.
     */
    private int jjmatchedKind;
    /**
     * Index of the last character of the best match, counted from the token's first character (0 =
     * one character long).
     */
    private int jjmatchedPos;
    
    /**
     * Records a match that ends at pos and returns pos + 1, the count of characters consumed,
     * which getNextToken uses as curPos. Every caller passes 0, so curPos is 1, which equals
     * jjmatchedPos + 1, and no character is pushed back.
     */
    private int jjStopAtPos(final int pos, final int kind) {
        this.jjmatchedKind = kind;
        return (this.jjmatchedPos = pos) + 1;
    }
    
    /**
     * Handles the first non-whitespace character. The five characters listed here form complete
     * one-character tokens of kinds 5 to 9, and no longer match is tried for them.
     */
    private int jjMoveStringLiteralDfa0_0() {
        switch (this.curChar) {
            case '\f': {
                return this.jjStopAtPos(0, 5);
            }
            case '|': {
                return this.jjStopAtPos(0, 6);
            }
            case '~': {
                return this.jjStopAtPos(0, 7);
            }
            case '(': {
                return this.jjStopAtPos(0, 8);
            }
            case ')': {
                return this.jjStopAtPos(0, 9);
            }
            default: {
                // Every other first character, including one that no rule accepts, goes to the
                // automaton from start state 1 at position 0.
                return this.jjMoveNfa_0(1, 0);
            }
        }
    }
    
    /**
     * Runs the automaton one character per round. jjstateSet is split into two halves of 19
     * entries: the current states are read from one half while the states for the next character
     * are written into the other, and the halves swap after each round. It returns the number of
     * characters read, which can be more than jjmatchedPos + 1 when states stayed live past the
     * last accepting point.
     */
    private int jjMoveNfa_0(final int startState, int curPos) {
        // Index where the current half begins; the round reads entries from i - 1 down to this
        // value.
        int startsAt = 0;
        // Next states of the first round are written starting at index 19, the upper half, while
        // the seed state sits at index 0 of the lower half.
        this.jjnewStateCnt = 19;
        int i = 1;
        this.jjstateSet[0] = startState;
        // Integer.MAX_VALUE means this character completes no kind. Each accepting state lowers
        // kind only when its own number is smaller, so the lowest kind number wins among matches
        // of the same length.
        int kind = Integer.MAX_VALUE;
        while (true) {
            // Each round has a fresh stamp so that jjCheckNAdd can skip states already added in
            // this round. The stamps are reset before the counter would overflow, which keeps a
            // stale stamp from ever equalling the current one.
            if (++this.jjround == Integer.MAX_VALUE) {
                this.ReInitRounds();
            }
            // For characters below 64, each one has its own bit: '-' (45) gives l = 1L << 45, and
            // a state accepts it when that bit is set in the state's mask.
            if (this.curChar < '@') {
                final long l = 1L << this.curChar;
                do {
                    final int[] jjstateSet = this.jjstateSet;
                    --i;
                    // A state with no case in this switch has no move on a character of this
                    // range, so it simply drops out of the next set.
                    switch (jjstateSet[i]) {
                        case 1: {
                            // State 1 can accept the same character for several kinds, since the
                            // tests are independent. Because of the kind > N guards, the smallest
                            // of them is kept.
                            if ((0xFFFFFFFEFFFFD9FFL & l) != 0x0L) {
                                if (kind > 24) {
                                    kind = 24;
                                }
                            }
                            if ((0xDC00F7FE00000000L & l) != 0x0L) {
                                if (kind > 23) {
                                    kind = 23;
                                }
                                // For a character in this mask, state 1 stops here, so the test
                                // for kind 10 below is not reached for that character.
                                continue;
                            }
                            if ((0x3FF000000000000L & l) != 0x0L) {
                                if (kind > 10) {
                                    kind = 10;
                                }
                                // State 0 repeats itself, so a run of characters in the same mask
                                // keeps extending the kind 10 match one character per round.
                                this.jjCheckNAdd(0);
                                continue;
                            }
                            continue;
                        }
                        case 6: {
                            if ((0xFFFFFFFEFFFFD9FFL & l) != 0x0L && kind > 24) {
                                kind = 24;
                                continue;
                            }
                            continue;
                        }
                        case 5: {
                            if ((0xDC00F7FE00000000L & l) != 0x0L && kind > 23) {
                                kind = 23;
                                continue;
                            }
                            continue;
                        }
                        case 0: {
                            if ((0x3FF000000000000L & l) == 0x0L) {
                                continue;
                            }
                            if (kind > 10) {
                                kind = 10;
                            }
                            this.jjCheckNAdd(0);
                            continue;
                        }
                        case 9: {
                            // On '\'' state 9 ends a kind 11 match and opens state 10, which, in
                            // the other two ranges, keeps extending kind 11.
                            if (this.curChar != '\'') {
                                continue;
                            }
                            if (kind > 11) {
                                kind = 11;
                            }
                            this.jjstateSet[this.jjnewStateCnt++] = 10;
                            continue;
                        }
                        case 12: {
                            // State 12 moves to 13 on '-'. State 13 then re-adds 12 and 13 and
                            // accepts kind 12, so that kind needs at least one '-' followed by a
                            // further character.
                            if (this.curChar != '-') {
                                continue;
                            }
                            this.jjstateSet[this.jjnewStateCnt++] = 13;
                            continue;
                        }
                        case 14: {
                            // State 14 moves to 15 on '.', 15 moves to 16 on a word character, 16
                            // moves to 17 on another '.', and 17 accepts kind 13 and returns to
                            // 16. Kind 13 therefore needs at least two '.' steps.
                            if (this.curChar != '.') {
                                continue;
                            }
                            this.jjstateSet[this.jjnewStateCnt++] = 15;
                            continue;
                        }
                        case 16: {
                            if (this.curChar != '.') {
                                continue;
                            }
                            this.jjstateSet[this.jjnewStateCnt++] = 17;
                            continue;
                        }
                    }
                } while (i != startsAt);
            }
            else if (this.curChar < '\u0080') {
                // For characters 64 to 127 only the low six bits pick the mask bit ('?' is 63).
                // For example, 'a' (97) gives 97 & 63 = 33, so l = 1L << 33.
                final long l = 1L << (this.curChar & '?');
                do {
                    final int[] jjstateSet2 = this.jjstateSet;
                    --i;
                    switch (jjstateSet2[i]) {
                        case 1: {
                            // Here state 1 marks kind 24 for every character in 64..127, so any
                            // such first character produces at least a one-character kind 24
                            // match.
                            if (kind > 24) {
                                kind = 24;
                            }
                            if ((0x7FFFFFE07FFFFFEL & l) != 0x0L) {
                                if (kind > 17) {
                                    kind = 17;
                                }
                                // Opens states 8, 9, 11, 12, 14 and 18 together, which begins the
                                // paths toward kinds 11, 12, 13 and 17 at once, while kind 17 is
                                // already accepted for this single character.
                                this.jjCheckNAddStates(0, 5);
                                continue;
                            }
                            if ((0x68000001F8000001L & l) != 0x0L && kind > 23) {
                                kind = 23;
                                continue;
                            }
                            continue;
                        }
                        case 6: {
                            if (kind > 24) {
                                kind = 24;
                                continue;
                            }
                            continue;
                        }
                        case 5: {
                            if ((0x68000001F8000001L & l) != 0x0L && kind > 23) {
                                kind = 23;
                                continue;
                            }
                            continue;
                        }
                        case 7: {
                            if ((0x7FFFFFE07FFFFFEL & l) == 0x0L) {
                                continue;
                            }
                            if (kind > 17) {
                                kind = 17;
                            }
                            this.jjCheckNAddStates(0, 5);
                            continue;
                        }
                        case 8: {
                            if ((0x7FFFFFE07FFFFFEL & l) == 0x0L) {
                                continue;
                            }
                            // State 8 repeats itself, and state 9 waits for the character that
                            // turns the run into kind 11: '`' in this range, '\'' below 64, or a
                            // jjCanMove_8 character above 127.
                            this.jjCheckNAddTwoStates(8, 9);
                            continue;
                        }
                        case 9: {
                            if (this.curChar != '`') {
                                continue;
                            }
                            if (kind > 11) {
                                kind = 11;
                            }
                            this.jjCheckNAdd(10);
                            continue;
                        }
                        case 10: {
                            if ((0x7FFFFFE07FFFFFEL & l) == 0x0L) {
                                continue;
                            }
                            if (kind > 11) {
                                kind = 11;
                            }
                            this.jjCheckNAdd(10);
                            continue;
                        }
                        case 11: {
                            if ((0x7FFFFFE07FFFFFEL & l) == 0x0L) {
                                continue;
                            }
                            // States 11 and 12 are kept together, so the '-' test in state 12 is
                            // retried after every word character of the run.
                            this.jjCheckNAddTwoStates(11, 12);
                            continue;
                        }
                        case 13: {
                            if ((0x7FFFFFE07FFFFFEL & l) == 0x0L) {
                                continue;
                            }
                            if (kind > 12) {
                                kind = 12;
                            }
                            this.jjCheckNAddTwoStates(12, 13);
                            continue;
                        }
                        case 15: {
                            if ((0x7FFFFFE07FFFFFEL & l) == 0x0L) {
                                continue;
                            }
                            // State 15 has no accepting kind. It only bridges the two '.' steps
                            // toward kind 13.
                            this.jjCheckNAdd(16);
                            continue;
                        }
                        case 17: {
                            if ((0x7FFFFFE07FFFFFEL & l) == 0x0L) {
                                continue;
                            }
                            if (kind > 13) {
                                kind = 13;
                            }
                            this.jjCheckNAdd(16);
                            continue;
                        }
                        case 18: {
                            if ((0x7FFFFFE07FFFFFEL & l) == 0x0L) {
                                continue;
                            }
                            if (kind > 17) {
                                kind = 17;
                            }
                            this.jjCheckNAdd(18);
                            continue;
                        }
                    }
                } while (i != startsAt);
            }
            else {
                // Splits a character of 128 or more into high and low bytes. For example, 0x3042
                // gives hiByte 48, i1 = 0, l1 = 1L << 48, i2 = 0x42 >> 6 = 1 and l2 = 1L << 2. The
                // jjCanMove methods test word i2 of a low-byte vector with l2, or word i1 of a
                // block vector with l1.
                final int hiByte = this.curChar >> 8;
                final int i1 = hiByte >> 6;
                final long l1 = 1L << (hiByte & 0x3F);
                final int i2 = (this.curChar & '\u00ff') >> 6;
                final long l2 = 1L << (this.curChar & '?');
                do {
                    final int[] jjstateSet3 = this.jjstateSet;
                    --i;
                    switch (jjstateSet3[i]) {
                        case 1: {
                            // Above 127, state 1 tests every character class on its own. Several
                            // can accept the same character, and the lowest kind number is again
                            // the one kept.
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                if (kind > 10) {
                                    kind = 10;
                                }
                                this.jjCheckNAdd(0);
                            }
                            if (jjCanMove_1(hiByte, i1, i2, l1, l2) && kind > 19) {
                                kind = 19;
                            }
                            if (jjCanMove_2(hiByte, i1, i2, l1, l2) && kind > 20) {
                                kind = 20;
                            }
                            if (jjCanMove_3(hiByte, i1, i2, l1, l2) && kind > 21) {
                                kind = 21;
                            }
                            if (jjCanMove_4(hiByte, i1, i2, l1, l2)) {
                                if (kind > 22) {
                                    kind = 22;
                                }
                                // State 4 repeats itself, so kind 22 extends over a run of
                                // jjCanMove_4 characters. Kinds 19, 20, 21, 23 and 24 end after
                                // this one character.
                                this.jjCheckNAdd(4);
                            }
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2) && kind > 23) {
                                kind = 23;
                            }
                            if (jjCanMove_6(hiByte, i1, i2, l1, l2) && kind > 24) {
                                kind = 24;
                            }
                            if (jjCanMove_7(hiByte, i1, i2, l1, l2)) {
                                if (kind > 17) {
                                    kind = 17;
                                }
                                this.jjCheckNAddStates(0, 5);
                                continue;
                            }
                            continue;
                        }
                        case 6: {
                            if (jjCanMove_6(hiByte, i1, i2, l1, l2) && kind > 24) {
                                kind = 24;
                                continue;
                            }
                            continue;
                        }
                        case 5: {
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2) && kind > 23) {
                                kind = 23;
                                continue;
                            }
                            continue;
                        }
                        case 18: {
                            if (!jjCanMove_7(hiByte, i1, i2, l1, l2)) {
                                continue;
                            }
                            if (kind > 17) {
                                kind = 17;
                            }
                            this.jjCheckNAdd(18);
                            continue;
                        }
                        case 0: {
                            if (!jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                continue;
                            }
                            if (kind > 10) {
                                kind = 10;
                            }
                            this.jjCheckNAdd(0);
                            continue;
                        }
                        case 11: {
                            if (!jjCanMove_7(hiByte, i1, i2, l1, l2)) {
                                continue;
                            }
                            this.jjCheckNAddTwoStates(11, 12);
                            continue;
                        }
                        case 8: {
                            if (!jjCanMove_7(hiByte, i1, i2, l1, l2)) {
                                continue;
                            }
                            this.jjCheckNAddTwoStates(8, 9);
                            continue;
                        }
                        case 10: {
                            if (!jjCanMove_7(hiByte, i1, i2, l1, l2)) {
                                continue;
                            }
                            if (kind > 11) {
                                kind = 11;
                            }
                            this.jjCheckNAdd(10);
                            continue;
                        }
                        case 2: {
                            if (jjCanMove_2(hiByte, i1, i2, l1, l2) && kind > 20) {
                                kind = 20;
                                continue;
                            }
                            continue;
                        }
                        case 15: {
                            if (!jjCanMove_7(hiByte, i1, i2, l1, l2)) {
                                continue;
                            }
                            this.jjCheckNAdd(16);
                            continue;
                        }
                        case 9: {
                            // Above 127, state 9 closes the kind 11 run on a jjCanMove_8 character
                            // instead of '`' or '\''.
                            if (!jjCanMove_8(hiByte, i1, i2, l1, l2)) {
                                continue;
                            }
                            if (kind > 11) {
                                kind = 11;
                            }
                            this.jjCheckNAdd(10);
                            continue;
                        }
                        case 4: {
                            if (!jjCanMove_4(hiByte, i1, i2, l1, l2)) {
                                continue;
                            }
                            if (kind > 22) {
                                kind = 22;
                            }
                            this.jjCheckNAdd(4);
                            continue;
                        }
                        case 13: {
                            if (!jjCanMove_7(hiByte, i1, i2, l1, l2)) {
                                continue;
                            }
                            if (kind > 12) {
                                kind = 12;
                            }
                            this.jjCheckNAddTwoStates(12, 13);
                            continue;
                        }
                        case 7: {
                            if (!jjCanMove_7(hiByte, i1, i2, l1, l2)) {
                                continue;
                            }
                            if (kind > 17) {
                                kind = 17;
                            }
                            this.jjCheckNAddStates(0, 5);
                            continue;
                        }
                        case 17: {
                            if (!jjCanMove_7(hiByte, i1, i2, l1, l2)) {
                                continue;
                            }
                            if (kind > 13) {
                                kind = 13;
                            }
                            this.jjCheckNAdd(16);
                            continue;
                        }
                        case 3: {
                            if (jjCanMove_3(hiByte, i1, i2, l1, l2) && kind > 21) {
                                kind = 21;
                                continue;
                            }
                            continue;
                        }
                    }
                } while (i != startsAt);
            }
            // Records the longest match so far. A later round that accepts anything replaces the
            // earlier kind and position, so the final values describe the longest accepted prefix.
            if (kind != Integer.MAX_VALUE) {
                this.jjmatchedKind = kind;
                this.jjmatchedPos = curPos;
                kind = Integer.MAX_VALUE;
            }
            ++curPos;
            // Swaps the halves. For example, with startsAt 0 and two states added (jjnewStateCnt
            // 21), i becomes 21, writes restart at 0 and startsAt becomes 19, so the next round
            // reads indices 19 and 20. If nothing was added, i equals the new startsAt and the
            // scan stops.
            if ((i = this.jjnewStateCnt) == (startsAt = 19 - (this.jjnewStateCnt = startsAt))) {
                return curPos;
            }
            // End of input also stops the scan. curPos then counts every character read, and the
            // caller pushes back any beyond the recorded match.
            final int readChar = this.input_stream.read();
            if (readChar == -1) {
                return curPos;
            }
            this.curChar = (char)readChar;
        }
    }
    
    /**
     * Returns true only when hiByte is one of the listed values and the low-byte bit is set in
     * that case's vector. The initial true is overwritten in every branch, and i1 and l1 are not
     * used.
     */
    private static final boolean jjCanMove_0(final int hiByte, final int i1, final int i2, final long l1, final long l2) {
        boolean ret = true;
        switch (hiByte) {
            case 118: {
                ret = ((WordExtractorTokenManager.jjbitVec6[i2] & l2) != 0x0L);
                break;
            }
            case 33: {
                ret = ((WordExtractorTokenManager.jjbitVec1[i2] & l2) != 0x0L);
                break;
            }
            case 32: {
                ret = ((WordExtractorTokenManager.jjbitVec0[i2] & l2) != 0x0L);
                break;
            }
            case 86: {
                ret = ((WordExtractorTokenManager.jjbitVec5[i2] & l2) != 0x0L);
                break;
            }
            case 83: {
                ret = ((WordExtractorTokenManager.jjbitVec4[i2] & l2) != 0x0L);
                break;
            }
            case 255: {
                ret = ((WordExtractorTokenManager.jjbitVec7[i2] & l2) != 0x0L);
                break;
            }
            case 81: {
                ret = ((WordExtractorTokenManager.jjbitVec3[i2] & l2) != 0x0L);
                break;
            }
            case 78: {
                ret = ((WordExtractorTokenManager.jjbitVec2[i2] & l2) != 0x0L);
                break;
            }
            default: {
                ret = false;
                break;
            }
        }
        return ret;
    }
    
    /**
     * Only characters with high byte 48 can pass. Every other high byte returns false.
     */
    private static final boolean jjCanMove_1(final int hiByte, final int i1, final int i2, final long l1, final long l2) {
        boolean ret = false;
        switch (hiByte) {
            case 48: {
                ret = ((WordExtractorTokenManager.jjbitVec8[i2] & l2) != 0x0L);
                break;
            }
            default: {
                ret = false;
                break;
            }
        }
        return ret;
    }
    
    /**
     * Three high bytes have low-byte vectors, and any other high byte is rejected.
     */
    private static final boolean jjCanMove_2(final int hiByte, final int i1, final int i2, final long l1, final long l2) {
        boolean ret = true;
        switch (hiByte) {
            case 255: {
                ret = ((WordExtractorTokenManager.jjbitVec11[i2] & l2) != 0x0L);
                break;
            }
            case 48: {
                ret = ((WordExtractorTokenManager.jjbitVec9[i2] & l2) != 0x0L);
                break;
            }
            case 49: {
                ret = ((WordExtractorTokenManager.jjbitVec10[i2] & l2) != 0x0L);
                break;
            }
            default: {
                ret = false;
                break;
            }
        }
        return ret;
    }
    
    /**
     * Ten high bytes are checked character by character. Any other high byte is accepted or
     * rejected as a whole 256-character block by bit l1 of jjbitVec12[i1]; for example, hiByte 100
     * uses word 1 and bit 36.
     */
    private static final boolean jjCanMove_3(final int hiByte, final int i1, final int i2, final long l1, final long l2) {
        boolean ret = true;
        switch (hiByte) {
            case 250: {
                ret = ((WordExtractorTokenManager.jjbitVec23[i2] & l2) != 0x0L);
                break;
            }
            case 159: {
                ret = ((WordExtractorTokenManager.jjbitVec22[i2] & l2) != 0x0L);
                break;
            }
            case 118: {
                ret = ((WordExtractorTokenManager.jjbitVec21[i2] & l2) != 0x0L);
                break;
            }
            case 86: {
                ret = ((WordExtractorTokenManager.jjbitVec20[i2] & l2) != 0x0L);
                break;
            }
            case 83: {
                ret = ((WordExtractorTokenManager.jjbitVec19[i2] & l2) != 0x0L);
                break;
            }
            case 81: {
                ret = ((WordExtractorTokenManager.jjbitVec18[i2] & l2) != 0x0L);
                break;
            }
            case 78: {
                ret = ((WordExtractorTokenManager.jjbitVec17[i2] & l2) != 0x0L);
                break;
            }
            case 77: {
                ret = ((WordExtractorTokenManager.jjbitVec16[i2] & l2) != 0x0L);
                break;
            }
            case 46: {
                ret = ((WordExtractorTokenManager.jjbitVec14[i2] & l2) != 0x0L);
                break;
            }
            case 47: {
                ret = ((WordExtractorTokenManager.jjbitVec15[i2] & l2) != 0x0L);
                break;
            }
            default: {
                if ((WordExtractorTokenManager.jjbitVec12[i1] & l1) == 0x0L) {
                    ret = false;
                    break;
                }
                break;
            }
        }
        return ret;
    }
    
    /**
     * High byte 0 (characters 128 to 255, since lower ones never reach here) is checked per
     * character. Higher bytes are checked per block through jjbitVec24.
     */
    private static final boolean jjCanMove_4(final int hiByte, final int i1, final int i2, final long l1, final long l2) {
        boolean ret = true;
        switch (hiByte) {
            case 0: {
                ret = ((WordExtractorTokenManager.jjbitVec25[i2] & l2) != 0x0L);
                break;
            }
            default: {
                if ((WordExtractorTokenManager.jjbitVec24[i1] & l1) == 0x0L) {
                    ret = false;
                    break;
                }
                break;
            }
        }
        return ret;
    }
    
    /**
     * Only high byte 255 can pass, checked per character.
     */
    private static final boolean jjCanMove_5(final int hiByte, final int i1, final int i2, final long l1, final long l2) {
        boolean ret = false;
        switch (hiByte) {
            case 255: {
                ret = ((WordExtractorTokenManager.jjbitVec26[i2] & l2) != 0x0L);
                break;
            }
            default: {
                ret = false;
                break;
            }
        }
        return ret;
    }
    
    /**
     * Same structure as jjCanMove_4: per character for high byte 0, per block through jjbitVec27
     * for any other high byte.
     */
    private static final boolean jjCanMove_6(final int hiByte, final int i1, final int i2, final long l1, final long l2) {
        boolean ret = true;
        switch (hiByte) {
            case 0: {
                ret = ((WordExtractorTokenManager.jjbitVec28[i2] & l2) != 0x0L);
                break;
            }
            default: {
                if ((WordExtractorTokenManager.jjbitVec27[i1] & l1) == 0x0L) {
                    ret = false;
                    break;
                }
                break;
            }
        }
        return ret;
    }
    
    /**
     * This class, which feeds the word states 7 to 18 above 127, only admits characters whose high
     * byte is 255.
     */
    private static final boolean jjCanMove_7(final int hiByte, final int i1, final int i2, final long l1, final long l2) {
        boolean ret = false;
        switch (hiByte) {
            case 255: {
                ret = ((WordExtractorTokenManager.jjbitVec29[i2] & l2) != 0x0L);
                break;
            }
            default: {
                ret = false;
                break;
            }
        }
        return ret;
    }
    
    /**
     * Only high byte 32 can pass. Used by state 9 alone to close kind 11.
     */
    private static final boolean jjCanMove_8(final int hiByte, final int i1, final int i2, final long l1, final long l2) {
        boolean ret = false;
        switch (hiByte) {
            case 32: {
                ret = ((WordExtractorTokenManager.jjbitVec30[i2] & l2) != 0x0L);
                break;
            }
            default: {
                ret = false;
                break;
            }
        }
        return ret;
    }
    
    /**
     * The arrays are sized for 19 automaton states, and jjstateSet holds two halves of 19 for the
     * current and next state sets. curChar starts at '\0' until the first read.
     */
    public WordExtractorTokenManager(final CharStream stream) {
        this.jjrounds = new int[19];
        this.jjstateSet = new int[38];
        this.curChar = '\0';
        this.input_stream = stream;
    }
    
    /**
     * Puts the counter at Integer.MIN_VALUE + 1 and every stamp at Integer.MIN_VALUE, so no stamp
     * matches the round in progress and every state can be added again.
     */
    private void ReInitRounds() {
        this.jjround = -2147483647;
        int i = 19;
        while (i-- > 0) {
            this.jjrounds[i] = Integer.MIN_VALUE;
        }
    }

    /**
     * Source of characters. Reads, push-backs, token images and offsets all go through it, so its
     * position is shared state between getNextToken and jjMoveNfa_0.
     */
    private CharStream input_stream;
    private final int[] jjrounds;
    private final int[] jjstateSet;
    /**
     * Character currently being classified. getNextToken sets it before the match starts, and
     * jjMoveNfa_0 replaces it on each further read.
     */
    private char curChar;
    private int jjnewStateCnt;
    private int jjround;
    
    /**
     * Uses the fixed literal image when the kind has one, and otherwise the stream's current
     * image. The stream offset at this moment is passed as the Token's first argument.
     */
    private Token jjFillToken() {
        final String im = WordExtractorTokenManager.jjstrLiteralImages[this.jjmatchedKind];
        final String curTokenImage = (im == null) ? this.input_stream.getImage() : im;
        final int beginLine = this.input_stream.getOffset();
        final Token t = new Token(beginLine, this.jjmatchedKind, curTokenImage);
        return t;
    }
    
    @Override
    public Token getNextToken() {
        EOFLoop:
        while (true) {
            int curPos = 0;
            // End of input before any character produces a kind 0 token with image "". Every call
            // made after that returns another such token.
            final int firstRead = this.input_stream.readAndMark();
            if (firstRead == -1) {
                this.jjmatchedKind = 0;
                final Token matchedToken = this.jjFillToken();
                return matchedToken;
            }
            this.curChar = (char)firstRead;
            this.input_stream.backup(0);
            // Only characters at or below ' ' whose bit is set in the mask are skipped. Any other
            // character, including other control characters, starts matching.
            while (this.curChar <= ' ' && (0x100002600L & 1L << this.curChar) != 0x0L) {
                final int readChar = this.input_stream.readAndMark();
                if (readChar == -1) {
                    // input ended inside whitespace: start over to emit the end-of-input token
                    continue EOFLoop;
                }
                this.curChar = (char)readChar;
            }
            // Clears the previous result, so a match of position 0 and kind MAX_VALUE after the
            // scan means nothing was accepted.
            this.jjmatchedKind = Integer.MAX_VALUE;
            this.jjmatchedPos = 0;
            curPos = this.jjMoveStringLiteralDfa0_0();
            // No state accepted the first character. The exception gets the offset, whether the
            // input ended, the text read so far (empty when at most one character was read) and
            // the failing character.
            if (this.jjmatchedKind == Integer.MAX_VALUE) {
                String error_after = null;
                boolean EOFSeen = false;
                final int error_off = this.input_stream.getOffset();
                if (this.input_stream.readAndMark() != -1) {
                    this.input_stream.backup(1);
                }
                else {
                    EOFSeen = true;
                    error_after = ((curPos <= 1) ? "" : this.input_stream.getImage());
                }
                if (!EOFSeen) {
                    this.input_stream.backup(1);
                    error_after = ((curPos <= 1) ? "" : this.input_stream.getImage());
                }
                throw new TokenMgrFailedException(EOFSeen, 0, error_off, error_after, this.curChar, 0);
            }
            // Returns characters read past the match to the stream. For example, jjmatchedPos 2
            // and curPos 5 mean three characters belong to the token and two are pushed back.
            if (this.jjmatchedPos + 1 < curPos) {
                this.input_stream.backup(curPos - this.jjmatchedPos - 1);
            }
            // Kinds with a set bit are returned. The others are discarded and the outer loop
            // starts a new token from the current stream position.
            if ((WordExtractorTokenManager.jjtoToken[this.jjmatchedKind >> 6] & 1L << (this.jjmatchedKind & 0x3F)) != 0x0L) {
                final Token matchedToken = this.jjFillToken();
                return matchedToken;
            }
        }
    }
    
    /**
     * Adds a state to the next set at most once per round, using jjrounds as a per-state stamp of
     * the last round it was added in.
     */
    private void jjCheckNAdd(final int state) {
        if (this.jjrounds[state] != this.jjround) {
            this.jjstateSet[this.jjnewStateCnt++] = state;
            this.jjrounds[state] = this.jjround;
        }
    }
    
    private void jjCheckNAddTwoStates(final int state1, final int state2) {
        this.jjCheckNAdd(state1);
        this.jjCheckNAdd(state2);
    }
    
    /**
     * The range is inclusive: the do-while adds jjnextStates[start] through jjnextStates[end], so
     * (0, 5) adds six states.
     */
    private void jjCheckNAddStates(int start, final int end) {
        do {
            this.jjCheckNAdd(WordExtractorTokenManager.jjnextStates[start]);
        } while (start++ != end);
    }
    
    static {
        // Every vector has four words because i1 and i2 are both in 0..3: hiByte is at most 255
        // and the low byte at most 255, so each shifted right by 6 gives 0 to 3.
        jjbitVec0 = new long[] { 0L, -281474976710656L, 4294967295L, 0L };
        jjbitVec1 = new long[] { 0L, -65536L, 65535L, 0L };
        jjbitVec2 = new long[] { 649L, 536870912L, 1052672L, 0L };
        jjbitVec3 = new long[] { 16L, 43980465111104L, 0L, 0L };
        jjbitVec4 = new long[] { 0L, 10L, 0L, 0L };
        jjbitVec5 = new long[] { 0L, 0L, 0L, 134217728L };
        jjbitVec6 = new long[] { 0L, 4611686018427387904L, 0L, 0L };
        jjbitVec7 = new long[] { 67043328L, 0L, 0L, 0L };
        jjbitVec8 = new long[] { 0L, -2L, 4294967295L, 0L };
        jjbitVec9 = new long[] { 0L, 0L, -8589934592L, -576460752303423489L };
        jjbitVec10 = new long[] { 0L, 0L, 0L, -281474976710656L };
        jjbitVec11 = new long[] { 0L, -274877906944L, 4294967295L, 0L };
        jjbitVec12 = new long[] { -4503599627370496L, -18014398514356225L, 2147483647L, 144115188075855872L };
        jjbitVec14 = new long[] { 0L, 0L, -1L, 4503599627370495L };
        jjbitVec15 = new long[] { -1L, -1L, -1L, 4194303L };
        jjbitVec16 = new long[] { -1L, -1L, 18014398509481983L, 0L };
        jjbitVec17 = new long[] { -650L, -536870913L, -1052673L, -1L };
        jjbitVec18 = new long[] { -17L, -43980465111105L, -1L, -1L };
        jjbitVec19 = new long[] { -1L, -11L, -1L, -1L };
        jjbitVec20 = new long[] { -1L, -1L, -1L, -134217729L };
        jjbitVec21 = new long[] { -1L, -4611686018427387905L, -1L, -1L };
        jjbitVec22 = new long[] { -1L, -1L, 274877906943L, 0L };
        jjbitVec23 = new long[] { -211106232532993L, 8796093022207L, 0L, 0L };
        jjbitVec24 = new long[] { 4294967294L, 0L, 0L, 0L };
        jjbitVec25 = new long[] { 0L, 0L, 0L, -36028797035741184L };
        jjbitVec26 = new long[] { -576460743780532226L, 274743689217L, 0L, 0L };
        jjbitVec27 = new long[] { -2L, -1L, -1L, -1L };
        jjbitVec28 = new long[] { 0L, 0L, -1L, -1L };
        jjbitVec29 = new long[] { 576460743713488896L, 134217726L, 0L, 0L };
        jjbitVec30 = new long[] { 50331648L, 0L, 0L, 0L };
        // Indexes 0..5 hold states 8, 9, 11, 12, 14 and 18, the group opened when a word character
        // starts a token.
        jjnextStates = new int[] { 8, 9, 11, 12, 14, 18 };
        // Kinds 6 to 9 have fixed images matching the characters in jjMoveStringLiteralDfa0_0.
        // Kind 5 and the automaton kinds take their image from the stream.
        jjstrLiteralImages = new String[] { "", null, null, null, null, null, "|", "~", "(", ")", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null };
        // A single word covers kinds 0 to 63, which includes every kind this class produces, the
        // highest being 24.
        jjtoToken = new long[] { 33177537L };
    }
}
