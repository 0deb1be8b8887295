/*
 * Publishes a SOAP service that edits the key and trust store files and keeps pending key pairs in
 * memory. Operations that change things hand a step to status, which turns any thrown exception
 * into status false with its message; listings go through list instead, which throws a
 * WebServiceException. Files are reached only through store, so no store object is kept between
 * calls and each call sees the file as it is on disk. The import wizard runs in order: createCSR
 * keeps a key in the temporary store and returns a PEM request, importToKeystore pairs that key
 * with the signed chain, and completeImportWizard drops the temporary key.
 */
package gov.lannofen.fha.nhinc.configadmin;

import gov.lannofen.fha.nhinc.common.configadmin.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Objects;
import javax.jws.WebService;
import javax.security.auth.x500.X500Principal;
import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.soap.Addressing;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

/**
 * Administers the gateway's key and trust stores, which the javax.net.ssl properties name. Key pairs
 * that wait for a CA's signature stay in the temporary key store, in memory.
 */
@WebService(endpointInterface = "gov.lannofen.fha.nhinc.configadmin.EntityConfigAdminPortType", targetNamespace = "urn:gov:hhs:fha:nhinc:configadmin", serviceName = "EntityConfigAdmin")
@Addressing
public class EntityConfigAdminImpl implements EntityConfigAdminPortType {

    /**
     * Pending key pairs by alias, held only in memory and so lost when the process ends; all
     * requests to the one published instance share it.
     */
    private final KeyStore temporary = KeyStore.getInstance(KeyStore.getDefaultType());

    public EntityConfigAdminImpl() throws Exception {
        // Loading with a null stream creates an empty store; KeyStore methods throw until load has
        // run.
        temporary.load(null, null);
    }

    public static void main(String[] args) throws Exception {
        // Serves at the first argument if one is given, else at the default local address.
        Endpoint.publish(args.length > 0 ? args[0] : "http://localhost:8080/EntityConfigAdmin", new EntityConfigAdminImpl());
    }

    public ListCertificatesResponseMessageType listChainOfTrust(ListChainOfTrustRequestMessageType request) {
        // A null alias fails at once with a NullPointerException, because list would otherwise
        // take null to mean the whole store.
        return list(new ListCertificatesResponseMessageType(), "keyStore", Objects.requireNonNull(request.alias, "alias"));
    }

    public SimpleCertificateResponseMessageType undoImportKeystore(ImportCertificateChainRequestMessageType request) {
        // Removes the key-store entry that importToKeystore made while the temporary key stays, so
        // importToKeystore can run again for the same alias.
        return status(response -> store("keyStore", store -> store.deleteEntry(request.alias)));
    }

    public SimpleCertificateResponseMessageType deleteCertificate(DeleteCertificateRequestMessageType request) {
        // Removes the alias from the trust store and saves the file.
        return status(response -> store("trustStore", store -> store.deleteEntry(request.alias)));
    }

    public SimpleCertificateResponseMessageType importToKeystore(ImportCertificateChainRequestMessageType request) {
        return status(response -> {
            // Reads the entry with the key-store password that createCSR stored it under; a
            // missing alias gives null, which becomes a failure with this message, and the cast
            // holds because createCSR stores only private-key entries here.
            KeyStore.PrivateKeyEntry key = Objects.requireNonNull((KeyStore.PrivateKeyEntry) temporary.getEntry(request.alias, protection()), "No temporary key for " + request.alias);
            // Element zero is taken as the key's own certificate and later elements as its
            // issuers; an empty list makes the PrivateKeyEntry constructor throw
            // IllegalArgumentException, so status is false.
            Certificate[] chain = new Certificate[request.certificate.size()];
            for (int i = 0; i < chain.length; i++) {
                // A bad encoding throws here, before the key store is opened, so nothing is
                // written.
                chain[i] = certificate(request.certificate.get(i));
            }
            KeyStore.PrivateKeyEntry entry = new KeyStore.PrivateKeyEntry(key.getPrivateKey(), chain);
            // Any entry already under this alias is replaced.
            store("keyStore", store -> store.setEntry(request.alias, entry, protection()));
        });
    }

