/*
 * Stand-in for Nokia's UI API (com.nokia.mid.ui), which no package registry serves: only the
 * members this game calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public final class DirectUtils {

    private DirectUtils() {
    }

    /** Hands back a DirectGraphics for g. */
    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics() {
        };
    }
}
