/*
 * Serialises the browser's docked toolbar configuration into a JSON string that page script reads
 * through the "KioToolbar" bridge. getToolbarSettings walks the docked element's styles and
 * buttons. It maps each button's type to a category and a control type through ToolbarButtonType,
 * then builds one control object per button with the fields that control type needs. Images are
 * resolved in a fixed order: the configured URL, then a file in the toolbar's folder found by
 * getImagePath, then a built-in path. Controls are split into start and end anchor lists by the
 * button's side.
 */
package com.cyroria.kioware.client.mobile.app;

import android.webkit.JavascriptInterface;

import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarButton;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarButtonCategory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarButtonControlType;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarButtonType;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarStyle;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;

class JavaScriptKioToolbar extends KioJavaScriptInterfaceBase{
	
	protected JavaScriptKioToolbar(BrowserMain activity, KWBrowser browser) {
		super(activity,browser);
	} 
	
	@Override
	public String getJSName() { return "KioToolbar"; }
	
	/**
	 * Returns the absolute path of imageName inside the toolbarName folder under
	 * Utils.getStorageDir(), or "" when either the folder or the file is absent. Callers treat ""
	 * as not found and fall through to the next image source. toolbarName may contain a slash, as
	 * in "Toolbar/SideBar", so it can name a nested folder.
	 */
	private String getImagePath(String toolbarName,String imageName)
	{
		File path = new File(Utils.getStorageDir(), toolbarName);
		if (!path.exists())
			return "";
		File file= new File(path,imageName);
		if (file.exists())
			return file.getAbsolutePath();
		else return "";
	}
	
