/*
 * Turns recognized speech into actions on the current activity. executeVoiceCommand tests the text
 * against each command's key in the order of the given array and runs the first match; if none
 * matches, it shows an info dialog that ends with the unrecognized text. Each constant implements
 * the plain execute(activity). The text-taking execute by default drops the text and calls the
 * plain one, so constants that need the spoken words override it.
 */
package com.syrilia.w2mo.mobile.library.utils.voiceController;

import android.widget.ListView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.Warehouse;
import com.syrilia.w2mo.mobile.library.ui.activities.BaseActivity;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.menu.MainMenuActivity;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;

import retrofit2.Call;
import retrofit2.Response;

public enum VoiceCommand
{
    CHANGE_CAMPAIGN("CAMPAIGN")
            {
                @Override
                public void execute(final BaseActivity activity)
                {
                }

                @Override
                public void execute(final BaseActivity activity,
                                    final String toRecognize)
                {
                    // Takes the text after "campaign" as the campaign name, e.g. "change campaign
                    // main" gives "main".
                    final String campaignName = toRecognize.substring(toRecognize.indexOf("campaign") + "campaign".length()).trim();
                    // The campaign is set for the warehouse held in the app state. The base
                    // callback's onResponse runs first for every response, and only a successful
                    // response adds the confirmation dialog.
                    Call<Void> call = W2MOBase.getLayoutService().setCampaignByName(activity.getAppState().getCurrentWarehouseId(), campaignName);
                    call.enqueue(new RetrofitCallBack<Void>()
                    {
                        @Override
                        public void onResponse(final Call<Void> call,
                                               final Response<Void> response)
                        {
                            super.onResponse(call, response);
                            if (response.isSuccessful())
                            {
                                activity.getAppState()
                                        .getDialogHolder()
                                        .add(DialogHolder.ErrorDialogType.INFO, activity.getString(R.string.campaign_changed));
                            }
                        }
                    });

                }
            },
    SCROLL_UP("UP")
            {
                @Override
                public void execute(final BaseActivity activity)
                {
                    ListView listView = activity.getList();
                    if (listView != null)
                    {
                        // The offset is the number of visible rows minus one, negated: with rows
                        // 10 to 15 visible, 10 - 15 + 1 = -4, so the list scrolls back four
                        // positions.
                        listView.smoothScrollByOffset(listView.getFirstVisiblePosition() - listView.getLastVisiblePosition() + 1);
                    }
                }
            },
    SCROLL_DOWN("DOWN")
            {
                @Override
                public void execute(final BaseActivity activity)
                {
                    ListView listView = activity.getList();
                    if (listView != null)
                    {
                        // Mirror of SCROLL_UP: with rows 10 to 15 visible, 15 - 10 - 1 = 4, so the
                        // list scrolls forward four positions.
                        listView.smoothScrollByOffset(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() - 1);
                    }
                }
            },
    CANCEL("CANCEL")
            {
                @Override
                public void execute(final BaseActivity activity)
                {
                    activity.finish();
                }
            },
    OPEN_LAYOUT("OPEN LAYOUT")
            {
                @Override
                public void execute(final BaseActivity activity, final String toRecognize)
                {
                    // Keeps everything after the first "t" in the text. For example, "open layout
                    // main" gives " main", because the first "t" is the last letter of "layout".
                    final String warehouseName = toRecognize.substring(toRecognize.indexOf("t") + 1);
                    // The cast works only when the activity is a MainMenuActivity and throws
                    // ClassCastException otherwise. Every warehouse whose lower-cased name or id
                    // appears in the remaining text is selected and opens the warehouse menu, not
                    // just the first one.
                    for (Warehouse warehouse : ((MainMenuActivity)activity).getAdapter().getData())
                    {
                        if (warehouseName.contains(warehouse.name.toLowerCase()) || warehouseName.contains(String.valueOf(warehouse.warehouseId)))
                        {
                            activity.getAppState().setCurrentWarehouseData(warehouse.warehouseId, warehouse.activeCampaignId);
                            Utils.startActivity(activity, activity.getAppState().getWarehouseMenuType());
                        }
                    }
                }

                @Override
                public void execute(final BaseActivity activity)
                {

                }
            },
    CLOSE_LAYOUT("CLOSE")
            {
                @Override
                public void execute(final BaseActivity activity)
                {
                    Utils.startActivity(activity, activity.getAppState().getMenuActivityType());
                }
            };

    private final String key;

    VoiceCommand(String key) {this.key = key;}

    public abstract void execute(final BaseActivity activity);

    /**
     * commandText should be lower case, because the keys are lowered before the contains check.
     * Keys match as substrings anywhere in the text, so when several appear the array order
     * decides: with the declared order, "cancel and close" runs CANCEL rather than CLOSE_LAYOUT.
     */
    public static void executeVoiceCommand(final BaseActivity activity,
                                           final String commandText,
                                           final VoiceCommand[] values)
    {
        for (VoiceCommand command : values)
        {
            if (commandText.contains(command.key.toLowerCase()))
            {
                command.execute(activity, commandText);
                return;
            }
        }
        activity.getAppState()
                .getDialogHolder()
                .add(DialogHolder.ErrorDialogType.INFO, activity.getString(R.string.not_available_command) + commandText);
    }

    public void execute(final BaseActivity activity, final String commandText) { execute(activity); }
}
