package com.zaltero.gsdk.pdf;

import com.zaltero.gsdk.utils.DateTime;

/**
 * This class represents an attachment file.
 */
public class PDFAttachment {
	
	/**
	 * Create an object of PDFAttachment from an object of FileSpec.
	 * @param fileSpec Handle to the file specification object.
	 * @param handle Return handle to the attachment instance.
	 * @return One of the ERRORTYPE codes.
	 */
	protected static native int Na_create(long fileSpec, Long handle);
	
	/**
	 * Get the file name of the attachment.
	 * 
	 * @param attachment
	 *            Handle to the attachment object.
	 * @param title
	 *            Receives the length of the file name.
	 * @return The file name of the attachment.
	 */
	protected native String Na_getFileName(long attachment, Integer title);
	
	/**
	 * Set the file name of the attachment.
	 * 
	 * @param attachment
	 *            Handle to the attachment object.
	 * @param filename
	 *            Zero-terminated file name string to set as the file name.
	 * @param unicode
	 *            Specify whether the name should be unicode.
	 * @return One of the ERRORTYPE codes.
	 */
	protected native int Na_setFileName(long attachment, String filename, boolean unicode);
	
	/**
	 * Write the content of the attachment to the file.
	 * 
	 * @param attachment
	 *            Handle to the attachment object.
	 * @param fileArchive
	 *            Descriptor of the file to receive the attachment.
	 * @return Return the error status of the operation.
	 */
	protected native int Na_writeToFile(long attachment, long fileArchive);
	
	/**
	 * Set file to be the attachment's content. The content file will be copied into the PDF file when save.
	 * 
	 * @param attachment
	 *            Handle to the attachment object.
	 * @param fileArchive
	 *            Archive handle which specifies the content file.
	 * @return One of the ERRORTYPE codes.
	 */
	protected native int Na_setFile(long attachment, long fileArchive);
	
	/**
	 * Get the description of the attachment.
	 * 
	 * @param attachment
	 *            Handle to the attachment object.
	 * @param title
	 *            Receives the length of the description.
	 * @return The description of the attachment.
	 */
	protected native String Na_getDescription(long attachment, Integer title);
	
	/**
	 * Set the description of the attachment.
	 * 
	 * @param attachment
	 *            Handle to the attachment object.
	 * @param desc
	 *            Zero-terminated description string to set as the description.
	 * @return One of the ERRORTYPE codes.
	 */
	protected native int Na_setDescription(long attachment, String desc);
	
	/**
	 * Get the creation date time of the attachment.
	 * 
	 * @param attachment
	 *            Handle to the attachment object.
	 * @param date
	 *            Date time structure to receive the creation date time of the attachment.
	 * @return One of the ERRORTYPE codes.
	 */
	protected native int Na_getCreationDateTime(long attachment, DateTime date);
	
	/**
	 * Set the creation date time of the attachment.
	 * 
	 * @param attachment
	 *            Handle to the attachment object.
	 * @param date
	 *            Creation date time of the attachment to set.
	 * @return One of the ERRORTYPE codes.
	 */
	protected native int Na_setCreationDateTime(long attachment, DateTime date);
		
	/**
	 * Get the last modified date time of the attachment.
	 * 
	 * @param attachment
	 *            Handle to the attachment object.
	 * @param date
	 *            Date time structure to receive the last modified date time of the attachment.
	 * @return One of the ERRORTYPE codes.
	 */
	protected native int Na_getModifiedDateTime(long attachment, DateTime date);
	
	/**
	 * Set the last modified date time of the attachment.
	 * 
	 * @param attachment
	 *            Handle to the attachment object.
	 * @param date
	 *            Last modified date time of the attachment to set.
	 * @return One of the ERRORTYPE codes.
	 */
	protected native int Na_setModifiedDateTime(long attachment, DateTime date);
	
	/**
	 * Get the size of the attachment.
	 * 
	 * @param attachment
	 *            Handle to the attachment object.
	 * @param size
	 *            Return attachment size.
	 * @return One of the ERRORTYPE codes.
	 */
	protected native int Na_getSize(long attachment, Long size);
	
	/**
	 * Whether the attachment file is embedded.
	 * 
	 * @param attachment
	 *            Handle to the attachment object.
	 * @param isEmbedded
	 *            Return whether the attachment is embedded.
	 * @return One of the ERRORTYPE codes.
	 */
	protected native int Na_isEmbedded(long attachment, Boolean isEmbedded);
	
	/**
	 * Get the checksum value of the attachment.
	 * 
	 * @param attachment
	 *            Handle to the attachment object.
	 * @param size
	 *            Return the size of the checksum.
	 * @return Return the checksum data string.
	 */
	protected native byte[] Na_getCheckSum(long attachment, Integer size);
	
	/**
	 * Set the checksum value of the attachment.
	 * 
	 * @param attachment
	 *            Handle to the attachment object.
	 * @param checkSum
	 *            Data string to set attachment's checksum.
	 * @return One of the ERRORTYPE codes.
	 */
	protected native int Na_setCheckSum(long attachment, byte[] checkSum);
	
	/**
	 * Release the attachment instance.
	 * 
	 * @param attachment
	 *            Handle to the attachment object to be released.
	 * @return Error types
	 */
	protected native int Na_release(long attachment);	
}
