package com.ralvavan.easing;

import com.ralvavan.easing.function.Back;
import com.ralvavan.easing.function.Bounce;
import com.ralvavan.easing.function.Circular;
import com.ralvavan.easing.function.Cubic;
import com.ralvavan.easing.function.Elastic;
import com.ralvavan.easing.function.Exponential;
import com.ralvavan.easing.function.Linear;
import com.ralvavan.easing.function.Quadratic;
import com.ralvavan.easing.function.Quartic;
import com.ralvavan.easing.function.Quintic;
import com.ralvavan.easing.function.Sine;

import java.util.ArrayList;
import java.util.List;

/**
 * The class provide all the easing available
 * 
 */
public class Easing {

    /**
     * The Easing LISTS
     */
    private static final List<Easing> EASINGS = new ArrayList<Easing>();

    /**
     * Easing BACK IN
     */
    public static final Easing BACK_IN = create("backIn", new EaseWrapper(Back.get(), 1)); //$NON-NLS-1$
    /**
     * Easing BACK OUT
     */
    public static final Easing BACK_OUT = create("backOut", new EaseWrapper(Back.get(), 2)); //$NON-NLS-1$
    /**
     * Easing BACK IN OUT
     */
    public static final Easing BACK_IN_OUT = create("backInOut", new EaseWrapper(Back.get(), 3)); //$NON-NLS-1$

    /**
     * Easing BOUNCE IN
     */
    public static final Easing BOUNCE_IN = create("bounceIn", new EaseWrapper(Bounce.get(), 1)); //$NON-NLS-1$
    /**
     * Easing BOUNCE OUT
     */
    public static final Easing BOUNCE_OUT = create("bounceOut", new EaseWrapper(Bounce.get(), 2)); //$NON-NLS-1$
    /**
     * Easing BOUNCE IN OUT
     */
    public static final Easing BOUNCE_IN_OUT = create("bounceInOut", new EaseWrapper(Bounce.get(), 3)); //$NON-NLS-1$

    /**
     * Easing CIRCULAR IN
     */
    public static final Easing CIRCULAR_IN = create("circularIn", new EaseWrapper(Circular.get(), 1)); //$NON-NLS-1$
    /**
     * Easing CIRCULAR OUT
     */
    public static final Easing CIRCULAR_OUT = create("circularOut", new EaseWrapper(Circular.get(), 2)); //$NON-NLS-1$
    /**
     * Easing CIRCULAR IN OUT
     */
    public static final Easing CIRCULAR_IN_OUT = create("circularInOut", new EaseWrapper(Circular.get(), 3)); //$NON-NLS-1$

    /**
     * Easing CUBIC IN
     */
    public static final Easing CUBIC_IN = create("cubicIn", new EaseWrapper(Cubic.get(), 1)); //$NON-NLS-1$
    /**
     * Easing CUBIC OUT
     */
    public static final Easing CUBIC_OUT = create("cubicOut", new EaseWrapper(Cubic.get(), 2)); //$NON-NLS-1$
    /**
     * Easing CUBIC IN OUT
     */
    public static final Easing CUBIC_IN_OUT = create("cubicInOut", new EaseWrapper(Cubic.get(), 3)); //$NON-NLS-1$

    /**
     * Easing ELASTIC IN
     */
    public static final Easing ELASTIC_IN = create("elasticIn", new EaseWrapper(Elastic.get(), 1)); //$NON-NLS-1$
    /**
     * Easing ELASTIC OUT
     */
    public static final Easing ELASTIC_OUT = create("elasticOut", new EaseWrapper(Elastic.get(), 2)); //$NON-NLS-1$
    /**
     * Easing ELASTIC IN OUT
     */
    public static final Easing ELASTIC_IN_OUT = create("elasticInOut", new EaseWrapper(Elastic.get(), 3)); //$NON-NLS-1$

    /**
     * Easing EXPONENTIAL IN
     */
    public static final Easing EXPONENTIAL_IN = create("exponentialIn", new EaseWrapper(Exponential.get(), 1)); //$NON-NLS-1$
    /**
     * Easing EXPONENTIAL OUT
     */
    public static final Easing EXPONENTIAL_OUT = create("exponentialOut", new EaseWrapper(Exponential.get(), 2)); //$NON-NLS-1$
    /**
     * Easing EXPONENTIAL IN OUT
     */
    public static final Easing EXPONENTIAL_IN_OUT = create("exponentialInOut", new EaseWrapper(Exponential.get(), 3)); //$NON-NLS-1$

    /**
     * Easing LINEAR IN
     */
    public static final Easing LINEAR_IN = create("linearIn", new EaseWrapper(Linear.get(), 1)); //$NON-NLS-1$
    /**
     * Easing LINEAR (alias)
     */
    public static final Easing LINEAR = Easing.LINEAR_IN;

