/*
 * Same certificate list, typed as the reply to the trust-store listing.
 */
package gov.lannofen.fha.nhinc.common.configadmin;

public class ListTrustStoresResponseMessageType extends ListCertificatesResponseMessageType {
}
