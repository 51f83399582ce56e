/*
 * Stand-in for Nokia's UI API (com.nokia.mid.ui), which no package registry serves: the game only
 * asks for a DirectGraphics and calls none of its members.
 */
package com.nokia.mid.ui;

public interface DirectGraphics {
}
