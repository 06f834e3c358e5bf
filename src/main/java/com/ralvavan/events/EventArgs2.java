package com.ralvavan.events;

/**
 * Carries two event values, set once at construction with no setters.
 */
public class EventArgs2<V1, V2> {

	private V1 _v1;
	private V2 _v2;

	/**
	 * Gets the value1.
	 *
	 * @return the value1
	 */
	public V1 getValue1(){
		return _v1;
	}
	
	/**
	 * Gets the value2.
	 *
	 * @return the value2
	 */
	public V2 getValue2(){
		return _v2;
	}
	
	/**
	 * Instantiates a new event args2.
	 *
	 * @param v1 the v1
	 * @param v2 the v2
	 */
	public EventArgs2(V1 v1,V2 v2){
		_v1 = v1;
		_v2 = v2;
	}
	
}
