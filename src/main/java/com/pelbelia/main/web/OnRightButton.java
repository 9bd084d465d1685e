package com.pelbelia.main.web;

/**
 * The right button that a web page may put on the title bar; WebTools keeps one.
 */
public interface OnRightButton {
}
