/*
 * Defines integer codes for communication settings: interface types, serial baud rates, parity,
 * stop and data bits, flow control and auto-detection.
 */
package com.alnolix.rba_sdk;

/**
 * Die Klasse enthält Integer Konstanten von unsere Kommunikations Konfiguration
 */
public class Comm_Settings_Constants {
    // commonly used Comm Objects ///////////////////////////////////////////
    
		public static final int TCPIP_INTERFACE = 0x00;
		public static final int SERIAL_INTERFACE = 0x01;
		public static final int USB_HID_INTERFACE = 0x02;
		public static final int BLUETOOTH_INTERFACE = 0x03;
		public static final int SSL_TCPIP_INTERFACE = 0x05;
		public static final int USB_CDC_INTERFACE = 0x06;
		public static final int MOCK_INTERFACE = 0x07;
		public static int USB_INTERFACE = 0x08;

		
		/**
		 * Each baud-rate constant holds the rate itself as its value, so BaudRate_9600 is 9600 and
		 * can be used directly as a number.
		 */
		public static final int BaudRate_1200 = 1200;
		public static final int BaudRate_2400 = 2400;
		public static final int BaudRate_4800 = 4800;
		public static final int BaudRate_9600 = 9600;
		public static final int BaudRate_19200 = 19200;
		public static final int BaudRate_38400 = 38400;
		public static final int BaudRate_57600 = 57600;
		public static final int BaudRate_115200 = 115200;

		public static final int ParityNone = 0x00;
		/**
		 * Even parity is 0x02 while odd parity, declared after it, is 0x01, so the codes do not
		 * follow declaration order.
		 */
		public static final int ParityEven = 0x02;
		public static final int ParityOdd = 0x01;

		/**
		 * Stop-bit and data-bit constants hold the literal bit counts, for example DataBits8 is 8.
		 */
		public static final int StopBits1 = 0x01;
		public static final int StopBits2 = 0x02;

		public static final int DataBits7 = 0x07;
		public static final int DataBits8 = 0x08;

		public static final int FlowCtrl_None = 0x00;
		public static final int FlowCtrl_Xon_Xoff = 0x01;
		public static final int FlowCtrl_HW = 0x02;

		/**
		 * Auto-detection is a plain off/on switch, 0 or 1.
		 */
		public static final int AutoDetect_OFF = 0x00;
		public static final int AutoDetect_ON = 0x01;
}
