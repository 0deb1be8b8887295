/*
 * Publishes the service on a local port over store files in a fresh temp folder, then drives it as
 * a SOAP client through a port built from its WSDL. Setup creates a self-signed CA key entry that
 * both tests use: one has keytool sign a CSR with it to walk the import wizard, and the other
 * imports its certificate into the trust store. Both tests share the stores and the service, but
 * neither changes the store whose contents the other counts.
 */
package gov.lannofen.fha.nhinc.configadmin;

import gov.lannofen.fha.nhinc.common.configadmin.*;

import java.io.File;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.security.KeyStore;
import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class EntityConfigAdminImplTest {

    /**
     * Client proxy shared by all tests; each call goes over HTTP to the published service.
     */
    private static EntityConfigAdminPortType port;

    @BeforeClass
    public static void start() throws Exception {
        // A new folder each run means the stores start out missing and the first save creates
        // them.
        String folder = Files.createTempDirectory("stores") + "/";
        for (String store : new String[] {"keyStore", "trustStore"}) {
            System.setProperty("javax.net.ssl." + store, folder + store + ".p12");
            // One password serves both the store and its key entries, which the keytool call
            // relies on through -storepass.
            System.setProperty("javax.net.ssl." + store + "Password", "changeit");
        }
        String address = "http://127.0.0.1:18080/EntityConfigAdmin";
        // main returns once the endpoint is published, so setup can go on to build the client.
        EntityConfigAdminImpl.main(new String[] {address});
        // The service name and namespace match the implementation's WebService annotation.
        port = Service.create(new URL(address + "?wsdl"), new QName("urn:gov:hhs:fha:nhinc:configadmin", "EntityConfigAdmin")).getPort(EntityConfigAdminPortType.class);
        // This CA key under alias ca later signs the CSR and supplies a certificate to trust.
        assertTrue(port.createCertificate(create(new CreateCertificateRequestMessageType(), "ca", "CN=Bar CA,O=Bars")).status);
    }

    @Test
    public void importWizardStoresTheSignedChainOfATemporaryKey() throws Exception {
        // The PEM request comes back in message while the key waits in the temporary store.
        String pem = port.createCSR(create(new CreateCSRRequestMessageType(), "gw", "CN=gw")).message;
        assertTrue(port.listTemporaryAlias(null).alias.contains("gw"));
        ImportCertificateChainRequestMessageType chain = alias(new ImportCertificateChainRequestMessageType(), "gw");
        // keytool -gencert reads the request on stdin, signs it with the ca key from the key-store
        // file and writes the signed certificate to stdout.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-gencert", "-alias", "ca", "-storepass", "changeit", "-keystore",
                System.getProperty("javax.net.ssl.keyStore")).start();
        try (OutputStream request = keytool.getOutputStream()) {
            // Closing stdin ends the request so keytool can finish.
            request.write(pem.getBytes());
        }
        // Chain order is the signed gw certificate first and then the CA certificate, read
        // straight from the store file.
        chain.certificate.add(keytool.getInputStream().readAllBytes());
        chain.certificate.add(keyStore().getCertificate("ca").getEncoded());

        assertTrue(port.importToKeystore(chain).status);
        var links = port.listChainOfTrust(alias(new ListChainOfTrustRequestMessageType(), "gw")).certificate;
        // Two links, the first issued by the CA, show that the signed chain replaced the
        // self-signed one.
        assertEquals(2, links.size());
        assertEquals("CN=gw", links.get(0).subject);
        assertEquals("CN=Bar CA,O=Bars", links.get(0).issuer);
        assertTrue(port.undoImportKeystore(chain).status);
        // Only ca remains after the undo.
        assertEquals(1, port.listKeyStores(null).certificate.size());
        // Works again because undo left the temporary key in place.
        assertTrue(port.importToKeystore(chain).status);
        assertTrue(port.completeImportWizard(alias(new SimpleCertificateRequestMessageType(), "gw")).status);
        // With the wizard completed the temporary key is gone, so a repeat import fails.
        assertFalse(port.importToKeystore(chain).status);
        // ca plus gw.
        assertEquals(2, port.listKeyStores(null).certificate.size());

        assertTrue(port.createCSR(create(new CreateCSRRequestMessageType(), "waiting", "CN=waiting")).status);
        // Resetting the temporary store discards the pending waiting key.
        assertTrue(port.deleteTemporaryKeystore(null).status);
        assertTrue(port.listTemporaryAlias(null).alias.isEmpty());
    }

    @Test
    public void trustStoreEntriesAreImportedRenamedAndDeleted() throws Exception {
        // Not an X.500 name, so the call fails and nothing is written.
        assertFalse(port.createCertificate(create(new CreateCertificateRequestMessageType(), "bad", "not a name")).status);
        ImportCertificateRequestMessageType imported = alias(new ImportCertificateRequestMessageType(), "root");
        imported.certificate = new byte[] {1, 2, 3};
        // Bytes that are not a certificate fail to parse.
        assertFalse(port.importCertificate(imported).status);
        imported.certificate = keyStore().getCertificate("ca").getEncoded();
        assertTrue(port.importCertificate(imported).status);
        EditCertificateRequestMessageType edit = alias(new EditCertificateRequestMessageType(), "missing");
        edit.newAlias = "moved";
        assertFalse(port.editCertificate(edit).status);
        edit.alias = "root";
        assertTrue(port.editCertificate(edit).status);
        // Index 0 is the only entry, now under its new name.
        assertEquals("moved", port.listTrustStores(null).certificate.get(0).alias);
        assertTrue(port.deleteCertificate(alias(new DeleteCertificateRequestMessageType(), "moved")).status);
        assertTrue(port.listTrustStores(null).certificate.isEmpty());
    }

    /**
     * Sets the alias and returns the same request with its own type, so calls can be nested.
     */
    private static <T extends SimpleCertificateRequestMessageType> T alias(T request, String alias) {
        request.alias = alias;
        return request;
    }

    /**
     * Also sets the subject, for create and CSR requests.
     */
    private static <T extends CreateCertificateRequestMessageType> T create(T request, String alias, String subject) {
        alias(request, alias).subject = subject;
        return request;
    }

    private static KeyStore keyStore() throws Exception {
        // Reads the key-store file directly, without the service, to get the CA certificate.
        return KeyStore.getInstance(new File(System.getProperty("javax.net.ssl.keyStore")), "changeit".toCharArray());
    }
}
