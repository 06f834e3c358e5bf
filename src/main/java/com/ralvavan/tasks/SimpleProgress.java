package com.ralvavan.tasks;

/**
 * Immutable progress snapshot; progress is an Integer and may be null.
 */
public class SimpleProgress {

	protected String _message;
	protected String _progressText;
	protected Integer _progress;
	
	/**
	 * Gets the progress.
	 *
	 * @return the progress
	 */
	public Integer getProgress(){
		return _progress;
	}

	/**
	 * Instantiates a new simple progress.
	 *
	 * @param message the message
	 * @param progressText the progress text
	 * @param progress the progress
	 */
	public SimpleProgress(String message, String progressText,Integer progress) {
		super();
		_message = message;
		_progressText = progressText;
		_progress = progress;
	}
	
	

	
	
}
