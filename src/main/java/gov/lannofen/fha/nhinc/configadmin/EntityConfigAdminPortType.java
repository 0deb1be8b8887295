/*
 * Declares a JAX-WS SOAP contract for administering certificates, key stores and trust stores.
 * Each method is one web service operation that takes one request message and returns one response
 * message, with both types taken from the common configadmin package. Implementations and
 * generated clients bind to these annotations, so the operation names, SOAP actions, element names
 * and namespaces here define the wire format. The interface holds no state and sets no call order.
 * Ten of its thirteen operations answer with the same SimpleCertificateResponseMessageType.
 */
package gov.lannofen.fha.nhinc.configadmin;

import gov.lannofen.fha.nhinc.common.configadmin.CreateCSRRequestMessageType;
import gov.lannofen.fha.nhinc.common.configadmin.CreateCertificateRequestMessageType;
import gov.lannofen.fha.nhinc.common.configadmin.DeleteCertificateRequestMessageType;
import gov.lannofen.fha.nhinc.common.configadmin.EditCertificateRequestMessageType;
import gov.lannofen.fha.nhinc.common.configadmin.ImportCertificateChainRequestMessageType;
import gov.lannofen.fha.nhinc.common.configadmin.ImportCertificateRequestMessageType;
import gov.lannofen.fha.nhinc.common.configadmin.ListCertificatesResponseMessageType;
import gov.lannofen.fha.nhinc.common.configadmin.ListChainOfTrustRequestMessageType;
import gov.lannofen.fha.nhinc.common.configadmin.ListKeyStoresRequestMessageType;
import gov.lannofen.fha.nhinc.common.configadmin.ListKeyStoresResponseMessageType;
import gov.lannofen.fha.nhinc.common.configadmin.ListTrustStoresRequestMessageType;
import gov.lannofen.fha.nhinc.common.configadmin.ListTrustStoresResponseMessageType;
import gov.lannofen.fha.nhinc.common.configadmin.SimpleCertificateRequestMessageType;
import gov.lannofen.fha.nhinc.common.configadmin.SimpleCertificateResponseMessageType;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.ws.Action;

/**
 * The service namespace differs from urn:gov:hhs:fha:nhinc:common:configadmin, which every request
 * and response element uses. BARE style makes each method's single parameter the SOAP body element
 * itself, with no wrapper named after the operation. Each operation must therefore keep exactly
 * one body parameter, and adding a second would break the mapping.
 */
