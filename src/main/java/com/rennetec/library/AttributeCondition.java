package com.rennetec.library;

import android.content.Context;

import java.io.Serializable;

/**
 * Class used to create boolean conditions for attributes.
 */

public class AttributeCondition implements Serializable {

    /**
     * Defaults to match (1). The constructor always overwrites it, so the default only applies to
     * instances created without it, such as through deserialization.
     */
    public int comparisonType = 1;

    public String attributeName;

    public int numericOperator;

    public String expectedValue;

    private int weight;

    private boolean strict;

    /**
     * Constructor.
     *
     * @param attributeName    name of the attribute.
     * @param comparisonType   int representing comparison type (0 numeric, 1 match, 2 range).
     * @param numericOperator  if using the numeric comparison set this to control the operator
     *                         (0 equal, 1 greater, 2 greater or equal, 3 less, 4 less or equal).
     *                         Using the match and range comparisons just pass in zero
     * @param expectedValue    value to compare against
     * @param weight           weight of the condition. Defaults to 1 if not set.
     * @param strict           flag used to determine if the attribute must be included for the attribute condition to be met
     */
    public AttributeCondition(String attributeName,
                              int comparisonType,
                              int numericOperator,
                              String expectedValue,
                              int weight,
                              boolean strict) {
        this.attributeName = attributeName;
        this.comparisonType = comparisonType;
        this.numericOperator = numericOperator;
        this.expectedValue = expectedValue;
        this.weight = weight;
        this.strict = strict;
    }

    public int getWeight() {
        // Zero or negative weights become 1, so a met condition always returns at least 1 and
        // stays distinguishable from 0 and -1.
        return weight > 0 ? weight : 1;
    }

    /**
     * This method will pull the given attribute and compare it
     * using the values and operators stored in this class.
     *
     * @param attributeKey name of the attribute to look up.
     * @return Returns the weight if the comparison is successful, otherwise
     * 0 for non-strict conditions and -1 for strict ones.
     */
    public int evaluate(Context context, String attributeKey) {
        // Assume the condition is not met
        int returnValue = strict ? -1 : 0;

        DeviceAttributes deviceAttributes = createLocalAttributes(context);

        String valueToEvaluate;
        // Device attributes take precedence over the attribute store when the key is known to
        // both. With a null context the store is always used.
        if (deviceAttributes != null && deviceAttributes.isDeviceAttribute(attributeKey)) {
            valueToEvaluate = deviceAttributes.getDeviceAttribute(attributeKey);
        } else {
            // Pull the value from the attributes store
            valueToEvaluate = Attribute.getInstance(context).getAttributeValue(attributeKey);
        }

        // If the value is null we should return false
        if (valueToEvaluate != null) {

            // A comparison type outside 0 to 2 matches no case and returns the default result.
            switch (comparisonType) {
                case 1: // match
                    // Comparison ignores case. A null expectedValue throws here, as it does in the
                    // range and numeric branches.
                    if (expectedValue.equalsIgnoreCase(valueToEvaluate)) {
                        // Return true
                        returnValue = getWeight();
                    } else {
                        if (!strict) {
                            returnValue = 0;
                        }
                    }
                    break;
                case 2: // range
                    // Splitting on "-" means a negative bound gives more than two parts, so
                    // "-5-10" fails the length check and leaves the default result.
                    String[] values = expectedValue.split("-");

                    // Make sure we have two values
                    if (values.length == 2) {
                        Integer lowRange;
                        Integer highRange;

                        // Make sure the range min and max values
                        // can be parsed into integers.
                        try {
                            lowRange = Integer.valueOf(values[0]);
                            highRange = Integer.valueOf(values[1]);
                        } catch (Exception e) {
                            // Return false indicating that the range condition was
                            // not parsed correctly
                            if (!strict) {
                                returnValue = 0;
                            }

                            // Returning early skips the value parsing below, which would throw on
                            // the same kind of input.
                            return returnValue;
                        }

                        // A non-numeric device or stored value throws NumberFormatException here;
                        // it is not caught in this branch, so it escapes evaluate. Bounds are
                        // inclusive: "10-20" accepts 10 and 20.
                        if (Integer.valueOf(valueToEvaluate) >= lowRange &&
                                Integer.valueOf(valueToEvaluate) <= highRange) {
                            //Return true
                            returnValue = getWeight();
                        } else {
                            if (!strict) {
                                returnValue = 0;
                            }
                            break;
                        }
                    }
                    break;
                case 0: // numeric
                    try {
                        // An operator outside 0 to 4 matches no case and leaves the default
                        // result.
                        switch (numericOperator) {

                            case 0: // equal to
                                // Compares parsed integers, so "07" equals "7" here, unlike the
                                // match comparison.
                                if (Integer.valueOf(valueToEvaluate).equals(Integer.valueOf(expectedValue))) {
                                    returnValue = getWeight();
                                } else {
                                    if (!strict) {
                                        returnValue = 0;
                                    }
                                }
                                break;
                            case 1: // greater than
                                if (Integer.valueOf(valueToEvaluate) > Integer.valueOf(expectedValue)) {
                                    returnValue = getWeight();
                                } else {
                                    if (!strict) {
                                        returnValue = 0;
                                    }
                                }
                                break;
                            case 2: // greater than or equal
                                if (Integer.valueOf(valueToEvaluate) >= Integer.valueOf(expectedValue)) {
                                    returnValue = getWeight();
                                } else {
                                    if (!strict) {
                                        returnValue = 0;
                                    }
                                }
                                break;
                            case 3: // less than
                                if (Integer.valueOf(valueToEvaluate) < Integer.valueOf(expectedValue)) {
                                    returnValue = getWeight();
                                } else {
                                    if (!strict) {
                                        returnValue = 0;
                                    }
                                }
                                break;
                            case 4: // less than or equal
                                if (Integer.valueOf(valueToEvaluate) <= Integer.valueOf(expectedValue)) {
                                    returnValue = getWeight();
                                } else {
                                    if (!strict) {
                                        returnValue = 0;
                                    }
                                }
                                break;
                        }

                    } catch (Exception e) {
                        if (!strict) {
                            returnValue = 0;
                        }
                    }
                    break;
            }
        }

        return returnValue;
    }

    /**
     * Creates the device attributes lookup.
     *
     * @param context connect context.
     * @return return a DeviceAttributes instance using the context, or null without a context.
     */
    protected DeviceAttributes createLocalAttributes(Context context) {
        DeviceAttributes deviceAttributes = null;
        if (context != null) {
            deviceAttributes = new DeviceAttributes(context);
        }
        return deviceAttributes;
    }

}
