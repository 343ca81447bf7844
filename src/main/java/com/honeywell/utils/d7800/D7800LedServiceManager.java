/*
 * Declares calls for the power LED, the keyboard backlight and the notification LED; the
 * constructor and every method here throw a RuntimeException when invoked.
 */
package com.honeywell.utils.d7800;

public class D7800LedServiceManager {

    public D7800LedServiceManager() { throw new RuntimeException("stub"); }

    public void setPowerLed(int detectBattery) { throw new RuntimeException("stub"); }

    public void setKeyBoardBackLight(boolean on) { throw new RuntimeException("stub"); }

    public void setNotificationLed(int value, int ledCode, int onDuration) { throw new RuntimeException("stub"); }

}
