/*
 * Orders comments by how close each one's position in the book lies to a reference point, with
 * newer comments first on ties.
 */
package com.mirivio.android.btb.notes;

import com.mirivio.android.content.Comment;

import java.util.Comparator;

public class CommentsComparator implements  Comparator<Comment> {
    private final double refStat;
    private final boolean spoilerMode;
    
    public CommentsComparator(int chapterNum, double currentpPercentage, boolean spoilerMode) {
        // The reference adds chapter and position the same way each comment's chapter number is
        // added to the midpoint of its start and end.
        refStat = chapterNum + currentpPercentage;
        this.spoilerMode = spoilerMode;
    }

    @Override
    public int compare(Comment lhs, Comment rhs) {
        double lhsDiff = lhs.getChapterNumber() + (lhs.getStartPercentage() + lhs.getEndPercentage()) / 2.0 - refStat;
        double rhsDiff = rhs.getChapterNumber() + (rhs.getStartPercentage() + rhs.getEndPercentage()) / 2.0 - refStat;

        int result;

        // Example with reference 3.5: a chapter 3 comment spanning 0.2 to 0.4 sits at 3.3 (diff
        // -0.2), and one spanning 0.6 to 0.8 sits at 3.7 (diff 0.2). Outside spoiler mode both tie
        // at 0.2 and fall through to the date rule. In spoiler mode the signed difference breaks
        // the tie and puts the earlier one first.
        if (!spoilerMode) {
            lhsDiff = Math.abs(lhsDiff);
            rhsDiff = Math.abs(rhsDiff);
            result = compareDoubles(lhsDiff, rhsDiff);
        } else {
            double lhsDiffAbs = Math.abs(lhsDiff);
            double rhsDiffAbs = Math.abs(rhsDiff);
            result = compareDoubles(lhsDiffAbs, rhsDiffAbs);
            if (result == 0) {
                result = compareDoubles(lhsDiff, rhsDiff);
            }
        }

        // Any remaining tie puts the later dateCreated first.
        if (result == 0) {
            long lDate = lhs.getDateCreated();
            long rDate = rhs.getDateCreated();
            if (lDate < rDate) {
                result = 1;
            } else if (lDate > rDate) {
                result = -1;
            } else {
                result = 0;
            }
        }
        return result;
    }

    private static int compareDoubles(double lhs, double rhs) {
        if (lhs < rhs) {
            return -1;
        } else if (lhs > rhs) {
            return 1;
        } else {
            return 0;
        }
    }
}
