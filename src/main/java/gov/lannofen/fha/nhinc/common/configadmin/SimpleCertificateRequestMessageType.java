/*
 * Base request carrying the store alias that an operation acts on.
 */
package gov.lannofen.fha.nhinc.common.configadmin;

public class SimpleCertificateRequestMessageType {
    public String alias;
}
