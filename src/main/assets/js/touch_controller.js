/*
 * Taps that reach the chapter: a highlight, link, video or image gets its own action from the
 * reader; any other tap goes back to the reader's default tap handling (overlay, page turns) at
 * the point the reader saved when the touch began.
 */
(function (k) {

    function closest(el, selector) {
        for (var e = el; e && e.nodeType === Node.ELEMENT_NODE; e = e.parentNode) {
            if (e.matches(selector)) {
                return e;
            }
        }
        return null;
    }

    /* A link to a place in this chapter keeps its "#id" form; any other link goes as a full URL. */
    function linkOf(a) {
        var href = a.getAttribute('href') || a.getAttributeNS('http://www.w3.org/1999/xlink', 'href') || '';
        return href.charAt(0) === '#' ? href : (typeof a.href === 'string' ? a.href : href);
    }

    function mediaSource(media) {
        if (media.currentSrc || media.src) {
            return media.currentSrc || media.src;
        }
        var source = media.querySelector('source[src]');
        return source ? source.src : '';
    }

    k.onTap = function (event) {
        var target = event.target;
        var highlight = closest(target, 'span.KBHighlight');
        var link = closest(target, 'a[href], a[*|href]');
        var video = closest(target, 'video');
        var image = closest(target, 'img, image');
        if (highlight) {
            event.preventDefault();
            if (highlight.classList.contains('KBSearch')) {
                k.callNative('onSearchHighlightSelected');
            } else {
                k.callNative('onHighlightSelected', highlight.getAttribute('data-highlight-id'), link ? linkOf(link) : '');
            }
        } else if (link) {
            event.preventDefault();
            k.callNative('processLink', linkOf(link));
        } else if (video) {
            event.preventDefault();
            k.callNative('showVideo', mediaSource(video));
        } else if (image) {
            k.callNative('showImage', image.getAttribute('src') || image.getAttributeNS('http://www.w3.org/1999/xlink', 'href'));
        } else {
            k.callNative('processDefaultTap');
        }
    };

    document.addEventListener('click', k.onTap, true);

})(getKoboInternal());
