package com.ralvavan.dp.reader.layoutelements.map;

/**
 * Full screen map on devices with the Amazon map library: the inline element shows only a
 * placeholder there, so the live map is built in this activity.
 */
public class LEMapFullScreenAmazonActivity extends LEMapFullScreenActivity
{
}
