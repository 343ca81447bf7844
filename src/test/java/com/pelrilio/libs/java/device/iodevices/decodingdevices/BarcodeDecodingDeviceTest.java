/*
 * Tests the singleton BarcodeDecodingDevice under Robolectric, with StandInHwjniDapi as a shadow.
 * Each test takes the instance, allows EAN-13 in its settings, enables it and starts decoding. It
 * then feeds codes through StandInHwjniDapi.decode and checks the events and return values. Every
 * test destroys the instance in finally, so the next test gets a fresh singleton.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelrilio.libs.java.device.iodevices.decodingdevices.DecodingBehaviors.DecodingBehavior;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.DecodingBehaviors.MultiDecode;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.DecodingBehaviors.SingleDecode;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.decodingtypes.barcodes.Barcode_1D;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.events.DecodeTimeoutEvent;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.events.NewTypeDecodedEvent;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.events.TriggerKeyPressedEvent;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.events.TriggerKeyReleasedEvent;
import com.pelrilio.libs.java.jniinterfaces.hw_dapi.DAPIConstants;
import com.pelrilio.libs.java.jniinterfaces.hw_dapi.StandInHwjniDapi;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The decoding device of a Honeywell D7800 over the stand-in of its native library (the device's
 * Android is the host: Robolectric).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInHwjniDapi.class)
public class BarcodeDecodingDeviceTest {

	@Test
	public void reportsACodeOfASymbologyThatItsSettingsAllow() throws Exception {
		// The listener hands decoded types over through this queue, so the test can wait up to ten
		// seconds for a report from whichever thread the listener is called on.
		final BlockingQueue<DecodedType> decoded = new LinkedBlockingQueue<>();
		final BarcodeDecodingDevice device = BarcodeDecodingDevice.getInstance();
		try {
			// The settings allow only EAN-13, which the Code 128 read below depends on.
			final DecodingDeviceSettings settings = new DecodingDeviceSettings();
			settings.addDecodingType(Barcode_1D.EAN_13());
			device.setDecodingDeviceSettings(settings);
			device.addEventListener(new DecodingDeviceEventListener() {
				@Override
				public void handleNewTypeDecoded(NewTypeDecodedEvent event) {
					decoded.add(event.getDecodedType());
				}

				@Override
				public void handleTriggerKeyPressed(TriggerKeyPressedEvent event) {
				}

				@Override
				public void handleTriggerKeyReleased(TriggerKeyReleasedEvent event) {
				}

				@Override
				public void handleDecodeTimeout(DecodeTimeoutEvent event) {
				}
			});
			// The settings and the listener are in place before enable, so the first read is
			// already filtered and reported.
			device.enable();

			assertTrue("started", device.startDecoding());
			// The test expects the read to be refused because Code 128 is not among the allowed
			// types.
			assertFalse("Code 128 is not in the settings", StandInHwjniDapi.decode("PALLET-7", DAPIConstants.SYMID_CODE128));
			assertTrue("read", StandInHwjniDapi.decode("4006381333931", DAPIConstants.SYMID_EAN13));

			// poll returns null after the timeout, and assertNotNull then fails with "reported".
			final DecodedType code = decoded.poll(10, TimeUnit.SECONDS);
			assertNotNull("reported", code);
			assertEquals("4006381333931", code.getValue());
			assertSame(Barcode_1D.EAN_13(), code.getType());
			// Only the EAN-13 code is counted, so the refused Code 128 read left no decoded type.
			assertEquals(1, device.getDecodedTypes().length);
			// A second start succeeds here, which shows that the single decode ended with its
			// code. Compare the refused start while decoding further down.
			assertTrue("a single decode ends with its code", device.startDecoding());
		} finally {
			// The instance is destroyed even when an assertion fails, so no decoding state or
			// listener carries over to another test.
			BarcodeDecodingDevice.destroyInstance();
		}
	}

	/** Sets the device to read EAN-13 codes with the given behaviour and enables it. */
	private static void readEan13(BarcodeDecodingDevice device, DecodingBehavior behavior) {
		// The settings are applied before enable, in the same order as the first test.
		final DecodingDeviceSettings settings = new DecodingDeviceSettings();
		settings.addDecodingType(Barcode_1D.EAN_13());
		settings.setDecodingBehavior(behavior);
		device.setDecodingDeviceSettings(settings);
		device.enable();
	}

	@Test
	public void aMultiDecodeReadsOnAfterACodeUntilItIsStopped() throws Exception {
		final BlockingQueue<DecodedType> decoded = new LinkedBlockingQueue<>();
		final BarcodeDecodingDevice device = BarcodeDecodingDevice.getInstance();
		try {
			readEan13(device, MultiDecode.getInstance());
			// The adapter allows overriding only the decoded-code event.
			device.addEventListener(new DecodingDeviceEventAdapter() {
				@Override
				public void handleNewTypeDecoded(NewTypeDecodedEvent event) {
					decoded.add(event.getDecodedType());
				}
			});

			assertTrue("started", device.startDecoding());
			assertTrue("read", StandInHwjniDapi.decode("4006381333931", DAPIConstants.SYMID_EAN13));
			assertNotNull("reported", decoded.poll(10, TimeUnit.SECONDS));
			// A multi decode keeps running after its code, so it needs an explicit stop.
			assertTrue("stopped", device.stopDecoding());
			// Once decoding has stopped, a further EAN-13 read is refused.
			assertFalse("no read after the stop", StandInHwjniDapi.decode("4006381333948", DAPIConstants.SYMID_EAN13));
		} finally {
			BarcodeDecodingDevice.destroyInstance();
		}
	}

	@Test
	public void aSecondStartWhileDecodingLeavesTheDecodeToBeStopped() {
		final BarcodeDecodingDevice device = BarcodeDecodingDevice.getInstance();
		try {
			readEan13(device, SingleDecode.getInstance());

			assertTrue("started", device.startDecoding());
			// A start while a decode is running returns false and leaves that decode running until
			// it is stopped.
			assertFalse("already decoding", device.startDecoding());
			assertTrue("stopped", device.stopDecoding());
			assertFalse("no read after the stop", StandInHwjniDapi.decode("4006381333931", DAPIConstants.SYMID_EAN13));
		} finally {
			BarcodeDecodingDevice.destroyInstance();
		}
	}
}
