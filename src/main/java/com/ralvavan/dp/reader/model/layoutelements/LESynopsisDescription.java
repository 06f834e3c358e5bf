/*
 * Describes a synopsis element made of ordered cells, each with a title, a description and its own
 * action list, plus a flag for text scaling.
 */
package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;

import java.util.ArrayList;
import java.util.List;

public class LESynopsisDescription extends LayoutElementDescription
{

    private static final long serialVersionUID = 8392521171465584255L;
    private List<Cell> _cells = new ArrayList<Cell>();
    /**
     * Package-private and false until setScaleText is called.
     */
    boolean _scaleText;

    public LESynopsisDescription()
    {
        super();
    }

    public List<Cell> getCells()
    {
        return _cells;
    }

    public void addCell(Cell cell)
    {
        _cells.add(cell);
    }


    public boolean getScaleText() {
        return _scaleText;
    }

    public void setScaleText(boolean scaleText) {
        this._scaleText = scaleText;
    }

    /**
     * Non-static inner class, so each Cell is created from a synopsis instance, e.g. synopsis.new
     * Cell(), and holds a reference to it; it is not part of the cells list until addCell is
     * called.
     */
    public class Cell
    {
        private String _title;
        private String _description;
        private List<AveActionDescription> _actions = new ArrayList<AveActionDescription>();

        public String getTitle()
        {
            return _title;
        }

        public void setTitle(String title)
        {
            _title = title;
        }

        public String getDescription()
        {
            return _description;
        }

        public void setDescription(String description)
        {
            _description = description;
        }

        public List<AveActionDescription> getActions()
        {
            return _actions;
        }

        public void addAction(AveActionDescription action)
        {
            _actions.add(action);
        }

        public void setActions(List<AveActionDescription> actions)
        {
            // Copies the given actions into the cell's own list, so later changes to the argument
            // list do not affect the cell.
            _actions.clear();
            _actions.addAll(actions);
        }
    }

}