    /**
     * Easing LINEAR OUT (alias)
     */
    public static final Easing LINEAR_OUT = Easing.LINEAR_IN;

    /**
     * Easing LINEAR IN OUT (alias)
     */
    public static final Easing LINEAR_IN_OUT = Easing.LINEAR_IN;

    /**
     * Easing QUADRATIC IN
     */
    public static final Easing QUADRATIC_IN = create("quadraticIn", new EaseWrapper(Quadratic.get(), 1)); //$NON-NLS-1$
    /**
     * Easing QUADRATIC OUT
     */
    public static final Easing QUADRATIC_OUT = create("quadraticOut", new EaseWrapper(Quadratic.get(), 2)); //$NON-NLS-1$
    /**
     * Easing QUADRATIC IN OUT
     */
    public static final Easing QUADRATIC_IN_OUT = create("quadraticInOut", new EaseWrapper(Quadratic.get(), 3)); //$NON-NLS-1$

    /**
     * Easing QUARTIC IN
     */
    public static final Easing QUARTIC_IN = create("quarticIn", new EaseWrapper(Quartic.get(), 1)); //$NON-NLS-1$
    /**
     * Easing QUARTIC OUT
     */
    public static final Easing QUARTIC_OUT = create("quarticOut", new EaseWrapper(Quartic.get(), 2)); //$NON-NLS-1$
    /**
     * Easing QUARTIC IN OUT
     */
    public static final Easing QUARTIC_IN_OUT = create("quarticInOut", new EaseWrapper(Quartic.get(), 3)); //$NON-NLS-1$

    /**
     * Easing QUINTIC IN
     */
    public static final Easing QUINTIC_IN = create("quinticIn", new EaseWrapper(Quintic.get(), 1)); //$NON-NLS-1$
    /**
     * Easing QUINTIC OUT
     */
    public static final Easing QUINTIC_OUT = create("quinticOut", new EaseWrapper(Quintic.get(), 2)); //$NON-NLS-1$
    /**
     * Easing QUINTIC IN OUT
     */
    public static final Easing QUINTIC_IN_OUT = create("quinticInOut", new EaseWrapper(Quintic.get(), 3)); //$NON-NLS-1$

    /**
     * Easing SINE IN
     */
    public static final Easing SINE_IN = create("sineIn", new EaseWrapper(Sine.get(), 1)); //$NON-NLS-1$
    /**
     * Easing SINE OUT
     */
    public static final Easing SINE_OUT = create("sineOut", new EaseWrapper(Sine.get(), 2)); //$NON-NLS-1$
    /**
     * Easing SINE IN OUT
     */
    public static final Easing SINE_IN_OUT = create("sineInOut", new EaseWrapper(Sine.get(), 3)); //$NON-NLS-1$

    /**
     * Id + 1 = number of instance
     */
    private int id = EASINGS.size();
    /**
     * The name of the easing
     */
    private String name;
    /**
     * The function used by the easing
     */
    private EasingFunction ease;

    /**
     * Create a new Easing sith the given name and function
     * 
     * @param name the name of the easing
     * @param ease the ease to use
     */
    private Easing(String name, EasingFunction ease) {
        super();
        this.name = name;
        this.ease = ease;
        // Every constructed instance registers itself in EASINGS, and its id is the list size
        // before adding. EASINGS is declared above the constants, so it exists when they are
        // created during class initialisation.
        EASINGS.add(this);
    }

    /**
     * Computes the eased value by delegating to the wrapped function.
     */
    public float ease(float currentTime, float beginValue, float changeValue, float duration) {
        return ease.ease(currentTime, beginValue, changeValue, duration);
    }

    public final String getName() {
        return this.name;
    }

    public final String name() {
        return getName();
    }

    @Override
    public String toString() {
        return name();
    }

    /**
     * Returns the Easing with the given name, creating it with the given function if none exists yet.
     * 
     * @param name the desired name for the easing
     * @param function the function to used
     * @return the existing or newly created Easing with the given name
     */
    public static final synchronized Easing create(String name, EasingFunction function) {
        // Lookup ignores case, so create("BackIn", f) returns the existing BACK_IN and f is
        // discarded. The synchronized method keeps two concurrent creates from registering the
        // same name twice.
        Easing easing = get(name);

        return easing == null ? new Easing(name, function) : easing;
    }

    /**
     * Returns the Easing with the given name (case-insensitive), if it exists, or null otherwise.
     * 
     * @param name the name of the easing
     * @return the Easing with the given name or null
     */
    public static final Easing get(String name) {
        // This is a linear scan over all registered easings. A null name throws, and an unknown
        // name returns null. Unlike create, this method is not synchronized while it iterates the
        // shared list.
        Easing easing = null;

        for (Easing i : EASINGS) {
            if (name.equalsIgnoreCase(i.getName())) {
                easing = i;
                break;
            }
        }

        return easing;
    }
}
