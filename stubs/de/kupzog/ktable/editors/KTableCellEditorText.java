/*
 * Stand-in for the KTable grid library (de.kupzog.ktable), written for this project from its
 * callers: a text editor; Enter keeps the value, Escape drops it.
 */
package de.kupzog.ktable.editors;

import de.kupzog.ktable.KTableCellEditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class KTableCellEditorText extends KTableCellEditor {

	protected Control createControl(Composite parent) {
		Text text = new Text(parent, SWT.NONE);
		text.addListener(SWT.Traverse, e -> {
			if (e.detail == SWT.TRAVERSE_RETURN || e.detail == SWT.TRAVERSE_ESCAPE) {
				e.doit = false;
				close(e.detail == SWT.TRAVERSE_RETURN);
			}
		});
		return text;
	}

	protected void setContent(Object content) {
		Text text = (Text) m_Control;
		text.setText(content == null ? "" : content.toString());
		text.selectAll();
	}

	protected Object getContent() {
		return ((Text) m_Control).getText();
	}
}
