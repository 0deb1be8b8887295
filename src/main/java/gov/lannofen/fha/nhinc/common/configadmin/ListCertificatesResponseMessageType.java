/*
 * Collects one CertificateType per certificate found, starting from an empty list.
 */
package gov.lannofen.fha.nhinc.common.configadmin;

import java.util.ArrayList;
import java.util.List;

public class ListCertificatesResponseMessageType {
    public List<CertificateType> certificate = new ArrayList<>();
}
