package com.cyroria.kioware.client.mobile.app.settings;

import android.content.Context;
import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.SIPSupport;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

@Deprecated
public class LegacySettings
{
    public static class ToolbarButtonNavigation
    {
        private String _imageURL = "";
        private boolean _showLabel = false;

        public ToolbarButtonNavigation(){
            //default constructor
        }

        public String getImageURL() {
            return _imageURL;
        }

        public boolean getShowLabel() {
            return _showLabel;
        }

        public ToolbarButtonNavigation(String imageURL, boolean showLabel)
        {
            this();

            _imageURL = imageURL;
            _showLabel = showLabel;
        }
    }

    public enum BlockNavigation
    {
        NavAndRes(AppResources.string.security_acl_pageandresourceurls, 0),
        NavOnly(AppResources.string.security_acl_pageurls, 1);

        private int name_id;
        private int val;

        private BlockNavigation(int name_id, int val) {
            this.name_id = name_id;
            this.val = val;
        }

        public static BlockNavigation fromValue(int val) {
            for (BlockNavigation b : BlockNavigation.values()) {
                if (b.getValue() == val) {
                    return b;
                }
            }
            return null;
        }

        public static BlockNavigation getDefault() {
            return NavAndRes;
        }

        public String getName(Context context) {
            return context.getString(name_id);
        }

        public int getValue() {
            return val;
        }
    }

    public enum GoChipDeviceType
    {
        DISABLED(-1, -1),
        iUC285(1,1);

        public int deviceType;
        public int connectionType;

        GoChipDeviceType(int deviceType, int connectionType) {
            this.deviceType = deviceType;
            this.connectionType = connectionType;
        }

        public static GoChipDeviceType fromInt(int i) {
            if (i >= 0 && i < values().length)
                return values()[i];

            return DISABLED;
        }
    }

    public static class SIPSettings {
        public enum AnswerMode {
            REJECT, ANSWER, PROMPT;

            public static AnswerMode fromInt(int id) {
                for (AnswerMode mode : values())
                    if (mode.ordinal() == id)
                        return mode;

                return PROMPT;
            }
        }

        public SIPSupport.RegisterSettings registerSettings = new SIPSupport.RegisterSettings();
        public AnswerMode answerMode = AnswerMode.PROMPT;
        public int defaultCallVolume = 50;
        public boolean allowInAttractMode = false;
        public boolean keepSessionAlive = true;

        public SIPSettings() {
            //default constructor
        }
    }

    public static class CustomToolbarLink
    {
        private String _url = "";
        private String _text = "";
        private int _mode = 0;
        private boolean _forceInMenu = false;
        private boolean _showAlways = false;
        private boolean _showLabel = true;

        private String _imageNameState0 = "";
        private String _imageNameState1 = "";
        private String _imageNameState2 = "";
        private boolean _useFavicon = false;

        private String _category = null;
        private String _packageUrl = "";

        public CustomToolbarLink(){
            //default constructor
        }

        public String getCategory() {
            return _category;
        }

        public boolean getForceInMenu()
        {
            return _forceInMenu;
        }

        public String getImageNameState0()
        {
            return _imageNameState0;
        }

        public String getImageNameState1()
        {
            return _imageNameState1;
        }

        public String getImageNameState2()
        {
            return _imageNameState2;
        }

        public int getMode() {
            return _mode;
        }

        public String getPackageUrl()
        {
            return _packageUrl;
        }

        public boolean getShowAlways() {
            return _showAlways;
        }

        public boolean getShowLabel() {
            return _showLabel;
        }

        public String getText() {
            return _text;
        }

        public String getUrl() {
            return _url;
        }

        public boolean getUseFavicon()
        {
            return _useFavicon;
        }

        public void setCategory(String category){
            this._category = category;
        }

        public void setPackageUrl(String packageUrl)
        {
            this._packageUrl = packageUrl;
        }

        public CustomToolbarLink(String text, String url, int mode, boolean showAlways, boolean showLabel, boolean forceInMenu,
                                 String imageNameState0, String imageNameState1, String imageNameState2,
                                 boolean useFavicon) {

            this();
            _url = url;
            _text = text;
            _mode = mode;
            _showAlways = showAlways;
            _showLabel = showLabel;
            _forceInMenu = forceInMenu;

            _imageNameState0 = imageNameState0;
            _imageNameState1 = imageNameState1;
            _imageNameState2 = imageNameState2;
            _useFavicon = useFavicon;
        }

