/*
 * Adds popup, arrow, paint-mode, popup-size and full-screen options to the inherited bar settings.
 */
package com.ralvavan.dp.reader.model.gui;

public class SpreadBarDescription extends BrowseBarDescription
{
	// Attributes
	private boolean _usePopup = true;
	private boolean _useArrows = false;
	private int _paintMode = 1;
	private int _popUpSize = 160;
	private boolean _canUseFullScreen = false;
	private SpreadScreenViewDescription _spreadScreenViewDescription;
	
	// Setters
	@Override
	public void setPosition(int position)
	{
		super.setPosition(position);
		// Position 1 forces the popup off, and setting another position later does not turn it
		// back on.
		if(position==1)
			_usePopup = false;
	}

	public void setUsePopup(boolean usePopup)
	{
		_usePopup = usePopup;
		// Reading the inherited position keeps the rule whatever the call order: after
		// setPosition(1), setUsePopup(true) still leaves the popup false.
		if(getPosition()==1)
			_usePopup = false;
	}

	public void setPaintMode(int paintMode)
	{
		_paintMode = paintMode;
	}

	public void setPopUpSize(int popUpSize)
	{
		_popUpSize = popUpSize;
	}

	public void setCanUseFullScreen(boolean canUseFullScreen)
	{
		_canUseFullScreen = canUseFullScreen;
	}

	public void setSpreadScreenViewDescription(SpreadScreenViewDescription spreadScreenViewDescription)
	{
		_spreadScreenViewDescription = spreadScreenViewDescription;
	}
	
	public void setUseArrows(boolean useArrows)
	{
		_useArrows = useArrows;
	}
}
