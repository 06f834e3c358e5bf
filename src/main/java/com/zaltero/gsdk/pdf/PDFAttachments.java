package com.zaltero.gsdk.pdf;

/**
 * This class provides methods to manipulate the attachment list of the document, such as count the
 * attachments, get attachment handle via an index, remove an attachment by index or instance, insert
 * an attachment by index. Be sure to release an attachments instance once you are using it. The
 * object attachments is bound to the PDFDocument object. If you release the PDFDocument before the
 * attachments instance, the attachments' releasing operation will fail.
 */
public class PDFAttachments {
	/**
	 * Count the attachment numbers in the instance.
	 * 
	 * @param attachments
	 *            Handle to the attachments instance.
	 * @param size
	 *            Return the size of the list.
	 * @return Error types.
	 */
	protected native int Na_countAttachment(long attachments, Integer size);

	/**
	 * Get an attachment with the given index. The returned PDFAttachment object must be released
	 * with the destroy method of it.
	 * 
	 * @param attachments
	 *            Handle to the attachments instance.
	 * @param index
	 *            The index of the attachment which should be returned.
	 * @param handle
	 *            Return the new attachment instance.
	 * @return Error types.
	 */
	protected native int Na_getAttachment(long attachments, int index, Long handle);

	/**
	 * Remove an attachment from the list.
	 * 
	 * @param attachments
	 *            Handle to the attachments instance.
	 * @param attachment
	 *            Handle to the attachment instance to be removed.
	 * @return Error types.
	 */
	protected native int Na_removeAttachment(long attachments, long attachment);

	/**
	 * Insert an attachment object into the list.
	 * 
	 * @param attachments
	 *            Handle to the attachments instance.
	 * @param index
	 *            The index to put the attachment to.
	 * @param attachment
	 *            The attachment instance which should be added.
	 * @return Error types.
	 */
	protected native int Na_insertAttachment(long attachments, int index, long attachment);

	/**
	 * Release the attachments instance.
	 * 
	 * @param attachments
	 *            Handle to the attachments instance to be released.
	 * @return Error types
	 */
	protected native int Na_release(long attachments);
}
