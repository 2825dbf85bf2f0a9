package com.norrezo.found.ui.table;

import java.util.List;

/**
 * A table over a list of objects; RKTableModel reads its rows from it.
 */
public interface XOTable {

	/** The row objects, one per table row below the header. */
	List<Object> getInput();
}
