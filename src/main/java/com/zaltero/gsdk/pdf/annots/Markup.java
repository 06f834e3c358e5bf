package com.zaltero.gsdk.pdf.annots;

import com.zaltero.gsdk.utils.DateTime;

/**
 * The markup annotations are used to display the graphics in the markup
 * annotations. This kind of annotations is often used permanently, such as
 * freetext and squiggly.
 *
 */
public class Markup extends Annot {
    /**
     * Group the given markup annotations.
     *
     * @param annotArray is the array of markup annotations.
     * @param count is the count of annotations.
     * @return An integer for error code.
     */
    protected static native int Na_setGroup(Markup[] annotArray, int count);

    /**
     * (Internal used) Get the name of icon.
     *
     * @param hAnnot is markup annotation handle.
     * @param iconName receives an integer for error code.
     * @return The name of icon.
     */
    protected native String Na_GetIconName(long hAnnot, Integer iconName);

    /**
     * Get the title of the annotation, shall be text string.
     *
     * @param hAnnot is markup annotation handle.
     * @param titleName receives an integer for error code.
     * @return The title of the annotaion.
     */
    protected native String Na_getTitle(long hAnnot, Integer titleName);

    /**
     * Set the title of the annotation.
     *
     * @param hAnnot is markup annotation handle.
     * @param title the title of annotation
     * @return An integer for error code
     */
    protected native int Na_setTitle(long hAnnot, String title);

    /**
     * Get the AP dic opacity of current annotation.
     *
     * @param hAnnot is markup annotation handle.
     * @param opacity is opacity of current annotation.
     * @return An integer for error code.
     */
    protected native int Na_getOpacity(long hAnnot, Float opacity);

    /**
     * Set the opacity of current annotation.
     *
     * @param hAnnot is markup annotation handle.
     * @param opacity is the opacity of current annotation.
     * @return An integer for error code.
     */
    protected native int Na_setOpacity(long hAnnot, float opacity);

    /**
     * Get the vertices.
     *
     * @param hAnnot is markup annotation handle.
     * @param numbers is the array of size of vertices float.
     * @return The vertices of annotation.
     */
    protected native float[] Na_getVertices(long hAnnot, Integer numbers);

    /**
     * Set the Vertices array to markup annotation.
     *
     * @param hAnnot is markup annotation handle.
     * @param vertices the point of annotation.
     * @return An integer for error code.
     */
    protected native int Na_setVertices(long hAnnot, float[] vertices);

    /**
     * Get the number of replies.
     *
     * @param hAnnot is markup annotation handle.
     * @param replyCount is the replies of annotation.
     * @return An integer for error code.
     */
    protected native int Na_countReplies(long hAnnot, Integer replyCount);

    /**
     * Insert a reply at the given index. The reply structure it self does not
     * has any function to be executed. All other functions can be found in
     * annot struct.
     *
     * @param hAnnot is markup annotation handle.
     * @param index is the reply index.
     * @param reply is the reply.
     * @return An integer for error code.
     */
    protected native int Na_insertReply(long hAnnot, int index, Long reply);

    /**
     * Gets the creation date and time.
     *
     * @param hAnnot is markup annotation handle.
     * @param createdDate returned date info.
     * @return An integer for error code.
     */
    protected native int Na_getCreationDateTime(long hAnnot, DateTime createdDate);

    /**
     * Set creation date and time.
     *
     * @param hAnnot is markup annotation handle.
     * @param datetime the creation date and time.
     * @return An integer for error code.
     */
    protected native int Na_setCreationDateTime(long hAnnot, DateTime datetime);

    /**
     * Get the reply at the given index.
     *
     * @param hAnnot is markup annotation handle.
     * @param index is the reply index.
     * @param reply the reply.
     * @return An integer for error code.
     */
    protected native int Na_getReply(long hAnnot, int index, Long reply);

    /**
     * Remove a reply at the given index.
     *
     * @param hAnnot is markup annotation handle.
     * @param index is the reply index.
     * @return An integer for error code.
     */
    protected native int Na_removeReply(long hAnnot, int index);

    /**
     * Remove all replies.
     *
     * @param hAnnot is markup annotation handle.
     * @return An integer for error code.
     */
    protected native int Na_removeAllReplies(long hAnnot);

    /**
     * Set State Model.
     *
     * @param hAnnot is markup annotation handle.
     * @param stateModel State Model of the annotation
     * @param state is the state.
     * @return An integer for error code.
     */
    protected native int Na_setState(long hAnnot, int stateModel, int state);

    /**
     * adds a state annotation with a specific state model and state.
     *
     * @param hAnnot is the annot handle.
     * @param stateModel is the state model.
     * @param state is the state.
     * @param annot is the new state annot.
     * @return An integer for error code.
     */
    protected native int Na_addState(long hAnnot, int stateModel, int state, Long annot);

