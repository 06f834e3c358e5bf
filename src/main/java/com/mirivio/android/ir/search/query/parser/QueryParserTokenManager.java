/*
 * Splits query text read from a CharStream into Token objects, one for each getNextToken call.
 * Each call skips whitespace, then tries a fixed switch for single-character tokens, and otherwise
 * runs a table-driven nondeterministic automaton that keeps the longest match and, between matches
 * of equal length, the lowest kind number. Characters read past the match are pushed back into the
 * stream, and matched kinds not flagged in jjtoToken are consumed without being returned before
 * scanning goes on. The scan works through mutable fields (curChar, jjround, jjrounds, jjstateSet,
 * the match fields) that persist between calls, so calls on one instance must not overlap. End of
 * input gives a kind-0 token, and input that matches nothing throws TokenMgrFailedException.
 */
package com.mirivio.android.ir.search.query.parser;

import com.mirivio.android.ir.search.stream.CharStream;
import com.mirivio.android.ir.search.stream.Token;
import com.mirivio.android.ir.search.stream.TokenMgrFailedException;
import com.mirivio.android.ir.search.stream.TokenProvider;

/** TokenManager for queries. */
class QueryParserTokenManager implements TokenProvider {
    /**
     * Each jjbitVec array is a 256-bit set held in four longs. A word index picks a group of 64
     * values and a one-bit mask picks a value inside that group. The jjCanMove methods test these
     * sets either by a character's low byte (i2, l2) or by its high byte (i1, l1).
     */
    private static final long[] jjbitVec0 = { 0x0L, 0xfffffffffffffffeL, 0xffffffffL, 0x0L };
    private static final long[] jjbitVec1 = { 0x0L, 0x0L, 0xfffffffe00000000L, 0xf7ffffffffffffffL };
    private static final long[] jjbitVec2 = { 0x0L, 0x0L, 0x0L, 0xffff000000000000L };
    private static final long[] jjbitVec3 = { 0x0L, 0xffffffc000000000L, 0xffffffffL, 0x0L };
    private static final long[] jjbitVec4 = { 0xfff0000000000000L, 0xffbfffffffb59fffL, 0x7fffffffL, 0x200000000000000L };
    private static final long[] jjbitVec6 = { 0x0L, 0x0L, 0xffffffffffffffffL, 0xfffffffffffffL };
    private static final long[] jjbitVec7 = { 0xffffffffffffffffL, 0xffffffffffffffffL, 0xffffffffffffffffL, 0x3fffffL };
    private static final long[] jjbitVec8 = { 0xffffffffffffffffL, 0xffffffffffffffffL, 0x3fffffffffffffL, 0x0L };
    private static final long[] jjbitVec9 = { 0xfffffffffffffd76L, 0xffffffffdfffffffL,
                    0xffffffffffefefffL, 0xffffffffffffffffL };
    private static final long[] jjbitVec10 = { 0xffffffffffffffefL, 0xffffd7ffffffffbfL,
                    0xffffffffffffffffL, 0xffffffffffffffffL };
    private static final long[] jjbitVec11 = { 0xffffffffffffffffL, 0xfffffffffffffff5L,
                    0xffffffffffffffffL, 0xffffffffffffffffL };
    private static final long[] jjbitVec12 = { 0xffffffffffffffffL, 0xffffffffffffffffL,
                    0xffffffffffffffffL, 0xfffffffff7ffffffL };
    private static final long[] jjbitVec13 = { 0xffffffffffffffffL, 0xbfffffffffffffffL,
                    0xffffffffffffffffL, 0xffffffffffffffffL };
    private static final long[] jjbitVec14 = { 0xffffffffffffffffL, 0xffffffffffffffffL, 0x3fffffffffL, 0x0L };
    private static final long[] jjbitVec15 = { 0xffff3fffffffffffL, 0x7ffffffffffL, 0x0L, 0x0L };
    private static final long[] jjbitVec16 = { 0xf8000001fc00fffeL, 0x3ff8000001L, 0x0L, 0x0L };
    private static final long[] jjbitVec17 = { 0xfffffffffffffffeL, 0xffffffffffffffffL,
                    0xffffffffffffffffL, 0xffffffffffffffffL };
    private static final long[] jjbitVec18 = { 0x0L, 0x0L, 0xffffffffffffffffL, 0xffffffffffffffffL };
    private static final long[] jjbitVec19 = { 0x7fffffe00000000L, 0x7fffffeL, 0x0L, 0x0L };
    private static final long[] jjbitVec20 = { 0x3000000L, 0x0L, 0x0L, 0x0L };
    private static final long[] jjbitVec21 = { 0xfffffffeL, 0x0L, 0x0L, 0x0L };
    private static final long[] jjbitVec22 = { 0x0L, 0x0L, 0x0L, 0xff7fffffff000000L };
    private static final long[] jjbitVec23 = { 0x0L, 0xffff000000000000L, 0xffffffffL, 0x0L };
    private static final long[] jjbitVec24 = { 0x0L, 0xffffffffffff0000L, 0xffffL, 0x0L };
    private static final long[] jjbitVec25 = { 0x289L, 0x20000000L, 0x101000L, 0x0L };
    private static final long[] jjbitVec26 = { 0x10L, 0x280000000040L, 0x0L, 0x0L };
    private static final long[] jjbitVec27 = { 0x0L, 0xaL, 0x0L, 0x0L };
    private static final long[] jjbitVec28 = { 0x0L, 0x0L, 0x0L, 0x8000000L };
    private static final long[] jjbitVec29 = { 0x0L, 0x4000000000000000L, 0x0L, 0x0L };
    private static final long[] jjbitVec30 = { 0x3ff0000L, 0x0L, 0x0L, 0x0L };
    /**
     * Successor lists for the automaton. jjCheckNAddStates(start, end) queues the entries from
     * start through end inclusive, so (0, 2) queues states 47, 48 and 50, and (32, 39) queues 27,
     * 28, 30, 31, 33, 34, 36 and 40.
     */
    private static final int[]  jjnextStates = { 47, 48, 50, 6, 7, 8, 16, 17, 21, 22, 9, 10, 11, 12, 23, 24, 25, 9, 11,
                    12, 29, 9, 10, 11, 12, 29, 18, 19, 44, 23, 24, 49, 27, 28, 30, 31, 33, 34, 36, 40, 9, 10, 12, 15, 9,
                    10, 11, 12, 15, 42, 43, 45, 18, 19, 20 };
    /**
     * Indexed by token kind. A non-null entry is the fixed text of that kind and becomes the token
     * image. A null entry makes jjFillToken take the matched text from the stream instead. Entries
     * 6 through 9 are the single characters that jjMoveStringLiteralDfa0_0 matches directly.
     */
    private static final String[] jjstrLiteralImages = { "", null, null, null, null, null, "|", "~", "(", ")", null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null };
    /**
     * Bit set over token kinds. Kind k is handed to the caller only if bit (k & 63) of word k >> 6
     * is set, and any other matched kind is consumed silently. For example, kind 9 checks word 0
     * with mask 1L << 9.
     */
    private static final long[] jjtoToken = { 0x3f47bfc1L };
    /**
     * The character being examined, shared by getNextToken, the literal switch and the automaton,
     * which overwrites it as it reads ahead.
     */
    private char curChar;
    /**
     * Best kind found so far in the current scan. Integer.MAX_VALUE means nothing has matched yet,
     * and getNextToken relies on that value to detect failure.
     */
    private int  jjmatchedKind;
    /**
     * Zero-based offset, counted from the token's first character, of the last character of the
     * best match.
     */
    private int  jjmatchedPos;
    /**
     * Write index into jjstateSet for the states reached on the next character.
     */
    private int  jjnewStateCnt;
    /**
     * Stamp for the current automaton step, increased once for each character examined.
     */
    private int  jjround;
    /**
     * For each of the 51 states, the jjround value at which it was last queued, so jjCheckNAdd
     * queues a state once per step. Java fills the array with zeros and the first step is 1, so no
     * state starts out marked.
     */
    private final int[]  jjrounds      = new int[51];
    /**
     * Two halves of 51 slots each. One half holds the states active for the current character
     * while the other collects the states for the next one, and the halves swap roles after every
     * character.
     */
    private final int[]  jjstateSet    = new int[102];

