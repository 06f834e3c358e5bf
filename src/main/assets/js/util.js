/*
 * Positions in a chapter as the reader stores them: an element path in the form the book search
 * writes ("body > div:eq(0) > span:eq(2)", each index counting the earlier siblings of the same
 * tag) plus a count of text characters from the start of that element. The highlight spans the
 * reader adds are not part of the book, so paths step over them.
 */
(function (k) {

    function tagOf(el) {
        return (el.localName || el.nodeName).toLowerCase();
    }

    k.isHighlightSpan = function (el) {
        return !!(el && el.classList && el.classList.contains('KBHighlight'));
    };

    k.elementPath = function (el) {
        var parts = [];
        while (k.isHighlightSpan(el)) {
            el = el.parentElement;
        }
        for (var e = el; e && e !== document.body; e = e.parentElement) {
            var index = 0;
            for (var s = e.previousElementSibling; s; s = s.previousElementSibling) {
                if (tagOf(s) === tagOf(e) && !k.isHighlightSpan(s)) {
                    index++;
                }
            }
            parts.unshift(tagOf(e) + ':eq(' + index + ')');
        }
        parts.unshift('body');
        return parts.join(' > ');
    };

    /* The element a path names, or null. */
    k.resolvePath = function (path) {
        var parts = String(path).split('>');
        var el = document.body;
        for (var i = 1; el && i < parts.length; i++) {
            var m = /^\s*([^:\s]+):eq\((\d+)\)\s*$/.exec(parts[i]);
            if (!m) {
                return null;
            }
            var tag = m[1].toLowerCase(), index = parseInt(m[2], 10), found = null;
            for (var c = el.firstElementChild; c; c = c.nextElementSibling) {
                if (tagOf(c) === tag && !k.isHighlightSpan(c) && index-- === 0) {
                    found = c;
                    break;
                }
            }
            el = found;
        }
        return el;
    };

    /* Script and style text is no part of the book's text. */
    k.isBookText = function (node) {
        return !/^(script|style)$/i.test(node.parentNode.nodeName);
    };

    function textNodes(root) {
        var nodes = [];
        var walker = document.createTreeWalker(root, NodeFilter.SHOW_TEXT, null, false);
        for (var n = walker.nextNode(); n; n = walker.nextNode()) {
            if (k.isBookText(n)) {
                nodes.push(n);
            }
        }
        return nodes;
    }

    /* The text node and offset found charOffset characters into el; a start point at the end of a
     * text node moves on to the next one. */
    k.textPoint = function (el, charOffset, isStart) {
        var nodes = textNodes(el), count = 0;
        for (var i = 0; i < nodes.length; i++) {
            var len = nodes[i].nodeValue.length;
            if (isStart ? charOffset < count + len : charOffset <= count + len) {
                return {node: nodes[i], offset: charOffset - count};
            }
            count += len;
        }
        if (nodes.length > 0) {
            var last = nodes[nodes.length - 1];
            return {node: last, offset: last.nodeValue.length};
        }
        return {node: el, offset: 0};
    };

    /* A DOM boundary (node, offset) as {path, offset}: the nearest element and the text characters
     * before the boundary inside it. */
    k.pathPoint = function (node, offset) {
        var el = node.nodeType === Node.ELEMENT_NODE ? node : node.parentElement;
        while (k.isHighlightSpan(el)) {
            el = el.parentElement;
        }
        var boundary = document.createRange();
        boundary.setStart(node, offset);
        var nodes = textNodes(el), count = 0;
        for (var i = 0; i < nodes.length; i++) {
            if (nodes[i] === node) {
                count += offset;
                break;
            }
            if (boundary.comparePoint(nodes[i], 0) !== -1) {
                break;
            }
            count += nodes[i].nodeValue.length;
        }
        return {path: k.elementPath(el), offset: count};
    };

    /* The node at a document-order index, counting every node from the root element (index 0). */
    k.nodeAtIndex = function (index) {
        var walker = document.createTreeWalker(document.documentElement, NodeFilter.SHOW_ALL, null, false);
        var n = walker.currentNode;
        for (var i = 0; n && i < index; i++) {
            n = walker.nextNode();
        }
        return n;
    };

})(getKoboInternal());
