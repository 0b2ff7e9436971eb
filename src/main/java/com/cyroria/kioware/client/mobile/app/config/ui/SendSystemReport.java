/*
 * Posts six report files from a caller-chosen directory to the configured system report URL in one
 * request entity, then reports the outcome through an optional callback. Call setFileRoot, and
 * setOnFinished if a result is wanted, before execute, because doInBackground reads both fields.
 * Success means status 200 and a body of exactly "ok"; any exception counts as failure.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import a.a.b.b.a.a_2;
import a.a.b.g.a.a.d;
import a.a.b.h.b.e;
import a.a.b.h.b.j;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.webkit.ValueCallback;

import com.cyroria.kioware.client.mobile.app.ConfigMain;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

public class SendSystemReport extends AsyncTask<Void,Void,Void> {

	private ConfigMain mActivity;
	private File systemReportRoot=null;
	private ValueCallback<Boolean> callback=null;

	public SendSystemReport(ConfigMain activity) {
		mActivity=activity;
	}
	@Override
	protected Void doInBackground(Void... params) {
		// The initial true is always replaced by a later assignment.
		boolean finalResult=true;;
		try
		{
			a_2 client_config= a_2.a(a_2.a).c(10000).b(10000).d(10000).a();
			

			e httpClient= j.a().a(client_config).b();
			
			
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mActivity);
			String url = pref.getString(SettingEntry.systemReportURL.getName(), (String)SettingEntry.systemReportURL.getDefault());
			// An empty stored URL falls back to the default, just as a missing key does.
			if(url.length()==0)url=(String)SettingEntry.systemReportURL.getDefault();
			
			
			HttpPost request = new HttpPost(url);
			
			a.a.b.g.a.j utils = a.a.b.g.a.j.a();
			
			// Each file is added under its own name. If setFileRoot was never called, the root is
			// null and each name resolves relative to the working directory.
			utils.a("kwsettings.xml",new d(new File(systemReportRoot,"kwsettings.xml")));
			utils.a("logcat.log",new d(new File(systemReportRoot,"logcat.log")));
			utils.a("kioware_versioninfo.log",new d(new File(systemReportRoot,"kioware_versioninfo.log")));
			utils.a("password.txt",new d(new File(systemReportRoot,"password.txt")));
			utils.a("company.txt",new d(new File(systemReportRoot,"company.txt")));
			utils.a("email.txt",new d(new File(systemReportRoot,"email.txt")));
			
			
			HttpEntity entity = utils.c();
			request.setEntity(entity);
			
			HttpResponse response = httpClient.a(request);
			// A non-200 status sets false, but the body is still read afterwards.
			boolean ok = response.getStatusLine().getStatusCode()==200;
			finalResult=ok;
			a.a.a.b.a.a_2 baos = new a.a.a.b.a.a_2();
			response.getEntity().writeTo(baos);
			byte[] resultdata=baos.a();
			// the server answers with the plain text "ok" on success
			String responseText = new String(resultdata,"UTF-8");
			// The comparison is exact and case-sensitive, so "OK" or a trailing newline counts as
			// failure.
			if(!"ok".equals(responseText)) finalResult=false;
			httpClient.close();
			
		}
		catch(Exception ex)
		{
			// A failure at any step, such as a missing file, a bad URL or a network error, is
			// logged and reported as false.
			Utils.LogErr(ex);
			finalResult=false;
		}
		// The callback runs on the background thread, not the UI thread.
		if(callback!=null) callback.onReceiveValue(finalResult);
		return null;
	}
	public void setFileRoot(File systemReportRoot) {
		this.systemReportRoot=systemReportRoot;
	}
	public void setOnFinished(ValueCallback<Boolean> callback) {
		this.callback=callback;
	}

}