        public CustomToolbarLink(String text, String url, String packageUrl, int linkMode, boolean showAlways, boolean showLabel, boolean forceInMenu,
                                 String imageNameState0, String imageNameState1, String imageNameState2,
                                 boolean useFavicon) {

            this(text, url, linkMode, showAlways, showLabel, forceInMenu, imageNameState0, imageNameState1, imageNameState2, useFavicon);

            _packageUrl = packageUrl;
        }
    }

    public static class AttractScreenInfo {
        private final String _url;
        private final String _startPageUrl;
        private final long _durationSeconds;
        private final boolean _ignoreUserInput;
        private final boolean _stayOnPage;

        @GsonIgnore
        private Pattern _urlPattern;

        public AttractScreenInfo(String url, String startPageUrl, long durationSeconds, boolean ignoreUserInput, boolean stayOnPage) {
            _url = url;
            _startPageUrl = startPageUrl;
            _durationSeconds = durationSeconds;
            _ignoreUserInput = ignoreUserInput;
            _stayOnPage = stayOnPage;
        }

        /** Get the trigger period for the attract loop, in milliseconds. */
        public long getDurationMillis() {
            return _durationSeconds * 1000;
        }

        /** Get the trigger period for the attract loop, in seconds. */
        public long getDurationSeconds() {
            return _durationSeconds;
        }

        public boolean getIgnoreUserInput() {
            return _ignoreUserInput;
        }

        public Pattern getPatterForUrl(){
            if (_urlPattern == null){
                _urlPattern = Pattern.compile(_url, Pattern.CASE_INSENSITIVE+Pattern.LITERAL);
            }
            return _urlPattern;
        }

        public String getStartPageUrl() {
            return _startPageUrl;
        }

        public boolean getStayOnPage() {
            return _stayOnPage;
        }

        public String getUrl() {
            return _url;
        }
    }

    public enum ScreenSleep
    {
        ALLOW,
        DISABLE_TIMER,
        DISABLE_TIMER_AND_POWER_BUTTON
    }
    public static class AutoAction
    {
        public enum Type
        {
            loginForm("loginform", AppResources.string.auto_action_login,0),
            redirect("redirect", AppResources.string.auto_action_redirect,1),
            endSession("endsession", AppResources.string.auto_action_end_session,2),
            runScript("runscript", AppResources.string.auto_action_script,3);

            private String name;
            private int resId;
            private int order;

            Type(String name, int resId, int order)
            {
                this.name = name;
                this.resId = resId;
                this.order = order;
            }

            public static Type fromInt(int order)
            {
                for (Type t : Type.values())
                {
                    if (t.order == order)
                    {
                        return t;
                    }     
                }
                return loginForm;
            }

            public int getOrder()
            {
                return order;
            }

            public String getValue() {
                return name;
            }

            @Override
            public String toString()
            {
                Context context = KioWareApplication.getAppContext();
                return context.getString(resId);
            }
        }

        public enum Timing
        {
            beforeload("beforeload", AppResources.string.auto_action_before_load,0),
            loadstart("loadstart", AppResources.string.auto_action_load_start,1),
            afterload("afterload", AppResources.string.auto_action_after_load,2);

            private String name;
            private int resId;
            private int order;

            Timing(String name, int resId, int order)
            {
                this.name = name;
                this.resId = resId;
                this.order = order;
            }

            public static Timing fromBitmask(int bit)
            {
                for (Timing t : Timing.values())
                {
                    if (t.getBitmask() == bit)
                    {
                        return t;
                    }     
                }
                return null;
            }

            @SuppressWarnings({"unused"})
            public static Timing fromInt(int order)
            {
                for (Timing t : Timing.values())
                {
                    if (t.order == order)
                    {
                        return t;
                    }     
                }
                return null;
            }


            public int getBitmask()
            {
                return 1<<order;
            }

            @SuppressWarnings({"unused"})
            public int getOrder()
            {
                return order;
            }

            public String getValue() {
                return name;
            }

            public boolean isEnabled(int bitMask)
            {
                return (bitMask & getBitmask()) > 0;
            }

            public int toggle(int bitMask)
            {
                if (isEnabled(bitMask))
                {
                    return bitMask & (~getBitmask());
                }
                else
                {
                    return bitMask | getBitmask();
                }
            }
            @Override
            public String toString()
            {
                Context context = KioWareApplication.getAppContext();
                return context.getString(resId);
            }
        }
        private Type type = Type.loginForm;
        private int timing = Timing.afterload.getBitmask();
        private String url = "";
        private HashMap<String,Object> fields = new HashMap<>();

