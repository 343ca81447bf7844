/*
 * Routes a command id. Ids 0 to 2 open one of three choice dialogs. Ids 11 to 99 build a command
 * string and send it through the static send. Ids above 100 send it through a new BluetoothConnect
 * with the notification thread. Ids 10 and 100 match no branch, and other ids below 10 match no
 * case, so they do nothing.
 */
package com.wellerio.bluetooth;

import android.content.Context;

import com.velberio.cmds.MyCMDOperate;
import com.velberio.cmds.MyListConfig;
import com.velberio.cmds.MyListFunction;
import com.velberio.cmds.MyListRead;

public class BluetoothSend {
	public static void SendContent(Context context,int cmdId) {
		System.out.println("Context arg0,int  arg1;"+cmdId);
		if (cmdId < 10) {
			switch (cmdId) {
			case 0:
				MyListConfig myListConfig = new MyListConfig(context);
				myListConfig.showSingleChoiceDialog();
				break;
			case 1:
				MyListFunction MyListFunction1 = new MyListFunction(context);
				MyListFunction1.showSingleChoiceDialog();
				break;
			case 2:
				MyListRead myListRead = new MyListRead(context);
				myListRead.showSingleChoiceDialog();
				break;
			}

		} else if (10 < cmdId && cmdId < 100) {
			
			String CMD = MyCMDOperate.CreateMyCmd(cmdId);
			// A null command string means nothing is sent.
			if (CMD != null) {
				BluetoothConnect.BluetoothSend(CMD.getBytes());
			}
			
		} else if (cmdId > 100) {
			
			String CMD = MyCMDOperate.CreateMyCmd(cmdId);
			if (CMD != null) {
				// The dialog flag is true here, so the Jingtian thread signals the service handler
				// around this send.
				BluetoothConnect connect = new BluetoothConnect();
				connect.BluetoothSend(CMD.getBytes(), true);
			}
		}
	}

}
