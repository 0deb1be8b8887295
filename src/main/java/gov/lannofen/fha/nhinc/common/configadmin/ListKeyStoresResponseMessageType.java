/*
 * Same certificate list, typed as the reply to the key-store listing.
 */
package gov.lannofen.fha.nhinc.common.configadmin;

public class ListKeyStoresResponseMessageType extends ListCertificatesResponseMessageType {
}
