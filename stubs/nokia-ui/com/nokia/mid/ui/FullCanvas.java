/*
 * Stand-in for Nokia's UI API (com.nokia.mid.ui), which no package registry serves: only the
 * members this game calls. A FullCanvas is a Canvas that puts itself in full-screen mode.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