    public SimpleCertificateResponseMessageType completeImportWizard(SimpleCertificateRequestMessageType request) {
        // Afterwards importToKeystore for this alias fails, since getEntry returns null.
        return status(response -> temporary.deleteEntry(request.alias));
    }

    public SimpleCertificateResponseMessageType listTemporaryAlias(SimpleCertificateRequestMessageType request) {
        // Returns every pending alias in response.alias; message stays null.
        return status(response -> response.alias.addAll(Collections.list(temporary.aliases())));
    }

    public SimpleCertificateResponseMessageType createCertificate(CreateCertificateRequestMessageType request) {
        return status(response -> {
            // The key goes straight into the key store, skipping the temporary store; a subject
            // that is not a valid X.500 name makes X500Principal throw, giving status false.
            KeyStore.PrivateKeyEntry entry = selfSigned(request.subject);
            store("keyStore", store -> store.setEntry(request.alias, entry, protection()));
        });
    }

    public SimpleCertificateResponseMessageType createCSR(CreateCSRRequestMessageType request) {
        return status(response -> {
            // The self-signed certificate here only carries the public key; importToKeystore later
            // replaces it with the CA's signed chain.
            KeyStore.PrivateKeyEntry entry = selfSigned(request.subject);
            StringWriter pem = new StringWriter();
            try (JcaPEMWriter writer = new JcaPEMWriter(pem)) {
                // The PKCS#10 request has the same subject as the certificate and is signed with
                // the new private key, which shows the requester holds that key.
                writer.writeObject(new JcaPKCS10CertificationRequestBuilder(new X500Principal(request.subject), entry.getCertificate().getPublicKey())
                        .build(new JcaContentSignerBuilder("SHA256withRSA").build(entry.getPrivateKey())));
            }
            // Stored only after the PEM has been written, so a failure above leaves the temporary
            // store unchanged; a pending key under the same alias is replaced.
            temporary.setEntry(request.alias, entry, protection());
            response.message = pem.toString();
        });
    }

    public SimpleCertificateResponseMessageType editCertificate(EditCertificateRequestMessageType request) {
        return status(response -> store("trustStore", store -> {
            // A missing alias gives null and fails here, before anything is deleted.
            Certificate certificate = Objects.requireNonNull(store.getCertificate(request.alias), "No certificate under " + request.alias);
            // Deleting before adding keeps the certificate when newAlias equals alias, where the
            // reverse order would remove it; if the add throws, the store is never saved and the
            // file keeps the old entry.
            store.deleteEntry(request.alias);
            store.setCertificateEntry(request.newAlias, certificate);
        }));
    }

    public SimpleCertificateResponseMessageType importCertificate(ImportCertificateRequestMessageType request) {
        // Unparsable bytes throw inside the change, before the save, so the file is left as it
        // was.
        return status(response -> store("trustStore", store -> store.setCertificateEntry(request.alias, certificate(request.certificate))));
    }

    public ListKeyStoresResponseMessageType listKeyStores(ListKeyStoresRequestMessageType request) {
        // Lists one CertificateType per key-store alias, taken from each entry's first certificate
        // only.
        return list(new ListKeyStoresResponseMessageType(), "keyStore", null);
    }

    public ListTrustStoresResponseMessageType listTrustStores(ListTrustStoresRequestMessageType request) {
        // Lists the trust store the same way, one CertificateType per alias.
        return list(new ListTrustStoresResponseMessageType(), "trustStore", null);
    }

    public SimpleCertificateResponseMessageType deleteTemporaryKeystore(SimpleCertificateRequestMessageType request) {
        // Loading again with a null stream empties the temporary store and discards every pending
        // key.
        return status(response -> temporary.load(null, null));
    }

    /** One step of an operation, on a store or on a response, that may fail. */
    private interface Step<T> {
        /**
         * Declares Exception so that lambdas may call KeyStore and certificate methods directly.
         */
        void apply(T target) throws Exception;
    }

    /** Status true when the work is done; else false, with the failure's message. */
    private static SimpleCertificateResponseMessageType status(Step<SimpleCertificateResponseMessageType> work) {
        SimpleCertificateResponseMessageType response = new SimpleCertificateResponseMessageType();
        try {
            // Fields the step set before it threw stay in the returned response.
            work.apply(response);
            // Reached only when apply returns normally.
            response.status = true;
        } catch (Exception e) {
            // Status stays at its default of false; message is null for exceptions that carry
            // none.
            response.message = e.getMessage();
        }
        return response;
    }

