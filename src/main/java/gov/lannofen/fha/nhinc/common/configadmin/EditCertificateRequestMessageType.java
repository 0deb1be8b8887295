/*
 * Adds newAlias, the name under which editCertificate re-stores a trust-store certificate.
 */
package gov.lannofen.fha.nhinc.common.configadmin;

public class EditCertificateRequestMessageType extends SimpleCertificateRequestMessageType {
    public String newAlias;
}
