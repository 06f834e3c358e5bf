/*
 * Abstract base type with no members, passed to RenderContext's native option setter.
 */
package com.zaltero.gsdk.pdf;

public abstract class RenderOption
{
	
}
