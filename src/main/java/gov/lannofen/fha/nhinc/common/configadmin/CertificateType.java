/*
 * Holds one listed certificate: its store alias, subject and issuer names.
 */
package gov.lannofen.fha.nhinc.common.configadmin;

public class CertificateType {
    public String alias;
    public String subject;
    public String issuer;
}
