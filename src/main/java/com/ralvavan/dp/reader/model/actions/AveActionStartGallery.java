package com.ralvavan.dp.reader.model.actions;

/**
 * This is a simple Action for starting a gallery.
 *
 */

public class AveActionStartGallery extends AveActionDescription {

	private static final long serialVersionUID = 1L;

	private String _typeId ="action.showGallery";
	private String _imageStarter =null;
	/**
	 * Mode defaults to 0 and the starter image to null when not set.
	 */
	private int _mode = 0;



	/**
	 * Type id 825, reached from the name "showGallery".
	 */
	public AveActionStartGallery() {
		super(825);
		
	}

	/**
	 * @return the imageStarter
	 */
	public String getImageStarter() {
		return _imageStarter;
	}
	
	/**
	 * @param imageStarter the imageStarter to set
	 */
	public void setImageStarter(String imageStarter) {
		this._imageStarter = imageStarter;
	}
	
	
	/**
	 * @return the mode
	 */
	public int getMode() {
		return _mode;
	}
	
	/**
	 * @param mode the mode to set
	 */
	public void setMode(int mode) {
		this._mode = mode;
	}
}
