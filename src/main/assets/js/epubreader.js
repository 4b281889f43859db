// Reader page script: pagination offsets, selection, highlights. Called by MyWebView; answers through
// window.injectedObject (JsInterface). The page is laid out in CSS columns, one column a page, at scale 1,
// so CSS pixels are the web view's pixels.

// A range is stored as "start,end": character offsets in the text of the body. They stay valid when
// highlights wrap parts of the text in elements.
function charOffsetOf(node, offset) {
    var r = document.createRange();
    r.setStart(document.body, 0);
    r.setEnd(node, offset);
    return r.toString().length;
}

function pointAtChar(pos) {
    var walker = document.createTreeWalker(document.body, NodeFilter.SHOW_TEXT, null, false);
    var node, last = null, count = 0;
    while ((node = walker.nextNode())) {
        if (count + node.length >= pos) {
            return {node: node, offset: pos - count};
        }
        count += node.length;
        last = node;
    }
    return last ? {node: last, offset: last.length} : {node: document.body, offset: 0};
}

function rangeFromString(rangeString) {
    var parts = String(rangeString).split(",");
    var start = pointAtChar(parseInt(parts[0], 10));
    var end = pointAtChar(parseInt(parts[1], 10));
    rangy.init();
    var range = rangy.createRange();
    range.setStart(start.node, start.offset);
    range.setEnd(end.node, end.offset);
    return range;
}

function offsetXOf(el) {
    return el ? Math.round(el.getBoundingClientRect().left + window.pageXOffset) : 0;
}

function findMark(uuid) {
    return document.querySelector("[data-uuid='" + uuid + "']");
}

// action 1 bookmark, 2 note; a note is a link the reader opens for editing
function highlight(range, uuid, action) {
    var applier;
    if (action == 2) {
        applier = rangy.createClassApplier("highlight_note", {
            elementTagName: "a",
            elementAttributes: {"href": "#epubreadernote-" + uuid, "data-uuid": "" + uuid}
        });
    } else {
        applier = rangy.createClassApplier("highlight_bookmark", {
            elementTagName: "span",
            elementAttributes: {"data-uuid": "" + uuid}
        });
    }
    applier.applyToRange(range);
}

function getSelectedText() {
    return window.getSelection().toString();
}

function getSerializedSelection() {
    var sel = window.getSelection();
    if (sel.rangeCount == 0) {
        return "";
    }
    var r = sel.getRangeAt(0);
    return charOffsetOf(r.startContainer, r.startOffset) + "," + charOffsetOf(r.endContainer, r.endOffset);
}

function markSelection(idString, action) {
    var sel = window.getSelection();
    if (sel.rangeCount == 0) {
        return;
    }
    var r = sel.getRangeAt(0);
    rangy.init();
    var range = rangy.createRange();
    range.setStart(r.startContainer, r.startOffset);
    range.setEnd(r.endContainer, r.endOffset);
    highlight(range, idString, action);
    sel.removeAllRanges();
}

function markSpineMark(rangeString, uuidString, action) {
    try {
        highlight(rangeFromString(rangeString), uuidString, action);
    } catch (e) {
        console.log("markSpineMark: " + e);
    }
}

function getBookmarkOffsetX(uuidString) {
    var el = findMark(uuidString);
    if (el) {
        window.injectedObject.getBookmarkOffset("" + uuidString, offsetXOf(el));
    }
}

// Start of the last page: the column of the closing tag, as a multiple of the page width.
function lastPageOffset(el, leftMargin) {
    var w = window.innerWidth;
    var x = offsetXOf(el) - leftMargin;
    return w > 0 && x > 0 ? Math.floor(x / w) * w : 0;
}

function getPageSizeInfo(leftMargin) {
    var tag = document.getElementById("epubreaderextratag");
    var width = tag ? lastPageOffset(tag, leftMargin)
        : document.documentElement.scrollWidth - window.innerWidth;
    window.injectedObject.handlePageSizInfo(width);
}

function JumpToAnchor(id) {
    var el = null;
    if (id) {
        el = document.getElementById(id) || document.getElementsByName(id)[0];
    }
    window.injectedObject.handleAnchorJump(offsetXOf(el));
}

function JumpToBookmark(uuid) {
    window.injectedObject.handleBookmarkJump(offsetXOf(findMark(uuid)));
}

function JumpToEndOfBook(id) {
    var el = document.getElementById(id);
    window.injectedObject.handleJumpToEndOfBook(el ? lastPageOffset(el, 40) : 0);
}

function setTextColor(color) {
    var style = document.getElementById("epubreadercolor");
    if (!style) {
        style = document.createElement("style");
        style.id = "epubreadercolor";
        document.head.appendChild(style);
    }
    style.textContent = "body, #epubreader_p_id, .highlight_bookmark {color:" + color + " !important;}";
}

// Bookmark for the page on screen: the text from the top of the page (up to 30 characters).
function setBookmarkInCurPage(time, action, width, height) {
    var start = null;
    for (var y = 5; y < height && !start; y += 20) {
        var caret = document.caretRangeFromPoint ? document.caretRangeFromPoint(50, y) : null;
        if (caret && caret.startContainer.nodeType == Node.TEXT_NODE) {
            start = charOffsetOf(caret.startContainer, caret.startOffset);
        }
    }
    if (start == null) {
        // the first text whose box lies on this page
        var walker = document.createTreeWalker(document.body, NodeFilter.SHOW_TEXT, null, false);
        var node;
        while ((node = walker.nextNode()) && start == null) {
            var r = document.createRange();
            r.selectNodeContents(node);
            var box = r.getBoundingClientRect();
            if (node.data.trim() != "" && box.left >= 0 && box.left < width) {
                start = charOffsetOf(node, 0);
            }
        }
    }
    if (start == null) {
        return;
    }
    var total = document.body.textContent.length;
    var rangeString = start + "," + Math.min(start + 30, total);
    var text = rangeFromString(rangeString).toString();
    window.injectedObject.getSelectedTextForBookmarkAndNote(time, text, rangeString, action);
}
