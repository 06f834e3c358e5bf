package com.ralvavan.dp.reader.model.actions;

/**
 * This is a simple Action for showOverlayFullScreen
 *
 */
public class AveActionShowOverlayFullScreen extends AveActionDescription {


  private static final long serialVersionUID = 6786105266422897278L;


  /**
   * Type id 806, the showOverlayFullScreen case in createActionDescription.
   */
  public AveActionShowOverlayFullScreen() {
    super(806);
  }

}