@WebService(targetNamespace = "urn:gov:hhs:fha:nhinc:configadmin", name = "EntityConfigAdminPortType")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface EntityConfigAdminPortType {

    @WebResult(name = "ListCertificatesResponseMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin", partName = "ListChainOfTrustResponse")
    @WebMethod(operationName = "ListChainOfTrust", action = "urn:ListChainOfTrust")
    public ListCertificatesResponseMessageType listChainOfTrust(
            @WebParam(partName = "ListChainOfTrustRequest", name = "ListChainOfTrustRequestMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin") ListChainOfTrustRequestMessageType request);

    /**
     * This operation takes the same request element as importToKeystore. Under BARE both
     * operations receive an identical body element, so a caller selects between them only by the
     * SOAPAction urn:UndoImportKeystore or the addressing input action tns:UndoImportKeystore.
     */
    @WebResult(name = "SimpleCertificateResponseMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin", partName = "SimpleCertificateResponse")
    @WebMethod(operationName = "UndoImportKeystore", action = "urn:UndoImportKeystore")
    @Action(input = "tns:UndoImportKeystore")
    public SimpleCertificateResponseMessageType undoImportKeystore(
            @WebParam(partName = "ImportCertificateChainRequest", name = "ImportCertificateChainRequestMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin") ImportCertificateChainRequestMessageType request);

    /**
     * The request element is specific to deletion, but the reply is the shared
     * SimpleCertificateResponseMessage element. Results of this and the nine other operations that
     * use it are handled through one type.
     */
    @WebResult(name = "SimpleCertificateResponseMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin", partName = "SimpleCertificateResponse")
    @WebMethod(operationName = "DeleteCertificate", action = "urn:DeleteCertificate")
    public SimpleCertificateResponseMessageType deleteCertificate(
            @WebParam(partName = "DeleteCertificateRequest", name = "DeleteCertificateRequestMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin") DeleteCertificateRequestMessageType request);

    @WebResult(name = "SimpleCertificateResponseMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin", partName = "SimpleCertificateResponse")
    @WebMethod(operationName = "ImportToKeystore", action = "urn:ImportToKeystore")
    @Action(input = "tns:ImportToKeystore")
    public SimpleCertificateResponseMessageType importToKeystore(
            @WebParam(partName = "ImportCertificateChainRequest", name = "ImportCertificateChainRequestMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin") ImportCertificateChainRequestMessageType request);

    /**
     * This is one of three operations, with listTemporaryAlias and deleteTemporaryKeystore, that
     * accept SimpleCertificateRequestMessage. With identical payloads, the action strings are the
     * only thing that routes a request to this method.
     */
    @WebResult(name = "SimpleCertificateResponseMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin", partName = "SimpleCertificateResponse")
    @WebMethod(operationName = "CompleteImportWizard", action = "urn:CompleteImportWizard")
    @Action(input = "tns:CompleteImportWizard")
    public SimpleCertificateResponseMessageType completeImportWizard(
            @WebParam(partName = "SimpleCertificateRequest", name = "SimpleCertificateRequestMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin") SimpleCertificateRequestMessageType request);

    /**
     * Although named as a listing, this operation returns the simple certificate response rather
     * than a dedicated list message. Whatever it reports comes back inside
     * SimpleCertificateResponseMessageType.
     */
    @WebResult(name = "SimpleCertificateResponseMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin", partName = "SimpleCertificateResponse")
    @WebMethod(operationName = "ListTemporaryAlias", action = "urn:ListTemporaryAlias")
    @Action(input = "tns:ListTemporaryAlias")
    public SimpleCertificateResponseMessageType listTemporaryAlias(
            @WebParam(partName = "SimpleCertificateRequest", name = "SimpleCertificateRequestMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin") SimpleCertificateRequestMessageType request);

    @WebResult(name = "SimpleCertificateResponseMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin", partName = "SimpleCertificateResponse")
    @WebMethod(operationName = "CreateCertificate", action = "urn:CreateCertificate")
    public SimpleCertificateResponseMessageType createCertificate(
            @WebParam(partName = "CreateCertificateRequest", name = "CreateCertificateRequestMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin") CreateCertificateRequestMessageType request);

    /**
     * Like createCertificate, this operation has a distinct request element and a shared simple
     * response, with no explicit addressing action.
     */
    @WebResult(name = "SimpleCertificateResponseMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin", partName = "SimpleCertificateResponse")
    @WebMethod(operationName = "CreateCSR", action = "urn:CreateCSR")
    public SimpleCertificateResponseMessageType createCSR(
            @WebParam(partName = "CreateCSRRequest", name = "CreateCSRRequestMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin") CreateCSRRequestMessageType request);

    /**
     * The edit request has its own element type, so changes to its fields do not affect the other
     * operations that share the simple response.
     */
    @WebResult(name = "SimpleCertificateResponseMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin", partName = "SimpleCertificateResponse")
    @WebMethod(operationName = "EditCertificate", action = "urn:EditCertificate")
    public SimpleCertificateResponseMessageType editCertificate(
            @WebParam(partName = "EditCertificateRequest", name = "EditCertificateRequestMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin") EditCertificateRequestMessageType request);

    /**
     * This single-certificate import uses ImportCertificateRequestMessage, which is separate from
     * the chain request used by importToKeystore and undoImportKeystore.
     */
    @WebResult(name = "SimpleCertificateResponseMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin", partName = "SimpleCertificateResponse")
    @WebMethod(operationName = "ImportCertificate", action = "urn:ImportCertificate")
    public SimpleCertificateResponseMessageType importCertificate(
            @WebParam(partName = "ImportCertificateRequest", name = "ImportCertificateRequestMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin") ImportCertificateRequestMessageType request);

    /**
     * This is one of three operations that do not return the simple response. It pairs a dedicated
     * ListKeyStores request element with a ListKeyStores response element.
     */
    @WebResult(name = "ListKeyStoresResponseMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin", partName = "ListKeyStoresResponse")
    @WebMethod(operationName = "ListKeyStores", action = "urn:ListKeyStores")
    public ListKeyStoresResponseMessageType listKeyStores(
            @WebParam(partName = "ListKeyStoresRequest", name = "ListKeyStoresRequestMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin") ListKeyStoresRequestMessageType request);

    /**
     * This mirrors listKeyStores for trust stores, again with its own request and response
     * elements rather than the shared certificate types.
     */
    @WebResult(name = "ListTrustStoresResponseMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin", partName = "ListTrustStoresResponse")
    @WebMethod(operationName = "ListTrustStores", action = "urn:ListTrustStores")
    public ListTrustStoresResponseMessageType listTrustStores(
            @WebParam(partName = "ListTrustStoresRequest", name = "ListTrustStoresRequestMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin") ListTrustStoresRequestMessageType request);

    /**
     * This is the third operation on SimpleCertificateRequestMessage. Its explicit
     * tns:DeleteTemporaryKeystore action keeps it apart from completeImportWizard and
     * listTemporaryAlias.
     */
    @WebResult(name = "SimpleCertificateResponseMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin", partName = "SimpleCertificateResponse")
    @WebMethod(operationName = "DeleteTemporaryKeystore", action = "urn:DeleteTemporaryKeystore")
    @Action(input = "tns:DeleteTemporaryKeystore")
    public SimpleCertificateResponseMessageType deleteTemporaryKeystore(
            @WebParam(partName = "SimpleCertificateRequest", name = "SimpleCertificateRequestMessage", targetNamespace = "urn:gov:hhs:fha:nhinc:common:configadmin") SimpleCertificateRequestMessageType request);
}
