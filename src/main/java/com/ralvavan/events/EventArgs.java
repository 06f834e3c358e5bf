package com.ralvavan.events;

/**
 * Carries one event value; the no-argument constructor leaves it null.
 */
public class EventArgs<V1> {

	private V1 _v1;
	
	/**
	 * Gets the value1.
	 *
	 * @return the value1
	 */
	public V1 getValue1(){
		return _v1;
	}
	
	public EventArgs(){}
	
	/**
	 * Instantiates a new event args.
	 *
	 * @param params the params
	 */
	public EventArgs(V1 params){
		_v1 = params;
	}
	
}
