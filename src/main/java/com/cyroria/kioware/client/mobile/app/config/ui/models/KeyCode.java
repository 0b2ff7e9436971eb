/*
 * Gives every configurable key a compact code in the dense range 0x0 to 0x68 and converts it with
 * getScanCode into that key's keyboard scan code, returning -1 for a value it does not know. The
 * constants are grouped by kind of key, but the scan codes follow a different order, so conversion
 * is one switch case per key rather than arithmetic. Key codes and scan codes share the same
 * number range, so a value must be converted exactly once.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

/**
 * Key codes used in the configuration and their mapping to keyboard scan codes.
 */
public class KeyCode
{
    /**
     * Digits take 0x0 to 0x9, so a digit key's code equals its numeric value; for example SEVEN is
     * 7.
     */
    public static final int ZERO = 0x0;
    public static final int ONE = 0x1;
    public static final int TWO = 0x2;
    public static final int THREE = 0x3;
    public static final int FOUR = 0x4;
    public static final int FIVE = 0x5;
    public static final int SIX = 0x6;
    public static final int SEVEN = 0x7;
    public static final int EIGHT = 0x8;
    public static final int NINE = 0x9;
    /**
     * Letters follow at 0xa to 0x23 in alphabet order, so a letter's code is 0xa plus its position
     * counted from A; for example M is 0xa + 12 = 0x16.
     */
    public static final int A = 0xa;
    public static final int B = 0xb;
    public static final int C = 0xc;
    public static final int D = 0xd;
    public static final int E = 0xe;
    public static final int F = 0xf;
    public static final int G = 0x10;
    public static final int H = 0x11;
    public static final int I = 0x12;
    public static final int J = 0x13;
    public static final int K = 0x14;
    public static final int L = 0x15;
    public static final int M = 0x16;
    public static final int N = 0x17;
    public static final int O = 0x18;
    public static final int P = 0x19;
    public static final int Q = 0x1a;
    public static final int R = 0x1b;
    public static final int S = 0x1c;
    public static final int T = 0x1d;
    public static final int U = 0x1e;
    public static final int V = 0x1f;
    public static final int W = 0x20;
    public static final int X = 0x21;
    public static final int Y = 0x22;
    public static final int Z = 0x23;
    /**
     * Enter, Esc, Backspace, Tab and Space fill 0x24 to 0x28 directly after the letters.
     */
    public static final int ENTER = 0x24;
    public static final int ESC = 0x25;
    public static final int BACKSPACE = 0x26;
    public static final int TAB = 0x27;
    public static final int SPACE = 0x28;
    /**
     * F1 to F24 run from 0x29 to 0x40, so Fn is 0x28 + n; for example F12 is 0x28 + 12 = 0x34.
     */
    public static final int F1 = 0x29;
    public static final int F2 = 0x2a;
    public static final int F3 = 0x2b;
    public static final int F4 = 0x2c;
    public static final int F5 = 0x2d;
    public static final int F6 = 0x2e;
    public static final int F7 = 0x2f;
    public static final int F8 = 0x30;
    public static final int F9 = 0x31;
    public static final int F10 = 0x32;
    public static final int F11 = 0x33;
    public static final int F12 = 0x34;
    public static final int F13 = 0x35;
    public static final int F14 = 0x36;
    public static final int F15 = 0x37;
    public static final int F16 = 0x38;
    public static final int F17 = 0x39;
    public static final int F18 = 0x3a;
    public static final int F19 = 0x3b;
    public static final int F20 = 0x3c;
    public static final int F21 = 0x3d;
    public static final int F22 = 0x3e;
    public static final int F23 = 0x3f;
    public static final int F24 = 0x40;
    /**
     * Arrow keys hold 0x41 to 0x44 in the value order UP, DOWN, LEFT, RIGHT, the reverse of the
     * order they are declared in.
     */
    public static final int RIGHT = 0x44;
    public static final int LEFT = 0x43;
    public static final int DOWN = 0x42;
    public static final int UP = 0x41;
    /**
     * Keypad codes run from 0x59 (NUM0) through 0x68 (NUMENTER): NUM1 to NUM9 follow NUM0 one
     * apart, NUMDOT is 0x63 and the operator keys start at 0x64, so declaration order here is not
     * value order.
     */
    public static final int NUMSLASH = 0x64;
    public static final int NUMSTAR = 0x65;
    public static final int NUMMINUS = 0x66;
    public static final int NUMPLUS = 0x67;
    public static final int NUMENTER = 0x68;
    public static final int NUM1 = 0x5a;
    public static final int NUM2 = 0x5b;
    public static final int NUM3 = 0x5c;
    public static final int NUM4 = 0x5d;
    public static final int NUM5 = 0x5e;
    public static final int NUM6 = 0x5f;
    public static final int NUM7 = 0x60;
    public static final int NUM8 = 0x61;
    public static final int NUM9 = 0x62;
    public static final int NUM0 = 0x59;
    public static final int NUMDOT = 0x63;
    /**
     * Volume, page, editing and navigation keys fill 0x50 to 0x58, between the punctuation block
     * and the keypad block.
     */
    public static final int VOLUMEUP = 0x57;
    public static final int VOLUMEDOWN = 0x56;
    public static final int VOLUMEMUTE = 0x58;
    public static final int PAGEUP = 0x54;
    public static final int PAGEDOWN = 0x55;
    public static final int DELETE = 0x51;
    public static final int INSERT = 0x50;
    public static final int END = 0x53;
    public static final int HOME = 0x52;
    /**
     * Punctuation keys take 0x45 to 0x4f. With these, every value from 0x0 to 0x68 belongs to
     * exactly one constant, which the switch in getScanCode depends on because duplicate case
     * labels would not compile.
     */
    public static final int MINUS = 0x45;
    public static final int EQUAL = 0x46;
    public static final int LEFTBRACE = 0x47;
    public static final int RIGHTBRACE = 0x48;
    public static final int BACKSLASH = 0x49;
    public static final int SEMICOLON = 0x4a;
    public static final int APOSTROPHE = 0x4b;
    public static final int GRAVE = 0x4c;
    public static final int COMMA = 0x4d;
    public static final int DOT = 0x4e;
    public static final int SLASH = 0x4f;

