package com.ralvavan.easing;

/**
 * This class's purpose is to wrap all ease already implemented.
 * 
 */
class EaseWrapper implements EasingFunction {

    /**
     * The ease, set at construction
     */
    private EasingInstance function;

    /**
     * The constant for the type (in, out, inOut)
     */
    private int type;

    /**
     * Construct a new EaseWrapper with the given object (for in, out, inOut) and its type (1 for in, 2 for out, 3 for inOut)
     * 
     * @param function the EasingInstance, must have all the three methods (easeIn, easeOut, easeInOut)
     * @param type 1 for in, 2 for out, 3 for inOut
     */
    public EaseWrapper(EasingInstance function, int type) {
        // The function is stored as given; it is not checked for null.
        this.function = function;
        this.type = type;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralvavan.easing.EasingFunction#ease(float, float, float, float)
     */
    @Override
    public float ease(float time, float start, float change, float duration) {
        // Type 1 selects easeIn, 2 selects easeOut and 3 selects easeInOut. Any other value is
        // accepted at construction but fails only here, on each call.
        float result;
        switch (type) {
            case 1:
                result = function.easeIn(time, start, change, duration);
                break;
            case 2:
                result = function.easeOut(time, start, change, duration);
                break;
            case 3:
                result = function.easeInOut(time, start, change, duration);
                break;
            default:
                throw new RuntimeException("Invalid ease type: " + type); //$NON-NLS-1$
        }
        return result;
    }
}
