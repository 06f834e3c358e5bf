/*
 * Shared by the chapter scripts: the object the reader calls through getKoboInternal(), calls
 * into the "Epub3" bridge that the reader registers, and page-coordinate helpers.
 */
var readerInternal = readerInternal || {};

function getKoboInternal() {
    return readerInternal;
}

/* Calls the bridge method name with the remaining arguments; a method the bridge does not expose
 * is skipped, so one missing callback does not stop the script. */
readerInternal.callNative = function (name) {
    var bridge = window.Epub3;
    if (!bridge || typeof bridge[name] !== 'function') {
        readerInternal.log('no bridge method ' + name);
        return undefined;
    }
    return bridge[name].apply(bridge, Array.prototype.slice.call(arguments, 1));
};

readerInternal.log = function (message) {
    if (window.Epub3 && typeof window.Epub3.isDebug === 'function' && window.Epub3.isDebug()) {
        console.log(message);
    }
};

/* A client rect moved into document coordinates (CSS pixels from the document's top-left), the
 * space the reader counts pages in. */
readerInternal.toDocumentRect = function (r) {
    return {
        left: Math.round(r.left + window.pageXOffset),
        top: Math.round(r.top + window.pageYOffset),
        width: Math.round(r.width),
        height: Math.round(r.height)
    };
};

/* Document rects of an element or range; empty boxes are left out. */
readerInternal.documentRects = function (target) {
    var result = [];
    var rects = target.getClientRects();
    for (var i = 0; i < rects.length; i++) {
        if (rects[i].width > 0 || rects[i].height > 0) {
            result.push(readerInternal.toDocumentRect(rects[i]));
        }
    }
    return result;
};

/* The top-left of an element in document coordinates, from its offsets when the reader says so
 * (asked once per page), else from its first box. */
readerInternal.elementPosition = function (el) {
    if (readerInternal.useElementOffsets === undefined) {
        readerInternal.useElementOffsets = readerInternal.callNative('canUseElementOffsets') === true;
    }
    if (readerInternal.useElementOffsets) {
        var left = 0, top = 0;
        for (var e = el; e; e = e.offsetParent) {
            left += e.offsetLeft;
            top += e.offsetTop;
        }
        return {left: left, top: top};
    }
    var rects = readerInternal.documentRects(el);
    if (rects.length === 0) {
        rects = [readerInternal.toDocumentRect(el.getBoundingClientRect())];
    }
    return {left: rects[0].left, top: rects[0].top};
};
