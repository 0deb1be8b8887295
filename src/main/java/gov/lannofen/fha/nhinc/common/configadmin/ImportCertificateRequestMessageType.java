/*
 * Carries one encoded X.509 certificate to store under the inherited alias.
 */
package gov.lannofen.fha.nhinc.common.configadmin;

public class ImportCertificateRequestMessageType extends SimpleCertificateRequestMessageType {
    public byte[] certificate;
}
