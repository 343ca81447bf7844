/*
 * Drives the product step of the stock assignment screen and the handling unit receiving screen
 * against the local server. Dialogs are found by comparing Robolectric's latest dialog with the
 * one seen before each click. Their fields are reached through list rows matched by title. Before
 * each request a test checks, the server's record is cleared, so the lookup returns that request.
 */
package com.syrilia.w2mo.mobile.library.ui;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenInput.scan;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.ScreenTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.dialogs.handlingunits.process.ReceiveHandlingUnitActivity;
import com.syrilia.w2mo.mobile.library.ui.dialogs.stock.create.CreateOrRemoveAssignmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Recorded;

/**
 * The entity dialogs and the search adapters where the screens use them: the product step of the
 * stock screens (ProductChooserFragment) creates a product from its fields, picks one from the
 * server's search and shows its details; the handling unit step searches units through the
 * retrieve service.
 */
@RunWith(RobolectricTestRunner.class)
public class EntityDialogsTest {

	private W2MOBase app;

	@Before
	public void logIn() {
		// Every test starts with this warehouse and campaign, which the recorded queries below
		// carry as warehouseId=3 and campaignId=31.
		app = AppTestSupport.logInTo(3, 31);
	}

	private CreateOrRemoveAssignmentActivity startProductStep() {
		final CreateOrRemoveAssignmentActivity activity = Robolectric.buildActivity(CreateOrRemoveAssignmentActivity.class).setup().get();
		// The screen asks the server for product type names when it opens. The wait holds until
		// that call has reached the server, and idle then runs what the main looper still has
		// queued.
		waitFor("the product types", () -> server().lastRecorded("GET", "api/retrieve/retrieveProductTypeNames") != null);
		idle();
		return activity;
	}

	/** The dialog's list row whose title is the given one, as the list shows it. */
	private static View row(Dialog dialog, String title) {
		// Each row is built through the adapter with no view to reuse, and the first row whose
		// name view shows the title is returned. If no row matches, an AssertionError naming the
		// title fails the test.
		final ListView list = (ListView) dialog.findViewById(R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			final View row = list.getAdapter().getView(i, null, list);
			if (title.contentEquals(((TextView) row.findViewById(R.id.name)).getText())) {
				return row;
			}
		}
		throw new AssertionError("no row " + title);
	}

	private static void type(Dialog dialog, String title, String text) {
		((EditText) row(dialog, title).findViewById(R.id.text)).setText(text);
	}

	private static String shown(Dialog dialog, String title) {
		return ((TextView) row(dialog, title).findViewById(R.id.text)).getText().toString();
	}

	private static Dialog openedDialog(Dialog before) {
		// Passing the dialog shown before the click means the wait ends only on a newer dialog
		// that is showing, not on one left from an earlier step.
		waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aProductIsCreatedFromItsFieldsAndItsDetailsAreShown() {
		final CreateOrRemoveAssignmentActivity activity = startProductStep();
		final Button next = (Button) activity.findViewById(R.id.button_next_fragment);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.add_product_button).getVisibility());

		Dialog before = ShadowDialog.getLatestDialog();
		activity.findViewById(R.id.add_product_button).performClick();
		final Dialog create = openedDialog(before);
		// The valid-from field comes filled in before anything is typed.
		assertEquals("2000-01-01 00:00", shown(create, "Valid from"));
		type(create, "Product", "Washer M6");
		type(create, "Description", "Flat washer, zinc");
		type(create, "EAN code", "4001234500006");
		type(create, "Items in a full case", "50");
		type(create, "Weight", "0.001");
		type(create, "Valid to", "2030-06-30 18:00");
		// Cleared just before Done, so that the insert and classify lookups below find the
		// requests this click caused.
		server().clearRecorded();
		create.findViewById(R.id.done).performClick();

