// Stand-in for android.net.sip (removed from the SDK): SipAudioCall, a call with a peer that the stand-in SipManager connects.
package android.net.sip;

public class SipAudioCall
{
	public static class Listener
	{
		public void onReadyToCall(SipAudioCall call) { }
		public void onCalling(SipAudioCall call) { }
		public void onRinging(SipAudioCall call, SipProfile caller) { }
		public void onCallEstablished(SipAudioCall call) { }
		public void onCallEnded(SipAudioCall call) { }
		public void onCallBusy(SipAudioCall call) { }
		public void onCallHeld(SipAudioCall call) { }
		public void onError(SipAudioCall call, int errorCode, String errorMessage) { }
	}

	private final SipProfile mPeer;
	private Listener mListener;
	private boolean mInCall, mOnHold, mMuted, mSpeaker, mAudio;
	private final StringBuilder mDtmf = new StringBuilder();

	SipAudioCall(SipProfile peer, Listener listener)
	{
		mPeer = peer;
		mListener = listener;
	}

	public void setListener(Listener listener) { mListener = listener; }
	public SipProfile getPeerProfile() { return mPeer; }
	public boolean isInCall() { return mInCall; }
	public boolean isOnHold() { return mOnHold; }
	public boolean isMuted() { return mMuted; }
	public void toggleMute() { mMuted = !mMuted; }
	public void setSpeakerMode(boolean speakerMode) { mSpeaker = speakerMode; }
	public boolean isSpeakerMode() { return mSpeaker; }
	public void startAudio() { mAudio = true; }
	public boolean isAudioStarted() { return mAudio; }
	/** Tones the peer received, as digits. */
	public String getSentDtmf() { return mDtmf.toString(); }

	public void sendDtmf(int code)
	{
		mDtmf.append("0123456789*#ABCD".charAt(code));
	}

	void established()
	{
		mInCall = true;
		if (mListener != null)
			mListener.onCallEstablished(this);
	}

	public void answerCall(int timeout) throws SipException
	{
		established();
	}

	public void holdCall(int timeout) throws SipException
	{
		if (!mInCall)
			throw new SipException("not in call");
		mOnHold = true;
		if (mListener != null)
			mListener.onCallHeld(this);
	}

	public void continueCall(int timeout) throws SipException
	{
		if (!mInCall)
			throw new SipException("not in call");
		mOnHold = false;
		if (mListener != null)
			mListener.onCallEstablished(this);
	}

	public void endCall() throws SipException
	{
		mInCall = false;
		mAudio = false;
		if (mListener != null)
			mListener.onCallEnded(this);
	}

	public void close()
	{
		mInCall = false;
	}
}
