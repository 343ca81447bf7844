/*
 * Keeps decoding-device listeners in the custom linked Vector and passes each event on to all of
 * them. addEventListener checks for an equal listener before adding, so each one is held once.
 * Each handle method resets the Vector's single shared cursor, walks it, and calls the same method
 * on every listener. Because add and remove also reset that cursor, a listener that adds or
 * removes during a dispatch restarts the walk from the first listener, which can call earlier
 * listeners again.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices;

import com.pelrilio.libs.java.collections.Vector;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.events.DecodeTimeoutEvent;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.events.NewTypeDecodedEvent;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.events.TriggerKeyPressedEvent;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.events.TriggerKeyReleasedEvent;

/**
 * This class is a controller-class for decoding-device-events.
 * 
 */
class DecodingDeviceEventAdapter implements DecodingDeviceEventListener {
	/**
	 * Stays null until the first listener is added, so every method checks for null before using
	 * it.
	 */
	protected Vector listener;
	
	/**
	 * Creates an instance of this class.
	 */
	public DecodingDeviceEventAdapter() {
		super();
	}
	
	
	/**
	 * Adds an event listener to the listener list.
	 * 
	 * @param l the event listener to add.
	 * @see #removeEventListener(DecodingDeviceEventListener)
	 */
	public void addEventListener(final DecodingDeviceEventListener l) {
		// Walk the existing listeners and return early if one equals l, so no listener is ever
		// held twice.
		if(listener != null) {
			listener.resetIterator();
			
			while(listener.hasNext()) {
				final DecodingDeviceEventListener current = (DecodingDeviceEventListener)listener.next();
				if(current.equals(l)) {
					return;
				}
			}

			// The Vector appends at the tail, so listeners are called in the order they were first
			// added.
			listener.add(l);
		} else {
			// The first listener creates the Vector through its one-element constructor.
			listener = new Vector(l);
		}
	}
	
	/**
	 * Removes an event listener from the listener list.
	 * 
	 * @param l the event listener to remove.
	 * @see #addEventListener(DecodingDeviceEventListener)
	 */
	public void removeEventListener(final DecodingDeviceEventListener l) {
		if(listener != null) {
			// The Vector compares with equals and unlinks only the first match; an absent listener
			// changes nothing.
			listener.remove(l);
		}
	}
	
	
	/* (non-Javadoc)
	 * @see com.pelrilio.libs.java.device.iodevices.decodingdevices.DecodingDeviceEventListener#handleDecodeTimeout(com.pelrilio.libs.java.device.iodevices.decodingdevices.events.DecodeTimeoutEvent)
	 */
	public void handleDecodeTimeout(final DecodeTimeoutEvent event) {
		if(listener != null) {
			// The cursor is left at the end by any earlier walk, so without this reset hasNext
			// would be false and no listener would be called.
			listener.resetIterator();
			
			while(listener.hasNext()) {
				final DecodingDeviceEventListener current = (DecodingDeviceEventListener)listener.next();
				// Any Throwable from one listener is dropped, so the listeners after it still get
				// the event.
				try {
					current.handleDecodeTimeout(event);
				} catch(final Throwable exTC) {
					//
				}
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.pelrilio.libs.java.device.iodevices.decodingdevices.DecodingDeviceEventListener#handleNewTypeDecoded(com.pelrilio.libs.java.device.iodevices.decodingdevices.events.NewTypeDecodedEvent)
	 */
	public void handleNewTypeDecoded(final NewTypeDecodedEvent event) {
		if(listener != null) {
			// The same reset-and-walk pattern as the timeout dispatch, for a newly decoded type.
			listener.resetIterator();
			
			while(listener.hasNext()) {
				final DecodingDeviceEventListener current = (DecodingDeviceEventListener)listener.next();
				try {
					current.handleNewTypeDecoded(event);
				} catch(final Throwable exTC) {
					//
				}
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.pelrilio.libs.java.device.iodevices.decodingdevices.DecodingDeviceEventListener#handleTriggerKeyPressed(com.pelrilio.libs.java.device.iodevices.decodingdevices.events.TriggerKeyPressedEvent)
	 */
	public void handleTriggerKeyPressed(final TriggerKeyPressedEvent event) {
		if(listener != null) {
			// The same reset-and-walk pattern, for a trigger key press.
			listener.resetIterator();
			
			while(listener.hasNext()) {
				final DecodingDeviceEventListener current = (DecodingDeviceEventListener)listener.next();
				try {
					current.handleTriggerKeyPressed(event);
				} catch(final Throwable exTC) {
					//
				}
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.pelrilio.libs.java.device.iodevices.decodingdevices.DecodingDeviceEventListener#handleTriggerKeyReleased(com.pelrilio.libs.java.device.iodevices.decodingdevices.events.TriggerKeyReleasedEvent)
	 */
	public void handleTriggerKeyReleased(final TriggerKeyReleasedEvent event) {
		if(listener != null) {
			// The same reset-and-walk pattern, for a trigger key release.
			listener.resetIterator();
			
			while(listener.hasNext()) {
				final DecodingDeviceEventListener current = (DecodingDeviceEventListener)listener.next();
				try {
					current.handleTriggerKeyReleased(event);
				} catch(final Throwable exTC) {
					//
				}
			}
		}
	}
}
