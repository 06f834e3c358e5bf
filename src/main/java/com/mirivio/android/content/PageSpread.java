/*
 * Pairs one or two EPubItem pages that are shown together. The two-page constructor fills the left
 * and right slots. The one-page constructor stores its page in the left slot and marks the spread
 * as center, so getCenter and getLeft return the same item.
 */
package com.mirivio.android.content;

public class PageSpread {

    private EPubItem left;
    private EPubItem right;
    private boolean isCenter;

    public PageSpread(EPubItem left, EPubItem right) {
        this.left = left;
        this.right = right;
        isCenter = false;
    }

    /**
     * right stays null, so hasTwoPages and hasRight are false.
     */
    public PageSpread(EPubItem center) {
        this.left = center;
        isCenter = true;
    }

    public boolean isCenter() {
        return isCenter;
    }

    public EPubItem getLeft() {
        return left;
    }

    public EPubItem getRight() {
        return right;
    }
    
    public EPubItem getPage(boolean isRight) {
        return isRight ? right : left;
    }

    public EPubItem getCenter() {
        return left;
    }

    public boolean hasEPubItem(EPubItem item) {
        // Matches by reference identity, not equals; a null item never matches, even when a slot
        // is empty.
        return item != null && (left == item || right == item);
    }

    public boolean isRight(EPubItem item) {
        // Passing null returns true whenever the right slot is empty, as in any center spread.
        return right == item;
    }

    public boolean hasTwoPages() {
        return left != null && right != null;
    }

    public boolean hasLeft() {
        return left != null;
    }

    public boolean hasRight() {
        return right != null;
    }
    
    @Override
    public String toString() {
        String leftStr = "null";
        String rightStr = "null";
        if (left != null) {
            leftStr = left.getTitle();
        }
        if (right != null) {
            rightStr = right.getTitle();
        }
        if (isCenter) {
            return "[" + leftStr + "]";
        } else {
            return "[" + leftStr + " | " + rightStr + "]";
        }
    }

}