    /**
     * Converts a key code with one case per constant, so there is no table to keep in step; a
     * value with no case, such as a negative number or anything above 0x68, returns -1.
     */
    public static int getScanCode(int keyCode)
    {
        switch (keyCode)
        {
            // Digit scan codes run from 0x2 for ONE up to 0x0a for NINE and then 0xb for ZERO, so
            // zero comes after nine here although its key code is the lowest; for example FIVE
            // (0x5) gives 0x6.
            case KeyCode.ZERO:
                return 0xb;

            case KeyCode.ONE:
                return 0x2;

            case KeyCode.TWO:
                return 0x3;

            case KeyCode.THREE:
                return 0x4;

            case KeyCode.FOUR:
                return 0x5;

            case KeyCode.FIVE:
                return 0x6;

            case KeyCode.SIX:
                return 0x7;

            case KeyCode.SEVEN:
                return 0x8;

            case KeyCode.EIGHT:
                return 0x9;

            case KeyCode.NINE:
                return 0x0a;

            // Letter scan codes do not follow alphabet order, so each letter needs its own case
            // rather than an offset; for example A (0xa) gives 0x1e while B (0xb) gives 0x30. The
            // result 0x1e is also the key code of U, which is why a converted value must never be
            // passed in again.
            case KeyCode.A:
                return 0x1e;

            case KeyCode.B:
                return 0x30;

            case KeyCode.C:
                return 0x2e;

            case KeyCode.D:
                return 0x20;

            case KeyCode.E:
                return 0x12;

            case KeyCode.F:
                return 0x21;

            case KeyCode.G:
                return 0x22;

            case KeyCode.H:
                return 0x23;

            case KeyCode.I:
                return 0x17;

            case KeyCode.J:
                return 0x24;

            case KeyCode.K:
                return 0x25;

            case KeyCode.L:
                return 0x26;

            case KeyCode.M:
                return 0x32;

            case KeyCode.N:
                return 0x31;

            case KeyCode.O:
                return 0x18;

            case KeyCode.P:
                return 0x19;

            case KeyCode.Q:
                return 0x10;

            case KeyCode.R:
                return 0x13;

            case KeyCode.S:
                return 0x1f;

            case KeyCode.T:
                return 0x14;

            case KeyCode.U:
                return 0x16;

            case KeyCode.V:
                return 0x2f;

            case KeyCode.W:
                return 0x11;

            case KeyCode.X:
                return 0x2d;

            case KeyCode.Y:
                return 0x15;

            case KeyCode.Z:
                return 0x2c;

            case KeyCode.ENTER:
                return 0x1c;

            case KeyCode.ESC:
                return 0x01;

            case KeyCode.BACKSPACE:
                return 0x0e;

            case KeyCode.TAB:
                return 0x0f;

            case KeyCode.SPACE:
                return 0x39;

            // F1 to F10 map to the consecutive run 0x3b to 0x44, that is Fn gives 0x3a + n for n
            // up to 10; F11 and F12 break the run with 0x57 and 0x58.
            case KeyCode.F1:
                return 0x3b;

            case KeyCode.F2:
                return 0x3c;

            case KeyCode.F3:
                return 0x3d;

            case KeyCode.F4:
                return 0x3e;

            case KeyCode.F5:
                return 0x3f;

            case KeyCode.F6:
                return 0x40;

            case KeyCode.F7:
                return 0x41;

            case KeyCode.F8:
                return 0x42;

            case KeyCode.F9:
                return 0x43;

            case KeyCode.F10:
                return 0x44;

            case KeyCode.F11:
                return 0x57;

            case KeyCode.F12:
                return 0x58;

            // F13 to F24 map to a second consecutive run, 0xb7 to 0xc2, that is Fn gives 0xaa + n;
            // for example F20 gives 0xaa + 20 = 0xbe.
            case KeyCode.F13:
                return 0xb7;

            case KeyCode.F14:
                return 0xb8;

            case KeyCode.F15:
                return 0xb9;

            case KeyCode.F16:
                return 0xba;

            case KeyCode.F17:
                return 0xbb;

            case KeyCode.F18:
                return 0xbc;

            case KeyCode.F19:
                return 0xbd;

            case KeyCode.F20:
                return 0xbe;

            case KeyCode.F21:
                return 0xbf;

            case KeyCode.F22:
                return 0xc0;

            case KeyCode.F23:
                return 0xc1;

            case KeyCode.F24:
                return 0xc2;

            // Arrow scan codes are not in the order of the arrow key codes: UP (0x41) gives 0x67,
            // LEFT (0x43) gives 0x69, RIGHT (0x44) gives 0x6a and DOWN (0x42) gives 0x6c, so no
            // offset can replace these cases.
            case KeyCode.RIGHT:
                return 0x6a;

            case KeyCode.LEFT:
                return 0x69;

            case KeyCode.DOWN:
                return 0x6c;

            case KeyCode.UP:
                return 0x67;

            // Keypad digits map in rows of three rather than by value: NUM7 to NUM9 give 0x47 to
            // 0x49, NUM4 to NUM6 give 0x4b to 0x4d and NUM1 to NUM3 give 0x4f to 0x51, while NUM0
            // gives 0x52.
            case KeyCode.NUMSLASH:
                return 0x62;

            case KeyCode.NUMSTAR:
                return 0x37;

            case KeyCode.NUMMINUS:
                return 0x4a;

            case KeyCode.NUMPLUS:
                return 0x4e;

            case KeyCode.NUMENTER:
                return 0x60;

            case KeyCode.NUM1:
                return 0x4f;

            case KeyCode.NUM2:
                return 0x50;

            case KeyCode.NUM3:
                return 0x51;

            case KeyCode.NUM4:
                return 0x4b;

            case KeyCode.NUM5:
                return 0x4c;

            case KeyCode.NUM6:
                return 0x4d;

            case KeyCode.NUM7:
                return 0x47;

            case KeyCode.NUM8:
                return 0x48;

            case KeyCode.NUM9:
                return 0x49;

            case KeyCode.NUM0:
                return 0x52;

            case KeyCode.NUMDOT:
                return 0x53;

            // Volume keys map in the opposite direction to their key codes: VOLUMEUP (0x57) gives
            // 0x73, VOLUMEDOWN (0x56) gives 0x72 and VOLUMEMUTE (0x58) gives 0x71.
            case KeyCode.VOLUMEUP:
                return 0x73;

            case KeyCode.VOLUMEDOWN:
                return 0x72;

            case KeyCode.VOLUMEMUTE:
                return 0x71;

            case KeyCode.PAGEUP:
                return 0x68;

            case KeyCode.PAGEDOWN:
                return 0x6d;

            case KeyCode.DELETE:
                return 0x6f;

            case KeyCode.INSERT:
                return 0x6e;

            case KeyCode.END:
                return 0x6b;

            case KeyCode.HOME:
                return 0x66;

            // Punctuation scan codes sit between and among the digit and letter scan codes; for
            // example SEMICOLON gives 0x27, one above L's 0x26.
            case KeyCode.MINUS:
                return 0x0c;

            case KeyCode.EQUAL:
                return 0x0d;

            case KeyCode.LEFTBRACE:
                return 0x1a;

            case KeyCode.RIGHTBRACE:
                return 0x1b;

            case KeyCode.BACKSLASH:
                return 0x2b;

            case KeyCode.SEMICOLON:
                return 0x27;

            case KeyCode.APOSTROPHE:
                return 0x28;

            case KeyCode.GRAVE:
                return 0x29;

            case KeyCode.COMMA:
                return 0x33;

            case KeyCode.DOT:
                return 0x34;

            case KeyCode.SLASH:
                return 0x35;

            // No case above returns -1, so the caller can test for -1 to reject a key code this
            // switch does not know.
            default:
                return -1;
        }
    }
}
