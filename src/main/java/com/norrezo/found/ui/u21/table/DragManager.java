/*
 * Holds drag state shared through one static instance: the type code of the current drag and a
 * drag count. The renderer reads getCurrentType to decide whether a column accepts a drop.
 * currentType starts as TYPE_DISABLE and dragCount as 1, and the setters store any value without
 * checks.
 */
package com.norrezo.found.ui.u21.table;

public class DragManager {
	
	public static final int TYPE_NONE = -2;
	public static final int TYPE_DISABLE = -1;
	public static final int TYPE_DICT = 8;
	public static final int TYPE_PARA = 4;
	public static final int TYPE_IN = 2;
	public static final int TYPE_OUT = 1;
	public static final int TYPE_IED = 11;
	
	private int currentType = TYPE_DISABLE;
	private int dragCount = 1;
	
	private static DragManager instance = new DragManager();
	
	public static DragManager getInstance(){
		synchronized (DragManager.class) {
			if(instance == null){
				instance = new DragManager();
			}
		}
		return instance;
	}
	
	public int getCurrentType() {
		return currentType;
	}

	public void setCurrentType(int currentType) {
		this.currentType = currentType;
	}

	public int getDragCount() {
		return dragCount;
	}

	public void setDragCount(int dragCount) {
		this.dragCount = dragCount;
	}

}
