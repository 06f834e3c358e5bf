/*
 * Enumerates the type ids that can accompany error data, with a static map from id to constant.
 */
package com.mirivio.android.providers.responsehandlers;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ResponseErrorDataType {
	
	UpdatedCurrency(0),
	UpdatedPrice(1);
	
	
	private int code; 

    ResponseErrorDataType(int code) {
		this.code = code;
	}
    
    public int getCode() {
        return code;
    }

    private static final Map<Integer, ResponseErrorDataType> lookup = new HashMap<Integer, ResponseErrorDataType>();

    static {
        for (ResponseErrorDataType s : EnumSet.allOf(ResponseErrorDataType.class))
            lookup.put(s.getCode(), s);
    }

    /**
     * Returns UpdatedCurrency for 0, UpdatedPrice for 1 and null for any other id.
     */
    public static ResponseErrorDataType get(int code) { 
         return lookup.get(code); 
    }

}
