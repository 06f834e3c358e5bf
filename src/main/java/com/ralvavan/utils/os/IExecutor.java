package com.ralvavan.utils.os;

import java.util.concurrent.Executor;

/**
 * An executor whose work not yet started can be dropped.
 */
public interface IExecutor extends Executor {

	/**
	 * Drops every runnable still waiting; the one running goes on.
	 */
	public void clear();
}