        private Pattern pattern = null;
        @GsonIgnore
        private boolean needsCompile = true;

        private boolean regex = false;

        public AutoAction(){ /* default constructor */ }

        public HashMap<String,Object> getFields() {
            return fields;
        }

        /** Escapes a value for use inside a single-quoted JavaScript string literal. */
        private static String escapeJsString(String value) {
            if (value == null)
                return null;
            return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        }

        public String getLoginScript() {

            if(type != Type.loginForm)
            {
                return "";
            }

            StringBuilder sb = new StringBuilder();
            if(fields.get("usertype").equals("id"))
                sb.append("document.getElementById('"+escapeJsString((String) fields.get("userfield"))+"').value = '"+escapeJsString((String) fields.get("username"))+"';");
            else if(fields.get("usertype").equals("name"))
                sb.append("document.getElementsByName('"+escapeJsString((String) fields.get("userfield"))+"')[0].value = '"+escapeJsString((String) fields.get("username"))+"';");
            else
                sb.append("document.getElementsByClassName('"+escapeJsString((String) fields.get("userfield"))+"')[0].value = '"+escapeJsString((String) fields.get("username"))+"';");

            if(fields.get("passtype").equals("id"))
                sb.append("document.getElementById('"+escapeJsString((String) fields.get("passfield"))+"').value = '"+escapeJsString((String) fields.get("password"))+"';");
            else if(fields.get("passtype").equals("name"))
                sb.append("document.getElementsByName('"+escapeJsString((String) fields.get("passfield"))+"')[0].value = '"+escapeJsString((String) fields.get("password"))+"';");
            else
                sb.append("document.getElementsByClassName('"+escapeJsString((String) fields.get("passfield"))+"')[0].value = '"+escapeJsString((String) fields.get("password"))+"';");

            if(fields.get("formindex") != null)
            {   
                if(fields.get("formindex").getClass() == Double.class)
                {
                    Double d = (Double)(fields.get("formindex"));
                    fields.put("formindex", d.intValue());
                }
                sb.append("document.forms["+(Integer) fields.get("formindex")+"].submit();");
            }   
            else
            {
                if(fields.get("submittargettype").equals("id"))
                    sb.append("document.getElementById('"+escapeJsString((String) fields.get("submitid"))+"').click();");
                else if(fields.get("submittargettype").equals("name"))
                    sb.append("document.getElementsByName('"+escapeJsString((String) fields.get("submitid"))+"')[0].click();");
                else
                    sb.append("document.getElementsByClassName('"+escapeJsString((String) fields.get("submitid"))+"')[0].click();");
            }


            return sb.toString();
        }
        public int getTiming() {
            return timing;
        }
        public Type getType() {
            return type;
        }
        public String getUrl() {
            return url;
        }

        public boolean isMatch(String url) {
            if(!regex)
                return url.contains(this.url);

            if(pattern == null || needsCompile)
            {
                pattern = Pattern.compile(this.url, Pattern.CASE_INSENSITIVE);
                needsCompile = false;
            }

            return pattern.matcher(url).matches();
        }

        public boolean isRegex() {
            return regex;
        }

        public AutoAction(Type type, int timing, String url, boolean regex, HashMap<String, Object> fields) {
            super();
            this.type = type;
            this.timing = timing;
            this.url = url;
            if(regex)
            {
                this.pattern = Pattern.compile(url, Pattern.CASE_INSENSITIVE);
                needsCompile = false;
            }
            this.regex = regex;
            this.fields = fields;
        }
    }
    public enum DockElementType
    {
        TOOLBAR("Toolbar", 0, AppResources.string.docked_ui_element_type_toolbar),
        BROWSER("Browser", 1, AppResources.string.docked_ui_element_type_browser),
        SPACER("Spacer", 2, AppResources.string.docked_ui_element_type_spacer);

