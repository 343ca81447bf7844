package com.pelrilio.libs.java.device.iodevices.decodingdevices.events;

import java.util.EventObject;

/**
 * <strong>TriggerKeyReleasedEvent</strong>
 * 
 * This event shall be fired, if a trigger key is released.
 * 
 *
 */
public class TriggerKeyReleasedEvent extends EventObject
{

	private static final long serialVersionUID = 0L;

	/*
	 * (non-Javadoc)
	 * 
	 * @see EventObject(java.lang.Object)
	 */
	public TriggerKeyReleasedEvent(Object source)
	{
		// Carries only the source; a release is told apart from a press by the event class alone.
		super(source);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return "trigger key released";
	}

}