    /** Loads the store that javax.net.ssl.{name} names; given a change, applies it and saves the store. */
    private static KeyStore store(String name, Step<KeyStore> change) throws Exception {
        // An unset property gives an empty path, which never exists, so an empty store loads;
        // saving to that path then throws and the operation reports false.
        File file = new File(System.getProperty("javax.net.ssl." + name, ""));
        // The same password is used to load and to save; an unset property means an empty
        // password.
        char[] password = System.getProperty("javax.net.ssl." + name + "Password", "").toCharArray();
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        // A missing file becomes a null stream, which load treats as a new empty store, so the
        // first save creates the file; try-with-resources skips closing a null resource.
        try (FileInputStream in = file.exists() ? new FileInputStream(file) : null) {
            store.load(in, password);
        }
        // A null change means read only, as list uses it, and the file is not touched.
        if (change != null) {
            // The change runs before the file is opened for writing, so a failing change leaves
            // the file intact.
            change.apply(store);
            try (FileOutputStream out = new FileOutputStream(file)) {
                store.store(out, password);
            }
        }
        return store;
    }

    private static KeyStore.PasswordProtection protection() {
        // Every key entry, in the key store and in the temporary store, uses the key-store
        // password as its entry password, read anew on each call.
        return new KeyStore.PasswordProtection(System.getProperty("javax.net.ssl.keyStorePassword", "").toCharArray());
    }

    private static Certificate certificate(byte[] encoded) throws Exception {
        // Reads one certificate with the standard X.509 factory; bytes it cannot parse throw
        // CertificateException.
        return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
    }

    /** A new RSA key pair and its self-signed certificate, valid for a year. */
    private static KeyStore.PrivateKeyEntry selfSigned(String subject) throws Exception {
        // Parsing the name first makes a malformed subject fail before any key is generated.
        X500Principal name = new X500Principal(subject);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // One timestamp gives the serial number, the start and the end; the end is 365 ×
        // 86,400,000 = 31,536,000,000 ms later, beyond int range, so 365L keeps the product in
        // long.
        long now = System.currentTimeMillis();
        // The issuer and the subject are the same name and the new private key signs, which makes
        // the certificate self-signed.
        Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now),
                new Date(now), new Date(now + 365L * 24 * 60 * 60 * 1000), name, pair.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
        return new KeyStore.PrivateKeyEntry(pair.getPrivate(), new Certificate[] {certificate});
    }

    /** Each entry of the store, or each link of chainAlias's chain; a fault when the store cannot be read. */
    private static <T extends ListCertificatesResponseMessageType> T list(T response, String name, String chainAlias) {
        try {
            // Loaded read only; a missing file gives an empty store and so an empty list.
            KeyStore store = store(name, null);
            // With chainAlias only that alias is visited, otherwise every alias in the store.
            for (String alias : chainAlias == null ? Collections.list(store.aliases()) : Collections.singletonList(chainAlias)) {
                // getCertificateChain returns null for a missing alias or for a certificate-only
                // entry.
                Certificate[] chain = chainAlias == null ? new Certificate[] {store.getCertificate(alias)} : store.getCertificateChain(alias);
                // A null chain becomes an empty array, so a missing alias gives an empty list
                // rather than an exception; for example, a gw entry with a two-link chain yields
                // two CertificateTypes, both with alias gw.
                for (Certificate certificate : chain == null ? new Certificate[0] : chain) {
                    CertificateType type = new CertificateType();
                    type.alias = alias;
                    // getName gives RFC 2253 form, such as CN=Bar CA,O=Bars.
                    type.subject = ((X509Certificate) certificate).getSubjectX500Principal().getName();
                    type.issuer = ((X509Certificate) certificate).getIssuerX500Principal().getName();
                    response.certificate.add(type);
                }
            }
            return response;
        } catch (Exception e) {
            // Unlike the status-based operations, a listing failure reaches the client as a
            // WebServiceException.
            throw new WebServiceException(e);
        }
    }
}
