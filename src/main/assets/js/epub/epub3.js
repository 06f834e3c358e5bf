/*
 * Chapter set-up for the reflowable reader: lays the chapter out in pages, finds where the TOC
 * anchors and the highlights fall, and answers the reader's position queries.
 */
(function (k) {

    var VERTICAL = 'vertical-rl';
    var HORIZONTAL = 'horizontal-tb';

    /* The chapter's writing mode as the reader names it, or '' when it cannot be told. */
    function chapterWritingMode() {
        var style = window.getComputedStyle(document.body || document.documentElement);
        var mode = style.writingMode || style.webkitWritingMode || '';
        if (mode === VERTICAL || mode === 'tb-rl') {
            return VERTICAL;
        }
        if (mode === HORIZONTAL || mode === 'lr-tb' || mode === 'lr') {
            return HORIZONTAL;
        }
        return '';
    }

    /* Flows the body into columns one page high and colWidth wide; the column gap comes from the
     * paging style the reader put in the head. The document then scrolls sideways page by page. */
    function paginate(colsPerPage, colWidth) {
        var width = colWidth > 0 ? colWidth : Math.floor(window.innerWidth / Math.max(1, colsPerPage));
        var height = window.innerHeight;
        var style = document.getElementById('pagingStyle');
        if (!style) {
            style = document.createElement('style');
            style.id = 'pagingStyle';
            style.type = 'text/css';
            (document.head || document.documentElement).appendChild(style);
        }
        style.textContent =
            'html { height: ' + height + 'px !important; margin: 0 !important; padding: 0 !important; }\n' +
            'body { height: ' + height + 'px !important; margin: 0 !important; padding: 0 !important;' +
            ' box-sizing: border-box !important; overflow: visible !important;' +
            ' -webkit-column-width: ' + width + 'px !important; column-width: ' + width + 'px !important;' +
            ' -webkit-column-fill: auto !important; column-fill: auto !important; }';
    }

    /* [{id, rects: [first rect]}] for the anchors found in the chapter. */
    function locateAnchors(anchors) {
        var result = [];
        for (var i = 0; anchors && i < anchors.length; i++) {
            var id = anchors[i] && anchors[i].AnchorValue;
            var el = id ? document.getElementById(id) : null;
            if (el) {
                var pos = k.elementPosition(el);
                result.push({id: id, rects: [{left: pos.left, top: pos.top, width: 0, height: 0}]});
            }
        }
        return result;
    }

    k.setupChapter = function (highlights, anchors, defaultWritingMode, colsPerPage, colWidth) {
        var writingMode = chapterWritingMode() || defaultWritingMode || '';
        if (writingMode !== VERTICAL) {
            paginate(colsPerPage, colWidth);
        }
        var highlightRects = k.applyHighlights ? k.applyHighlights(highlights || []) : [];
        var spinner = document.getElementById('koboLoadingSpinner');
        if (spinner && spinner.parentNode) {
            spinner.parentNode.removeChild(spinner);
        }
        k.callNative('finishedSetupChapter', JSON.stringify(locateAnchors(anchors)),
            JSON.stringify(highlightRects), writingMode);
    };

    /* Reports the top-left of the element so the reader shows the page holding it. */
    k.goToPageWithElement = function (id) {
        var el = document.getElementById(id);
        if (el) {
            var pos = k.elementPosition(el);
            k.callNative('goToPageFromPoint', Math.max(0, pos.left), Math.max(0, pos.top));
        }
    };

    /* The id of the first element (in document order) that starts on the page whose corner is at
     * (x, y) in document coordinates, saved as the bookmark's tag; '' when no such element has
     * an id. A vertical page runs leftwards from x. */
    k.getTagIdFromOffset = function (x, y, isVertical) {
        var pageWidth = window.innerWidth;
        var from = isVertical ? x - pageWidth : x;
        var to = isVertical ? x : x + pageWidth;
        var tagId = '';
        var elements = document.body.querySelectorAll('[id]');
        for (var i = 0; i < elements.length; i++) {
            var el = elements[i];
            if (k.isHighlightSpan(el) || el.id === 'koboLoadingSpinner') {
                continue;
            }
            var pos = k.elementPosition(el);
            if (pos.left >= from && pos.left < to && pos.top >= y) {
                tagId = el.id;
                break;
            }
        }
        k.callNative('saveBookmark', tagId);
    };

    function pauseMedia() {
        var media = document.querySelectorAll('audio, video');
        for (var i = 0; i < media.length; i++) {
            media[i].pause();
        }
    }

    k.stopAudioPlayback = pauseMedia;

})(getKoboInternal());
