// Stand-in for Google Cast's Cast API: connects a GoogleApiClient to a stand-in CastDevice and exchanges namespace messages with its receiver app.
package com.google.android.gms.cast;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class Cast
{
	private static final Api.ClientKey<CastClient> KEY = new Api.ClientKey<>();

	public static final Api<CastOptions> API = new Api<>("Cast.API", new Api.AbstractClientBuilder<CastClient, CastOptions>()
	{
		@Override
		public CastClient buildClient(Context context, Looper looper, ClientSettings settings, CastOptions options,
				GoogleApiClient.ConnectionCallbacks cb, GoogleApiClient.OnConnectionFailedListener failed)
		{
			return new CastClient(options, looper, cb, failed);
		}
	}, KEY);

	public static final CastApi CastApi = new CastApi();

	public static final class CastOptions implements Api.ApiOptions.HasOptions
	{
		final CastDevice device;
		final Listener listener;

		CastOptions(Builder b)
		{
			device = b.device;
			listener = b.listener;
		}

		public static Builder builder(CastDevice device, Listener listener)
		{
			return new Builder(device, listener);
		}

		public static final class Builder
		{
			final CastDevice device;
			final Listener listener;

			public Builder(CastDevice device, Listener listener)
			{
				this.device = device;
				this.listener = listener;
			}

			public CastOptions build()
			{
				return new CastOptions(this);
			}
		}
	}

	public abstract static class Listener
	{
		public void onApplicationDisconnected(int statusCode)
		{
		}
	}

	public interface MessageReceivedCallback
	{
		void onMessageReceived(CastDevice castDevice, String namespace, String message);
	}

	public interface ApplicationConnectionResult extends Result
	{
	}

	public static final class CastApi
	{
		private static CastClient client(GoogleApiClient api)
		{
			CastClient c = api.getClient(KEY);
			if (!c.isConnected())
				throw new IllegalStateException("GoogleApiClient is not connected yet.");
			return c;
		}

		public PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient api, String applicationId)
		{
			CastClient c = client(api);
			c.options.device.runningApp = applicationId;
			final Status s = new Status(CommonStatusCodes.SUCCESS);
			return new Done<ApplicationConnectionResult>(c.handler, new ApplicationConnectionResult()
			{
				@Override
				public Status getStatus()
				{
					return s;
				}
			});
		}

		public PendingResult<Status> stopApplication(GoogleApiClient api)
		{
			CastClient c = client(api);
			c.options.device.runningApp = null;
			c.options.device.senders.clear();
			return new Done<Status>(c.handler, new Status(CommonStatusCodes.SUCCESS));
		}

		public String getApplicationStatus(GoogleApiClient api)
		{
			CastDevice d = client(api).options.device;
			return d.runningApp == null ? null : "Running " + d.runningApp;
		}

		public void setMessageReceivedCallbacks(GoogleApiClient api, String namespace, MessageReceivedCallback cb)
		{
			CastClient c = client(api);
			if (c.options.device.runningApp == null)
				throw new IllegalStateException("No receiver application is running");
			c.options.device.senders.put(namespace, cb);
		}

		public void removeMessageReceivedCallbacks(GoogleApiClient api, String namespace)
		{
			client(api).options.device.senders.remove(namespace);
		}

		public PendingResult<Status> sendMessage(GoogleApiClient api, String namespace, String message)
		{
			CastClient c = client(api);
			CastDevice d = c.options.device;
			boolean ok = d.runningApp != null && d.senders.containsKey(namespace);
			if (ok)
				synchronized (d.received)
				{
					d.received.add(namespace + "|" + message);
				}
			return new Done<Status>(c.handler, new Status(ok ? CommonStatusCodes.SUCCESS : CommonStatusCodes.ERROR));
		}
	}

	/** A result that is already there; callbacks run on the client's looper. */
	private static final class Done<R extends Result> extends PendingResult<R>
	{
		private final Handler handler;
		private final R result;

		Done(Handler handler, R result)
		{
			this.handler = handler;
			this.result = result;
		}

		@Override public R await() { return result; }
		@Override public R await(long time, TimeUnit unit) { return result; }
		@Override public void cancel() { }
		@Override public boolean isCanceled() { return false; }
		@Override public void setResultCallback(final ResultCallback<? super R> cb, long time, TimeUnit unit) { setResultCallback(cb); }

		@Override
		public void setResultCallback(final ResultCallback<? super R> cb)
		{
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					cb.onResult(result);
				}
			});
		}
	}

	static final class CastClient implements Api.Client
	{
		final CastOptions options;
		final Handler handler;
		private final GoogleApiClient.ConnectionCallbacks connectedCallback;
		private final GoogleApiClient.OnConnectionFailedListener failedCallback;
		private volatile boolean connected;

		CastClient(CastOptions options, Looper looper, GoogleApiClient.ConnectionCallbacks cb, GoogleApiClient.OnConnectionFailedListener failed)
		{
			this.options = options;
			this.handler = new Handler(looper);
			this.connectedCallback = cb;
			this.failedCallback = failed;
		}

		@Override
		public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks)
		{
			// the Cast device is reached over the network: a stand-in CastDevice is always there
			final boolean reachable = options != null && options.device != null;
			final BaseGmsClient.ConnectionProgressReportCallbacks progress = callbacks;
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					progress.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
					connected = reachable;
					if (reachable)
						connectedCallback.onConnected(null);
					else
						failedCallback.onConnectionFailed(new ConnectionResult(ConnectionResult.NETWORK_ERROR));
				}
			}, reachable ? options.device.connectMillis : 0);
		}

		@Override
		public void disconnect()
		{
			connected = false;
		}

		@Override public void disconnect(String reason) { disconnect(); }
		@Override public boolean isConnected() { return connected; }
		@Override public boolean isConnecting() { return false; }
		@Override public int getMinApkVersion() { return 0; }
		@Override public Intent getSignInIntent() { return null; }
		@Override public IBinder getServiceBrokerBinder() { return null; }
		@Override public String getEndpointPackageName() { return "com.google.android.gms"; }
		@Override public String getLastDisconnectMessage() { return null; }
		@Override public Set<Scope> getScopesForConnectionlessNonSignIn() { return Collections.emptySet(); }
		@Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
		@Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
		@Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { callbacks.onSignOutComplete(); }
		@Override public boolean providesSignIn() { return false; }
		@Override public boolean requiresAccount() { return false; }
		@Override public boolean requiresGooglePlayServices() { return false; }
		@Override public boolean requiresSignIn() { return false; }
		@Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
		@Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
	}
}
