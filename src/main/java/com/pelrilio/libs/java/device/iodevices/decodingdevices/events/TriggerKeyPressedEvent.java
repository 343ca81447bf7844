package com.pelrilio.libs.java.device.iodevices.decodingdevices.events;

import java.util.EventObject;

/**
 * <strong>TriggerKeyPressedEvent</strong>
 * 
 * This event shall be fired, if a trigger key is pressed.
 * 
 *
 */
public class TriggerKeyPressedEvent extends EventObject {

	private static final long serialVersionUID = 0L;

	/*
	 * (non-Javadoc)
	 * 
	 * @see EventObject(java.lang.Object)
	 */
	public TriggerKeyPressedEvent(Object source) {
		// Carries only the source; a press is told apart from a release by the event class alone.
		super(source);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "trigger key pressed";
	}

}
