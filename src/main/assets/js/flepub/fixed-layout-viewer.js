/*
 * The fixed-layout skeleton page: one or two page frames side by side, the dog-ears over their top
 * corners. The reader drives it through getKoboInternal() and hears back through the "device",
 * "util" and "Epub3" bridges.
 */
var readerInternal = (function () {

    var ACTIVE_CLASS = '-epub-media-overlay-active';
    var k = {};
    var leftFrame = document.getElementById('leftFrame');
    var rightFrame = document.getElementById('rightFrame');
    var leftEar = document.getElementById('leftEar');
    var rightEar = document.getElementById('rightEar');
    var loadGeneration = 0;
    var dogEarSize = 0;
    var dogEarScale = 1;

    /* Calls a bridge method; one the bridge does not expose is skipped. */
    function callNative(bridgeName, method) {
        var bridge = window[bridgeName];
        if (bridge && typeof bridge[method] === 'function') {
            return bridge[method].apply(bridge, Array.prototype.slice.call(arguments, 2));
        }
        return undefined;
    }
    k.callNative = callNative;

    function frames() {
        return [leftFrame, rightFrame];
    }

    function frameDocument(frame) {
        try {
            return frame.contentDocument;
        } catch (e) {
            return null;
        }
    }

    function eachInFrames(selector, action) {
        frames().forEach(function (frame) {
            var doc = frameDocument(frame);
            if (doc) {
                Array.prototype.forEach.call(doc.querySelectorAll(selector), action);
            }
        });
    }

    function closest(el, selector) {
        for (var e = el; e && e.nodeType === 1; e = e.parentNode) {
            if (e.matches(selector)) {
                return e;
            }
        }
        return null;
    }

    /* Links and videos in a page get their own action; any other tap goes to the reader's default
     * tap handling (overlay, page turns, dog-ears) at the point it saved when the touch began. */
    function onTap(event) {
        var link = closest(event.target, 'a[href], a[*|href]');
        var video = closest(event.target, 'video');
        if (link) {
            event.preventDefault();
            callNative('Epub3', 'processLink', typeof link.href === 'string' ? link.href : link.href.baseVal);
        } else if (video) {
            event.preventDefault();
            callNative('Epub3', 'showVideo', video.currentSrc || video.src);
        } else {
            callNative('Epub3', 'processDefaultTap');
        }
    }

    function hasMultimedia(frame) {
        var doc = frameDocument(frame);
        return !!(doc && doc.querySelector('audio, video'));
    }

    /* Loads the two pages of a spread; once both are in and delay ms have passed, tells the reader
     * whether they hold audio or video. A later call supersedes an unfinished one. */
    k.loadNextChapters = function (leftUrl, rightUrl, delay) {
        var generation = ++loadGeneration;
        var pending = 2;
        function onLoad() {
            this.removeEventListener('load', onLoad);
            var doc = frameDocument(this);
            if (doc) {
                doc.addEventListener('click', onTap, true);
            }
            if (--pending === 0 && generation === loadGeneration) {
                setTimeout(function () {
                    if (generation === loadGeneration) {
                        callNative('device', 'chaptersLoaded', hasMultimedia(leftFrame) || hasMultimedia(rightFrame), leftUrl, rightUrl);
                    }
                }, delay);
            }
        }
        leftFrame.addEventListener('load', onLoad);
        rightFrame.addEventListener('load', onLoad);
        leftFrame.src = leftUrl;
        rightFrame.src = rightUrl;
    };

    k.updateDimensions = function (leftWidth, rightWidth, height, totalWidth, totalHeight, horizontalMargin,
                                   verticalMargin, contentWidth, contentHeight, viewportParams) {
        var viewport = document.querySelector('meta[name="viewport"]');
        if (viewport) {
            viewport.setAttribute('content', 'width=' + totalWidth + ', height=' + totalHeight + viewportParams);
        }
        document.body.style.width = totalWidth + 'px';
        document.body.style.height = totalHeight + 'px';
        var spread = document.getElementById('pageSpread').style;
        spread.left = horizontalMargin + 'px';
        spread.top = verticalMargin + 'px';
        spread.width = contentWidth + 'px';
        spread.height = contentHeight + 'px';
        leftFrame.style.width = leftWidth + 'px';
        leftFrame.style.height = height + 'px';
        rightFrame.style.width = rightWidth + 'px';
        rightFrame.style.height = height + 'px';
    };

    /* Read-along: marks the element of the current audio clip in the left or right page. */
    k.highlight = function (spanId, isLeftPage) {
        k.clearHighlights();
        var frame = isLeftPage ? leftFrame : rightFrame;
        var other = isLeftPage ? rightFrame : leftFrame;
        var doc = frameDocument(frame);
        var el = doc && doc.getElementById(spanId);
        if (!el) {
            doc = frameDocument(other);
            el = doc && doc.getElementById(spanId);
        }
        if (el) {
            el.classList.add(ACTIVE_CLASS);
        }
    };

    k.clearHighlights = function () {
        eachInFrames('.' + ACTIVE_CLASS, function (el) {
            el.classList.remove(ACTIVE_CLASS);
        });
    };

    k.stopAudio = function () {
        eachInFrames('audio, video', function (media) {
            media.pause();
        });
    };

    /* Ears: a folded corner dogEarSize page pixels square over the top outer corner of a page,
     * the same square the reader's hit test uses; the fold line stays one screen pixel wide at the
     * scale the spread is shown at. */
    function drawEars() {
        var line = (1 / dogEarScale) + 'px';
        [[leftEar, 'to bottom right'], [rightEar, 'to bottom left']].forEach(function (ear) {
            var style = ear[0].style;
            style.width = dogEarSize + 'px';
            style.height = dogEarSize + 'px';
            style.background = 'linear-gradient(' + ear[1] + ', #c8102e calc(50% - ' + line + '), #5a0712 calc(50% - '
                + line + '), #5a0712 50%, transparent 50%)';
        });
    }

    k.setDogearSizes = function (size) {
        dogEarSize = size;
        drawEars();
    };

    k.setBothDogEarsScale = function (scale) {
        if (isFinite(scale) && scale > 0) {
            dogEarScale = scale;
            drawEars();
        }
    };

    function setEar(ear, shown, animated) {
        if (!animated) {
            ear.classList.add('noAnimation');
        }
        ear.classList.toggle('shown', shown);
        if (!animated) {
            void ear.offsetWidth;
            ear.classList.remove('noAnimation');
        }
    }

    k.showLeftEar = function () { setEar(leftEar, true, true); };
    k.showRightEar = function () { setEar(rightEar, true, true); };
    k.hideLeftEar = function () { setEar(leftEar, false, true); };
    k.hideRightEar = function () { setEar(rightEar, false, true); };
    k.showLeftEarNoAnimation = function () { setEar(leftEar, true, false); };
    k.showRightEarNoAnimation = function () { setEar(rightEar, true, false); };
    k.hideBothEarsNoAnimation = function () {
        setEar(leftEar, false, false);
        setEar(rightEar, false, false);
    };

    window.onerror = function () {
        callNative('util', 'reportError');
    };
    document.addEventListener('click', onTap, true);

    return k;
})();

function getKoboInternal() {
    return readerInternal;
}

/* The reader may have sized the spread before this page was there: take its last sizes. */
(function () {
    var last = readerInternal.callNative('Epub3', 'lastUpdateDimensions');
    if (last) {
        new Function(last)();
    }
})();
