package com.ralvavan.dp.reader.model;

import com.google.gson.JsonObject;

/**
 * Class for saving highscores.
 * 
 */
public class Highscore implements Comparable<Highscore> {

	/**
	 * The name of the highscore.
	 */
	private String _name;
	
	/**
	 * The score value.
	 */
	private long _score;
	
	/**
	 * Empty contstructor.
	 */
	public Highscore() {
	}
	/**
	 * Constuctor.
	 * @param name The name of the highscore.
	 * @param score The score value.
	 */
	public Highscore(String name, long score) {
		_name = name;
		_score = score;
	}
	
	public String getName() {
		return _name;
	}
	
	public long getScore() {
		return _score;
	}

	@Override
	public int compareTo(Highscore another) {
		// The arguments are reversed on purpose, so sorting puts higher scores first (descending
		// order).
		return ((Long)another.getScore()).compareTo(_score);
	}
	
	public JsonObject toJson(){
		JsonObject obj = new JsonObject();
		obj.addProperty("name", _name);
		obj.addProperty("score", _score);
		return obj;
	}
}
