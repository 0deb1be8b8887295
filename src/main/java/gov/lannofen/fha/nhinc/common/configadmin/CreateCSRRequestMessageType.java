/*
 * Request for createCSR; adds nothing to the alias and subject it inherits.
 */
package gov.lannofen.fha.nhinc.common.configadmin;

public class CreateCSRRequestMessageType extends CreateCertificateRequestMessageType {
}
