/*
 * Adds the X.500 subject name that a new key pair's certificate gets.
 */
package gov.lannofen.fha.nhinc.common.configadmin;

public class CreateCertificateRequestMessageType extends SimpleCertificateRequestMessageType {
    public String subject;
}
