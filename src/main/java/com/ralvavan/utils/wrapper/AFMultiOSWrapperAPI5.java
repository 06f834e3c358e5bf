/*
 * Adds nothing to AFMultiOSWrapperAPI4; it only inherits its static orientation getters.
 */
package com.ralvavan.utils.wrapper;

public class AFMultiOSWrapperAPI5 extends AFMultiOSWrapperAPI4
{
}
