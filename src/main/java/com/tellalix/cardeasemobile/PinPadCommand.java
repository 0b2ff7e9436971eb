package com.tellalix.cardeasemobile;

import java.util.ArrayList;

/**
 * A message queued for the Bluepad50 PIN pad's writer: a command to send (CommandBuilder) or an action to take (ActionHolder).
 */
class PinPadCommand {

	/** A command's bytes, built up one at a time; each value keeps its low 8 bits. */
	static class CommandBuilder extends PinPadCommand {

		enum CommandType {
			GetInformation, GetDateAndTime, SetDateAndTime, KeyboardStatus, CardStatus, KeyStatus, DisplayText, SetLanguage,
			RetrieveNumber, StartEMVTransaction, StartContactlessTransaction, ContinueEMVTransaction, StartFileLoad, WriteFile,
			EndFileLoad, RestartDevice, Abort
		}

		private final CommandType commandType;
		private final ArrayList<Integer> data = new ArrayList<Integer>();

		CommandBuilder(CommandType commandType) {
			this.commandType = commandType;
		}

		CommandType getCommandType() {
			return commandType;
		}

		ArrayList<Integer> getData() {
			return data;
		}

		void append(int value) {
			data.add(value & 0xff);
		}

		void append(byte value) {
			append((int) value);
		}

		void append(byte[] values) {
			for (byte b : values) append(b);
		}

		void append(ArrayList<Integer> values) {
			for (int v : values) append(v);
		}
	}
}