        static public ArrayList<DockedElement> getDefaultList()
        {
            DockedElement def = new DockedElement();
            def.name = "Main Toolbar";
            def.buttons = new ToolbarButton[]{
                    new ToolbarButton(ToolbarButton.ToolbarButtonType.BUSY_INDICATOR, 0, new ToolbarButtonIndicator()),
                    new ToolbarButton(ToolbarButton.ToolbarButtonType.BACK_BUTTON, 1, new ToolbarButtonIndicator()),
                    new ToolbarButton(ToolbarButton.ToolbarButtonType.FORWARD_BUTTON, 1, new ToolbarButtonIndicator()),
                    new ToolbarButton(ToolbarButton.ToolbarButtonType.HOME_BUTTON, 1, "", new ToolbarButtonNavigation()),
                    new ToolbarButton(ToolbarButton.ToolbarButtonType.REFRESH_BUTTON, 1, new ToolbarButtonIndicator()),
                    new ToolbarButton(ToolbarButton.ToolbarButtonType.LOGOUT_BUTTON, 1, "", new ToolbarButtonNavigation())
            };

            ArrayList<DockedElement> docked_elements_list = new ArrayList<>();
            docked_elements_list.add(def);

            return docked_elements_list;
        }

        public static DockElementType fromName(String name)
        {
            for (DockElementType d : DockElementType.values())
            {
                if (d.getName().equals(name))
                {
                    return d;
                }
            }
            return null;
        }

        public static DockElementType fromValue(int value)
        {
            for (DockElementType d : DockElementType.values())
            {
                if (d.getValue() == value)
                {
                    return d;
                }
            }
            return null;
        }

        private String name;

        private int value;

        public String getName()
        {
            return name;
        }
        public int getResourceString() {
            return resourceString;
        }

        public int getValue()
        {
            return value;
        }

        private int resourceString;

        private DockElementType(String name, int value,
                                int resourceString) {
            this.name = name;
            this.value = value;
            this.resourceString = resourceString;
        }
    }
    public static class StartPageUrl {

        private String url;
        private boolean canClose;

        public StartPageUrl() {
            url = "";
            canClose = false;
        }
        public boolean getCanClose()
        {
            return canClose;
        }
        public String getUrl()
        {
            return url;
        }
        public StartPageUrl(String url) {
            this.canClose = false;
            this.url = url;
        }
        public StartPageUrl(String url, boolean canClose) {
            this.url = url;
            this.canClose = canClose;
        }
    }
    public static class GPIOAutoAction
    {
        public enum TrigType
        {
            DIGITAL(0), ANALOG_MIN(1), ANALOG_MAX(2), ANALOG_RANGE(3);

            private int value;

            TrigType(int value) {
                this.value = value;
            }

            public static TrigType fromInt(int value) {

                for (TrigType type : values()) {
                    if (type.value == value)
                        return type;
                }

                return DIGITAL;
            }

            public int getValue() {
                return this.value;
            }
        }
        public enum Type
        {
            NAVIGATE(0), SCRIPT(1);

            private int value;

            Type(int value) {
                this.value = value;
            }

            public static Type fromInt(int value) {
                for (Type type : values()) {
                    if (type.value == value)
                        return type;
                }

                return NAVIGATE;
            }

            public int getValue() {
                return this.value;
            }
        }

        public int pin = 0;
        public TrigType trigType = TrigType.DIGITAL;
        public int digTrig = 1;
        public double analogMin = 1.0;
        public double analogMax = 2.0;
        public long dbcMs = 0; // debounce time in milliseconds
        public Type type = Type.NAVIGATE;
        public String navUrl = "";
        public String script = "";

        public GPIOAutoAction() {

        }
    }
    public static class WiFiConfig
    {
        public String ssid;
        public String psk;
        public boolean connectWhenAvailable;
        public boolean enterprise;
        public int enterpriseType;
        public String enterpriseIdentity;

        public WiFiConfig(String ssid, String psk, boolean connectWhenAvailable)
        {
            this.ssid = ssid;
            this.psk = psk;
            this.connectWhenAvailable = connectWhenAvailable;
            this.enterprise = false;
            this.enterpriseType = 0;
            this.enterpriseIdentity = "";
        }
    }
    public static class KeyCombination {
        public KeyCode keyCode = KeyCode.ZERO;
        public int metaMask = 0;
    }
    public enum KeyCode {
        // codes are Linux input event key codes

        ZERO(0, 11, "0"),
        ONE(1, 2, "1"),
        TWO(2, 3, "2"),
        THREE(3, 4, "3"),
        FOUR(4, 5, "4"),
        FIVE(5, 6, "5"),
        SIX(6, 7, "6"),
        SEVEN(7, 8, "7"),
        EIGHT(8, 9, "8"),
        NINE(9, 10, "9"),

