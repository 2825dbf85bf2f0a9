/*
 * Checks how a CombinedCellEditor splits values between a Yes/No combo editor and a text editor.
 */
package com.norrezo.found.ui.u21.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import com.norrezo.found.ui.SwtTest;

class CellEditorsTest extends SwtTest {

	@Test
	void combinedEditorRoutesValues() {
		ValueComboCellEditor combo = new ValueComboCellEditor(shell, new String[] { "Yes", "No" });
		ValueTextCellEditor text = new ValueTextCellEditor(shell);
		CombinedCellEditor editor = new CombinedCellEditor(combo, text);

		// A value in the combo's list is held as its index, so "No" gives 1. Any other value goes
		// to the text editor, and the combo keeps its last index.
		editor.setValue("No");
		assertEquals(1, editor.getValue());
		editor.setValue("Yes");
		assertEquals(0, combo.getValue());
		editor.setValue("abc");
		assertEquals("abc", ((Text) text.getControl()).getText());
		assertEquals("abc", editor.getValue());
		assertEquals(0, combo.getValue());
	}
}