	@JavascriptInterface
	public String getToolbarSettings(){
		DockedUIElement docked = getBrowser().getDockedElement();
		
		// Returns the literal string "null" rather than a Java null, which is still valid JSON for
		// the script side.
		if(docked == null ) return "null";
		/*
		 * Image folder is "Toolbar" for the main toolbar, otherwise Toolbar/<name without spaces> (IE. Toolbar/Main)
		 */
		String lowercaseToolbarName = "Toolbar"; //default toolbar folder
		// An empty name and "Main Toolbar" both use the base "Toolbar" folder; any other name has
		// its spaces removed, so "Side Bar" maps to "Toolbar/SideBar".
		if(!docked.getName().equals("") && !docked.getName().equals("Main Toolbar")) {
			lowercaseToolbarName = "Toolbar/"+docked.getName().replace(" ", "");
		}
		
		JsonArray style= new JsonArray();
		// Each style becomes a {styleName, styleValue} pair, kept in the docked element's order
		// and sent as mergeBodyStyle.
		for(ToolbarStyle split : docked.getStyles()){
			JsonObject temp = new JsonObject();
			temp.addProperty("styleName", split.getType());
			temp.addProperty("styleValue", split.getDetail());
			style.add(temp);
		}
		
		JsonObject result = new JsonObject();
		JsonArray endControls= new JsonArray();
		JsonArray startControls = new JsonArray();
		
		for(ToolbarButton button : docked.getButtons()){
			JsonObject control = new JsonObject();
			
			// The category decides which button fields supply images, labels and extra properties;
			// the control type decides the JSON shape built in the switch below.
			int type=ToolbarButtonType.getCategory(button.getType());
			int jsControl=ToolbarButtonType.getToolbarControlType(button.getType());

			String bConImage="";
			boolean showLabel=true;

			switch(jsControl){
				case ToolbarButtonControlType.BUTTON:
					JsonObject state = new JsonObject();
					
					// A plain button has a single state, so only the first click action of its
					// type is used.
					int clickAction=ToolbarButtonType.getClickActions(button.getType())[0];
					
					switch(type){
						case ToolbarButtonCategory.NAVIGATION:
							bConImage=button.getImageUrl();
							if(bConImage.equals("")){
								bConImage=getImagePath(lowercaseToolbarName,ToolbarButtonType.getImageNames(button.getType())[0]);
								if(bConImage.equals(""))bConImage="";
							}
							showLabel=button.getShowLabelText();
							break;
						// App buttons skip the toolbar-folder lookup: with no configured URL they
						// go straight to the built-in image.
						case ToolbarButtonCategory.APP:
							bConImage=button.getImageUrl();
							showLabel=button.getShowLabelText();
							break;
						case ToolbarButtonCategory.JAVASCRIPT:
							bConImage=button.getImageUrl();
							if(bConImage.equals("")){
								bConImage=getImagePath(lowercaseToolbarName,ToolbarButtonType.getImageNames(button.getType())[0]);
								if(bConImage.equals(""))bConImage="";
							}
							showLabel=button.getShowLabelText();
							break;
						case ToolbarButtonCategory.URL_LINK:
							bConImage=button.getImageUrl();
							if(bConImage.equals("")){
								bConImage=getImagePath(lowercaseToolbarName,ToolbarButtonType.getImageNames(button.getType())[0]);
								if(bConImage.equals(""))bConImage="";
							}
							showLabel=button.getShowLabelText();
							break;
						// Unknown categories get no custom image and no label display, so they end
						// up with the built-in image.
						default:
							bConImage="";
							showLabel=false;
					}

					// Final fallback to the built-in image at index 0 for this button type, used
					// when neither a URL nor a folder file was found.
					if(bConImage.equals("")) bConImage=ToolbarButtonType.getImagePaths(button.getType())[0];
					
					state.addProperty("clickAction",clickAction);
					state.addProperty("image", bConImage);
					state.addProperty("showLabel", showLabel);
					// An empty configured label falls back to the localised string resource for
					// the button type.
					state.addProperty("label", (button.getLabelText().equals("") ? getActivity().getResources().getString(ToolbarButtonType.getString(button.getType())) : button.getLabelText()));
					
					// Link buttons carry href and favicon, app buttons carry the app name, script
					// buttons put the script in href, and navigation buttons add nothing.
					switch(type){
						case ToolbarButtonCategory.NAVIGATION:
							break;
						case ToolbarButtonCategory.URL_LINK:
							state.addProperty("href", button.getLinkUrl());
							state.addProperty("favicon", button.getUseFavicon());
							break;
						case ToolbarButtonCategory.APP:
							state.addProperty("app", button.getAppName());
							break;
						case ToolbarButtonCategory.JAVASCRIPT:
							state.addProperty("href", button.getScript());
							break;
						default:
							// Nothing
					}
					
					
					control.add("State", state);
					break;
					
				case ToolbarButtonControlType.ADDRESS_BAR:
					// The address bar gets a fixed width object with Value 400 and
					// wUnitMeasureType 1, whatever the button settings are.
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("Bool", false);
					jsonObject.addProperty("Value", 400);
					control.add("w", jsonObject);
					control.addProperty("wUnitMeasureType", 1);
					break;
					
				case ToolbarButtonControlType.INDICATOR:
					// An indicator toggles between two states. The first entry in states uses
					// index 0 of the type's image and click-action arrays and the second uses
					// index 1, so both arrays need at least two entries.
					control.addProperty("indicatorType", ToolbarButtonType.getToolbarIndicatorType(button.getType()));
					
					JsonArray states = new JsonArray();
					JsonObject actionActive = new JsonObject();
					
					String bImage="";
					String bAltImage="";
					String bLabel="";
					String bAltLabel="";
					boolean bAltShowLabel=false;

					if(type==ToolbarButtonCategory.INDICATOR){
						bImage =button.getImageUrl();
						if(bImage.equals("")){
							bImage =getImagePath(lowercaseToolbarName,ToolbarButtonType.getImageNames(button.getType())[0]);
							if(bImage.equals(""))bImage="";
						}
						bAltImage=button.getImageUrl2();
						if(bAltImage.equals("")){
							bAltImage =getImagePath(lowercaseToolbarName,ToolbarButtonType.getImageNames(button.getType())[1]);
							if(bAltImage.equals(""))bAltImage="";
						}
						showLabel=button.getShowLabelText();
						bAltShowLabel=button.getShowLabelText2();
						//Set the labels
						bLabel = (button.getLabelText().equals("") ? getActivity().getResources().getString(ToolbarButtonType.getString(button.getType())) : button.getLabelText());
						bAltLabel = (button.getLabelText2().equals("") ? getActivity().getResources().getString(ToolbarButtonType.getString(button.getType())) : button.getLabelText2());
					}else if(type==ToolbarButtonCategory.WIFI){
						bImage =button.getImageUrl2();
						if(bImage.equals("")){
							bImage =getImagePath(lowercaseToolbarName,ToolbarButtonType.getImageNames(button.getType())[1]);
							if(bImage.equals(""))bImage="";
						}
						bAltImage=button.getImageUrl();
						if(bAltImage.equals("")){
							bAltImage =getImagePath(lowercaseToolbarName,ToolbarButtonType.getImageNames(button.getType())[0]);
							if(bAltImage.equals(""))bAltImage="";
						}
						showLabel=button.getShowLabelText2();
						bAltShowLabel=button.getShowLabelText();
						//Set the labels
						bLabel = (button.getLabelText2().equals("") ? getActivity().getResources().getString(ToolbarButtonType.getString(button.getType())) : button.getLabelText2());
						bAltLabel = (button.getLabelText().equals("") ? getActivity().getResources().getString(ToolbarButtonType.getString(button.getType())) : button.getLabelText());
					}else if(type==ToolbarButtonCategory.KIOCALL){
						String placeCallImage=button.getPlaceCallImageUrl();
						if(placeCallImage.equals("")){
							placeCallImage=getImagePath(lowercaseToolbarName,ToolbarButtonType.getImageNames(button.getType())[0]);
							if(placeCallImage.equals(""))placeCallImage="";
						}
						bImage=button.getEndCallImageUrl();
						if(bImage.equals("")){
							//no end call image: use the place call image and the stored image as the second state
							bAltImage=getImagePath(lowercaseToolbarName,ToolbarButtonType.getImageNames(button.getType())[0]);
							bImage=placeCallImage;
						}else{
							bAltImage=placeCallImage;
						}
						showLabel=button.getShowLabelText();
						bAltShowLabel=button.getShowLabelText();

						//Set the labels
						bLabel = (button.getLabelText().equals("") ? getActivity().getResources().getString(ToolbarButtonType.getString(button.getType())) : button.getLabelText());
						bAltLabel =bLabel;
					}else{
						showLabel=false;
					}
					
					if(type==ToolbarButtonCategory.WIFI){
						// For WiFi the index into the click-action array comes from the button's
						// disconnected-action setting, so that value must be a valid index.
						actionActive.addProperty("clickAction", ToolbarButtonType.getClickActions(button.getType())[button.getDisconnectedAction()]);
					}else{
						actionActive.addProperty("clickAction",(ToolbarButtonType.getClickActions(button.getType())[0]));
					}
					
					if(bImage.equals("")) bImage=ToolbarButtonType.getImagePaths(button.getType())[0];
					
					actionActive.addProperty("image", bImage);
					actionActive.addProperty("showLabel", showLabel);
					actionActive.addProperty("label", bLabel);
					
					// Only KioCall controls carry call parameters, and only on the first state.
					if(type==ToolbarButtonCategory.KIOCALL){
						JsonObject kioCallValues = new JsonObject();
						kioCallValues.addProperty("callType", button.getCallTargetType());
						kioCallValues.addProperty("target", button.getCallTarget());
						kioCallValues.addProperty("isConference", button.getQueueCall());
						kioCallValues.addProperty("ringTimeout", button.getRingTimeout());
						actionActive.add("kioCallValues", kioCallValues);
					}
					
					states.add(actionActive);
					
					JsonObject actionInactive = new JsonObject();
					
					if(type==ToolbarButtonCategory.WIFI){
						// The second WiFi state takes its index from the connected-action setting.
						actionInactive.addProperty("clickAction",(ToolbarButtonType.getClickActions(button.getType())[button.getConnectedAction()]));
					}else{
						actionInactive.addProperty("clickAction",(ToolbarButtonType.getClickActions(button.getType())[1]));
					}

					// The second state falls back to the built-in image at index 1.
					if(bAltImage.equals("")) bAltImage=ToolbarButtonType.getImagePaths(button.getType())[1];
					actionInactive.addProperty("image", bAltImage);
					actionInactive.addProperty("showLabel", bAltShowLabel);
					actionInactive.addProperty("label", bAltLabel);
					states.add(actionInactive);
					control.add("states", states);
					break;
					
				case ToolbarButtonControlType.BATTERY:
					
					// Battery controls take only their label settings from the button; orientation
					// and all colours are fixed here.
					control.addProperty("showLabel", button.getShowLabelText());
					control.addProperty("label", button.getLabelText());
					control.addProperty("isVertical", false);
					control.addProperty("borderColor","rgba(255,255,255,1)");
					
					//high operating level
					control.addProperty("levelHighColor","rgba(119,228, 0, 1)"); 

					//medium
					control.addProperty("levelMediumColor","rgba(253,206,42,1)"); 

					//low
					control.addProperty("levelLowColor","rgba(230,22,22,1)");

					//These values set bg color and border size (when battery is charging)
					control.addProperty("chargingFillColor","rgba(34,34,34,1)");
					control.addProperty("chargingBordersize",8);
					break;
				case ToolbarButtonControlType.KIOTOUCH_SESSION_INFO:
					control.addProperty("instructions", button.getKtaInstructions());
					control.addProperty("inSessionMsg", button.getKtaInSessionMessage());
					control.addProperty("postSessionMsg", button.getKtaPostSessionMessage());
					control.addProperty("compactMode", button.getKtaCompactMode());
					//foreground color is stored as AARRGGBB hex
					String fgColor=button.getKtaFourgroundColor().replace("#", "");
					int alpha=Integer.parseInt(fgColor.substring(0, 2), 16);
					control.addProperty("fgColor", "rgba(" + Integer.parseInt(fgColor.substring(2, 4), 16) + ","
							+ Integer.parseInt(fgColor.substring(4, 6), 16) + ","
							+ Integer.parseInt(fgColor.substring(6, 8), 16) + "," + alpha + ")");
					control.addProperty("width", button.getKtaWidth());
					control.addProperty("widthUnitMeasureType", button.getKtaWidthUnit());
					break;
				default:
			}
			// Every control carries its numeric control type, including unhandled types that got
			// no other fields. Side 1 anchors the control at the end; any other value anchors it
			// at the start.
			control.addProperty("type", jsControl);
			//check the side
			if(button.getSide() == 1)
				endControls.add(control);
			else startControls.add(control);
			
			
		}
		// The result has the shape {toolbarSettings: {mergeBodyStyle, anchorStartControls,
		// anchorEndControls, evenlySpace}, dock, name}, where dock is the docked element's
		// position.
		JsonObject toolbarSettings = new JsonObject();
		toolbarSettings.add("mergeBodyStyle", style);
		toolbarSettings.add("anchorStartControls", startControls);
		toolbarSettings.add("anchorEndControls", endControls);
		toolbarSettings.addProperty("evenlySpace", docked.getEvenlySpaceControls());
		
		result.add("toolbarSettings", toolbarSettings);

		int dock = docked.getPosition();
		
		result.addProperty("dock", dock );
		result.addProperty("name", docked.getName());
		return result.toString();
	}
}
