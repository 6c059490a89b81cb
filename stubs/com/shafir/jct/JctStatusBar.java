/*
 * Stand-in for com.shafir.jct.JctStatusBar, of a third-party AWT library that
 * no registry serves: a plain panel holding the status panels.
 */
package com.shafir.jct;

import java.awt.Panel;

public class JctStatusBar extends Panel {
}
