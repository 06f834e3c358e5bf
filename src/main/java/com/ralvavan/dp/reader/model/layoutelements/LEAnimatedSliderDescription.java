/*
 * Describes a slider element as an ordered list of cells, each with an image path, a title, a
 * description and its own action list, plus an orientation, a cell size and a gap size.
 */
package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LEAnimatedSliderDescription extends LayoutElementDescription {

	private static final long serialVersionUID = 8392521171465584255L;
	
	public enum Orientation
	{
		VERTICAL,
		HORIZONTAL;
		
		public static Orientation decode(String xmlValue)
		{
			// Only the exact lowercase string "vertical" gives VERTICAL; any other value,
			// including "Vertical", falls back to HORIZONTAL, and a null argument throws
			// NullPointerException.
			if (xmlValue.equals("vertical"))
				return VERTICAL;
			return HORIZONTAL;
		}
	}
	
	/**
	 * As a non-static inner class, each Cell needs an enclosing slider instance to be created and
	 * keeps a reference to it, which is serialized along with the cell.
	 */
	public class Cell implements Serializable
	{
		private String _image;
		
		private String _title;
		private String _description;
		private List<AveActionDescription> _actions = new ArrayList<AveActionDescription>();
		
		public String getTitle() { return _title; }
		public void setTitle(String value) { _title = value; }
		
		public String getDescription() { return _description; }
		public void setDescription(String value) { _description = value; }
		
		public String getImagePath() { return _image; }
		public void setImagePath(String value) { _image = value; }
		
		public List<AveActionDescription> getActions() { return _actions; }
		public void addAction(AveActionDescription value) { _actions.add(value); }
		public void setActions(List<AveActionDescription> value)
		{
			// Copies the given actions into the cell's own list, so later changes to the argument
			// do not reach the cell; passing this cell's own list empties it, since clear runs
			// before addAll.
			_actions.clear();
			_actions.addAll(value);
		}
	}
	
	private List<Cell> _cells = new ArrayList<Cell>();
	private Orientation _orientation;
	private int _cellSize;
	private int _gapSize;
	
	public List<Cell> getCells() { return _cells; }

	public void addCell(Cell value) { _cells.add(value); }
	
	public void setOrientation(String value) { _orientation = Orientation.decode(value); }
	
	public void setCellSize(int value) { _cellSize = value; }
	
	public void setGapSize(int value) { _gapSize = value; }
}
