/*
 * Decides which banner message to show at the top of the config screen and opens its detail dialog
 * when the banner is tapped. checkNotifications either selects right away from the built-in and
 * cached messages when offline, or first starts GetMessagesTask, which posts the product model and
 * language to the service and caches the reply, then selects after the task finishes.
 * showNotifications filters every candidate by closed ids, license state, time window and build
 * range, keeps the best one in ftopPriority and adds a banner row for it. Closing a banner records
 * its id in device settings, removes the row and runs the selection again, so the next eligible
 * message takes its place.
 */
package com.cyroria.kioware.client.mobile.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.support.KioAsyncTask;
import com.cyroria.kioware.client.mobile.app.support.TLSSocketFactory;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

/** NotificationController
 * <br/><br/>Controls message notifications
 **/
public class NotificationController
{
    /**
     * Attached only to banners built by showNotifications, which sets ftopPriority first, so
     * generateConfigDialog always has a message to read when this fires.
     */
    View.OnClickListener bannerClick = v -> generateConfigDialog();
    /**
     * Last message chosen by showNotifications. It keeps its old value when a later run finds no
     * eligible message, and the dialog and its Dismiss button read it.
     */
    BannerMessage ftopPriority = null;
    /**
     * Used for the close icon of every banner. The clicked view's tag is the message id, because
     * showNotification tags the row and each of its children with that id.
     */
    private View.OnClickListener onCloseNotification = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            NotificationController.this.closeMsgByTagName((String)v.getTag());
        }
    };
    /**
     * Owning screen, used as the Context for new views and as the source of device settings, local
     * settings and the notification container.
     */
    private final ConfigMain ct;
    /**
     * The list loaded from device settings is changed in place and written back whole by
     * closeMsgByTagName, so closed ids persist between sessions.
     */
    private ArrayList<String> closedMsgIds;
    /**
     * Holds the most recently started fetch. A new call to checkNotifications replaces the
     * reference without touching an earlier task.
     */
    private GetMessagesTask getMessagesTask;

    public NotificationController(ConfigMain ct)
    {
        this.ct = ct;
        this.closedMsgIds = ct.getDeviceSettings().getClosedBannerIds();
    }

    /**
     * Adds the id to the closed list before re-running showNotifications, so the selection skips
     * the message just closed. For example, if kwinitialmsg is closed on its first day, the next
     * run finds no other built-in message in its window and shows a cached one if any qualifies.
     * Only the first row whose tag equals the id is removed.
     */
    private void closeMsgByTagName(String tagName)
    {
        // Remember that we've closed this message
        closedMsgIds.add(tagName);
        // Saves the whole list right away, so the closed id survives even if the screen is torn
        // down before another call.
        ct.getDeviceSettings().setClosedBannerIds(closedMsgIds);

        // Close the appropriate banner
        int childCount = ct.getBinding().notification.getChildCount();
        // Rows were added at index 0 by showNotification, so the newest row is checked first.
        for (int i = 0; i < childCount; i++)
        {
            View v = ct.getBinding().notification.getChildAt(i);
            String id = (String)v.getTag();
            if (id.equals(tagName))
            {
                ct.getBinding().notification.removeView(v);
                break;
            }
        }

        // If we close a banner, look for another one that should open up in its place
        showNotifications();
    }

    /**
     * Turns milliseconds into 100 ns ticks by multiplying by 10,000, and for calendar dates also
     * adds the tick offset of the Unix epoch. Example: one day, 86,400,000 ms, becomes
     * 864,000,000,000 ticks with TIME_SINCE_INSTALL. With DATE, that figure plus
     * 621355968000000000 is returned.
     */
    private static long dateToDotNetDate(long date, BannerMessage.DurationType dt)
    {
        // Convert unix-time date in milliseconds into the .net date format
        if (dt == BannerMessage.DurationType.TIME_SINCE_INSTALL)
        {
            // Time since install in milliseconds -> .net 100ns ticks
            return date * 10000;
        } else
        {
            // .net DateTime.Ticks provides 100ns intervals, starting from midnight of year 1 AD
            return (date * 10000) + 621355968000000000L;
        }
    }

    /**
     * Exact inverse of dateToDotNetDate except that division truncates, so any sub-millisecond
     * remainder is lost. For example, 19,999 ticks become 1 ms with TIME_SINCE_INSTALL.
     * showNotifications uses this to compare stored windows against the current clock or the time
     * since install.
     */
    private static long dotNetDateToDate(long date, BannerMessage.DurationType dt)
    {
        // Convert .net date format into unix-time date in milliseconds
        if (dt == BannerMessage.DurationType.TIME_SINCE_INSTALL)
        {
            // .net 100ns ticks -> time since install in milliseconds
            return date / 10000;
        } else
        {
            // .net DateTime.Ticks provides 100ns intervals, starting from midnight of year 1 AD
            return (date - 621355968000000000L) / 10000;
        }
    }

    /**
     * Shows the detail of ftopPriority in a dialog with a header image, the message text as HTML
     * with clickable links, and OK and Dismiss buttons. ftopPriority must be non-null. bannerClick
     * and checkNotifications only reach this method after it has been set.
     */
    private void generateConfigDialog()
    {
        // Records the dialog's tag on the screen. OK clears it by passing null.
        ValueCallback<String> vc = new ValueCallback<String>()
        {
            @Override
            public void onReceiveValue(String value)
            {
                ct.setDialogTag(value);
            }
        };

        // Built with the fixed tag "CACHED_MSG" and the callback above, so the screen can tell
        // this dialog from its others.
        ConfigMain.ConfigDialog dlg = new ConfigMain.ConfigDialog(ct, vc, "CACHED_MSG");

        // This section sets up that photo which can appear at the top of the message dialog
        int device30 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, ct.getResources().getDisplayMetrics());
        int device25 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, ct.getResources().getDisplayMetrics());

        LinearLayout ll = new LinearLayout(ct);
        ll.setOrientation(LinearLayout.VERTICAL);

        ImageView iv = new ImageView(ct);
        VectorDrawableCompat d;
        // With the system utilities available, the logo gets a fixed 268 by 75 dp box. Otherwise
        // the message header image keeps its own size. Both get the same padding.
        if (SystemAppUtils.DEFAULT.isAvailable())
        {
            d = VectorDrawableCompat.create(ct.getResources(), AppResources.drawable.ct_logo_kwos, null);

            int device268 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 268, ct.getResources().getDisplayMetrics());
            int device75 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, ct.getResources().getDisplayMetrics());
            iv.setLayoutParams(new LinearLayout.LayoutParams(device268, device75));
            iv.setPadding(device30, device25, device30, 0);
        } else
        {
            d = VectorDrawableCompat.create(ct.getResources(), AppResources.drawable.ct_msgheader, null);
            iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            iv.setPadding(device30, device25, device30, 0);
        }
        iv.setImageDrawable(d);
        ll.addView(iv);

        // Configure the TextView with the message details
        TextView tv = new TextView(ct);
        // Uses the same message id as a tag, matching the tagging scheme of the banner rows.
        tv.setTag(ftopPriority.id);

        // Build correct HTML
        ftopPriority.detail = prettifyLink(ftopPriority.detail);
        // The converted detail is written back into ftopPriority, so a later open of the same
        // message sees anchors that already exist. The pattern in prettifyLink skips those
        // anchors, so they are not converted twice.
        tv.setText(Html.fromHtml(ftopPriority.detail));
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        int device35 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, ct.getResources().getDisplayMetrics());
        tv.setPadding(device35, device25, device35, device35);

        ll.addView(tv);
        dlg.setView(ll);

        // Setup the OK button with an OnClick listener
        dlg.setPositiveButton(android.R.string.ok, (dialog, which) ->
        {
            // OK only clears the dialog tag, so the banner stays and the message is not marked
            // closed.
            vc.onReceiveValue(null);
        });

        // Setup the DISMISS button with an OnClick listener
        dlg.setNegativeButton(AppResources.string.dismiss, (dialog, which) ->
        {
            // Dismiss marks the message closed for good and lets showNotifications pick a
            // replacement.
            closeMsgByTagName(ftopPriority.id);
        });

        dlg.show();
    }

    /**
     * Builds a service address by plain concatenation, with the target appended as given. If
     * ctserviceurl.txt exists in the storage directory, its first line, trimmed, replaces the
     * built-in base. An empty file makes readLine return null, and the resulting exception is
     * caught and logged, so the built-in base is kept.
     */
    private static String getCTServiceURL(String target)
    {
        String baseURL = "https://services.vendor.example/services/configtool";
        File f = new File(Utils.getStorageDir(), "/ctserviceurl.txt");
        if (f.exists())
        {
            BufferedReader br = null;
            try
            {
                br = new BufferedReader(new FileReader(f));
                baseURL = br.readLine().trim();
            } catch (Exception e)
            {
                Utils.LogErr("Could not read ctserviceurl.txt");
            } finally
            {
                try
                {
                    if (br != null)
                    {
                        br.close();
                    }
                } catch (Exception ignored)
                {
                }
            }
        }

        // No separator is added. "/messagelist" therefore needs its leading slash, and a base
        // ending in "/" would produce a double slash.
        return baseURL + target;
    }

    /**
     * Returns the device language only when it is one of the four supported codes. Anything else,
     * such as "it", falls back to "en". The result goes into the service request and the built-in
     * messages.
     */
    private static String getLanguageCode()
    {
        String code = Locale.getDefault().getLanguage();
        if (!code.equals("en") && !code.equals("de") && !code.equals("fr") && !code.equals("es"))
        {
            code = "en";
        }
        return code;
    }

    /**
     * Turns each "&lt;text,url&gt;" pair into an HTML link "&lt;a href=url&gt;text&lt;/a&gt;"
     */
    private String prettifyLink(String input)
    {
        StringBuilder buffer = new StringBuilder();
        // The negative lookahead rejects a match that begins at "<a href" or "</a", so existing
        // anchors are left alone. Group 1 runs lazily up to the first comma, and group 2 lazily up
        // to the next ">".
        Pattern p = Pattern.compile("<((?!a\\shref|/a).*?),(.*?)>");
        // The first matcher reads ftopPriority.detail, which is the same string that the only
        // caller passes as input.
        Matcher m = p.matcher(ftopPriority.detail);

        while (m.find())
        {
            // group 1 should not have any spaces, but group 2 might
            String groupOne = m.group(1);
            String groupTwo = m.group(2).replaceAll("\\s", "");
            String newGroup = "<a href=" + groupTwo + ">" + groupOne + "</a>";

            // replaceFirst resets the matcher and finds the same first match again, so m.start()
            // still points at that match. Cutting at m.start() plus the link length keeps the
            // prefix and the new link but drops everything after the match.
            buffer.append(m.replaceFirst(newGroup).substring(0, m.start() + newGroup.length()));
            // Starts a new matcher on the unconsumed tail, so positions in the next round are
            // relative to the tail.
            input = input.substring(m.end());
            m = p.matcher(input);
        }
        buffer.append(input);
        return buffer.toString();
    }

    /**
     * Merges the built-in messages with those cached from the service and keeps the best one that
     * passes every filter. It then adds a banner row for that message and stores it in
     * ftopPriority. When nothing qualifies, no row is added and ftopPriority is left unchanged.
     */
    private void showNotifications()
    {
        long datenow = new Date().getTime();
        long timesinceinstall = Utils.getTimeSinceInstall();
        // A licensed flag of -1 is treated as unlicensed. Every other value counts as licensed.
        boolean islicensed = KioWareApplication.getLicensedFlag() != -1;
        int build = Utils.getVersionNumber();
        BannerMessage highestPriorityMsg = null;

        // Built-in messages come first. On a full tie they win over cached ones, because a later
        // message only replaces the current pick if it is strictly better.
        ArrayList<BannerMessage> bmlist = new ArrayList<>(preDeterminedNotifs);
        bmlist.addAll(ct.getDeviceSettings().getCachedBannerMessages());

        for (BannerMessage bm : bmlist)
        {
            if (closedMsgIds.contains(bm.id)) continue; // We already closed this one

            // A null isLicensed means the message is shown whatever the license state. True or
            // false must match the device exactly.
            if (bm.isLicensed != null)
            {
                if (bm.isLicensed != islicensed) continue; // Not for a licensed/unlicensed user
            }

            // Determine if this message is still valid
            if (bm.durationType == BannerMessage.DurationType.TIME_SINCE_INSTALL.value)
            {
                // Both bounds are inclusive. A durationType that is neither value skips the time
                // filter, so such a message always passes it. Example: at exactly 14 days since
                // install, kwinitialmsg (expiration 14) and kwtwoweekmsg (available 14) both pass.
                if (dotNetDateToDate(bm.available, BannerMessage.DurationType.TIME_SINCE_INSTALL) <= timesinceinstall &&
                    dotNetDateToDate(bm.expiration, BannerMessage.DurationType.TIME_SINCE_INSTALL) >= timesinceinstall)
                {
                    // This is OK
                } else continue;
            } else if (bm.durationType == BannerMessage.DurationType.DATE.value)
            {
                if (dotNetDateToDate(bm.available, BannerMessage.DurationType.DATE) <= datenow &&
                    dotNetDateToDate(bm.expiration, BannerMessage.DurationType.DATE) >= datenow)
                {
                    // This is OK
                } else continue;
            }

            // Bounds are inclusive and compared as ints. With build 120, a minVersion of "100"
            // passes and a maxVersion of "110" skips the message. A bound that fails to parse is
            // logged and ignored, and the message is not skipped for it.
            if (bm.minVersion != null)
            {
                try
                {
                    if (build < Integer.parseInt(bm.minVersion)) continue;
                } catch (NumberFormatException nfe)
                {
                    Utils.LogErr("Message min version not formatted correctly: " + bm.minVersion, nfe);
                }
            }
            if (bm.maxVersion != null)
            {
                try
                {
                    if (build > Integer.parseInt(bm.maxVersion)) continue;
                } catch (NumberFormatException nfe)
                {
                    Utils.LogErr("Message max version not formatted correctly: " + bm.maxVersion, nfe);
                }
            }

            // The message passed all the rules - see if it has a higher priority than the current highest message
            if (highestPriorityMsg == null)
            {
                // Higher priority wins. On equal priority, the message with the smaller available
                // value wins. In the 14-day case above, kwinitialmsg (available 0) stays ahead of
                // kwtwoweekmsg (available 14), since both have priority 50.
                highestPriorityMsg = bm;
            } else if (highestPriorityMsg.priority < bm.priority)
            {
                // This message is just a higher priority
                highestPriorityMsg = bm;
            } else if (highestPriorityMsg.priority == bm.priority && highestPriorityMsg.available > bm.available)
            {
                // This message has the same priority, but started contacting the user earlier than the current highest
                // So it has priority
                highestPriorityMsg = bm;
            }
        }

        if (highestPriorityMsg != null)
        {
            ftopPriority = highestPriorityMsg;
            // Banners from here always get the up arrow and the close button, and a tap opens the
            // detail dialog through bannerClick.
            showNotification(ftopPriority.id, ftopPriority.summary, true, true, bannerClick);
        }
    }

    /**
     * Offline, the selection runs right away from cached and built-in messages, and the dialog
     * opens if requested and a message exists. Online, the fetch task runs the selection when it
     * finishes, and showConfigDialog is not used on that path.
     */
    public void checkNotifications(boolean showConfigDialog)
    {
        if (!isNetworkConnected())
        {
            // No network connection, so use only the known and cached messages
            showNotifications();
            if (showConfigDialog && ftopPriority != null)
            {
                generateConfigDialog();
            }
            return;
        }

        getMessagesTask = new GetMessagesTask(this);
        getMessagesTask.execute();
    }

    /**
     * Builds a horizontal row with an optional up arrow, the text and an optional close icon, then
     * inserts it at the top of the notification container and returns it. Every part is tagged
     * with msgId, so click handlers and closeMsgByTagName can find the message from any of them.
     */
    public LinearLayout showNotification(String msgId,
                                         String msgText,
                                         boolean showCloseButton,
                                         boolean showUpArrow,
                                         View.OnClickListener clickListener)
    {
        LinearLayout parent = new LinearLayout(ct);
        parent.setOrientation(LinearLayout.HORIZONTAL);
        parent.setGravity(Gravity.CENTER);
        parent.setTag(msgId);
        parent.setBackground(ContextCompat.getDrawable(ct, AppResources.drawable.banner_bg));

        if (showUpArrow)
        {
            ImageView notificationUpArrow = new ImageView(ct);

            // The arrow is a 56 dp square with 15 dp padding on every side, so the icon itself
            // takes up about 26 dp.
            int mediumIconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, ct.getResources().getDisplayMetrics());
            int mediumIconPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, ct.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams notificationArrowParams = new LinearLayout.LayoutParams(mediumIconSize, mediumIconSize);
            notificationUpArrow.setLayoutParams(notificationArrowParams);
            notificationUpArrow.setTag(msgId);
            notificationUpArrow.setImageResource(AppResources.drawable.uparrow);
            notificationUpArrow.setPadding(mediumIconPadding, mediumIconPadding, mediumIconPadding, mediumIconPadding);
            notificationUpArrow.setOnClickListener(clickListener);
            parent.addView(notificationUpArrow);
        }

        TextView notificationText = new TextView(ct);
        notificationText.setTag(msgId);
        notificationText.setText(msgText);
        notificationText.setTextColor(0xFFFFFFFF);
        int smallPaddingSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, ct.getResources().getDisplayMetrics());
        notificationText.setPadding(0, smallPaddingSize, 0, smallPaddingSize);
        notificationText.setOnClickListener(clickListener);
        notificationText.setTextSize(16);
        notificationText.setGravity(Gravity.CENTER);
        // Zero width plus weight 1 makes the text take all the width left after the arrow and the
        // close icon.
        LinearLayout.LayoutParams notificationTextParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        notificationTextParams.weight = 1.0f;
        parent.addView(notificationText, notificationTextParams);

        if (showCloseButton)
        {
            ImageView notificationClose = new ImageView(ct);
            notificationClose.setTag(msgId);
            notificationClose.setImageResource(AppResources.drawable.tabclose);
            // This shared listener reads the id from the icon's tag and closes that message.
            notificationClose.setOnClickListener(onCloseNotification);
            parent.addView(notificationClose);
        }

        // Index 0 puts the new row above any rows already in the container.
        ct.getBinding().notification.addView(parent, 0,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

        return parent;
    }

    /**
     * Checks to see if there is an active internet connection
     *
     * @return True if the device is connected to the Internet
     */
    private boolean isNetworkConnected()
    {
        // A null from getActiveNetworkInfo, meaning no default network, counts as not connected.
        // So does a network that exists but is not connected.
        ConnectivityManager cm = (ConnectivityManager) ct.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        @SuppressLint("MissingPermission") NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Fetches the message list from the service and replaces the cached list only when the reply
     * holds at least one message. It then re-runs the selection on the controller whether or not
     * the fetch worked.
     */
    private static class GetMessagesTask extends KioAsyncTask<Void, Void, Void>
    {
        private NotificationController controller;

        public GetMessagesTask(NotificationController controller)
        {
            this.controller = controller;
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            HttpsURLConnection con = null;
            BufferedReader br = null;
            try
            {
                // The output is enabled before connecting because the request body is written
                // after connect.
                con = (HttpsURLConnection)(new URL(getCTServiceURL("/messagelist")).openConnection());
                TLSSocketFactory.setUpConnection(con, false);
                con.setDoInput(true);
                con.setDoOutput(true);
                con.setUseCaches(false);
                con.setRequestMethod("POST");
                con.setRequestProperty("User-Agent", Utils.buildKioWareUserAgent());

                // Set up and send a JSON POST message to the service
                {
                    MessagePostData mpd = new MessagePostData();
                    int licenseModel = controller.ct.getKwcLocalSettings().getLicenseModel();
                    // A license model of 0 maps to ANDROID_LITE (8) and 1 to ANDROID_BASIC (16).
                    // Any other value, including negative ones, maps to ANDROID_FULL (32).
                    mpd.productModel = (licenseModel == 0 ? BannerMessage.ProductModel.ANDROID_LITE :
                                        (licenseModel == 1 ? BannerMessage.ProductModel.ANDROID_BASIC :
                                            BannerMessage.ProductModel.ANDROID_FULL)).value;
                    mpd.language = getLanguageCode();
                    byte[] postData = mpd.getBytes();
                    // The length is the byte count of the JSON, not its character count. It must
                    // be set before connect so the request is sent with a fixed length.
                    con.setFixedLengthStreamingMode(postData.length);
                    con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

                    con.connect();

                    // Send the POST data
                    OutputStream os = con.getOutputStream();
                    os.write(postData);
                    os.flush();
                    os.close();
                }

                // Check the server response code
                int responseCode = con.getResponseCode();
                // Any status other than 200 is thrown into the catch below. The reply is not read,
                // and the cache keeps its previous messages.
                if (responseCode != HttpsURLConnection.HTTP_OK)
                    throw new Exception("Config Tool service returned error code " + responseCode);

                // Read the server response and deserialize it
                {
                    Gson gson = Utils.getNewGson();
                    br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    // Gson returns null for an empty body, which the length check below treats
                    // like an empty list.
                    BannerMessage[] recvdMessages = gson.fromJson(br, BannerMessage[].class);
                    br.close();
                    con.getInputStream().close();
                    br = null;

                    // Put the results in our device settings cache
                    if (recvdMessages != null && recvdMessages.length > 0)
                    {
                        // The cache is replaced as a whole. Messages missing from a non-empty
                        // reply are dropped from it, while an empty or null reply leaves the old
                        // cache in place.
                        ArrayList<BannerMessage> cacheBannerMessages = new ArrayList<>(Arrays.asList(recvdMessages));
                        controller.ct.getDeviceSettings().setCachedBannerMessages(cacheBannerMessages);
                    }
                }
            } catch (Exception ex)
            {
                // Network, parse and status failures all end here and are only logged.
                // onPostExecute still runs the selection on cached data.
                Utils.LogErr("Failed to get Config Tool messages from server", ex);
            } finally
            {
                try
                {
                    // Each close runs in its own try so that one failure, such as asking for the
                    // output stream after the response, does not stop disconnect.
                    if (con != null)
                    {
                        try
                        {
                            con.getOutputStream().close();
                        } catch (Exception ignore)
                        {
                        }

                        try
                        {
                            if (br != null)
                            {
                                br.close();
                            }
                        } catch (Exception ignore)
                        {
                        }

                        try
                        {
                            con.getInputStream().close();
                        } catch (Exception ignore)
                        {
                        }

                        try
                        {
                            con.disconnect();
                        } catch (Exception ignore)
                        {
                        }
                    }
                } catch (Exception ignore)
                {
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // Runs after doInBackground returns, so the selection sees any cache written by this
            // fetch.
            controller.showNotifications();
        }
    }

    /**
     * Fields are named to match the service's JSON. Because the class has a no-argument
     * constructor, Gson builds it with the field defaults, so a reply without Priority or
     * DisplayLocation keeps 50 and MAIN_BANNER.
     */
    public static class BannerMessage
    {
        /**
         * Matched against closed ids and banner tags. Two messages with the same id are closed
         * together.
         */
        @SerializedName("Id")
        public String id;

        // Unix time in .net ticks format (*10,000)
        // If DurationType is TimeSinceInstall, this is the time since install in .net ticks
        @SerializedName("Available")
        public long available;

        @SerializedName("Expiration")
        public long expiration;

        /**
         * Compared with DurationType.value in showNotifications. It decides whether available and
         * expiration hold a time since install or a calendar date.
         */
        @SerializedName("DurationType")
        public int durationType;

        @SerializedName("TimeType")
        public int timeType;

        @SerializedName("ProductModel")
        public int productModel;

        @SerializedName("IsSupportCurrent")
        public Boolean isSupportCurrent;

        // null means the message will be shown regardless of whether the user has a license installed
        @SerializedName("Islicensed")
        public Boolean isLicensed;

        @SerializedName("Summary")
        public String summary;

        @SerializedName("Detail")
        public String detail;

        @SerializedName("Language")
        public String language;

        /**
         * Kept as text and parsed with Integer.parseInt at selection time.
         */
        @SerializedName("MinVersion")
        public String minVersion;

        @SerializedName("MaxVersion")
        public String maxVersion;

        // Priority determines which banner will be shown if multiple ones are available
        // A higher number indicates higher priority; messages with the same priority will be
        // shown in the order which they were made available.
        @SerializedName("Priority")
        public int priority = 50;

        // Indicates where this message should be shown within a layout
        // One of the values in the DisplayLocation enumeration
        @SerializedName("DisplayLocation")
        public int displayLocation = DisplayLocation.MAIN_BANNER.value;

        /**
         * Each value is one bit, so sets can be combined with OR. All three Android values
         * together give 8 | 16 | 32 = 56.
         */
        private enum ProductModel
        {
            // Bitflags
            WINDOWS_LITE   (1),
            WINDOWS_BASIC  (2),
            WINDOWS_FULL   (4),
            ANDROID_LITE   (8),
            ANDROID_BASIC  (16),
            ANDROID_FULL   (32);

            public int value;

            ProductModel(int value)
            {
                this.value = value;
            }
        }

        private enum DisplayLocation
        {
            MAIN_BANNER (0);

            public int value;

            DisplayLocation(int value)
            {
                this.value = value;
            }
        }

        /**
         * DATE windows are compared with the wall clock, and TIME_SINCE_INSTALL windows with
         * Utils.getTimeSinceInstall.
         */
        private enum DurationType
        {
            DATE                (0),
            TIME_SINCE_INSTALL  (1);

            public int value;

            DurationType(int value)
            {
                this.value = value;
            }
        }

        private enum TimeType
        {
            LOCAL (0),
            UTC   (1);

            public int value;

            TimeType(int value)
            {
                this.value = value;
            }
        }
    }

    /**
     * Messages that are known ahead of time (e.g. for the 14-day notification)
     */
    private static final ArrayList<BannerMessage> preDeterminedNotifs;
    /**
     * Runs once when the class loads. The application context must already be available for the
     * string lookups, and the language is fixed at that moment. The windows follow one another in
     * order: 0 to 14, 14 to 28, 28 to 42 and 42 to 60. Each is converted through dateToDotNetDate
     * so that showNotifications can convert it back the same way as the cached messages.
     */
    static
    {
        preDeterminedNotifs = new ArrayList<>();

        {
            BannerMessage m_kwinitialmsg = new BannerMessage();
            m_kwinitialmsg.id = "kwinitialmsg";
            m_kwinitialmsg.available = dateToDotNetDate(Utils.getDuration(0, 0, 0, 0), BannerMessage.DurationType.TIME_SINCE_INSTALL);
            m_kwinitialmsg.expiration = dateToDotNetDate(Utils.getDuration(14, 0, 0, 0), BannerMessage.DurationType.TIME_SINCE_INSTALL);
            m_kwinitialmsg.durationType = BannerMessage.DurationType.TIME_SINCE_INSTALL.value;
            m_kwinitialmsg.timeType = BannerMessage.TimeType.UTC.value;
            m_kwinitialmsg.productModel = BannerMessage.ProductModel.ANDROID_LITE.value |
                                          BannerMessage.ProductModel.ANDROID_BASIC.value |
                                          BannerMessage.ProductModel.ANDROID_FULL.value;
            // A null license filter lets this message reach licensed and unlicensed devices alike.
            m_kwinitialmsg.isLicensed = null;
            m_kwinitialmsg.summary = KioWareApplication.getAppContext().getString(AppResources.string.kwinitialmsg);
            m_kwinitialmsg.detail = KioWareApplication.getAppContext().getString(AppResources.string.kwinitialmsg_detail);
            m_kwinitialmsg.language = getLanguageCode();
            m_kwinitialmsg.minVersion = null;
            m_kwinitialmsg.maxVersion = null;

            preDeterminedNotifs.add(m_kwinitialmsg);
        }

        {
            BannerMessage m_kwtwoweekmsg = new BannerMessage();
            m_kwtwoweekmsg.id = "kwtwoweekmsg";
            m_kwtwoweekmsg.available = dateToDotNetDate(Utils.getDuration(14, 0, 0, 0), BannerMessage.DurationType.TIME_SINCE_INSTALL);
            m_kwtwoweekmsg.expiration = dateToDotNetDate(Utils.getDuration(28, 0, 0, 0), BannerMessage.DurationType.TIME_SINCE_INSTALL);
            m_kwtwoweekmsg.durationType = BannerMessage.DurationType.TIME_SINCE_INSTALL.value;
            m_kwtwoweekmsg.timeType = BannerMessage.TimeType.UTC.value;
            m_kwtwoweekmsg.productModel = BannerMessage.ProductModel.ANDROID_LITE.value |
                                          BannerMessage.ProductModel.ANDROID_BASIC.value |
                                          BannerMessage.ProductModel.ANDROID_FULL.value;
            m_kwtwoweekmsg.isLicensed = null;
            m_kwtwoweekmsg.summary = KioWareApplication.getAppContext().getString(AppResources.string.kwtwoweekmsg);
            m_kwtwoweekmsg.detail = KioWareApplication.getAppContext().getString(AppResources.string.kwtwoweekmsg_detail);
            m_kwtwoweekmsg.language = getLanguageCode();
            m_kwtwoweekmsg.minVersion = null;
            m_kwtwoweekmsg.maxVersion = null;
            m_kwtwoweekmsg.isSupportCurrent = null;

            preDeterminedNotifs.add(m_kwtwoweekmsg);
        }

        {
            BannerMessage m_kwfourweekmsg = new BannerMessage();
            m_kwfourweekmsg.id = "kwfourweekmsg";
            m_kwfourweekmsg.available = dateToDotNetDate(Utils.getDuration(28, 0, 0, 0), BannerMessage.DurationType.TIME_SINCE_INSTALL);
            m_kwfourweekmsg.expiration = dateToDotNetDate(Utils.getDuration(42, 0, 0, 0), BannerMessage.DurationType.TIME_SINCE_INSTALL);
            m_kwfourweekmsg.durationType = BannerMessage.DurationType.TIME_SINCE_INSTALL.value;
            m_kwfourweekmsg.timeType = BannerMessage.TimeType.UTC.value;
            m_kwfourweekmsg.productModel = BannerMessage.ProductModel.ANDROID_LITE.value |
                                           BannerMessage.ProductModel.ANDROID_BASIC.value |
                                           BannerMessage.ProductModel.ANDROID_FULL.value;
            // False limits this message to devices whose licensed flag is -1. The same holds for
            // the next one.
            m_kwfourweekmsg.isLicensed = false;
            m_kwfourweekmsg.summary = KioWareApplication.getAppContext().getString(AppResources.string.kwfourweekmsg);
            m_kwfourweekmsg.detail = KioWareApplication.getAppContext().getString(AppResources.string.kwfourweekmsg_detail);
            m_kwfourweekmsg.language = getLanguageCode();
            m_kwfourweekmsg.minVersion = null;
            m_kwfourweekmsg.maxVersion = null;
            m_kwfourweekmsg.isSupportCurrent = null;

            preDeterminedNotifs.add(m_kwfourweekmsg);
        }

        {
            BannerMessage m_kwsixweekmsg = new BannerMessage();
            m_kwsixweekmsg.id = "kwsixweekmsg";
            m_kwsixweekmsg.available = dateToDotNetDate(Utils.getDuration(42, 0, 0, 0), BannerMessage.DurationType.TIME_SINCE_INSTALL);
            m_kwsixweekmsg.expiration = dateToDotNetDate(Utils.getDuration(60, 0, 0, 0), BannerMessage.DurationType.TIME_SINCE_INSTALL);
            m_kwsixweekmsg.durationType = BannerMessage.DurationType.TIME_SINCE_INSTALL.value;
            m_kwsixweekmsg.timeType = BannerMessage.TimeType.UTC.value;
            m_kwsixweekmsg.productModel = BannerMessage.ProductModel.ANDROID_LITE.value |
                                          BannerMessage.ProductModel.ANDROID_BASIC.value |
                                          BannerMessage.ProductModel.ANDROID_FULL.value;
            m_kwsixweekmsg.isLicensed = false;
            m_kwsixweekmsg.summary = KioWareApplication.getAppContext().getString(AppResources.string.kwsixweekmsg);
            m_kwsixweekmsg.detail = KioWareApplication.getAppContext().getString(AppResources.string.kwsixweekmsg_detail);
            m_kwsixweekmsg.language = getLanguageCode();
            m_kwsixweekmsg.minVersion = null;
            m_kwsixweekmsg.maxVersion = null;
            m_kwsixweekmsg.isSupportCurrent = null;

            preDeterminedNotifs.add(m_kwsixweekmsg);
        }
    }

    /**
     * Request body for GetMessagesTask. Only product model and language are sent.
     */
    private static class MessagePostData
    {
        @SuppressWarnings({"SpellCheckingInspection", "unused"})
        @SerializedName("ProductModel")
        public int productModel;

        @SuppressWarnings("unused")
        @SerializedName("Language")
        public String language;

        public byte[] getBytes()
        {
            // String.getBytes uses the platform default charset, which is UTF-8 on Android,
            // matching the declared Content-Type.
            return Utils.getNewGson().toJson(this).getBytes();
        }
    }
}
