/*
 * Stand-in for the KTable grid library (de.kupzog.ktable), written for this project from its
 * callers: told when the user double-clicks a cell.
 */
package de.kupzog.ktable;

public interface KTableCellDoubleClickListener {

	void cellDoubleClicked(int col, int row, int statemask);

	void fixedCellDoubleClicked(int col, int row, int statemask);
}
