package com.syrilia.w2mo.mobile.library.ui.components;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;

/**
 * It's a dialog for the notifications - error, warning, info. Uses transparent constantly for correct UI displaying.
 * <p/>
 * It has 3 states and each one has specific color and main title.
 *
 */
public class NotificationDialogActivity extends Activity {

    // Interface for notification widget, to show that it's closing.
    private INotifyDialogStateListener listener;
    private boolean dismissed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent window background so only the rounded colored holder shows as the dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.error_dialog);
        // Listens on the single application-wide holder so dismissal advances its queue.
        listener = ((W2MOBase) getApplication()).getDialogHolder();
        setupUi();
    }

    /**
     * Collects data from intent and sets it into UI of dialog
     */
    private void setupUi() {

        Intent intent = getIntent();
        CharSequence contentMessage = intent.getStringExtra(DialogHolder.ERROR_MESSAGE_CONTENT);
        // A missing extra defaults to ERROR, the type that cannot be closed by touching outside.
        int dialogType = intent.getIntExtra(DialogHolder.ERROR_MESSAGE_TYPE, DialogHolder.ErrorDialogType.ERROR.getIndexKey());
        DialogHolder.ErrorDialogType type = DialogHolder.ErrorDialogType.getByIndex(dialogType);

        // Only ERROR dialogs ignore outside touches; warning and info close on them.
        setFinishOnTouchOutside(!type.getIndexKey().equals(DialogHolder.ErrorDialogType.ERROR.getIndexKey()));

        RelativeLayout viewHolder = (RelativeLayout) findViewById(R.id.error_holder);
        ImageButton closeButton = (ImageButton) findViewById(R.id.error_close_dialog);
        TextView dialogTitle = (TextView) findViewById(R.id.warning_title);
        TextView dialogContent = (TextView) findViewById(R.id.error_content);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                reportDismissed();
            }
        });

        dialogTitle.setText(type.getTitle());

        // Casting assumes the error_holder background is a shape drawable; the color is applied to
        // that drawable object directly.
        GradientDrawable background = (GradientDrawable) viewHolder.getBackground();
        background.setColor(type.getColor());

        dialogContent.setText(contentMessage);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            // Losing focus, including via the close button or an outside touch, reports dismissal
            // unless the close button already did.
            reportDismissed();
        }
    }

    /**
     * Tells the holder once that this dialog is gone, so that it shows only the next queued one.
     */
    private void reportDismissed() {
        if (!dismissed) {
            dismissed = true;
            listener.onDismiss();
        }
    }

    public interface INotifyDialogStateListener {

        public void onDismiss();
    }
}
