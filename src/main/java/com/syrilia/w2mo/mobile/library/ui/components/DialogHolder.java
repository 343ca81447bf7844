package com.syrilia.w2mo.mobile.library.ui.components;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Pair;

import com.google.common.base.Strings;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.util.functions.IIndexable;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * <p>Designates a holder for the dialog, so it will queue all new dialogs and force them at back after previous one.<p/>
 * <p/>
 * Has 3 modifications of dialog: <i>error, warning, info</i>.
 * <ul>
 * <li><i>Error</i> - The red dialog cannot be closed with a touch outside and can be closed by the "x" button only</li>
 * <li><i>Warning</i> - The yellow dialog can be closed by the "x" button or by a user's touch outside of the dialog</li>
 * <li><i>Info</i> - The green dialog can be closed by the "x" button or by a user's touch outside of the dialog</li>
 * </ul>
 */
public class DialogHolder implements NotificationDialogActivity.INotifyDialogStateListener {

    public static final String ERROR_MESSAGE_CONTENT = "ErrorMessageContent";
    public static final String ERROR_MESSAGE_TYPE = "ErrorMessageType";

    /**
     * Response on calling a dialog after the previous one is fired, if {@code false} - the dialog is fired immediately,
     * if {@code true} call is queued.
     */
    private boolean isShowing;
    /**
     * Context used to start the dialog activity.
     */
    private final Context context;

    /**
     * Keeps queue of dialogs each with type and message.
     */
    private final Queue<Pair<ErrorDialogType, String>> errorQueue;

    /**
     * Sets the context for the first run.
     *
     * @param context Validation - shouldn't be {@code null}.
     */
    public DialogHolder(Context context) {
        this.context = context;
        // Unbounded FIFO, so dialogs show in the order they were added and none is dropped.
        this.errorQueue = new LinkedBlockingDeque<>();
    }

    /**
     * Forwards next dialog in queue on fire if exist.
     */
    @Override
    public void onDismiss() {
        // Clearing the flag before forwarding lets the next queued dialog claim it; each dialog
        // reports its dismissal once.
        isShowing = false;
        forwardInQueue();
    }

    /**
     * Fires an error dialog immediately or add it to queue if previous dialog is showing
     *
     * @param type    of a dialog. See {@link ErrorDialogType} for more details
     * @param message an error message to show.
     */
    public void add(ErrorDialogType type, String message) {
        // Null or empty messages are replaced by the generic unknown error text both when queued
        // and when shown.
        if (isShowing) {
            errorQueue.offer(Pair.create(type, Strings.isNullOrEmpty(message) ? context.getString(R.string.unknown_error) : message));
        } else {
            isShowing = true;
            showDialog(type, Strings.isNullOrEmpty(message) ? context.getString(R.string.unknown_error) : message);
        }
    }

    public void add(ErrorDialogType type, int messageId) {
        String message = null;
        // Uses the application context, not the holder's, to resolve the id.
        Context context = W2MOBase.getAppContext();
        try {
            // Only checks the id exists; the name itself is discarded and the localized string is
            // loaded below.
            message = context.getResources().getResourceName(messageId);

        } catch (Resources.NotFoundException | NullPointerException nfe) {
            // unknown id falls back to the default message below
        }
        if (message == null || message.isEmpty()) {
            message = context.getString(R.string.unknown_error);
        } else {
            message = context.getString(messageId);
        }

        add(type, message);
    }

    /**
     * Start new activity with some parameters for dialog creation.
     *
     * @param dialogType         type of a dialog. See {@link ErrorDialogType} for more details
     * @param errorMessageContent content which will be shown
     */
    private void showDialog(ErrorDialogType dialogType, String errorMessageContent) {
        // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required.
        Intent dialogActivity = new Intent(context.getApplicationContext(), NotificationDialogActivity.class);
        dialogActivity.setAction(NotificationDialogActivity.class.getName());
        dialogActivity.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        dialogActivity.putExtra(ERROR_MESSAGE_CONTENT, errorMessageContent);
        // Only the numeric key crosses the intent; the activity maps it back with getByIndex.
        dialogActivity.putExtra(ERROR_MESSAGE_TYPE, dialogType.getIndexKey());
        context.getApplicationContext().startActivity(dialogActivity);
    }

    public void showReLoginDialog() {
        Intent dialogActivity = new Intent(context.getApplicationContext(), ReLoginActivity.class);
        dialogActivity.setAction(NotificationDialogActivity.class.getName());
        dialogActivity.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(dialogActivity);
    }

    /**
     * Shows the dialog from an overloaded holder of such dialog.
     *
     * @param pair - data for the dialog
     */
    private void showDialog(Pair<ErrorDialogType, String> pair) {
        showDialog(pair.first, pair.second);
    }

    /**
     * Forwards next call for show any notification.
     */
    private void forwardInQueue() {
        // Leaves isShowing false when empty, so the next add shows immediately.
        if (!errorQueue.isEmpty()) {
            isShowing = true;
            showDialog(errorQueue.poll());
        }
    }


    /**
     * {@code enum} which designates types of declaring a dialog for front-end.
     * <ul>
     * <li>ERROR</li>
     * <li>WARNING</li>
     * <li>INFO</li>
     * </ul>
     */
    public static enum ErrorDialogType implements IIndexable<Integer> {

        ERROR(0, Color.argb(150, 139, 24, 32), R.string.error),
        WARNING(1, Color.argb(160, 255, 255, 51), R.string.warning),
        INFO(2, Color.argb(120, 78, 195, 28), R.string.info);

        private final int id;
        private final int color;
        private final int title;

        ErrorDialogType(int id, int color, int title) {
            this.id = id;
            this.color = color;
            this.title = title;
        }

        @Override
        public Integer getIndexKey() {
            return id;
        }

        /**
         * Provides title ID of type.
         *
         * @return title ID
         */
        public int getTitle() {
            return title;
        }

        /**
         * Provides color of type.
         *
         * @return color
         */
        public int getColor() {
            return color;
        }

        public static ErrorDialogType getByIndex(int index) {
            ErrorDialogType[] values = values();
            // Indexes below the first key clamp to ERROR and above the last clamp to INFO; this
            // relies on the declared order having ascending keys, e.g. -5 gives ERROR and 9 gives
            // INFO.
            if (values[0].getIndexKey() > index) {
                return values[0];
            }
            if (values[values.length - 1].getIndexKey() < index) {
                return values[values.length - 1];
            }
            for (ErrorDialogType type : values) {
                if (type.getIndexKey() == index) {
                    return type;
                }
            }
            // Reached only for a gap inside the range, which the keys 0, 1 and 2 do not have.
            return null;
        }
    }
}
