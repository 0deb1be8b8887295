/*
 * Carries encoded certificates under a temporary key's alias; list order becomes the stored
 * chain's order.
 */
package gov.lannofen.fha.nhinc.common.configadmin;

import java.util.ArrayList;
import java.util.List;

public class ImportCertificateChainRequestMessageType extends SimpleCertificateRequestMessageType {
    public List<byte[]> certificate = new ArrayList<>();
}
