package com.ralvavan.dp.reader.model.actions;

/**
 * 
 * This is a simple Action for goToScene.
 * 
 */
public class AveActionGoToScene extends AveActionDescription {

	private static final long serialVersionUID = -1614537307531577576L;
	
	private int _articleId = -1;
	private String _sceneId = null;
	
	/**
	 * Type id -23, which is what createActionDescription uses for goToScene.
	 */
	public AveActionGoToScene() {
		super(-23);
	}
}
