package com.zaltero.gsdk.pdf.action;

/**
 * Embedded goto action target. A <b>file target</b> is one of the EmbeddedGoTo file which
 * is contained by a PDF document. It has a relationship to the parent PDF
 * document and to other embedded GoTo target.
 *
 */
public class PDFEmbeddedGotoActionTarget {
    /**
     * (Internal used) Create a new embedded goto action target.
     *
     * @param type is a string value of embeddedgoto action target link type.
     * @param fileName is a file name name of target.
     * @param destName is a named destination to jump when relationship parameter is set to P.
     * @param annotName is name of the target annotation object to jump.
     * @param pageIndex is the associated target document's page index.
     * @param annotIndex is index of the target annotation object to jump.
     * @param nextTargetLong is a target linked to this target.
     * @return An integer for error code.
     */
    protected static native int Na_createNewTarget(String type, String fileName, String destName, String annotName, int pageIndex, int annotIndex, Long nextTargetLong);

    /**
     * Release the handles of embeddedgoto action target which occupy the
     * memory.
     *
     * @param handle is long handle of embedded goto action target.
     * @return An integer for error code.
     */
    protected native int Na_release(long handle);

    /**
     * (Internal used) Get the file name of target.
     *
     * @param targetLong is long handle of embedded goto action target.
     * @param fileName receives an integer for error code.
     * @return The file name of target.
     */
    protected native String Na_getFileName(long targetLong, Integer fileName);

    /**
     * Set the file name of target.
     *
     * @param targetLong is long handle of embedded goto action target.
     * @param destName is file name of target.
     * @return An integer for error code.
     */
    protected native int Na_setFileName(long targetLong, String destName);

    /**
     * (Internal used) Get the associated target document's page index.
     *
     * @param targetLong is long handle of embedded goto action target.
     * @param pageIndex is associated target document's page index.
     * @return An integer for error code.
     */
    protected native int Na_getPageIndex(long targetLong, Integer pageIndex);

    /**
     * Set the target document's page index.
     *
     * @param targetLong is long handle of embedded goto action target.
     * @param pageIndex is associated target document's page index.
     * @return An integer for error code.
     */
    protected native int Na_setPageIndex(long targetLong, int pageIndex);

    /**
     * (Internal used) Get the destination name of target with string.
     *
     * @param targetLong is long handle of embedded goto action target.
     * @param destName receives an integer for error code.
     * @return The destination name of target.
     */
    protected native String Na_getDestName(long targetLong, Integer destName);

    /**
     * Set the destination name of target with string.
     *
     * @param targetLong is long handle of embedded goto action target.
     * @param destName is destination name of target.
     * @return An integer for error code.
     */
    protected native int Na_setDestName(long targetLong, String destName);

    /**
     * Set the relationship name of target.
     *
     * @param targetLong is long handle of embedded goto action target.
     * @param relationShip named name specifying the relationship between
     *            current target and another Embedded GoTo target file.
     * @return An integer for error code.
     */
    protected native int Na_setRelationship(long targetLong, String relationShip);

    /**
     * Get the relationship name of target.
     *
     * @param targetLong is long handle of embedded goto action target.
     * @param relationShip receives an integer for error code.
     * @return The name specifying the relationship between current target and
     *         another EmbeddedGoTo target file.
     */
    protected native String Na_getRelationship(long targetLong, Integer relationShip);

    /**
     * Get the name of target which is used to identify an annotation.
     *
     * @param targetLong is long handle of embedded goto action target.
     * @param annotName receives an integer for error code.
     * @return The name of annotation.
     */
    protected native String Na_getAnnotName(long targetLong, Integer annotName);

    /**
     * Set the name of target which is used to identify an
     * annotation.
     *
     * @param targetLong is long handle of embedded goto action target.
     * @param annotName is name of annotation.
     * @return An integer for error code.
     */
    protected native int Na_setAnnotName(long targetLong, String annotName);

    /**
     * (Internal used) Get the index of target which is used to identify an
     * annotation.
     *
     * @param targetLong is long handle of embedded goto action target.
     * @param index is index of annotation.
     * @return An integer for error code.
     */
    protected native int Na_getAnnotIndex(long targetLong, Integer index);

    /**
     * Set the index of target which is used to identify an annotation.
     *
     * @param targetLong is long handle of embedded goto action target.
     * @param index is index of annotation.
     * @return An integer for error code.
     */
    protected native int Na_setAnnotIndex(long targetLong, int index);

    /**
     * (Internal used) Get a next target which links to current embedded GoTo
     * action target.
     *
     * @param targetLong is long handle of embedded goto action target.
     * @param nextTargetLong is a next target of embedded GoTo.
     * @return An integer for error code.
     */
    protected native int Na_getNextTarget(long targetLong, Long nextTargetLong);

    /**
     * This function is used to set one embedded GoTo action target which links
     * to current embedded GoTo action target.
     *
     * @param targetLong is long handle of embedded goto action target.
     * @param nextTargetLong is a next target of embedded GoTo.
     * @return An integer for error code.
     */
    protected native int Na_setNextTarget(long targetLong, long nextTargetLong);
}