    /**
     * (Internal used) Gets the state annotation of specific state model at the given index.
     *
     * @param hAnnot is markup annotation handle.
     * @param stateModel is the state model.
     * @param stateIndex is the index of the state annotation.
     * @param annot is the state annotation.
     * @return An integer for error code.
     */
    protected native int Na_getStateAnnot(long hAnnot, int stateModel, int stateIndex, Long annot);

    /**
     * (Internal used) Gets the state of the annotation.
     *
     * @param hAnnot is markup annotation handle.
     * @param sizeOfArray the size of current state array.
     * @return The state array.
     */
    protected native int[] Na_getState(long hAnnot, Integer sizeOfArray);

    /**
     * (Internal used) Counts the state annotations with markup.
     *
     * @param hAnnot is markup annotation handle.
     * @param stateModel is the state model.
     * @param stateCount is the count of state.
     * @return An integer for error code.
     */
    protected native int Na_countStateAnnots(long hAnnot, int stateModel, Integer stateCount);

    /**
     * (Internal used) Gets the subject of markup.
     *
     * @param hAnnot is markup annotation handle.
     * @param subjectName receives an integer for error code.
     * @return The subject of annotaion.
     */
    protected native String Na_getSubject(long hAnnot, Integer subjectName);

    /**
     * Set the subject of markup.
     *
     * @param hAnnot is markup annotation handle.
     * @param subject the subject of annotation
     * @return An integer for error code.
     */
    protected native int Na_setSubject(long hAnnot, String subject);

    /**
     * (Internal used) Gets the line ending styles of line annotation.
     *
     * @param hAnnot is line annotation handle.
     * @param lineEndingsize is the count of line ending styles.
     * @return The line ending styles.
     */
    protected native String[] Na_getLineEndingStyles(long hAnnot, Integer lineEndingsize);

    /**
     * Set the line ending style of the line annotation.
     *
     * @param hAnnot is line annotation handle.
     * @param startStyle begin position of line.
     * @param endStyle endposition of line annotation.
     * @return An integer for error code.
     */
    protected native int Na_setLineEndingStyles(long hAnnot, String startStyle, String endStyle);

    /**
     * Set the icon name of markup.
     *
     * @param hAnnot is markup annotation handle.
     * @param iconName the name of annotation icon.
     * @return An integer for error code.
     */
    protected native int Na_setIconName(long hAnnot, String iconName);

    /**
     * (Internal used) Get the margin offset of inner rect.
     *
     * @param hAnnot is markup annotation handle.
     * @param pInnetRectMargin is innerrectmargin of current annotation.
     * @return An integer for error code.
     */
    protected native int Na_getInnerRectMargin(long hAnnot, float[] pInnetRectMargin);

    /**
     * Set the margin offset of inner rect.
     *
     * @param hAnnot is markup annotation handle.
     * @param pInnetRectMargin is innerrectmargin of current annotation.
     * @return An integer for error code.
     */
    protected native int Na_setInnerRectMargin(long hAnnot, float[] pInnetRectMargin);

    /**
     * Intent name.
     *
     * @param hAnnot is markup annotation handle.
     * @param intentName receives an integer for error code.
     * @return The intent name of annotation.
     */
    protected native String Na_getIntent(long hAnnot, Integer intentName);

    /**
     * Set the intent name of annotation.
     *
     * @param hAnnot is markup annotation handle.
     * @param intent is the intent name of annotation.
     * @return An integer for error code.
     */
    protected native int Na_setIntent(long hAnnot, String intent);

    /**
     * (Internal used) Is markup annotaion or annotation group.
     *
     * @param hAnnot is markup annotation handle.
     * @param isGrouped is the annotation group.
     * @return An integer for error code.
     */
    protected native int Na_isGrouped(long hAnnot, Boolean isGrouped);

    /**
     * Ungroup all the grouped annotations of the current markup.
     *
     * @param hAnnot is markup annotation handle.
     * @return An integer for error code.
     */
    protected native int Na_unGroup(long hAnnot);

    /**
     * Gets the group elements of current group annotation.
     *
     * @param hAnnot is markup annotation handle.
     * @param count count of group elements.
     * @return An array of handles of group elements.
     */
    protected native long[] Na_getGroupElements(long hAnnot, Integer count);

    /**
     * Gets the group header of the current annotation.
     *
     * @param hAnnot is markup annotation handle.
     * @param hGroupHeader group header of the current annotation.
     * @return An integer for error code.
     */
    protected native int Na_getGroupHeader(long hAnnot, Long hGroupHeader);
}
