/*
 * Builds a tree of tags as they are reported and later maps a text offset to the innermost tag
 * that contains it. updatePath is called with a tag name when a tag opens and with null when one
 * closes, together with the count of text characters seen so far, so node offsets count extracted
 * text rather than raw markup. getNearestNodeDistance finds the deepest enclosing node, moves
 * outward past p elements and ruby groups, and returns how far the offset lies from that node's
 * start. It can also write a selector-like path to that node. The tree hangs under a synthetic
 * body root starting at offset 0.
 */
package com.mirivio.android.ir.search.analysis.html;

import java.util.LinkedList;

public class HTMLNodeProviderImpl {
	
	/**
	 * Innermost tag that is still open; opening a tag moves it to the new child and closing a tag
	 * moves it to the parent, so opens and closes must balance.
	 */
	private DOMNodeImpl currentNode;
	private final DOMNodeImpl rootNode;
	
	public HTMLNodeProviderImpl() {
		rootNode = currentNode = new DOMNodeImpl("body", null, 0);
	}
	
	/**
	 * A null tag means a close at the given position; otherwise the name is lowercased in the
	 * caller's own buffer before a node is created.
	 */
	protected void updatePath(char[] tag, int off, int len, int position) {
		if (tag == null) {
	        currentNode.close(position);
	        currentNode = currentNode.parentNode;
		} else {
			for(int i=0;i<len;i++) {
				tag[off + i] = Character.toLowerCase(tag[off+i]);
			}
			String tagName = new String(tag, off, len);
	        currentNode = new DOMNodeImpl(tagName, currentNode, position);
		}
    }

	/**
	 * Example: body(0) > div(0) > p(10..30) with offset 15 gives nearest node p, which is lifted
	 * to div, so 15 is returned and sb receives "body > div:eq(0)". The root has no parent, so it
	 * gets no :eq suffix.
	 */
	public int getNearestNodeDistance(int offset, StringBuilder sb, boolean isStart) {
		HTMLNode node = nearestNode(rootNode, offset);
		HTMLNode nt;
		while (node != null && node.tagName().equalsIgnoreCase("p")) {
		    nt = node.parentNode();
		    if (nt == null) {
                break;
            }
		    node = nt;
		}
		int distance = Math.max(0, offset - node.startOffset());
		
		// Path from the outermost node down to the nearest node, used for the reference name
		LinkedList<HTMLNode> q = new LinkedList<HTMLNode>();
		for(HTMLNode p=node; p != null; p = p.parentNode()) {
		    // When a ruby ancestor is found, the reported node becomes the ruby's parent and the
		    // path gathered so far is dropped. For a start offset, the code climbs through parents
		    // that begin at the same offset as the ruby and measures from one character before it.
		    // For an end offset, the distance reaches at least the ruby's end.
		    if (p.tagName().equalsIgnoreCase("ruby")) {
		        node = p;
		        nt = p.parentNode();

		        if (isStart) {
		            while(nt.startOffset() == node.startOffset()) {
		                HTMLNode parent = nt.parentNode();
		                if (parent == null) {
                            break;
                        }
		                node = nt;
		                nt = parent;
		            }
		            distance = Math.max(0, node.startOffset() - 1 - nt.startOffset());
		        } else {
		            distance = Math.max(0, offset - nt.startOffset());
		            distance = Math.max(distance, node.endOffset() - nt.startOffset());
		        }
		        // Resuming the walk at the ruby's parent makes the path restart from that parent
		        // upward.
		        p = nt;
    		    q.clear();
    		}
            q.addFirst(p);
		}

		if (sb != null) {
    		for(HTMLNode n : q) {
    		    String refTagName = n.tagName();
                if (n.parentNode() != null) {
                    int index = 0;
                    // The :eq index counts only earlier siblings with the same tag name, compared
                    // case-sensitively, so the second span among mixed siblings gets :eq(1).
                    for(HTMLNode n2 = n.parentNode().firstChild(); n2 != null; n2 = n2.nextSibling()) {
                        if (n2 == n) {
                            break;
                        }
                        if (n2.tagName().equals(refTagName)) {
                            index++;
                        }
                    }
                    if (sb.length() > 0) {
                        sb.append(" > ");
                    }
                    sb.append(refTagName).append(":eq(").append(index).append(")");
                } else {
                    sb.append(refTagName);
                }
            }
		}
		q.clear();
		return distance;
	}

	/**
	 * Keeps the last child whose span holds the offset, then recurses into it. An endOffset of -1
	 * means the tag is still open and holds every later offset. An empty tag whose start equals
	 * its end never matches. If no child matches, r itself is returned, so the result is never
	 * null.
	 */
	private DOMNodeImpl nearestNode(DOMNodeImpl r, int offset) {
		DOMNodeImpl p = null;
		for(DOMNodeImpl n = r.firstChild; n != null; n = n.nextSibling) {
			if (offset >= n.startOffset && (n.endOffset == -1 || offset < n.endOffset)) {
				p = n;
			}
		}
		if (p != null) {
			if (p.firstChild == null) {
                r = p;
            } else {
                r = nearestNode(p, offset);
            }
		}
		return r;
	}
	
	/**
	 * endOffset stays -1 until close() is called, and children are kept in the order they were
	 * opened.
	 */
	protected static class DOMNodeImpl implements HTMLNode {
		
		public final String tagName;
		public final DOMNodeImpl parentNode;
		public DOMNodeImpl firstChild;
		public DOMNodeImpl nextSibling;
		public final int startOffset;
		private int endOffset;
		
		/**
		 * Linking into the parent here means a node can only be added at construction; the root is
		 * the only node with a null parent.
		 */
		public DOMNodeImpl(String tagName, DOMNodeImpl parent, int baseDocOffset) {
			this.tagName = tagName;
			this.parentNode = parent;
			this.startOffset = baseDocOffset;
			this.endOffset = -1;
			if (parentNode != null) {
                parent.addChild(this);
            }
		}
		/**
		 * Walks the whole sibling list on each append, so adding n children costs O(n²) steps in
		 * total.
		 */
		private void addChild(DOMNodeImpl n) {
			DOMNodeImpl prev = null;
			for(DOMNodeImpl x = firstChild; x != null; x = x.nextSibling) {
				prev = x;
			}
			if (prev == null) {
                firstChild = n;
            } else {
                prev.nextSibling = n;
            }
		}
		private void close(int position) {
			this.endOffset = position;
		}
		@Override
		public String tagName() {
			return tagName;
		}
		@Override
		public int startOffset() {
			return startOffset;
		}
		@Override
		public int endOffset() {
			return endOffset;
		}
		@Override
		public HTMLNode parentNode() {
			return parentNode;
		}
		@Override
		public HTMLNode firstChild() {
			return firstChild;
		}
		@Override
		public HTMLNode nextSibling() {
			return nextSibling;
		}
	}
}
