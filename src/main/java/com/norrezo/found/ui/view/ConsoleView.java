package com.norrezo.found.ui.view;

/**
 * Console view (id "com.norrezo.found.ui.view.ConsoleView"). ConsoleManager writes to it and
 * replays its text into a view opened anew.
 */
public class ConsoleView extends ComMsgView {
}
