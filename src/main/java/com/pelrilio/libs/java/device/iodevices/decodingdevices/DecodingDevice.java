package com.pelrilio.libs.java.device.iodevices.decodingdevices;

import com.pelrilio.libs.java.device.fetcher.FetcherCaller;
import com.pelrilio.libs.java.device.iodevices.IODevice;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.decodingtypes.DecodingType;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.events.DecodeTimeoutEvent;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.events.NewTypeDecodedEvent;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.events.TriggerKeyPressedEvent;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.events.TriggerKeyReleasedEvent;

/**
 * This is a super-class for decoding-devices (implementations).
 * 
 */
public abstract class DecodingDevice extends IODevice implements FetcherCaller {
	/**
	 * Subclasses keep this flag in step in enable and disable.
	 */
	protected boolean enabled = false;
	
	/**
	 * Created lazily by getEventAdapter. close drops it along with every registered listener, and
	 * a later add or event starts a fresh, empty one.
	 */
	private DecodingDeviceEventAdapter eventAdapter = null;
	
	
	/**
	 * Creates an instance of this class.
	 */
	public DecodingDevice() {
		super();
	}
	
	
	/**
	 * Closes this device.
	 */
	public void close() {
		eventAdapter = null;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	protected void finalize() throws Throwable {
		// Calls close before the superclass finalize.
		close();

		super.finalize();
	}
	
	
	/**
	 * Returns <code>true</code> if the device is enabled.
	 * 
	 * @return <code>true</code> if the device is enabled.
	 * @see #enable()
	 */
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Enables the device.
	 */
	public abstract void enable();
	
	/**
	 * Disables the device.
	 */
	public abstract void disable();
	
	
	/**
	 * Returns the currently assigned decoding device settings.
	 * 
	 * @return the currently assigned decoding device settings.
	 */
	public abstract DecodingDeviceSettings getDecodingDeviceSettings();
	
	/**
	 * Sets the settings to the decoding device or a identic copy of that settings.
	 * <p><small><strong>Remark</strong>: Some decoding devices maybe has not the same settings. Read the documentation of the decoding device to know
	 * which settings are supported.</small></p>
	 * 
	 * @param settings the settings to set.
	 * @see DecodingDeviceSettings
	 */
	public abstract void setDecodingDeviceSettings(final DecodingDeviceSettings settings);
	
	
	/**
	 * This methode starts the decoding if the device is enabled.<br>
	 * The device must be enabled.
	 * 
	 * @return <code>true</code> if the decoding is started.
	 * @see #isEnabled()
	 * @see #stopDecoding()
	 * @see #enable()
	 */
	public abstract boolean startDecoding();
	
	/**
	 * This methode stops the decoding if it is running.
	 * 
	 * @return <code>true</code> if the decoding wasn't running.
	 * @see #startDecoding()
	 * @see #enable()
	 */
	public abstract boolean stopDecoding();
	
	/**
	 * This methode gets the currently decoded types (symbolic).
	 * <p><small><strong>Remark</strong>: <code>null</code> is returned if the data for real decoded types is not avaiable.
	 * An empty array is returned if nothing is decoded. Or this device does not support this feature. Read the documentation of the decoding device to know
	 * which settings are supported.</small></p>
	 * 
	 * @return the currently decoded types.
	 * @see #addEventListener(DecodingDeviceEventListener)
	 * @see #removeEventListener(DecodingDeviceEventListener)
	 */
	public abstract DecodedType[] getDecodedTypes();
	
	/**
	 * Returns the decoding types supported by this device.
	 * 
	 * @return the supported decoding types.
	 */
	public abstract DecodingType[] getSupportedDecodingTypes();
	
	/**
	 * This methode enables all supported decoding types (with <code>true</code>), or all decoding types (with <code>false</code>), or disables them. If unsupported
	 * decoding types are enabled, the IODevice should enable/disable all others.
	 * 
	 * @param enable either supported decoding types (<code>true</code>) or all types.
	 * @return <code>true</code> if all supported decoding types are (dis-)enabled, <code>false</code> if all types are (dis-)enabled.
	 */
	public abstract boolean enableAllSupportedDecodingTypes(final boolean enable);
	
	
	/**
	 * Adds an event listener to the listener list.
	 * 
	 * @param listener the event listener to add.
	 * @see #removeEventListener(DecodingDeviceEventListener)
	 */
	public void addEventListener(final DecodingDeviceEventListener listener) {
		// Adding a listener already present by equals has no effect.
		getEventAdapter().addEventListener(listener);
	}
	
	/**
	 * Removes an event listener from the listener list.
	 * 
	 * @param l the event listener to remove.
	 * @see #addEventListener(DecodingDeviceEventListener)
	 */
	public void removeEventListener(final DecodingDeviceEventListener l) {
		// Removes only the first equal listener. Removing before any add creates an empty adapter.
		getEventAdapter().removeEventListener(l);
	}
	
	
	/**
	 * This method is called if a new type is decoded.
	 * 
	 * @param event the new type decoded event.
	 */
	protected void processNewTypeDecodedEvent(final NewTypeDecodedEvent event) {
		// The adapter swallows any Throwable a listener throws, so one failing listener neither
		// stops the rest nor reaches the caller. The same holds for the three methods below.
		getEventAdapter().handleNewTypeDecoded(event);
	}
	
	/**
	 * This method is called if the trigger key is pressed.
	 * 
	 * @param event the trigger key pressed event.
	 */
	protected void processTriggerKeyPressedEvent(final TriggerKeyPressedEvent event) {
		getEventAdapter().handleTriggerKeyPressed(event);
	}
	
	/**
	 * This method is called if the trigger key is released.
	 * 
	 * @param event the trigger key released event.
	 */
	protected void processTriggerKeyReleasedEvent(final TriggerKeyReleasedEvent event) {
		getEventAdapter().handleTriggerKeyReleased(event);
	}
	
	/**
	 * This method is called if a decode timeout occurre.
	 * 
	 * @param event the decode timeout event.
	 */
	protected void processDecodeTimeoutEvent(final DecodeTimeoutEvent event) {
		getEventAdapter().handleDecodeTimeout(event);
	}
	
	/**
	 * Every public path goes through here, so the adapter is never null when used.
	 */
	private DecodingDeviceEventAdapter getEventAdapter() {
		if(eventAdapter == null) {
			eventAdapter = new DecodingDeviceEventAdapter();
		}
		
		return eventAdapter;
	}
}
