/*
 * Drives one step of setting up a pick cart: for the current packed order, the user first scans an
 * internal-order barcode and then a position barcode, and each scan is sent to the server and
 * recorded in the shared PickCartData. provideValues runs when the data changes; it fills the
 * labels, enables the buttons from the scanned flags, highlights the expected slot through
 * PositionController, and fetches the InternalOrder in the background. A confirmed order scan
 * unlocks the position scan. A matching position scan stores the vehicle position and then checks
 * whether this order, or the whole cart, is complete. When all items are scanned, the internal
 * order is set to ready to be picked, and a dialog offers exit or another run.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.primitives.Ints;
import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.FilterBuilder;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.CartPackedOrder;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.util.graphics.barcodes.BarcodeType;

import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class ScanDetailedPickCart extends BaseFragment<PickCartData>
{
	private TextView internalOrderName;
	private TextView cartonType;

	private Button scanInternalOrder;
	private Button scanPosition;

	private PositionController positionController;
	/**
	 * When true, the internal-order scan accepts only CODE_128 barcodes; when false, null is
	 * passed and no type is requested.
	 */
	private final boolean checkBarcodeType;
	/**
	 * Splits position barcodes of the form "level-position".
	 */
	private static final Pattern PATTERN = Pattern.compile( "-" );
	/**
	 * Filled asynchronously by getInternalOrderById. Until that response arrives it stays null,
	 * and order scans are turned away with an error.
	 */
	private InternalOrder internalOrder;

	//region Fragment overrides
	public ScanDetailedPickCart(PickCartData data, boolean checkBarcodeType )
	{
		super( data );
		this.checkBarcodeType = checkBarcodeType;
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );
		// setupUi looks up views through the activity, so it runs after onCreateView has inflated
		// the layout.
		setupUi();
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		return inflater.inflate( R.layout.fragment_pc_scan_detailed, container, false );
	}
	//endregion

	//region Initialization
	@SuppressWarnings("ConstantConditions")
	private void setupUi()
	{
		IViewFinder viewFinder = ViewFinders.getViewFinder( getActivity() );

		cartonType = viewFinder.findTextView( R.id.tl_carton_type );
		internalOrderName = viewFinder.findTextView( R.id.tl_io_name );

		scanInternalOrder = viewFinder.findButton( R.id.tl_scan_io );
		scanPosition = viewFinder.findButton( R.id.tl_scan_position );

		scanInternalOrder.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View view )
			{
				final BarcodeScanActivity barcodeScanActivity = (BarcodeScanActivity) activity;
				barcodeScanActivity.scanBarcodeWithConfirmationHandler( view.getId(), checkBarcodeType ? BarcodeType.CODE_128 : null,
						new IBarcodeConfirmationHandler()
						{
							@Override
							public void processBarcode( String barcode, IBarcodeConfirmation barcodeConfirmation )
							{
								// The upload in the confirm dialog reads both the current packed
								// order and internalOrder.changed, so the scan goes ahead only
								// once both are present; otherwise an error asks the user to
								// select a transport process.
								if( data != null && data.getCartPackedOrder() != null && internalOrder != null )
								    createConfirmBarcodeDialog( barcode );
                                else
                                    appState.getDialogHolder()
                                            .add( DialogHolder.ErrorDialogType.ERROR, R.string.select_transport_process );
								}
						} );
			}
		} );

		scanPosition.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View view )
			{
				final BarcodeScanActivity barcodeScanActivity = (BarcodeScanActivity) activity;
				barcodeScanActivity.scanBarcodeWithConfirmationHandler( view.getId(), new IBarcodeConfirmationHandler()
				{
					@Override
					public void processBarcode( String barcode, IBarcodeConfirmation barcodeConfirmation )
					{
						if ( !barcode.contains( "-" ) ) {
							barcodeConfirmation.reportInvalidBarcode();
						} else {
							// "2-5" splits into ["2","5"], giving level 2 and position 5. "2-"
							// yields only ["2"] because trailing empty strings are dropped, so it
							// is rejected. "-5" passes this check, but its empty level fails to
							// parse below. Any parts after the second are ignored.
							String[] positionAndLevel = PATTERN.split( barcode );
							if ( positionAndLevel.length < 2 ) {
								barcodeConfirmation.reportInvalidBarcode();
								return;
							}

							Integer position = Ints.tryParse( positionAndLevel[1] );
							Integer level = Ints.tryParse( positionAndLevel[0] );
							if ( position != null && level != null ) {
								final CartPackedOrder cartPackedOrder = data.getCartPackedOrder();
								// A barcode is accepted and sent to the vehicle service only if it
								// names exactly the level and position assigned to the current
								// packed order.
								if ( position == cartPackedOrder.position && level == cartPackedOrder.level ) {
									final Call<Void> voidCall = W2MOBase.getVehicleService()
											.createNewVehiclePosition( appState.getCurrentWarehouseId(),
													cartPackedOrder.orderId, data.getVehicle().vehicleId, level, position );
									voidCall.enqueue( new RetrofitCallBack<Void>() {
										@Override
										public void onResponse(Call<Void> call, Response<Void> response) {
											super.onResponse(call, response);
											if (response.isSuccessful()) {
												// The flag is recorded and the button disabled only
												// on a successful response, so after a failure the
												// user can scan the position again.
												data.setPositionBarcodeScanned(cartPackedOrder.orderId, true);
												scanPosition.setEnabled(false);
												checkIsFullyScanned(cartPackedOrder.orderId);
											}
										}
									} );
								} else {
									barcodeConfirmation.reportInvalidBarcode();
								}
							} else {
								barcodeConfirmation.reportInvalidBarcode();
							}
						}
					}
				} );
			}
		} );
	}

	/**
	 * OK uploads the barcode together with internalOrder.changed; on success it records the flag
	 * and moves the user from the order scan to the position scan. Rescan simulates a click on the
	 * order-scan button, which restarts the scanner.
	 */
	public void createConfirmBarcodeDialog( final String barcode )
	{
		//noinspection ConstantConditions
		new AlertDialog.Builder( getActivity() )
				.setMessage( getResources().getString( R.string.scanned_barcode ) + ": " + barcode )
				.setPositiveButton( R.string.ok_button, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog, int id )
					{
						final Call<Void> voidCall = W2MOBase.getOrdersService().setInternalOrderBarcode( warehouseId,
								appState.getCurrentCampaignId(), data.getCartPackedOrder().orderId, barcode, internalOrder.changed );
						voidCall.enqueue( new RetrofitCallBack<Void>() {
							@Override
							public void onResponse(Call<Void> call, Response<Void> response) {
								super.onResponse(call, response);
								if (response.isSuccessful()) {
									data.setInternalOrderBarcodeScanned(data.getCartPackedOrder().orderId, true);
									scanInternalOrder.setEnabled(false);
									scanPosition.setEnabled(true);
								}
							}
						} );
					}
				} ).setNegativeButton( R.string.rescan, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick( DialogInterface dialog, int id )
			{
				scanInternalOrder.callOnClick();
			}
		} ).show();
	}
	/**
	 * Sets the cart's internal order to ready to be picked, passing the pick-cart results' changed
	 * value. Success and failure both end in finishOrRestartDialog, and only the dialog title
	 * differs.
	 */
	private void updateInternalOrderStatusToReadyToBePicked() {
		final Call<Boolean> booleanCall = W2MOBase.getOrdersService().setInternalOrderStatus(warehouseId,
				appState.getCurrentCampaignId(), data.getInternalOrder().id, InternalOrderStatus.READY_TO_BE_PICKED.getStatus(),
				data.getPickCartResults().changed, false);
		booleanCall.enqueue( new RetrofitCallBack<Boolean>() {
			@Override
			public void onResponse(Call<Boolean> call, Response<Boolean> response) {
				super.onResponse(call, response);
				if (response.isSuccessful()) {
					finishOrRestartDialog(true);
				} else {
					finishOrRestartDialog(false);
				}
			}
		} );
	}

	/**
	 * The dialog cannot be dismissed, so the user must either finish the activity or notify the
	 * listener to start another run.
	 */
	private void finishOrRestartDialog( boolean success )
	{
		//noinspection ConstantConditions
		new AlertDialog.Builder( getActivity() ).setTitle( success ? R.string.successfully_processed : R.string.unknown_error )
				.setCancelable( false ).setNegativeButton( R.string.exit, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick( DialogInterface dialog, int id )
			{
				activity.finish();
			}
		} ).setPositiveButton( R.string.run_again, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick( DialogInterface dialogInterface, int i )
			{
				listener.onDataSetChanged( ScanDetailedPickCart.this );
			}
		} ).show();
	}
	//endregion

	private void checkIsFullyScanned(long orderId) {
		// The whole-cart check comes first: when the last order is done, the cart goes to the
		// status update. Otherwise a single completed order triggers a list redraw and a listener
		// notification so the next order can be shown. If neither is true, nothing changes.
		if (data.areAllItemsScanned()) {
			updateInternalOrderStatusToReadyToBePicked();
		} else if (data.isFullyScanned(orderId)) {
			data.setRedrawListView(true);
			listener.onDataSetChanged( ScanDetailedPickCart.this );
		}
	}

	@Override
	protected void doNotifyDataSetChanged()
	{
		// While no packed order is selected, the views keep whatever they showed before.
		if( data.getCartPackedOrder() == null )
		{
			return;
		}
		provideValues();
	}

	@Override
	public void restart()
	{
	    super.restart();
		// Only the two labels are cleared here; the buttons and positionController keep their
		// state until provideValues runs again.
		clearNullViewCheck( internalOrderName );
		clearNullViewCheck( cartonType );
	}

	private static void clearNullViewCheck( TextView view )
	{
		if( view != null ) view.setText( "" );
	}

	private void provideValues()
	{
		// Created lazily, once per fragment, so the four-or-eight slot layout follows the
		// levelPositions value present at the first call.
		if( positionController == null )
			positionController = new PositionController( getActivity(), data.getPickCartResults().levelPositions );

        CartPackedOrder cartPackedOrder = data.getCartPackedOrder();

		internalOrderName.setText( Strings.nullToEmpty( cartPackedOrder.originalOrderName ) );
		cartonType.setText( Strings.nullToEmpty( cartPackedOrder.caseType ) );

		provideButtons();

		positionController.showPosition( data.getCartPackedOrder().level , data.getCartPackedOrder().position );
		// Runs on every refresh, so internalOrder is reloaded for each packed order shown.
		getInternalOrderById( cartPackedOrder );
	}

	private void provideButtons()
	{
		long orderId = data.getCartPackedOrder().orderId;
		scanInternalOrder.setEnabled( !data.isInternalOrderBarcodeScanned( orderId ) );
		// For example, with the order scanned and the position not yet scanned, the order button
		// is off and the position button is on; once both are scanned, both buttons are off.
		scanPosition.setEnabled( !data.isPositionBarcodeScanned( orderId ) && data.isInternalOrderBarcodeScanned( orderId ) );
	}

	private void getInternalOrderById( CartPackedOrder cartPackedOrder ){
		final String filter = FilterBuilder.filterBuilder().equal("ID_order", cartPackedOrder.orderId).compile();
		final Call<List<InternalOrder>> listCall = W2MOBase.getRetrieveService().retrieveInternalOrders( appState.getCurrentWarehouseId(), filter);
		listCall.enqueue( new RetrofitCallBack<List<InternalOrder>>() {
			@Override
			public void onResponse(Call<List<InternalOrder>> call, Response<List<InternalOrder>> response) {
				super.onResponse(call, response);
				// If the request fails or the list is empty, internalOrder keeps its earlier
				// value; otherwise the first match for the ID_order filter is used.
				if (response.isSuccessful() && !response.body().isEmpty()) {
					internalOrder = response.body().get(0);
				}
			}
		} );
	}

	@Override
	public Button onPhysicalScanButtonPressed()
	{
		// The hardware scan key triggers whichever step is still enabled, with the order scan
		// taking priority; it returns null once both steps are done.
		if( scanInternalOrder != null && scanInternalOrder.isEnabled() ) return scanInternalOrder;
		else if( scanPosition != null && scanPosition.isEnabled() ) return scanPosition;
		else return null;
	}
}
