/*
 * Stand-in for the KTable grid library (de.kupzog.ktable), written for this project from its
 * callers: told when the user selects a cell.
 */
package de.kupzog.ktable;

public class KTableCellSelectionAdapter {

	/** A body cell was selected by a click or a key; statemask holds the modifier keys. */
	public void cellSelected(int col, int row, int statemask) {
	}
}
