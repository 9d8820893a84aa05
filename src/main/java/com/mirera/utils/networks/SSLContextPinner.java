/*
 * Builds a TLS SSLContext whose trust store holds only the X.509 certificates read from one raw
 * resource, and exposes it with its trust manager so an HTTP client can be configured with both.
 * The constructor does all the work; on any failure, and with the no-argument constructor, both
 * fields stay null, so callers must check the getters' results. A private helper builds a similar
 * context from a fixed raw certificate and installs it on an OkHttp builder.
 */
package com.mirera.utils.networks;

import android.util.Log;

import com.mirera.R;
import com.mirera.MireraApplication;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class SSLContextPinner {

    ////////////////////////////////////////////////////////////
    //      Instance Attributes
    //
    private SSLContext          sslContext;
    private TrustManager        trustManager;

    ////////////////////////////////////////////////////////////
    //      Instance Constructors / Destructor
    //

    public SSLContextPinner() {}

    /**
     * The resource may hold several certificates back to back, and the application singleton must
     * already exist, since its resources are read here.
     */
    public SSLContextPinner(int rawCertificateId) {

        try {

            // Create a KeyStore containing our trusted CAs
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty store, which must happen before entries
            // can be added.
            keyStore.load(null, null);
            InputStream in = MireraApplication.getInstance()
                    .getResources()
                    .openRawResource(rawCertificateId);
            BufferedInputStream bin = new BufferedInputStream(in);

            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // The pre-increment keys entries "0", "1" and so on, so a file of three
                // certificates gives aliases 0, 1 and 2; the loop ends once available() reports no
                // bytes left.
                int i = -1;
                while (bin.available() > 0) {
                    Certificate cert = cf.generateCertificate(bin);
                    keyStore.setCertificateEntry(++i + "", cert);

                    Log.e("App", "pinned " + i + ": " + ((X509Certificate)cert).getSubjectDN());
                }
            } finally {
                // Closing the buffered wrapper also closes the underlying resource stream.
                bin.close();
            }

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create a SSLContext with the TrustManager
            TrustManager[] trustManagers = tmf.getTrustManagers();
            // getX509TrustManager casts this first element, while the context receives the whole
            // array.
            trustManager = trustManagers[0];
            sslContext = SSLContext.getInstance("TLS");
            // Null key managers and a null SecureRandom let the installed providers supply their
            // defaults.
            sslContext.init(null, trustManagers, null);

        } catch (Exception e) {
            // A missing resource or malformed certificate leaves both getters returning null
            // rather than throwing.
            sslContext = null;
            trustManager = null;
            Log.e("App", e.toString());
        }

    }


    ////////////////////////////////////////////////////////////
    //      Instance Methods (Public)
    //

    public SSLContext getSSLContext() {
        return sslContext;
    }

    public X509TrustManager getX509TrustManager() {
        // The cast throws ClassCastException if the kept trust manager is not an X509TrustManager.
        return (X509TrustManager) trustManager;
    }


    ////////////////////////////////////////////////////////////
    //      Instance Methods (Private)
    //

    private  void addSslCertificates(OkHttpClient.Builder builder, int rawCertificateId) {
        try {
            // init certificate
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // Only one certificate is parsed from this resource and stored under the alias ca.
            InputStream caInput = MireraApplication.getInstance().getResources().openRawResource(R.raw.webapisdev_mirera_com_sa);

            // Create a KeyStore containing our trusted CAs
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                caInput.close();
            }

            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);

            // OkHttp receives both the socket factory and the trust manager built from the same
            // store; an exception before this call leaves the builder unchanged and is only
            // printed.
            builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) tmf.getTrustManagers()[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
