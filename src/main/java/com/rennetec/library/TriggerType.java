/*
 * Lists the kinds of event that trigger a transition, each with a fixed numeric code grouped in
 * tens by source.
 */
package com.rennetec.library;

public enum TriggerType
{
    swNfcTap(0),
    swQRScan(1),
    swNfcTapCancel(2),
    swBleEnter(10),
    swBleHover(11),
    swBleDwell(12),
    swBleExit(13),
    swGeoFenceEnter(20),
    swGeoFenceDwell(21),
    swGeoFenceExit(22),
    swWifiEnter(30),
    swWifiDwell(31),
    swWifiExit(32),
    swWifiConnect(33),
    swWifiDisconnect(34);

    private int code;

    private TriggerType(int pCode) {
        this.code = pCode;
    }

    /**
     * This code is what the tracking log messages print.
     */
    public int getCode() {
        return this.code;
    }
}
