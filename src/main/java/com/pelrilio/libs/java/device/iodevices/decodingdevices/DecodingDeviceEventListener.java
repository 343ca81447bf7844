package com.pelrilio.libs.java.device.iodevices.decodingdevices;

import com.pelrilio.libs.java.device.iodevices.decodingdevices.events.DecodeTimeoutEvent;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.events.NewTypeDecodedEvent;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.events.TriggerKeyPressedEvent;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.events.TriggerKeyReleasedEvent;

import java.util.EventListener;

/**
 * This is a simple interface (and therefore listener) for decoding-devices
 * 
 */
public interface DecodingDeviceEventListener extends EventListener {
	/**
	 * This method is called if a new type is decoded.
	 * 
	 * @param event the new type decoded event.
	 */
	public void handleNewTypeDecoded(final NewTypeDecodedEvent event);
	
	/**
	 * This method is called if the trigger key is pressed.
	 * 
	 * @param event the trigger key pressed event.
	 */
	public void handleTriggerKeyPressed(final TriggerKeyPressedEvent event);
	
	/**
	 * This method is called if the trigger key is released.
	 * 
	 * @param event the trigger key released event.
	 */
	public void handleTriggerKeyReleased(final TriggerKeyReleasedEvent event);
	
	/**
	 * This method is called if a decode timeout occurs.
	 * 
	 * @param event the decode timeout event.
	 */
	public void handleDecodeTimeout(final DecodeTimeoutEvent event);
}
