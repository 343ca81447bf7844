package com.syrilia.w2mo.mobile.library.ui.menu;

import com.syrilia.w2mo.mobile.library.ui.activities.BaseActivity;
import com.syrilia.w2mo.mobile.library.utils.voiceController.VoiceCommand;

/**
 * The menu of the chosen warehouse: the app's W2MOBase.getWarehouseMenuType. Its voice commands
 * change the campaign or close the layout.
 */
public abstract class WarehouseMenuActivity extends BaseActivity {

	@Override
	public void setAvailableCommands() {
		availableCommands = new VoiceCommand[]{VoiceCommand.CHANGE_CAMPAIGN, VoiceCommand.CLOSE_LAYOUT, VoiceCommand.CANCEL};
	}
}
