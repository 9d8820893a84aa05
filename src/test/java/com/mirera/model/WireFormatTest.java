/*
 * Checks the converters that the app's two Retrofit builders install, without any network. A login
 * request envelope is serialised and parsed back with a namespace-aware DOM parser. A SOAP login
 * reply is read into the nested login model, and a JSON e-card reply is read through the JSON
 * builder. Each converter is requested from Retrofit by target class with no annotations, so the
 * tests exercise exactly what the app's builders register for those types.
 */
package com.mirera.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mirera.MireraApplication;
import com.mirera.model.ecard.ECardResponse;
import com.mirera.model.ecard.ECardResponseBody;
import com.mirera.model.login1.request.LoginArguments1;
import com.mirera.model.login1.request.LoginFunction1;
import com.mirera.model.login1.request.RequestBodyLogin;
import com.mirera.model.login1.request.RequestEnvelopePreLogin;
import com.mirera.model.login1.response.LoginResponseData;
import com.mirera.model.login1.response.LoginResponseEnvelope;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.lang.annotation.Annotation;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Retrofit;

/**
 * The wire rules every job rests on, through the converters of the app's own clients.
 */
public class WireFormatTest {
    private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    /**
     * Empty annotation arrays, so no method or parameter annotation can steer which converter
     * Retrofit picks.
     */
    private static final Annotation[] NONE = new Annotation[0];

    /**
     * Created directly rather than by Android; the tests use it only to build Retrofit instances.
     */
    private final MireraApplication app = new MireraApplication();

    @Test
    public void soapRequestEnvelopeUsesTheOperationsNamesAndNamespaces() throws Exception {
        // The base URL ends in a slash because Retrofit rejects a base URL whose path does not;
        // nothing is ever sent to it.
        Retrofit retrofit = app.createRetrofit("http://localhost/ws/");
        RequestEnvelopePreLogin envelope = new RequestEnvelopePreLogin(new RequestBodyLogin(
                new LoginFunction1(new LoginArguments1("ahmed", "Secret#1", "E"))));
        Buffer buffer = new Buffer();
        retrofit.<RequestEnvelopePreLogin>requestBodyConverter(
                RequestEnvelopePreLogin.class, NONE, NONE).convert(envelope).writeTo(buffer);
        String xml = buffer.readUtf8();

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness the DOM gives null local names and namespace URIs, and the
        // NS lookups below would find nothing.
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        Element root = doc.getDocumentElement();
        assertEquals(SOAP, root.getNamespaceURI());
        assertEquals("Envelope", root.getLocalName());
        Element body = (Element) root.getElementsByTagNameNS(SOAP, "Body").item(0);
        // The operation element must be in this exact namespace; an unqualified or differently
        // qualified customerLogin gives null here.
        Element operation = (Element) body.getElementsByTagNameNS(
                "http://services.example/MobileApplication.v01.ws:MobileApplicationPreLogin", "customerLogin").item(0);
        // getElementsByTagName matches the qualified name, so arg0 and its fields pass only if
        // written without a prefix.
        Element arg0 = (Element) operation.getElementsByTagName("arg0").item(0);
        assertEquals("ahmed", arg0.getElementsByTagName("username").item(0).getTextContent());
        assertEquals("Secret#1", arg0.getElementsByTagName("password").item(0).getTextContent());
        assertEquals("E", arg0.getElementsByTagName("langCode").item(0).getTextContent());
        // Fails if the text class= appears anywhere in the XML, so no element may carry a type
        // attribute added by the serializer.
        assertFalse("no simple-xml class attribute", xml.contains("class="));
    }

    @Test
    public void soapReplyParsesIntoTheModelTheCallerReads() throws Exception {
        // The reply puts the operation in urn:pre, not the request's namespace, and adds an
        // unknown element inside data; the test passes only if the converter accepts both.
        String reply = "<soapenv:Envelope xmlns:soapenv=\"" + SOAP + "\"><soapenv:Body>"
                + "<ns2:customerLoginResponse xmlns:ns2=\"urn:pre\"><customerResponseLogin><return>"
                + "<status>OK</status><data><token>t-1</token><userID>7</userID><fullName>Ahmed Ali</fullName>"
                + "<passChange>0</passChange><resultCode>0</resultCode><resultDescription>done</resultDescription>"
                + "<unknown>x</unknown></data></return></customerResponseLogin></ns2:customerLoginResponse>"
                + "</soapenv:Body></soapenv:Envelope>";
        LoginResponseEnvelope envelope = app.createRetrofit("http://localhost/ws/")
                .<LoginResponseEnvelope>responseBodyConverter(LoginResponseEnvelope.class, NONE)
                .convert(ResponseBody.create(reply, MediaType.get("text/xml")));

        // Each getter steps one level down the reply: Body, customerLoginResponse,
        // customerResponseLogin, return, then data.
        LoginResponseData data = envelope.getBodyData().getResponse()
                .getCustomerResponseLogin().getReturnBody().getData();
        // The model keeps resultCode and passChange as strings, so the reply's 0 stays the text
        // "0".
        assertEquals("0", data.getResultCode());
        assertEquals("t-1", data.getToken());
        assertEquals("Ahmed Ali", data.getFullName());
        assertEquals("0", data.getPassChange());
    }

    @Test
    public void jsonReplyParsesIntoTheModelTheCallerReads() throws Exception {
        String reply = "{\"digitalCardResponse\":{\"resultCode\":\"S\",\"resultMessage\":\"ok\","
                + "\"cardList\":[{\"memberName\":\"Ahmed Ali\",\"policyNumber\":\"P-1\","
                + "\"deductibleLabel\":{\"ocn\":\"10%\"}}]}}";
        // Built by createRetrofitJsonType with its own base URL, unlike the SOAP tests above.
        ECardResponse response = app.createRetrofitJsonType("http://localhost/gateway/")
                .<ECardResponse>responseBodyConverter(ECardResponse.class, NONE)
                .convert(ResponseBody.create(reply, MediaType.get("application/json")));

        ECardResponseBody body = response.getECardResponseBody();
        assertEquals("S", body.getResultCode());
        assertEquals("Ahmed Ali", body.getCardList().get(0).getMemberName());
        // deductibleLabel is read as a nested object holding ocn, not as a plain string.
        assertEquals("10%", body.getCardList().get(0).getDeductibleLabel().getOcn());
    }
}
