/*
 * Request naming by alias the trust-store entry that deleteCertificate removes.
 */
package gov.lannofen.fha.nhinc.common.configadmin;

public class DeleteCertificateRequestMessageType extends SimpleCertificateRequestMessageType {
}
