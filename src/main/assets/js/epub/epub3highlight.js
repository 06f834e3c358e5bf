/*
 * Highlights in a reflowable chapter: each is a run of spans with the classes KBHighlight and its
 * colour class, the first span's id being "<HighlightID>_-_0".
 */
(function (k) {

    var SELECTED = 'KBSelected';

    function spansOf(highlightId) {
        var all = document.querySelectorAll('span.KBHighlight');
        var result = [];
        for (var i = 0; i < all.length; i++) {
            if (all[i].getAttribute('data-highlight-id') === highlightId) {
                result.push(all[i]);
            }
        }
        return result;
    }

    function rectsOf(highlightId) {
        var spans = spansOf(highlightId), rects = [];
        for (var i = 0; i < spans.length; i++) {
            rects = rects.concat(k.documentRects(spans[i]));
        }
        return {id: highlightId, rects: rects};
    }

    /* Wraps the book text of the range in spans; whitespace-only text is left as it is. */
    function wrap(range, highlightId, colorClass) {
        var nodes = [];
        var root = range.commonAncestorContainer;
        if (root.nodeType === Node.TEXT_NODE) {
            nodes.push(root);
        } else {
            var walker = document.createTreeWalker(root, NodeFilter.SHOW_TEXT, null, false);
            for (var n = walker.nextNode(); n; n = walker.nextNode()) {
                if (range.intersectsNode(n) && k.isBookText(n)) {
                    nodes.push(n);
                }
            }
        }
        var count = 0;
        for (var i = 0; i < nodes.length; i++) {
            var node = nodes[i];
            var start = node === range.startContainer ? range.startOffset : 0;
            var end = node === range.endContainer ? range.endOffset : node.nodeValue.length;
            if (end <= start || !/\S/.test(node.nodeValue.substring(start, end))) {
                continue;
            }
            if (end < node.nodeValue.length) {
                node.splitText(end);
            }
            if (start > 0) {
                node = node.splitText(start);
            }
            var span = document.createElement('span');
            span.className = 'KBHighlight ' + colorClass;
            span.id = highlightId + '_-_' + count++;
            span.setAttribute('data-highlight-id', highlightId);
            node.parentNode.insertBefore(span, node);
            span.appendChild(node);
        }
        return count;
    }

    function rangeFromPaths(startPath, startOffset, endPath, endOffset) {
        var startEl = k.resolvePath(startPath), endEl = k.resolvePath(endPath);
        if (!startEl || !endEl) {
            return null;
        }
        var start = k.textPoint(startEl, startOffset, true);
        var end = k.textPoint(endEl, endOffset, false);
        var range = document.createRange();
        range.setStart(start.node, start.offset);
        range.setEnd(end.node, end.offset);
        return range;
    }

    /* Draws the stored highlights of the chapter; returns their rects, [{id, rects}]. */
    k.applyHighlights = function (highlights) {
        var result = [];
        for (var i = 0; i < highlights.length; i++) {
            var h = highlights[i];
            if (h.IsDeleted) {
                continue;
            }
            if (spansOf(h.HighlightID).length > 0) {
                result.push(rectsOf(h.HighlightID));
                continue;
            }
            try {
                var range = rangeFromPaths(h.StartElementPath, h.StartCharOffset, h.EndElementPath, h.EndCharOffset);
                if (range && !range.collapsed && wrap(range, h.HighlightID, h.HighlightColor) > 0) {
                    result.push(rectsOf(h.HighlightID));
                }
            } catch (e) {
                k.log('highlight ' + h.HighlightID + ': ' + e);
            }
        }
        return result;
    };

    /* Highlights the given span of text and hands the new highlight to the reader to save. The
     * start and end are element paths, or document-order node indexes with DOM offsets as a
     * selection gives them. */
    k.highlightSelection = function (startDOM, startOffset, endDOM, endOffset, isAnnotation, highlightId,
                                     isKoboBook, colorClass, type) {
        try {
            var range;
            if (typeof startDOM === 'number') {
                range = document.createRange();
                range.setStart(k.nodeAtIndex(startDOM), startOffset);
                range.setEnd(k.nodeAtIndex(endDOM), endOffset);
            } else {
                range = rangeFromPaths(startDOM, startOffset, endDOM, endOffset);
            }
            if (!range || range.collapsed) {
                throw new Error('empty range');
            }
            var start = k.pathPoint(range.startContainer, range.startOffset);
            var end = k.pathPoint(range.endContainer, range.endOffset);
            var text = range.toString();
            if (wrap(range, highlightId, colorClass) === 0) {
                throw new Error('no text in range');
            }
            var highlight = {
                HighlightID: highlightId,
                StartElementPath: start.path,
                StartCharOffset: start.offset,
                EndElementPath: end.path,
                EndCharOffset: end.offset,
                IsDeleted: false,
                IsAnnotation: isAnnotation,
                IsKoboBook: isKoboBook,
                HighlightText: text,
                HighlightColor: colorClass
            };
            if (type !== 'search') {
                window.getSelection().removeAllRanges();
                k.callNative('selectionDone');
            }
            k.callNative('saveHighlight', JSON.stringify(highlight), JSON.stringify(rectsOf(highlightId)), type);
        } catch (e) {
            k.log('highlightSelection: ' + e);
            k.callNative('saveHighlightError', type);
        }
    };

    k.deleteHighlights = function (highlightIds) {
        for (var i = 0; i < highlightIds.length; i++) {
            var spans = spansOf(highlightIds[i]);
            for (var j = 0; j < spans.length; j++) {
                var span = spans[j], parent = span.parentNode;
                while (span.firstChild) {
                    parent.insertBefore(span.firstChild, span);
                }
                parent.removeChild(span);
                parent.normalize();
            }
        }
    };

    k.changeHighlightColor = function (highlightId, colorClass) {
        var spans = spansOf(highlightId);
        for (var i = 0; i < spans.length; i++) {
            var selected = spans[i].classList.contains(SELECTED);
            spans[i].className = 'KBHighlight ' + colorClass + (selected ? ' ' + SELECTED : '');
        }
    };

    k.selectHighlight = function (highlightId) {
        k.deselectedHighlight();
        var spans = spansOf(highlightId);
        for (var i = 0; i < spans.length; i++) {
            spans[i].classList.add(SELECTED);
        }
    };

    k.deselectedHighlight = function () {
        var spans = document.querySelectorAll('span.' + SELECTED);
        for (var i = 0; i < spans.length; i++) {
            spans[i].classList.remove(SELECTED);
        }
    };

})(getKoboInternal());
