/*
 * Outcome of an operation: success flag, error or PEM message, and listed aliases.
 */
package gov.lannofen.fha.nhinc.common.configadmin;

import java.util.ArrayList;
import java.util.List;

public class SimpleCertificateResponseMessageType {
    public boolean status;
    public String message;
    public List<String> alias = new ArrayList<>();
}