        A(10, 30, "A"),
        B(11, 48, "B"),
        C(12, 46, "C"),
        D(13, 32, "D"),
        E(14, 18, "E"),
        F(15, 33, "F"),
        G(16, 34, "G"),
        H(17, 35, "H"),
        I(18, 23, "I"),
        J(19, 36, "J"),
        K(20, 37, "K"),
        L(21, 38, "L"),
        M(22, 50, "M"),
        N(23, 49, "N"),
        O(24, 24, "O"),
        P(25, 25, "P"),
        Q(26, 16, "Q"),
        R(27, 19, "R"),
        S(28, 31, "S"),
        T(29, 20, "T"),
        U(30, 22, "U"),
        V(31, 47, "V"),
        W(32, 17, "W"),
        X(33, 45, "X"),
        Y(34, 21, "Y"),
        Z(35, 44, "Z"),

        ENTER(36, 28, "Enter"),
        ESC(37, 1, "Esc"),
        BACKSPACE(38, 14, "Backspace"),
        TAB(39, 15, "Tab"),
        SPACE(40, 57, "Space"),

        F1(41, 59, "F1"),
        F2(42, 60, "F2"),
        F3(43, 61, "F3"),
        F4(44, 62, "F4"),
        F5(45, 63, "F5"),
        F6(46, 64, "F6"),
        F7(47, 65, "F7"),
        F8(48, 66, "F8"),
        F9(49, 67, "F9"),
        F10(50, 68, "F10"),
        F11(51, 87, "F11"),
        F12(52, 88, "F12"),
        F13(53, 183, "F13"),
        F14(54, 184, "F14"),
        F15(55, 185, "F15"),
        F16(56, 186, "F16"),
        F17(57, 187, "F17"),
        F18(58, 188, "F18"),
        F19(59, 189, "F19"),
        F20(60, 190, "F20"),
        F21(61, 191, "F21"),
        F22(62, 192, "F22"),
        F23(63, 193, "F23"),
        F24(64, 194, "F24"),

        UP(65, 103, "Up"),
        DOWN(66, 108, "Down"),
        LEFT(67, 105, "Left"),
        RIGHT(68, 106, "Right"),

        MINUS(69, 12, "-_"),
        EQUAL(70, 13, "=+"),
        LEFTBRACE(71, 26, "[{"),
        RIGHTBRACE(72, 27, "]}"),
        BACKSLASH(73, 43, "\\|"),
        SEMICOLON(74, 39, ";:"),
        APOSTROPHE(75, 40, "'\""),
        GRAVE(76, 41, "`~"),
        COMMA(77, 51, ",<"),
        DOT(78, 52, ".>"),
        SLASH(79, 53, "/?"),

        INSERT(80, 110, "Insert"),
        DELETE(81, 111, "Delete"),
        HOME(82, 102, "Home"),
        END(83, 107, "End"),
        PAGEUP(84, 104, "Page Up"),
        PAGEDOWN(85, 109, "Page Down"),

        VOLUMEDOWN(86, 114, "Volume Down"),
        VOLUMEUP(87, 115, "Volume Up"),
        VOLUMEMUTE(88, 113, "Volume Mute"),

        NUM0(89, 82, "Numpad 0"),
        NUM1(90, 79, "Numpad 1/End"),
        NUM2(91, 80, "Numpad 2/Down"),
        NUM3(92, 81, "Numpad 3/Page Down"),
        NUM4(93, 75, "Numpad 4/Left"),
        NUM5(94, 76, "Numpad 5"),
        NUM6(95, 77, "Numpad 6/Right"),
        NUM7(96, 71, "Numpad 7/Home"),
        NUM8(97, 72, "Numpad 8/Up"),
        NUM9(98, 73, "Numpad 9/Page Up"),
        NUMDOT(99, 83, "Numpad Dot/Delete"),
        NUMSLASH(100, 98, "Numpad /"),
        NUMSTAR(101, 55, "Numpad *"),
        NUMMINUS(102, 74, "Numpad -"),
        NUMPLUS(103, 78, "Numpad +"),
        NUMENTER(104, 96, "Numpad Enter");

        public int value, code;
        public String description;

        KeyCode(int value, int code, String description) {
            this.value = value;
            this.code = code;
            this.description = description;
        }

        public static KeyCode fromInt(int value) {
            for (KeyCode c : values()) {
                if (c.value == value)
                    return c;
            }

            return F17;
        }

        public static KeyCode fromKeyCode(int keyCode) {
            for (KeyCode k : values()) {
                if (k.code == keyCode)
                    return k;
            }

            return F17;
        }

        @Override
        public String toString() {
            return description;
        }
    }
}
