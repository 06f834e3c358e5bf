/*
 * Action with code 810 that carries the FileSource of the modal content; the source stays null
 * until setFileSource is called.
 */
package com.ralvavan.dp.reader.model.actions;

import com.ralvavan.dp.reader.model.FileSource;

/**
 * Action which contains a modal avs file.
 *
 */
public class AveActionReadModalAVE extends AveActionDescription {

	private static final long serialVersionUID = 6341847096505163143L;

	private FileSource _fileSource;

	public AveActionReadModalAVE() {
		super(810);
	}

	public FileSource getFileSource() {
		return _fileSource;
	}

	public void setFileSource(FileSource fs) {
		this._fileSource = fs;
	}

}
