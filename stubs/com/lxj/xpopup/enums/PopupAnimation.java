// Stand-in for XPopup (com.github.li-xiaojun:XPopup:2.x, formerly com.lxj:xpopup), which the registry does not
// serve: only the members this app calls.
package com.lxj.xpopup.enums;

/** How a popup enters and leaves: it slides in from a side while fading in. */
public enum PopupAnimation {
    TranslateAlphaFromBottom,
    TranslateAlphaFromLeft
}
