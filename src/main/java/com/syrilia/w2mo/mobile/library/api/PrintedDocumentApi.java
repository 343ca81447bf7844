/*
 * Fetches the printed documents of one type for a warehouse, then stores one of them with
 * serialized print parameters. The fetch runs asynchronously, and its response first passes
 * through RetrofitCallBack for common error handling. The number of documents returned then
 * decides the path: none shows an error dialog, one is stored at once, and several go to the
 * caller's chooser, whose callback stores the chosen one. The store request reports to onSuccess.
 */
package com.syrilia.w2mo.mobile.library.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.dto.PrintedDocParameters;
import com.syrilia.w2mo.mobile.library.entities.domain.DocumentType;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.shared.documents.PrintedDocument;
import com.syrilia.w2mo.shared.documents.printers.IPrintedDocumentParameters;
import com.syrilia.w2mo.util.converters.GsonBase;
import com.syrilia.w2mo.util.functions.IIn;
import com.syrilia.w2mo.util.functions.IIn2;

import java.util.List;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Response;

public final class PrintedDocumentApi {
	private PrintedDocumentApi() {
	}

	public static void getPrintedDocumentsByType(Activity activity, final int warehouseId, DocumentType documentType,
												 final IPrintedDocumentParameters documentParameters,
												 final RetrofitCallBack onSuccess, @Nullable final IErrorHandler onError,
												 final IIn2<List<PrintedDocument>, IIn<PrintedDocument>> printedDocumentsChooser) {
		Call<List<PrintedDocument>> listCall = W2MOBase.getGeneralW2MOService().getPrintedDocumentsByType(
				warehouseId, null, documentType.name());
		listCall.enqueue(new RetrofitCallBack<List<PrintedDocument>>() {
			@Override
			public void onResponse(Call<List<PrintedDocument>> call, Response<List<PrintedDocument>> response) {
				// Calling super first dismisses the progress dialog and shows errors for failed
				// responses; the code below acts only on successful ones.
				super.onResponse(call, response);
				final Gson gson = GsonBase.getGlobalGson();
				if (response.isSuccessful()) {
					if (response.body().isEmpty()) {
						W2MOBase w2MOBase = (W2MOBase) W2MOBase.getAppContext();
						w2MOBase.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string
								._no_printed_documents_found);
					} else if (response.body().size() > 1) {
						// The chooser decides how the pick is made. Nothing is stored until it
						// calls the given callback, and each call sends its own store request.
						printedDocumentsChooser.in(response.body(), new IIn<PrintedDocument>() {
							@Override
							public void in(PrintedDocument printedDocument) {
								PrintedDocParameters printedDocParameters = new PrintedDocParameters();
								printedDocParameters.setDocumentId(printedDocument.getDocumentId());
								// The parameters are sent as a JSON string inside
								// PrintedDocParameters, produced by the global Gson.
								printedDocParameters.setDocumentParameters(gson.toJson(documentParameters));
								Call<Void> voidCall = W2MOBase.getGeneralW2MOService().storePrintedDocument(
										warehouseId, printedDocParameters);
								voidCall.enqueue(onSuccess);
							}
						});
					} else {
						PrintedDocument printedDocument = response.body().get(0);
						PrintedDocParameters printedDocParameters = new PrintedDocParameters();
						printedDocParameters.setDocumentId(printedDocument.getDocumentId());
						printedDocParameters.setDocumentParameters(gson.toJson(documentParameters));
						Call<Void> voidCall = W2MOBase.getGeneralW2MOService().storePrintedDocument(
								warehouseId, printedDocParameters);
						voidCall.enqueue(onSuccess);
					}
				}
			}
		});
	}
}
