package com.ralvavan.dp.reader.model;

/**
 * The PageTransition.
 */
public class PageTransition {
	
	/** The page transition id. */
	private String _id;
	/** The page transition duration. */
	private float _duration;
	/** The position x for the transition. */
	private int _x;
	/** The position y for the transition. */
	private int _y;
	/** The width for the transition. */
	private int _width;
	/** The height for the transition. */
	private int _height;
	/** The fact that the transition is hidden. */
	private boolean _hidden;
		
	/** The transition type. */
	private TransitionType _transitionType;
	/** The fact that we use a fade effect. */
	private boolean _useFade;
	
	/** The parallax type. */
	private ParallaxType _parallaxType;
	/** The parallax amplitude. */
	private float _parallaxAmplitude;	
	
	
	/**
	 * Starts from fixed defaults, then applies the PDF profile, which overwrites every field; the
	 * 0.7 duration set here ends up as 0.0.
	 */
	public PageTransition() {
		_duration = 0.7F;
		_x = 0;
		_y = 0;
		_width = 0;
		_height = 0;
		_hidden = false;
		initWithDocumentType(Constants.AVEDocumentType.AVEDocumentTypePdf);
	}
	
	/**
	 * Return PageTransition initialized with default value depending on AVEDocumentType.
	 * @param type the AVEDocumentType
	 */
	public static PageTransition getDefault(Constants.AVEDocumentType type) {
		// The constructor has already applied the PDF profile, so the requested type's profile
		// replaces it field by field.
		PageTransition defautPageTransition = new PageTransition();
		defautPageTransition.initWithDocumentType(type);
		return defautPageTransition;
	}

	/**
	 * Init with default value depending on AVEDocumentType.
	 * @param type the AVEDocumentType
	 */
	private void initWithDocumentType(Constants.AVEDocumentType type) {
		// Document types without a case leave the fields exactly as they were before the call.
		switch (type) {
		// The magazine profile uses a 0.7 push transition with double parallax at amplitude 2.
		case AVEDocumentTypeMag:
			_id = "";
			_duration = 0.7f;
			_x = 0;
			_y = 0;
			_width = 0;
			_height = 0;
			_hidden = false;
			_transitionType = TransitionType.PUSH;
			_useFade = false;
			_parallaxType = ParallaxType.DOUBLE;
			_parallaxAmplitude = 2.0f;
			break;
		// The PDF profile uses an instant scroll with no parallax.
		case AVEDocumentTypePdf:
			_id = "";
			_duration = 0.0f;
			_x = 0;
			_y = 0;
			_width = 0;
			_height = 0;
			_hidden = false;
			_transitionType = TransitionType.SCROLL;
			_useFade = false;
			_parallaxType = ParallaxType.NONE;
			_parallaxAmplitude = 0.0f;
			break;
		}
	}
	
	/**
	 * Sets the id.
	 *
	 * @param id the new id
	 */
	public void setId(String id) {
		this._id = id;
	}
	
	/**
	 * Sets the duration.
	 *
	 * @param duration the new duration
	 */
	public void setDuration(float duration) {
		this._duration = duration;
	}

	/**
	 * Sets the x.
	 *
	 * @param x the new x
	 */
	public void setX(int x) {
		this._x = x;
	}

	/**
	 * Sets the y.
	 *
	 * @param y the new y
	 */
	public void setY(int y) {
		this._y = y;
	}

	/**
	 * Sets the width.
	 *
	 * @param width the new width
	 */
	public void setWidth(int width) {
		this._width = width;
	}

	/**
	 * Sets the height.
	 *
	 * @param height the new height
	 */
	public void setHeight(int height) {
		this._height = height;
	}

	/**
	 * Sets the hidden.
	 *
	 * @param hidden the new hidden
	 */
	public void setHidden(boolean hidden) {
		this._hidden = hidden;
	}

	/**
	 * Gets the type.
	 *
	 * @return the type
	 */
	public TransitionType getType() {
		return _transitionType;
	}

	/**
	 * Sets the type.
	 *
	 * @param transitionType the new type
	 */
	public void setType(TransitionType transitionType) {
		this._transitionType = transitionType;
	}

	/**
	 * Sets the use fade.
	 *
	 * @param useFade the new use fade
	 */
	public void setUseFade(boolean useFade) {
		this._useFade = useFade;
	}

	/**
	 * The type of the transition.
	 */
	public enum TransitionType {
		NONE("none"),					
		/** The push transition type. */
		PUSH("push"),					
		/** The scroll transition type. */
		SCROLL("scroll");
		
		private String _value;
		
		TransitionType(String id) {
			_value = id;
		}
		
		/**
		 * Gets the value.
		 *
		 * @return the value
		 */
		public String getValue() {
			return _value;
		}
		
		/**
		 * Gets the transition type.
		 *
		 * @param id the id
		 * @return the transition type
		 */
		public static TransitionType getTransitionType(String id) {
			// Returns the first constant, in declaration order, whose lowercase value contains id,
			// so a partial id such as "scr" gives SCROLL. Returns null when nothing matches.
			TransitionType result = null;
			for (TransitionType itemType : TransitionType.values()) {
				// A null id throws a NullPointerException here.
				if (itemType.getValue().toLowerCase().contains(id)) {
					result = itemType;
					break;
				}
			}
			return result;
		}
		
	}
	
	/**
	 * The parallax type.
	 * 0:NONE, 1:SIMPLE, 2:DOUBLE, 3:MULTIPLE
	 */
	public enum ParallaxType {
		/** The NONE. */
		NONE(0),					
		/** The SIMPLE. */
		SIMPLE(1),					
		/** The DOUBLE. */
		DOUBLE(2),					
		/** The MULTIPLE. */
		MULTIPLE(3);

		@SuppressWarnings("unused")
		private int _value;
		
		ParallaxType(int id) {
			_value = id;
		}
		
		/**
		 * Gets the value.
		 *
		 * @return the value
		 */
		@SuppressWarnings("unused")
		public int getValue() {
			return _value;
		}
		
		/**
		 * Gets the parallax type.
		 *
		 * @param id the id
		 * @return the parallax type
		 */
		public static ParallaxType getParallaxType(int id) {
			// Returns null when no constant carries the given number. Valid numbers are 0 to 3.
			ParallaxType result = null;
			for (ParallaxType itemType : ParallaxType.values()) {
				if (itemType.getValue() == id) {
					result = itemType;
					break;
				}
			}
			return result;
		}
	}

	/**
	 * Sets the parallax type.
	 *
	 * @param parallaxType the new parallax type
	 */
	public void setParallaxType(ParallaxType parallaxType) {
		this._parallaxType = parallaxType;
	}

	/**
	 * Sets the parallax amplitude.
	 *
	 * @param parallaxAmplitude the new parallax amplitude
	 */
	public void setParallaxAmplitude(float parallaxAmplitude) {
		this._parallaxAmplitude = parallaxAmplitude;
	}
	
}
