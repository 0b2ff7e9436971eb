package com.alnolix.rbasdk_android_adapter;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import javax.net.SocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * This adapter class can be uased to open SSL/TLS connection with Ethernet.
 */
public class SslNetworkAdapter extends RBASDKAdapter {
  private final String strTAG = "SslNetworkAdapter";
  private SSLSocket socket = null;
  private DataOutputStream ostream = null;
  private DataInputStream  istream = null;

  /* variables to store received data */
  private byte recvdData[] = new byte[1];

  /* buffer variable to read received data in Receive() method */
  private byte data[]      = new byte[512];

	/**
	 * Connect to server over SSL/TLS (TLSv1.2).
	 * Local certificate, key, and keystore passphrase should be set by the application.
	 * Here is an example. (For more information of SSL/TLS, follow to Android Developer documents.)
	 *
   * <PRE>
   *   //
   *   // root cerficate file
   *   //
   *   InputStream caCertFile = getAssets().open("CA_SERVER_CERT.PEM");
   *   
   *   //
   *   // client key and certificate stored in Java key store format
   *   //
   *   public static final char keystorepass[] = "passphrase".toCharArray();
   *   InputStream clientCertFile = getAssets().open("CLIENT.bks");
   *   
   *   RBASDKAdapter.SetKeyStore(clientCertFile, keystorepass, caCertFile);
   * </PRE>
   * 
	 * @param strIP      Server IP (e.g. "127.0.0.1")
	 * @param nDstPort   Server port (e.g. 99)
	 * @param nReserved  reserved - Not used
	 * @return success code if connection estavlished successfully, otherwise error code
   */
  public int Connect(String strIP, int nDstPort, int nReserved) {
  	Log.i(strTAG, "Connect to IP="+strIP);

    if (m_ctx == null) {
      Log.e(strTAG, "Application Context is not available");
      Log.e(strTAG, "Set Context by RBASDKAdapter.SetApplicationContext(Context ctx)");
      return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
    }
   
    if ((m_LocalCertKeyFile==null) || (m_keystorepass==null)) {
      Log.e(strTAG, "KeyStore for SSL connection is not available");
      Log.e(strTAG, "Set SSL Certificates");
      Log.e(strTAG, "  InputStream caCertFile            = getAssets().open(\"CA_SERVER_CERT.PEM\");");
      Log.e(strTAG, "  char keystorepass[]               = \"passphrase\".toCharArray();");
      Log.e(strTAG, "  InputStream clientCertFile        = getAssets().open(\"CLIENT.bks\");");
      Log.e(strTAG, "  RBASDKAdapter.SetKeyStore(ks);");
      return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
    }
    
  	try {
      Log.i(strTAG, "Create Key Store with Local Certificate");
  		// The keystore must be in BKS format and is opened with the application passphrase; the
  		// key manager below uses its own fixed password, so the private key entry must be
  		// protected by that one.
  		KeyStore keyStore = KeyStore.getInstance("BKS");
    	keyStore.load(m_LocalCertKeyFile, m_keystorepass);
 
    	// Left null when no CA file is set, in which case SSLContext.init falls back to the
    	// platform's default trust managers.
    	TrustManager[] trustManagers = null;
    	if (m_caCertFile!=null) {
        Log.i(strTAG, "Add CA certificate to Key Store");
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        Certificate caCert;
        caCert = factory.generateCertificate(m_caCertFile);
        // The CA certificate is added to the same store as the client key, so the trust manager
        // built from it also trusts any certificate entries already in the client keystore.
        keyStore.setCertificateEntry("ca", caCert);
    		
        Log.i(strTAG, "Create Trust Manager Factory");
    		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    		tmf.init(keyStore);
    		trustManagers = tmf.getTrustManagers();
    	}

      Log.i(strTAG, "Create Key Manager Factory");
    	KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    	// This password unlocks the private key entries, separate from the keystore passphrase
    	// used for loading.
    	keyManagerFactory.init(keyStore, "Ingenico".toCharArray());

      Log.i(strTAG, "Create SSL Context");
    	SSLContext sslContext = SSLContext.getInstance("TLS");
      Log.i(strTAG, "Initialize SSL Context");
    	sslContext.init(keyManagerFactory.getKeyManagers(), trustManagers, null);

      Log.i(strTAG, "Get Socket Factory");
    	SocketFactory factory = sslContext.getSocketFactory();
      Log.i(strTAG, "Create SSL Socket");
    	socket = (SSLSocket)factory.createSocket(strIP, nDstPort);
      // Only TLSv1.2 is enabled; a server that cannot negotiate it fails in the handshake below.
      socket.setEnabledProtocols(new String[]{"TLSv1.2"});
      Log.i(strTAG, "Start Handshake");
      // Handshaking here makes certificate and protocol errors surface from Connect instead of
      // from the first Send or Receive.
      socket.startHandshake();
    	
      Log.i(strTAG, "Get Streams from SSL Socket");
      ostream = new DataOutputStream(socket.getOutputStream());
      istream = new DataInputStream(socket.getInputStream());
    } catch (Exception e) {
      Log.e(strTAG, "Exception="+e.toString());
      e.printStackTrace();
      // Running Connect on the UI thread throws this; it is reported as a communication error, the
      // same as an IOException.
      if (e instanceof android.os.NetworkOnMainThreadException) {
    	  return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
      }
      if (e instanceof java.io.IOException) {
    	  return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
      }
      return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR);
    }

    return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_SUCCESS);
  }

	/**
	 * Disconnect communication - generated socket close can cause network exception
	 * @return success code, or communication error code if closing the socket failed
   */
  public int Disconnect() {
    try {
      if (socket!=null) {
        // The streams are not closed separately; closing the socket ends both of them.
        socket.close();
      }
    } catch (IOException e) {
    	return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
    }
    return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_SUCCESS);
  }


	/**
	 * Return data received in the last Recevie() call
	 * @return Received data byte array
	 */
  public byte[] GetReceivedData() {
    return recvdData;
  }

  /**
   * Receive data from socket (synchronous function).
   * Use GetReceivedData() to get received data.
   * Receive() function blocks until data is received.
   * This function should be called from a separate thread.
   * @return the received data length. negative value if error occurer.
   */
  public int Receive() {
    int ret;
    try {
      // Reads at most 512 bytes per call. A return of -1 at end of stream makes copyOf throw, so a
      // closed connection is reported as a communication error.
      ret = istream.read(data);
      // The result is copied so the next read into the shared buffer does not change data already
      // handed out.
      recvdData = Arrays.copyOf(data, ret);
      return ret;
    } catch (Exception e) {
      return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
    }
  }

  /**
   * Send data to socket
   * @param  buf  data to send to socket
   * @return the sent data length. negative value if error occurer.
   */
  public int Send (byte[] buf) {
    try {
    	ostream.write (buf);
    } catch (IOException e) {
    	return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
    }
    // DataOutputStream.write sends the whole array or throws, so the full length is reported on
    // success.
    return buf.length;
  }

	/**
	 * Send a byte
	 * @return the sent data length. negative value if error occurer.
	 */
  public int SendByte (byte b) {
  	try {
  		ostream.write (b);
  	} catch (IOException e) {
  		return ERROR_ID_AD.toInteger (ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
  	}
  	return 1;
  }

}