		// The name appearing on the screen shows the round trip has finished, and the requests are
		// read only after it.
		waitFor("the new product on the screen", () -> "Washer M6".contentEquals(((TextView) activity.findViewById(R.id.rp_product)).getText()));
		final Recorded inserted = server().lastRecorded("POST", "api/products/insertProduct");
		final String body = inserted.bodyText();
		assertEquals("warehouseId=3", inserted.query);
		// The EAN code, case count and weight appear unquoted, so they are sent as JSON numbers,
		// while the name and description are strings.
		assertTrue(body, body.contains("\"name\":\"Washer M6\"") && body.contains("\"description\":\"Flat washer, zinc\"")
				&& body.contains("\"eanCode\":4001234500006") && body.contains("\"fullCaseItems\":50") && body.contains("\"weight\":0.001"));
		assertTrue(body, body.contains("2030-06-30 18:00"));
		// After the insert, the screen sends a classify request that carries the log-in's
		// warehouse and campaign together with a product id.
		assertEquals("warehouseId=3&campaignId=31&productId=600", server().lastRecorded("POST", "api/products/classifyProducts").query);
		assertEquals("50", ((TextView) activity.findViewById(R.id.full_case_items)).getText().toString());
		assertTrue(next.isEnabled());

		// Taken again, so that openedDialog waits for the details dialog and not the create
		// dialog.
		before = ShadowDialog.getLatestDialog();
		activity.findViewById(R.id.view_product_detail_button).performClick();
		final Dialog details = openedDialog(before);
		assertEquals("Washer M6", shown(details, "Product"));
		assertEquals("4001234500006", shown(details, "EAN code"));
		assertEquals("12", shown(details, "Cases on a pallet"));
		details.findViewById(R.id.done).performClick();
		assertFalse(details.isShowing());
	}

	@Test
	public void entriesThatDontFitAFieldAreLeftOutAndCancelSendsNothing() {
		final CreateOrRemoveAssignmentActivity activity = startProductStep();
		Dialog before = ShadowDialog.getLatestDialog();
		activity.findViewById(R.id.add_product_button).performClick();
		Dialog create = openedDialog(before);
		type(create, "Product", "Washer M5");
		server().clearRecorded();
		// Cancel closes the dialog, and idle lets the dismissal run before isShowing is read. No
		// insert reaches the server.
		create.findViewById(R.id.cancel).performClick();
		idle();
		assertFalse(create.isShowing());
		assertNull(server().lastRecorded("POST", "api/products/insertProduct"));

		// The cancelled dialog becomes the one to compare with, so the wait below ends on the
		// newly opened create dialog.
		before = create;
		activity.findViewById(R.id.add_product_button).performClick();
		create = openedDialog(before);
		type(create, "Product", "Washer M6");
		type(create, "Items in a full case", "fifty");
		type(create, "Weight", "");
		type(create, "Valid to", "30.06.2030");
		server().clearRecorded();
		create.findViewById(R.id.done).performClick();
		waitFor("the product", () -> server().lastRecorded("POST", "api/products/insertProduct") != null);
		final String body = server().lastRecorded("POST", "api/products/insertProduct").bodyText();
		// A word where a number belongs and an empty weight are left out of the values: the count
		// goes as 0 and the weight as 0.0, while the name is sent as typed.
		assertTrue(body, body.contains("\"name\":\"Washer M6\"") && body.contains("\"fullCaseItems\":0") && body.contains("\"weight\":0.0"));
		// The valid-to date typed in another format is dropped, and the body holds a different
		// date instead.
		assertTrue(body, body.contains("2040-01-01 00:00"));
	}

	@Test
	public void aProductIsPickedFromTheServersSearchAmongTheProductsOfThatName() {
		final CreateOrRemoveAssignmentActivity activity = startProductStep();
		final AutoCompleteTextView field = (AutoCompleteTextView) activity.findViewById(R.id.autocomplete_product);
		field.requestFocus();
		field.setText("Bolt");
		// The typed text makes the field's adapter fill from the server's search, and the wait
		// ends once it holds two names.
		waitFor("the matches", () -> field.getAdapter().getCount() == 2);
		assertEquals("Bolt M10", field.getAdapter().getItem(0));
		assertEquals("Bolt M8", field.getAdapter().getItem(1));

		final Dialog before = ShadowDialog.getLatestDialog();
		// The item click listener is called directly, with null parent and view, for position 1,
		// which is the second name.
		field.getOnItemClickListener().onItemClick(null, null, 1, 100);
		final AlertDialog picker = (AlertDialog) openedDialog(before);
		// Picking a name sends an exact search for that name with barcodes searched too, and the
		// space in the name is encoded as %20.
		assertEquals("warehouseId=3&objectType=products&keywords=Bolt%20M8&searchBarcodes=true&pattern=exact",
				server().lastRecorded("GET", "api/search/searchProductByName").query);
		final ListView products = picker.getListView();
		assertEquals(2, products.getAdapter().getCount());
		// The row is found by the text of its batch view rather than by its position.
		int batch2 = -1;
		for (int i = 0; i < 2; i++) {
			if ("B-2025-02".contentEquals(((TextView) products.getAdapter().getView(i, null, products).findViewById(R.id.batch)).getText())) {
				batch2 = i;
			}
		}
		assertTrue("the batch B-2025-02 is offered", batch2 >= 0);
		products.performItemClick(products.getAdapter().getView(batch2, null, products), batch2, batch2);
		idle();

		assertEquals("Bolt M8", ((TextView) activity.findViewById(R.id.rp_product)).getText().toString());
		assertTrue(activity.findViewById(R.id.button_next_fragment).isEnabled());
		final Dialog beforeDetails = ShadowDialog.getLatestDialog();
		activity.findViewById(R.id.view_product_detail_button).performClick();
		// The details dialog shows the batch of the row that was picked.
		assertEquals("B-2025-02", shown(openedDialog(beforeDetails), "Batch"));
	}

	@Test
	public void aScannedCodeOfNoProductShowsTheWarning() {
		final CreateOrRemoveAssignmentActivity activity = startProductStep();
		activity.findViewById(R.id.scan_barcode_button).performClick();
		// The scanned code matches no product, so the screen shows the warning, keeps the next
		// step disabled and hides the product name.
		scan(activity, "0000000000000");
		waitFor("the warning", () -> activity.findViewById(R.id.warning_message).getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.no_product_found), ((TextView) activity.findViewById(R.id.warning_message)).getText().toString());
		assertFalse(activity.findViewById(R.id.button_next_fragment).isEnabled());
		assertFalse(activity.findViewById(R.id.rp_product).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aHandlingUnitIsChosenFromTheRetrieveSearch() {
		app.setScanner(null);
		final ReceiveHandlingUnitActivity activity = Robolectric.buildActivity(ReceiveHandlingUnitActivity.class).setup().get();
		final AutoCompleteTextView field = (AutoCompleteTextView) activity.findViewById(R.id.autocomplete_product);
		field.requestFocus();
		field.setText("HU-004");
		waitFor("the matches", () -> field.getAdapter().getCount() == 2);
		// The query carries the filter as URL-encoded JSON, so the quoted keys barcode and status
		// appear with %22 around them next to the typed text.
		final String filter = server().lastRecorded("GET", "api/retrieve/retrieveHU").query;
		assertTrue(filter, filter.contains("HU-004") && filter.contains("%22barcode%22") && filter.contains("%22status%22"));
		assertEquals("HU-0041", ((TextView) field.getAdapter().getView(0, null, null)).getText().toString());
		assertEquals("HU-0042", ((TextView) field.getAdapter().getView(1, null, null)).getText().toString());

		field.getOnItemClickListener().onItemClick(null, null, 0, 0);
		// The pick completes in the background, so the test waits for the next button to be
		// enabled before reading the field, which then shows the first match.
		waitFor("the handling unit's location", () -> activity.findViewById(R.id.button_next_fragment).isEnabled());
		assertEquals("HU-0041", field.getText().toString());
	}
}