    /**
     * Source of characters. Its readAndMark, backup, getImage and getOffset calls decide where
     * each token starts and which text it carries.
     */
    private CharStream input_stream;

    /**
     * Records a match of the given kind ending at pos and returns pos + 1, the number of
     * characters consumed. It serves the one-character literals, which need no look-ahead.
     */
    private int jjStopAtPos(int pos, int kind) {
        jjmatchedKind = kind;
        jjmatchedPos = pos;
        return pos + 1;
    }

    /**
     * Start of each scan, entered with curChar already holding the first non-whitespace character.
     * A character with its own fixed kind ends the scan at once with length 1. Any other character
     * starts the automaton in state 0 at position 0, and that call likewise returns how many
     * characters were read.
     */
    private int jjMoveStringLiteralDfa0_0() {
        int result;
        switch (curChar) {
            case 12:
                result = jjStopAtPos(0, 5);
                break;
            case '(':
                result = jjStopAtPos(0, 8);
                break;
            case ')':
                result = jjStopAtPos(0, 9);
                break;
            case '|':
                result = jjStopAtPos(0, 6);
                break;
            case '~':
                result = jjStopAtPos(0, 7);
                break;
            default:
                result = jjMoveNfa_0(0, 0);
                break;
        }
        return result;
    }

    /**
     * Simulates the automaton from startState, one character per pass of the loop. Whenever some
     * active state accepts, it updates jjmatchedKind and jjmatchedPos. It stops when no state
     * survives or input runs out, and returns the number of characters read. That count can be
     * larger than jjmatchedPos + 1, and getNextToken pushes the surplus back. Example: if the
     * first character matches and the second leaves no live state, it returns 2 with jjmatchedPos
     * 0.
     */
    private int jjMoveNfa_0(int startState, int curPos) {
        // kind gathers the lowest kind number accepted by any state at the current position.
        // MAX_VALUE means no state has accepted there yet.
        int kind = Integer.MAX_VALUE;
        // The start state sits in slot 0 of the lower half and successors are written into the
        // upper half. i points one past the last active state.
        jjnewStateCnt = 51;
        int i = 1;
        this.jjstateSet[0] = startState;
        int startsAt = 0;
        while (true) {
            // A fresh stamp for each character restarts jjCheckNAdd's duplicate check. Before the
            // counter would reach MAX_VALUE, every stamp is reset, so an old stamp can never equal
            // a new round.
            if (++jjround == Integer.MAX_VALUE)
                ReInitRounds();
            // Characters below 64 are tested against 64-bit masks in which bit n stands for
            // character code n.
            if (curChar < '@') {
                // Example: character code 40 gives l = 1L << 40, and a mask accepts that character
                // if it has bit 40 set.
                long l = 1L << curChar;
                do {
                    // Active states are taken from the top of the current half down to startsAt.
                    // Successors go into the other half, so this loop never visits a state added
                    // during the same pass.
                    switch (this.jjstateSet[--i]) {
                        case 0:
                            // Each test lowers kind only when the new kind is smaller, so among
                            // all states accepting at this position the smallest kind number wins,
                            // whatever the order of the cases.
                            if ((0xfffffffeffffd9ffL & l) != 0L && kind > 29)
                                kind = 29;
                            // The two mask tests are joined by else-if, so a character that falls
                            // in the first mask sets kind 28 and does not queue the successors
                            // listed at jjnextStates 0..2.
                            if ((0xdc00f7fe00000000L & l) != 0L) {
                                if (kind > 28)
                                    kind = 28;
                            } else if ((0x3ff000000000000L & l) != 0L) {
                                if (kind > 15)
                                    kind = 15;
                                jjCheckNAddStates(0, 2);
                            }
                            // State 0 can start several paths on one character. This test runs
                            // regardless of the mask tests above and queues jjnextStates 3..9,
                            // which are states 6, 7, 8, 16, 17, 21 and 22.
                            if (curChar == 42) {
                                if (kind > 10)
                                    kind = 10;
                                jjCheckNAddStates(3, 9);
                            }
                            break;
                        case 3:
                            if ((0xdc00f7fe00000000L & l) != 0L && kind > 28)
                                kind = 28;
                            break;
                        case 4:
                            if ((0xfffffffeffffd9ffL & l) != 0L && kind > 29)
                                kind = 29;
                            break;
                        case 5:
                            if (curChar == 42) {
                                if (kind > 10)
                                    kind = 10;
                                jjCheckNAddStates(3, 9);
                            }
                            break;
                        case 6:
                            if (curChar == 42) {
                                if (kind > 10)
                                    kind = 10;
                                jjCheckNAdd(6);
                            }
                            break;
                        case 7:
                            if (curChar == 42)
                                jjCheckNAddTwoStates(7, 8);
                            break;
                        case 9:
                            if ((0x600000000000L & l) != 0L)
                                jjCheckNAddTwoStates(10, 11);
                            break;
                        case 10:
                            if (curChar == 42) {
                                if (kind > 11)
                                    kind = 11;
                                jjCheckNAddStates(10, 13);
                            }
                            break;
                        case 12:
                            if (curChar == 39)
                                jjCheckNAddTwoStates(13, 14);
                            break;
                        case 13:
                            if (curChar == 42) {
                                if (kind > 11)
                                    kind = 11;
                                jjCheckNAdd(13);
                            }
                            break;
                        case 16:
                            if (curChar == 42)
                                jjCheckNAddTwoStates(16, 17);
                            break;
                        case 18:
                            if (curChar == 42) {
                                if (kind > 12)
                                    kind = 12;
                                jjCheckNAddTwoStates(18, 19);
                            }
                            break;
                        case 21:
                            if (curChar == 42)
                                jjCheckNAddTwoStates(21, 22);
                            break;
                        case 22:
                            if ((0x3ff000000000000L & l) != 0L) {
                                if (kind > 13)
                                    kind = 13;
                                jjCheckNAddTwoStates(23, 25);
                            }
                            break;
                        case 23:
                            if (curChar == 42) {
                                if (kind > 13)
                                    kind = 13;
                                jjCheckNAddTwoStates(23, 24);
                            }
                            break;
                        case 24:
                            if ((0x3ff000000000000L & l) != 0L) {
                                if (kind > 13)
                                    kind = 13;
                                jjCheckNAddTwoStates(23, 24);
                            }
                            break;
                        case 25:
                            if ((0x3ff000000000000L & l) != 0L) {
                                if (kind > 13)
                                    kind = 13;
                                jjCheckNAddStates(14, 16);
                            }
                            break;
                        case 28:
                            if (curChar == 42) {
                                if (kind > 11)
                                    kind = 11;
                                jjCheckNAddStates(17, 20);
                            }
                            break;
                        case 29:
                            if (curChar == 42) {
                                if (kind > 11)
                                    kind = 11;
                                jjCheckNAddStates(21, 25);
                            }
                            break;
                        case 31:
                            if (curChar == 39) {
                                if (kind > 16)
                                    kind = 16;
                                this.jjstateSet[jjnewStateCnt++] = 32;
                            }
                            break;
                        case 34:
                            if (curChar == 45)
                                this.jjstateSet[jjnewStateCnt++] = 35;
                            break;
                        case 36:
                            if (curChar == 46)
                                this.jjstateSet[jjnewStateCnt++] = 37;
                            break;
                        case 38:
                            if (curChar == 46)
                                this.jjstateSet[jjnewStateCnt++] = 39;
                            break;
                        case 43:
                            if (curChar == 42) {
                                if (kind > 12)
                                    kind = 12;
                                jjCheckNAddTwoStates(19, 44);
                            }
                            break;
                        case 44:
                            if (curChar == 42) {
                                if (kind > 12)
                                    kind = 12;
                                jjCheckNAddStates(26, 28);
                            }
                            break;
                        case 46:
                            if ((0x3ff000000000000L & l) != 0L) {
                                if (kind > 15)
                                    kind = 15;
                                jjCheckNAddStates(0, 2);
                            }
                            break;
                        case 47:
                            if ((0x3ff000000000000L & l) != 0L)
                                jjCheckNAddTwoStates(47, 48);
                            break;
                        case 48:
                            if (curChar == 42) {
                                if (kind > 13)
                                    kind = 13;
                                jjCheckNAddTwoStates(24, 49);
                            }
                            break;
                        case 49:
                            if (curChar == 42) {
                                if (kind > 13)
                                    kind = 13;
                                jjCheckNAddStates(29, 31);
                            }
                            break;
                        case 50:
                            if ((0x3ff000000000000L & l) != 0L) {
                                if (kind > 15)
                                    kind = 15;
                                jjCheckNAdd(50);
                            }
                            break;
                    }
                } while (i != startsAt);
            } else if (curChar < 128) {
                // Codes 64 to 127 reuse 64-bit masks, where bit n stands for code 64 + n. Example:
                // code 97 gives 97 & 63 = 33, so l = 1L << 33.
                long l = 1L << (curChar & 63);
                do {
                    switch (this.jjstateSet[--i]) {
                        // State numbers repeat across the three branches. A state's full set of
                        // transitions is the union of its cases for characters below 64, from 64
                        // to 127, and from 128 up.
                        case 0:
                            // In this range state 0 accepts kind 29 for every character, and the
                            // tests below can only lower that kind.
                            if (kind > 29)
                                kind = 29;
                            if ((0x7fffffe07fffffeL & l) != 0L) {
                                if (kind > 22)
                                    kind = 22;
                                jjCheckNAddStates(32, 39);
                            } else if ((0x68000001f8000001L & l) != 0L) {
                                if (kind > 28)
                                    kind = 28;
                            }
                            break;
                        case 3:
                            if ((0x68000001f8000001L & l) != 0L && kind > 28)
                                kind = 28;
                            break;
                        case 4:
                            if (kind > 29)
                                kind = 29;
                            break;
                        case 8:
                            if ((0x7fffffe07fffffeL & l) != 0L) {
                                if (kind > 11)
                                    kind = 11;
                                jjCheckNAddStates(40, 43);
                            }
                            break;
                        case 11:
                            if ((0x7fffffe07fffffeL & l) != 0L) {
                                if (kind > 11)
                                    kind = 11;
                                jjCheckNAddStates(10, 13);
                            }
                            break;
                        case 12:
                            if (curChar == 96)
                                jjCheckNAddTwoStates(13, 14);
                            break;
                        case 14:
                            if ((0x7fffffe07fffffeL & l) != 0L) {
                                if (kind > 11)
                                    kind = 11;
                                jjCheckNAdd(14);
                            }
                            break;
                        case 15:
                            if ((0x7fffffe07fffffeL & l) != 0L) {
                                if (kind > 11)
                                    kind = 11;
                                jjCheckNAddStates(44, 48);
                            }
                            break;
                        case 26:
                            if ((0x7fffffe07fffffeL & l) != 0L) {
                                if (kind > 22)
                                    kind = 22;
                                jjCheckNAddStates(32, 39);
                            }
                            break;
                        case 27:
                            if ((0x7fffffe07fffffeL & l) != 0L)
                                jjCheckNAddTwoStates(27, 28);
                            break;
                        case 30:
                            if ((0x7fffffe07fffffeL & l) != 0L)
                                jjCheckNAddTwoStates(30, 31);
                            break;
                        case 31:
                            if (curChar == 96) {
                                if (kind > 16)
                                    kind = 16;
                                jjCheckNAdd(32);
                            }
                            break;
                        case 32:
                            if ((0x7fffffe07fffffeL & l) != 0L) {
                                if (kind > 16)
                                    kind = 16;
                                jjCheckNAdd(32);
                            }
                            break;
                        case 33:
                            if ((0x7fffffe07fffffeL & l) != 0L)
                                jjCheckNAddTwoStates(33, 34);
                            break;
                        case 35:
                            if ((0x7fffffe07fffffeL & l) != 0L) {
                                if (kind > 17)
                                    kind = 17;
                                jjCheckNAddTwoStates(34, 35);
                            }
                            break;
                        case 37:
                            if ((0x7fffffe07fffffeL & l) != 0L)
                                jjCheckNAdd(38);
                            break;
                        case 39:
                            if ((0x7fffffe07fffffeL & l) != 0L) {
                                if (kind > 18)
                                    kind = 18;
                                jjCheckNAdd(38);
                            }
                            break;
                        case 40:
                            if ((0x7fffffe07fffffeL & l) != 0L) {
                                if (kind > 22)
                                    kind = 22;
                                jjCheckNAdd(40);
                            }
                            break;
                    }
                } while (i != startsAt);
            } else {
                // Characters from 128 up are split for the 256-bit sets. hiByte picks a block of
                // 256 codes, i1 and l1 locate hiByte in a set over blocks, and i2 and l2 locate
                // the low byte in a set over one block. Example: 0x1234 gives hiByte 18, i1 0, l1
                // 1L << 18, i2 0 and l2 1L << 52.
                int hiByte = (curChar >> 8);
                int i1 = hiByte >> 6;
                long l1 = 1L << (hiByte & 63);
                int i2 = (curChar & 0xff) >> 6;
                long l2 = 1L << (curChar & 63);
                do {
                    switch (this.jjstateSet[--i]) {
                        case 0:
                            // State 0 checks each character class in turn. Every class that
                            // matches queues its own successors, and because kind only ever
                            // decreases, the order of these tests does not change which kind is
                            // recorded.
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2) && kind > 24)
                                kind = 24;
                            if (jjCanMove_1(hiByte, i1, i2, l1, l2) && kind > 25)
                                kind = 25;
                            if (jjCanMove_2(hiByte, i1, i2, l1, l2) && kind > 26)
                                kind = 26;
                            if (jjCanMove_3(hiByte, i1, i2, l1, l2) && kind > 28)
                                kind = 28;
                            if (jjCanMove_4(hiByte, i1, i2, l1, l2) && kind > 29)
                                kind = 29;
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2)) {
                                if (kind > 22)
                                    kind = 22;
                                jjCheckNAddStates(32, 39);
                            }
                            if (jjCanMove_7(hiByte, i1, i2, l1, l2)) {
                                if (kind > 27)
                                    kind = 27;
                                jjCheckNAddStates(49, 51);
                            }
                            if (jjCanMove_8(hiByte, i1, i2, l1, l2)) {
                                if (kind > 15)
                                    kind = 15;
                                jjCheckNAddStates(0, 2);
                            }
                            break;
                        case 1:
                            if (jjCanMove_1(hiByte, i1, i2, l1, l2) && kind > 25)
                                kind = 25;
                            break;
                        case 2:
                            if (jjCanMove_2(hiByte, i1, i2, l1, l2) && kind > 26)
                                kind = 26;
                            break;
                        case 3:
                            if (jjCanMove_3(hiByte, i1, i2, l1, l2) && kind > 28)
                                kind = 28;
                            break;
                        case 4:
                            if (jjCanMove_4(hiByte, i1, i2, l1, l2) && kind > 29)
                                kind = 29;
                            break;
                        case 8:
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2)) {
                                if (kind > 11)
                                    kind = 11;
                                jjCheckNAddStates(40, 43);
                            }
                            break;
                        case 11:
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2)) {
                                if (kind > 11)
                                    kind = 11;
                                jjCheckNAddStates(10, 13);
                            }
                            break;
                        case 12:
                            if (jjCanMove_6(hiByte, i1, i2, l1, l2))
                                jjCheckNAddTwoStates(13, 14);
                            break;
                        case 14:
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2)) {
                                if (kind > 11)
                                    kind = 11;
                                jjCheckNAdd(14);
                            }
                            break;
                        case 15:
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2)) {
                                if (kind > 11)
                                    kind = 11;
                                jjCheckNAddStates(44, 48);
                            }
                            break;
                        case 17:
                            if (jjCanMove_7(hiByte, i1, i2, l1, l2)) {
                                if (kind > 12)
                                    kind = 12;
                                jjCheckNAddTwoStates(18, 20);
                            }
                            break;
                        case 19:
                            if (jjCanMove_7(hiByte, i1, i2, l1, l2)) {
                                if (kind > 12)
                                    kind = 12;
                                jjCheckNAddTwoStates(18, 19);
                            }
                            break;
                        case 20:
                            if (jjCanMove_7(hiByte, i1, i2, l1, l2)) {
                                if (kind > 12)
                                    kind = 12;
                                jjCheckNAddStates(52, 54);
                            }
                            break;
                        case 22:
                            if (jjCanMove_8(hiByte, i1, i2, l1, l2)) {
                                if (kind > 13)
                                    kind = 13;
                                jjCheckNAddTwoStates(23, 25);
                            }
                            break;
                        case 24:
                            if (jjCanMove_8(hiByte, i1, i2, l1, l2)) {
                                if (kind > 13)
                                    kind = 13;
                                jjCheckNAddTwoStates(23, 24);
                            }
                            break;
                        case 25:
                            if (jjCanMove_8(hiByte, i1, i2, l1, l2)) {
                                if (kind > 13)
                                    kind = 13;
                                jjCheckNAddStates(14, 16);
                            }
                            break;
                        case 26:
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2)) {
                                if (kind > 22)
                                    kind = 22;
                                jjCheckNAddStates(32, 39);
                            }
                            break;
                        case 27:
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2))
                                jjCheckNAddTwoStates(27, 28);
                            break;
                        case 30:
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2))
                                jjCheckNAddTwoStates(30, 31);
                            break;
                        case 31:
                            if (jjCanMove_6(hiByte, i1, i2, l1, l2)) {
                                if (kind > 16)
                                    kind = 16;
                                jjCheckNAdd(32);
                            }
                            break;
                        case 32:
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2)) {
                                if (kind > 16)
                                    kind = 16;
                                jjCheckNAdd(32);
                            }
                            break;
                        case 33:
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2))
                                jjCheckNAddTwoStates(33, 34);
                            break;
                        case 35:
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2)) {
                                if (kind > 17)
                                    kind = 17;
                                jjCheckNAddTwoStates(34, 35);
                            }
                            break;
                        case 37:
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2))
                                jjCheckNAdd(38);
                            break;
                        case 39:
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2)) {
                                if (kind > 18)
                                    kind = 18;
                                jjCheckNAdd(38);
                            }
                            break;
                        case 40:
                            if (jjCanMove_5(hiByte, i1, i2, l1, l2)) {
                                if (kind > 22)
                                    kind = 22;
                                jjCheckNAdd(40);
                            }
                            break;
                        case 41:
                            if (jjCanMove_7(hiByte, i1, i2, l1, l2)) {
                                if (kind > 27)
                                    kind = 27;
                                jjCheckNAddStates(49, 51);
                            }
                            break;
                        case 42:
                            if (jjCanMove_7(hiByte, i1, i2, l1, l2))
                                jjCheckNAddTwoStates(42, 43);
                            break;
                        case 45:
                            if (jjCanMove_7(hiByte, i1, i2, l1, l2)) {
                                if (kind > 27)
                                    kind = 27;
                                jjCheckNAdd(45);
                            }
                            break;
                        case 46:
                            if (jjCanMove_8(hiByte, i1, i2, l1, l2)) {
                                if (kind > 15)
                                    kind = 15;
                                jjCheckNAddStates(0, 2);
                            }
                            break;
                        case 47:
                            if (jjCanMove_8(hiByte, i1, i2, l1, l2))
                                jjCheckNAddTwoStates(47, 48);
                            break;
                        case 50:
                            if (jjCanMove_8(hiByte, i1, i2, l1, l2)) {
                                if (kind > 15)
                                    kind = 15;
                                jjCheckNAdd(50);
                            }
                            break;
                    }
                } while (i != startsAt);
            }
            // A match at a later position replaces an earlier one, which gives longest-match
            // behaviour. kind is then reset so the next character starts with no acceptance.
            if (kind != Integer.MAX_VALUE) {
                jjmatchedKind = kind;
                jjmatchedPos = curPos;
                kind = Integer.MAX_VALUE;
            }
            ++curPos;
            // The halves swap here: i becomes the end of the states just queued, writes go back to
            // the start of the half just consumed, and startsAt flips between 0 and 51.
            i = jjnewStateCnt;
            jjnewStateCnt = startsAt;
            startsAt = 51 - startsAt;
            // If the two are equal, nothing was queued for the next character, so no longer match
            // is possible and the scan ends without reading more input.
            if (i == startsAt)
                break;
            int i1;
            // End of input also ends the scan. The last recorded match stands, and curPos counts
            // only the characters actually examined.
            if ((i1 = input_stream.read()) == -1)
                break;
            curChar = (char)i1;
        }
        return curPos;
    }

    /**
     * True only for characters in block 48 whose low byte is set in jjbitVec0. Every other block
     * gives false.
     */
    private static final boolean jjCanMove_0(int hiByte, int i1, int i2, long l1, long l2) {
        boolean result = false;
        switch (hiByte) {
            case 48:
                if ((jjbitVec0[i2] & l2) != 0L)
                    result = true;
                break;
        }
        return result;
    }

    /**
     * Blocks 48, 49 and 255 each have their own set over low bytes. Every other block is rejected
     * outright through the default case.
     */
    private static final boolean jjCanMove_1(int hiByte, int i1, int i2, long l1, long l2) {
        boolean result = true;
        switch (hiByte) {
            case 48:
                if ((jjbitVec1[i2] & l2) == 0L)
                    result = false;
                break;
            case 49:
                if ((jjbitVec2[i2] & l2) == 0L)
                    result = false;
                break;
            case 255:
                if ((jjbitVec3[i2] & l2) == 0L)
                    result = false;
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * Each listed block has its own set over low bytes. Any other block is accepted or rejected as
     * a whole, by looking up hiByte in jjbitVec4 through i1 and l1.
     */
    private static final boolean jjCanMove_2(int hiByte, int i1, int i2, long l1, long l2) {
        boolean result = true;
        switch (hiByte) {
            case 46:
                if ((jjbitVec6[i2] & l2) == 0L)
                    result = false;
                break;
            case 47:
                if ((jjbitVec7[i2] & l2) == 0L)
                    result = false;
                break;
            case 77:
                if ((jjbitVec8[i2] & l2) == 0L)
                    result = false;
                break;
            case 78:
                if ((jjbitVec9[i2] & l2) == 0L)
                    result = false;
                break;
            case 81:
                if ((jjbitVec10[i2] & l2) == 0L)
                    result = false;
                break;
            case 83:
                if ((jjbitVec11[i2] & l2) == 0L)
                    result = false;
                break;
            case 86:
                if ((jjbitVec12[i2] & l2) == 0L)
                    result = false;
                break;
            case 118:
                if ((jjbitVec13[i2] & l2) == 0L)
                    result = false;
                break;
            case 159:
                if ((jjbitVec14[i2] & l2) == 0L)
                    result = false;
                break;
            case 250:
                if ((jjbitVec15[i2] & l2) == 0L)
                    result = false;
                break;
            default:
                if ((jjbitVec4[i1] & l1) == 0L)
                    result = false;
        }
        return result;
    }

    /**
     * True only for characters in block 255 whose low byte is set in jjbitVec16.
     */
    private static final boolean jjCanMove_3(int hiByte, int i1, int i2, long l1, long l2) {
        boolean result = false;
        switch (hiByte) {
            case 255:
                if ((jjbitVec16[i2] & l2) != 0L)
                    result = true;
                break;
        }
        return result;
    }

    /**
     * Block 0 is tested by low byte in jjbitVec18, and here it covers only codes 128 to 255
     * because lower codes take the other branches. Every other block is judged whole by
     * jjbitVec17.
     */
    private static final boolean jjCanMove_4(int hiByte, int i1, int i2, long l1, long l2) {
        boolean result = true;
        switch (hiByte) {
            case 0:
                if ((jjbitVec18[i2] & l2) == 0L)
                    result = false;
                break;
            default:
                if ((jjbitVec17[i1] & l1) == 0L)
                    result = false;
        }
        return result;
    }

    /**
     * True only for characters in block 255 whose low byte is set in jjbitVec19.
     */
    private static final boolean jjCanMove_5(int hiByte, int i1, int i2, long l1, long l2) {
        boolean result = false;
        switch (hiByte) {
            case 255:
                if ((jjbitVec19[i2] & l2) != 0L)
                    result = true;
                break;
        }
        return result;
    }

    /**
     * True only for characters in block 32 whose low byte is set in jjbitVec20.
     */
    private static final boolean jjCanMove_6(int hiByte, int i1, int i2, long l1, long l2) {
        boolean result = false;
        switch (hiByte) {
            case 32:
                if ((jjbitVec20[i2] & l2) != 0L)
                    result = true;
                break;
        }
        return result;
    }

    /**
     * Block 0 is tested by low byte in jjbitVec22, and every other block is accepted or rejected
     * as a whole by jjbitVec21.
     */
    private static final boolean jjCanMove_7(int hiByte, int i1, int i2, long l1, long l2) {
        boolean result = true;
        switch (hiByte) {
            case 0:
                if ((jjbitVec22[i2] & l2) == 0L)
                    result = false;
                break;
            default:
                if ((jjbitVec21[i1] & l1) == 0L)
                    result = false;
        }
        return result;
    }

    /**
     * Eight listed blocks each have their own set over low bytes, and any block not listed is
     * rejected.
     */
    private static final boolean jjCanMove_8(int hiByte, int i1, int i2, long l1, long l2) {
        boolean result = true;
        switch (hiByte) {
            case 32:
                if ((jjbitVec23[i2] & l2) == 0L)
                    result = false;
                break;
            case 33:
                if ((jjbitVec24[i2] & l2) == 0L)
                    result = false;
                break;
            case 78:
                if ((jjbitVec25[i2] & l2) == 0L)
                    result = false;
                break;
            case 81:
                if ((jjbitVec26[i2] & l2) == 0L)
                    result = false;
                break;
            case 83:
                if ((jjbitVec27[i2] & l2) == 0L)
                    result = false;
                break;
            case 86:
                if ((jjbitVec28[i2] & l2) == 0L)
                    result = false;
                break;
            case 118:
                if ((jjbitVec29[i2] & l2) == 0L)
                    result = false;
                break;
            case 255:
                if ((jjbitVec30[i2] & l2) == 0L)
                    result = false;
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * Only stores the stream. The scan fields keep their Java defaults, and reading starts
     * wherever the stream stands at the first getNextToken call.
     */
    QueryParserTokenManager(CharStream strm) {
        input_stream = strm;
    }

    /**
     * Sets the current round to one above Integer.MIN_VALUE and every stamp to MIN_VALUE. No stamp
     * then equals the round in progress or any later round until the next reset.
     */
    private void ReInitRounds() {
        jjround = -2147483647;
        int i = 51;
        while (i-- > 0)
            jjrounds[i] = Integer.MIN_VALUE;
    }

    /**
     * Builds the token for jjmatchedKind. It uses the literal table's text when that entry is
     * non-null and the stream's image otherwise, with the start offset taken from the stream. In
     * getNextToken it runs after the surplus characters have been pushed back.
     */
    private Token jjFillToken() {
        String im = jjstrLiteralImages[jjmatchedKind];
        String curTokenImage = (im == null) ? input_stream.getImage() : im;
        int startOffset = input_stream.getOffset();
        Token t = new Token(startOffset, jjmatchedKind, curTokenImage);
        return t;
    }

    @Override
    public Token getNextToken() {
        // Characters read by the last scan. The error path uses it to decide whether any text came
        // before the failing character.
        int curPos = 0;
        tokenLoop:
        while (true) {
            int readChar;
            // readAndMark marks a new token start. If input is already exhausted, the result is a
            // kind-0 token, and its image comes from the literal table because entry 0 is
            // non-null.
            if ((readChar = input_stream.readAndMark()) == -1) {
                jjmatchedKind = 0;
                Token matchedToken = jjFillToken();
                return matchedToken;
            }
            curChar = (char)readChar;
            input_stream.backup(0);
            // skip whitespace; end of input restarts the outer loop to emit EOF
            while (curChar <= 32 && (0x100002600L & (1L << curChar)) != 0L)
                if ((readChar = input_stream.readAndMark()) == -1)
                    continue tokenLoop;
                else
                    curChar = (char)readChar;
            // Reset before each scan so that a value still at MAX_VALUE afterwards means no state
            // accepted even the first character.
            jjmatchedKind = Integer.MAX_VALUE;
            jjmatchedPos = 0;
            curPos = jjMoveStringLiteralDfa0_0();

            // Nothing matched. The exception carries the stream offset, whether input had ended,
            // the text read before the failing character, and that character itself.
            if (jjmatchedKind == Integer.MAX_VALUE) {
                int error_offset = input_stream.getOffset();
                String error_after = null;
                boolean EOFSeen = false;
                if (input_stream.read() != -1)
                    input_stream.backup(1);
                else {
                    EOFSeen = true;
                    // With at most one character read there is no earlier text, so the message
                    // gets an empty string instead of the stream image.
                    error_after = curPos <= 1 ? "" : input_stream.getImage();
                }
                if (!EOFSeen) {
                    input_stream.backup(1);
                    error_after = curPos <= 1 ? "" : input_stream.getImage();
                }
                throw new TokenMgrFailedException(EOFSeen, 0, error_offset, error_after, curChar, 0);
            }
            // Returns the characters read beyond the match to the stream. Example: with curPos 5
            // and jjmatchedPos 2, backup(2) leaves characters 0 to 2 as the token and the last two
            // are read again by the next scan.
            if (jjmatchedPos + 1 < curPos)
                input_stream.backup(curPos - jjmatchedPos - 1);
            // Only kinds flagged in jjtoToken are returned. Any other kind has already been
            // consumed, so the outer loop starts a new scan right after it.
            if ((jjtoToken[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 63))) != 0L) {
                Token matchedToken = jjFillToken();
                return matchedToken;
            }
        }
    }

    /**
     * Queues state for the next character unless it was already queued in this round. The stamp in
     * jjrounds stops the same state from being processed twice for one character.
     */
    private void jjCheckNAdd(int state) {
        if (jjrounds[state] != jjround) {
            jjstateSet[jjnewStateCnt++] = state;
            jjrounds[state] = jjround;
        }
    }

    /**
     * Queues both states, each subject to the same once-per-round check.
     */
    private void jjCheckNAddTwoStates(int state1, int state2) {
        jjCheckNAdd(state1);
        jjCheckNAdd(state2);
    }

    /**
     * Walks jjnextStates from start to end inclusive, because the comparison uses start before
     * incrementing it. Example: (3, 9) queues seven states: 6, 7, 8, 16, 17, 21 and 22.
     */
    private void jjCheckNAddStates(int start, int end) {
        do {
            jjCheckNAdd(jjnextStates[start]);
        } while (start++ != end);
    }

}
