/*
 * Checks that receive-order parameters survive Java serialization: one instance holding a single
 * location and a single orderline is written through an ObjectOutputStream into memory, read back,
 * and one value from each nested list is compared.
 */
package com.syrilia.w2mo.shared.orders.receive;

import static org.junit.Assert.assertEquals;

import com.syrilia.w2mo.shared.orderlines.receive.ReceiveOrderline;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

import org.junit.Test;

public class ProcessReceiveOrderParametersTest {

	@Test
	public void parametersWithTheirLocationsAndOrderlinesAreSerialized() throws Exception {
		final ProcessReceiveOrderParameters parameters = new ProcessReceiveOrderParameters(31, 7, 101,
				Collections.singletonList(new ReceiveItemLocation(14, 1, 501, 6)),
				Collections.singletonList(new ReceiveOrderline(1001, 501, 6)), false);
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The output stream is closed before toByteArray is called, so anything it still buffers
		// reaches the byte array.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(parameters);
		}

		final ProcessReceiveOrderParameters read;
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			read = (ProcessReceiveOrderParameters) in.readObject();
		}
		// Checking a value inside each list shows the lists came back with their elements, not
		// just the outer object.
		assertEquals(6, read.getLocations().iterator().next().getItemCount());
		assertEquals(1001, read.getOrderlines().iterator().next().getOrderlineId());
	}
}
