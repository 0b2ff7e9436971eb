package com.tellalix;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A response to a web service request.
 */
public class Response implements Serializable
{
    private static final long serialVersionUID = 1L;

    // The address response data
    private String m_addressResponseData;
    // The address result
    private VerificationResult m_addressResult;
    // The amount online approved
    private String m_amountOnlineApproved;
    // The acquirer response code
    private String m_acquirerResponseCode;
    // The authorisation code
    private String m_authCode;
    // The authorisation entity
    private AuthorisationEntity m_authorisationEntity;
    // The CardEase reference
    private String m_cardEaseReference;
    // The card hash
    private String m_cardHash;
    // The card reference
    private String m_cardReference;
    // The card scheme name
    private String m_cardScheme;
    // The card scheme ID
    private String m_cardSchemeId;
    // The CSC response data
    private String m_cscResponseData;
    // The CSC result
    private VerificationResult m_cscResult;
    // The currency data
    private CurrencyData m_currencyData;
    // Indicates duplicate
    private boolean m_duplicate;
    private List<Error> m_errors;
    // The expiry date
    private String m_expiryDate;
    // The expiry date format
    private String m_expiryDateFormat;
    // The extended properties
    private List<ExtendedProperty> m_extendedProperties;
    private List<CertificationAuthority> m_iccCertificationAuthorities;
    private boolean m_iccPublicKeyClearExisting;
    private String m_iccPublicKeyContent;
    private boolean m_iccPublicKeyReplaceExisting;
    private String m_iccPublicKeyType;
    private List<ICCTag> m_iccTags;
    private String m_iccType;
    // The issue number
    private String m_issueNumber;
    // The local date-time
    private String m_localDateTime;
    // The local date-time format
    private String m_localDateTimeFormat;
    // The originating IP address city
    private String m_originatingIPAddressCity;
    // The originating IP address continent
    private String m_originatingIPAddressContinent;
    // The originating IP address continent Alpha 2
    private String m_originatingIPAddressContinentAlpha2;
    // The originating IP address country
    private String m_originatingIPAddressCountry;
    // The originating IP address country Alpha 2
    private String m_originatingIPAddressCountryAlpha2;
    // The originating IP address country code
    private String m_originatingIPAddressCountryCode;
    // Indicates whether or not the originating IP address is on a blacklist
    private boolean m_originatingIPAddressIsBlackListed;
    // Indicates whether or not the originating IP address is a known proxy
    private boolean m_originatingIPAddressIsKnownProxy;
    // The originating IP address region
    private String m_originatingIPAddressRegion;
    // The originating IP address region code
    private String m_originatingIPAddressRegionCode;
    // The originating IP address zip-code
    private String m_originatingIPAddressZipCode;
    // The primary account number
    private String m_pan;
    // The payment provider error code
    private String m_paymentProviderErrorCode;
    // The payment provider error description
    private String m_paymentProviderErrorDescription;
    // The result code
    private ResultCode m_resultCode;
    // The start date
    private String m_startDate;
    // The start date format
    private String m_startDateFormat;
    // The user's reference
    private String m_userReference;
    // The universal coordinated time
    private String m_utc;
    // The universal coordinated time format
    private String m_utcFormat;
    // The number to voice refer
    private String m_voiceReferralTelephoneNumber;
    // The ZIP code response data
    private String m_zipCodeResponseData;
    // The ZIP code result
    private VerificationResult m_zipCodeResult;

    /**
     * Enum fields start as Empty and list fields as empty lists, so their getters never return
     * null. All other String fields stay null until the matching element is parsed.
     */
    protected Response()
    {
        m_addressResponseData = null;
        m_addressResult = VerificationResult.Empty;
        m_amountOnlineApproved = null;
        m_acquirerResponseCode = null;
        m_authCode = null;
        m_authorisationEntity = AuthorisationEntity.Empty;
        m_cardEaseReference = null;
        m_cardHash = null;
        m_cardReference = null;
        m_cardScheme = null;
        m_cardSchemeId = null;
        m_cscResponseData = null;
        m_cscResult = VerificationResult.Empty;
        m_currencyData = null;
        m_duplicate = false;
        m_errors = new ArrayList<Error>();
        m_expiryDate = null;
        m_expiryDateFormat = null;
        m_extendedProperties = new ArrayList<ExtendedProperty>();
        m_iccCertificationAuthorities = new ArrayList<CertificationAuthority>();
        m_iccPublicKeyClearExisting = false;
        m_iccPublicKeyContent = null;
        m_iccPublicKeyReplaceExisting = false;
        m_iccPublicKeyType = null;
        m_iccTags = new ArrayList<ICCTag>();
        m_iccType = null;
        m_issueNumber = null;
        m_localDateTime = null;
        m_localDateTimeFormat = null;
        m_originatingIPAddressCity = null;
        m_originatingIPAddressContinent = null;
        m_originatingIPAddressContinentAlpha2 = null;
        m_originatingIPAddressCountry = null;
        m_originatingIPAddressCountryAlpha2 = null;
        m_originatingIPAddressCountryCode = null;
        m_originatingIPAddressIsBlackListed = false;
        m_originatingIPAddressIsKnownProxy = false;
        m_originatingIPAddressRegion = null;
        m_originatingIPAddressRegionCode = null;
        m_originatingIPAddressZipCode = null;
        m_pan = null;
        m_resultCode = ResultCode.Empty;
        m_startDate = null;
        m_startDateFormat = null;
        m_userReference = null;
        m_utc = null;
        m_utcFormat = null;
        m_voiceReferralTelephoneNumber = null;
        m_zipCodeResponseData = null;
        m_zipCodeResult = VerificationResult.Empty;
    }

    /**
     * This returns null when the node has no attributes at all or lacks the named one. Attribute
     * names are matched case-sensitively, unlike element names elsewhere in this class.
     */
    private static String getAttribute(final Node node, final String name)
    {
        final NamedNodeMap attrs = node.getAttributes();
        if ((attrs == null) || (attrs.getLength() == 0))
        {
            return null;
        }
        final Node attrNode = attrs.getNamedItem(name);
        if (attrNode == null)
        {
            return null;
        }
        return attrNode.getNodeValue();
    }

    /**
     * This returns only the first direct child of type TEXT_NODE, or null if there is none. CDATA
     * sections are a different node type and are skipped. If the text is split across several text
     * nodes, only the first piece is returned.
     */
    private static String getTextContent(final Node parentNode)
    {
        // Get the child nodes of the current node
        final NodeList childNodes = parentNode.getChildNodes();
        // Scan the child nodes
        if ((childNodes != null) && (childNodes.getLength() != 0))
        {
            for (int i = 0; i < childNodes.getLength(); i++)
            {
                final Node childNode = childNodes.item(i);
                // If the child is a text node
                if (childNode.getNodeType() == Node.TEXT_NODE)
                {
                    // Return the text
                    return childNode.getNodeValue();
                }
            }
        }
        return null;
    }

    // / Parse the additional verification element.
    private void parseAdditionalVerfication(final Element documentElement)
    {
        // Get the list of additional verification elements
        final NodeList additionalVerificationElement = documentElement.getElementsByTagName("AdditionalVerification");
        // getElementsByTagName matches at any depth and is case-sensitive. Only the first match in
        // document order is used; later ones are ignored.
        if ((additionalVerificationElement == null) || (additionalVerificationElement.getLength() == 0))
        {
            // No additional verification element was found
            return;
        }

        // Get the child nodes of the additional verification element
        final NodeList addVerNodes = additionalVerificationElement.item(0).getChildNodes();
        if ((addVerNodes == null) || (addVerNodes.getLength() == 0))
        {
            return;
        }

        // Scan the additional verification nodes
        for (int i = 0; i < addVerNodes.getLength(); i++)
        {
            final Node addVerNode = addVerNodes.item(i);
            // Get the node name
            final String addVerNodeName = addVerNode.getNodeName().toUpperCase();

            // Test for the address response
            if (addVerNodeName.equals("ADDRESS"))
            {
                // Set the address response
                m_addressResult = VerificationResult.parse(Response.getTextContent(addVerNode));
                // The parsed result and the raw attribute are stored separately. The raw value
                // stays null when the element has no "raw" attribute.
                m_addressResponseData = Response.getAttribute(addVerNode, "raw");
            }
            // Test for the ZIP code response
            else if (addVerNodeName.equals("ZIP"))
            {

                // Set the ZIP code response
                m_zipCodeResult = VerificationResult.parse(Response.getTextContent(addVerNode));
                m_zipCodeResponseData = Response.getAttribute(addVerNode, "raw");
            }
            // Test for the CSC response
            else if (addVerNodeName.equals("CSC"))
            {
                // Set the CSC response
                m_cscResult = VerificationResult.parse(Response.getTextContent(addVerNode));
                m_cscResponseData = Response.getAttribute(addVerNode, "raw");
            }
        }
    }

    // / Parse the card details.
    private void parseCardDetails(final Element documentElement)
    {
        // Get the list of card detail elements
        final NodeList cardDetails = documentElement.getElementsByTagName("CardDetails");
        // Only the first CardDetails element anywhere in the document is read.
        if ((cardDetails == null) || (cardDetails.getLength() == 0))
        {
            // There are no card details elements
            return;
        }

        // Get the child nodes
        final NodeList cardDetailsNodes = cardDetails.item(0).getChildNodes();
        if ((cardDetailsNodes == null) || (cardDetailsNodes.getLength() == 0))
        {
            return;
        }

        // Scan the card detail nodes
        for (int i = 0; i < cardDetailsNodes.getLength(); i++)
        {
            final Node cardDetailsNode = cardDetailsNodes.item(i);
            // Get the node name
            final String cardDetailsNodeName = cardDetailsNode.getNodeName().toUpperCase();

            // Test for the card reference
            if (cardDetailsNodeName.equals("CARDREFERENCE"))
            {
                // Set the card reference
                m_cardReference = Response.getTextContent(cardDetailsNode);
            }
            // Test for the card hash
            else if (cardDetailsNodeName.equals("CARDHASH"))
            {
                // Set the card hash
                m_cardHash = Response.getTextContent(cardDetailsNode);
            }
            // If this is the primary account number
            else if (cardDetailsNodeName.equals("PAN"))
            {
                // Set the primary account number
                m_pan = Response.getTextContent(cardDetailsNode);
            }
            // Test for the expiry date
            else if (cardDetailsNodeName.equals("EXPIRYDATE"))
            {
                // Set the expiry date format
                m_expiryDateFormat = Response.getAttribute(cardDetailsNode, "format");
                m_expiryDate = Response.getTextContent(cardDetailsNode);
            }
            // Test for the start date
            else if (cardDetailsNodeName.equals("STARTDATE"))
            {
                // Set the start date format
                m_startDateFormat = Response.getAttribute(cardDetailsNode, "format");
                m_startDate = Response.getTextContent(cardDetailsNode);
            }
            // Test for the issue Number
            else if (cardDetailsNodeName.equals("ISSUENUMBER"))
            {
                // Set the issue number
                m_issueNumber = Response.getTextContent(cardDetailsNode);
            }
            // Test for the card scheme
            else if (cardDetailsNodeName.equals("CARDSCHEME"))
            {
                // Get sub nodes for the card scheme element
                final NodeList schemeNodes = cardDetailsNode.getChildNodes();
                // A CardScheme element with no children is skipped entirely, so its "id" attribute
                // is not read either.
                if ((schemeNodes == null) || (schemeNodes.getLength() == 0))
                {
                    continue;
                }

                final String schemeValue = Response.getAttribute(cardDetailsNode, "id");
                // An empty id attribute leaves the previous scheme ID, null by default, in place.
                if ((schemeValue != null) && !schemeValue.isEmpty())
                {
                    // Set the scheme ID
                    m_cardSchemeId = schemeValue;
                }

                // Scan the scheme nodes
                for (int j = 0; j < schemeNodes.getLength(); j++)
                {
                    final Node schemeNode = schemeNodes.item(j);
                    // Test for the description
                    if (schemeNode.getNodeName().toUpperCase().equals("DESCRIPTION"))
                    {
                        // Set the card scheme description
                        m_cardScheme = Response.getTextContent(schemeNode);
                    }
                }
            }
            // Test for an integrated circuit card
            else if (cardDetailsNodeName.equals("ICC"))
            {
                // Parse the ICC tags
                parseICCTags(cardDetailsNode);
            }
        }
    }

    // / Parse certificate authority elements.
    // / The certificate authority node.
    private void parseCertificationAuthority(final Node certificateAuthorityNode)
    {
        // Get the description and RID
        final String description = Response.getAttribute(certificateAuthorityNode, "description");
        // Missing description or rid attributes give null values in the authority.
        final String rid = Response.getAttribute(certificateAuthorityNode, "rid");
        // Create a certification authority object
        final CertificationAuthority certificationAuthority = new CertificationAuthority(description, rid);
        // The authority is added to the list before its keys are parsed; parsePublicKey fills it
        // through the same reference.
        m_iccCertificationAuthorities.add(certificationAuthority);

        // Get the child nodes of the certificate authority
        final NodeList certificateAuthorityChildNodes = certificateAuthorityNode.getChildNodes();
        if ((certificateAuthorityChildNodes == null) || (certificateAuthorityChildNodes.getLength() == 0))
        {
            // There are no child nodes
            return;
        }

        // Scan the certificate authority nodes
        for (int i = 0; i < certificateAuthorityChildNodes.getLength(); i++)
        {
            final Node certificateAuthorityChildNode = certificateAuthorityChildNodes.item(i);
            // If this is the public key
            if (certificateAuthorityChildNode.getNodeName().toUpperCase().equals("PUBLICKEY"))
            {
                // Parse the public key
                Response.parsePublicKey(certificateAuthorityChildNode, certificationAuthority);
            }
        }
    }

    // / Parse extended property list.
    // / The extended property list node.
    private void parseExtendedPropertyList(final Node extendedPropertyListNode)
    {
        // Get the child nodes
        final NodeList extendedPropertyNodes = extendedPropertyListNode.getChildNodes();
        if ((extendedPropertyNodes == null) || (extendedPropertyNodes.getLength() == 0))
        {
            // There are no extended properties
            return;
        }

        // Scan the extended property nodes
        for (int i = 0; i < extendedPropertyNodes.getLength(); i++)
        {
            final Node extendedPropertyNode = extendedPropertyNodes.item(i);
            // A missing id attribute or missing text gives a null field in the property.
            final String id = Response.getAttribute(extendedPropertyNode, "id");
            final String content = Response.getTextContent(extendedPropertyNode);

            m_extendedProperties.add(new ExtendedProperty(id, content));
        }

    }

    // / Parse the ICC public key
    private void parseICCPublicKeys(final Element documentElement)
    {
        // Get a list of ICC public keys
        final NodeList iccPublicKeys = documentElement.getElementsByTagName("ICCPublicKeys");
        if ((iccPublicKeys == null) || (iccPublicKeys.getLength() == 0))
        {
            // There are no ICC public keys
            return;
        }

        // Get the ICC public key type, content and the clear existing and replace existing modes
        m_iccPublicKeyType = Response.getAttribute(iccPublicKeys.item(0), "type");
        m_iccPublicKeyContent = Response.getAttribute(iccPublicKeys.item(0), "content");
        // A missing or non-"true" attribute gives false, via Boolean.valueOf.
        m_iccPublicKeyClearExisting = Boolean.valueOf(Response.getAttribute(iccPublicKeys.item(0), "clearexisting"));
        m_iccPublicKeyReplaceExisting = Boolean.valueOf(Response.getAttribute(iccPublicKeys.item(0), "replaceexisting"));

        // Get the ICC public key nodes
        final NodeList iccPublicKeyNdes = iccPublicKeys.item(0).getChildNodes();
        if ((iccPublicKeyNdes == null) || (iccPublicKeyNdes.getLength() == 0))
        {
            return;
        }

        // Scan the ICC public key nodes
        for (int i = 0; i < iccPublicKeyNdes.getLength(); i++)
        {
            final Node iccPublickeyNode = iccPublicKeyNdes.item(i);
            // If this is a certification authority
            if (iccPublickeyNode.getNodeName().toUpperCase().equals("CERTIFICATIONAUTHORITY"))
            {
                // Parse the certificate authority
                parseCertificationAuthority(iccPublickeyNode);
            }
        }
    }

    // / Parse the ICC data tags.
    private void parseICCTags(final Node iccNode)
    {
        // Get the type
        m_iccType = Response.getAttribute(iccNode, "type");

        // Get the ICC tags nodes
        final NodeList iccTagNodes = iccNode.getChildNodes();
        if ((iccTagNodes == null) || (iccTagNodes.getLength() == 0))
        {
            return;
        }

        // Scan the ICC tag nodes
        for (int i = 0; i < iccTagNodes.getLength(); i++)
        {
            final Node iccTagNode = iccTagNodes.item(i);
            // Get the ICC tag identifier, and the value
            final String tagIdentifier = Response.getAttribute(iccTagNode, "tagid");
            final String type = Response.getAttribute(iccTagNode, "type");
            final String value = Response.getTextContent(iccTagNode);

            // Without a "type" attribute the tag is built with the two-argument constructor.
            // Otherwise the type text goes through ICCTagValueType.parse.
            if (type == null)
            {
                // Create an ICC tag object without a type
                m_iccTags.add(new ICCTag(tagIdentifier, value));
            }
            else
            {
                // Create an ICC tag object with a type
                m_iccTags.add(new ICCTag(tagIdentifier, ICCTagValueType.parse(type), value));
            }
        }
    }

    // / Parse a public key.
    // / The public key node.
    // / The certification authority that this public key relates to.
    private static void parsePublicKey(final Node publicKeyNode, final CertificationAuthority certificationAuthority)
    {
        // Get the public configuration
        final String index = Response.getAttribute(publicKeyNode, "index");
        final String hash = Response.getAttribute(publicKeyNode, "hash");
        final String hashAlgorithm = Response.getAttribute(publicKeyNode, "hashalgorithm");

        // Create a public key object
        final PublicKey publicKey = new PublicKey(index, hash, hashAlgorithm);
        // Add the public key to the certification authority
        certificationAuthority.addPublicKey(publicKey);

        // Get the public key nodes
        final NodeList publicKeyNodes = publicKeyNode.getChildNodes();
        if ((publicKeyNodes == null) || (publicKeyNodes.getLength() == 0))
        {
            // They are no child public key nodes
            return;
        }

        // Scan the public key nodes
        for (int i = 0; i < publicKeyNodes.getLength(); i++)
        {
            final Node childPublicKeyNode = publicKeyNodes.item(i);
            final String publicKeyNodeName = childPublicKeyNode.getNodeName().toUpperCase();

            // Test for the algorithm
            if (publicKeyNodeName.equals("ALGORITHM"))
            {
                // Set the algorithm
                publicKey.setAlgorithm(Response.getTextContent(childPublicKeyNode));
            }
            // Test for the modulus
            else if (publicKeyNodeName.equals("MODULUS"))
            {
                // Set the modulus
                publicKey.setModulus(Response.getTextContent(childPublicKeyNode));
            }
            // Test for the exponent
            else if (publicKeyNodeName.equals("EXPONENT"))
            {
                // Set the exponent
                publicKey.setExponent(Response.getTextContent(childPublicKeyNode));
            }
            // Test for the valid from date
            else if (publicKeyNodeName.equals("VALIDFROM"))
            {
                // Set the valid from date
                publicKey.setValidFromDate(Response.getTextContent(childPublicKeyNode));
                // The date and its format come from the same element; the format stays null if the
                // attribute is absent.
                publicKey.setValidFromDateFormat(Response.getAttribute(childPublicKeyNode, "format"));
            }
            // Test for the valid to date
            else if (publicKeyNodeName.equals("VALIDTO"))
            {
                // Set the valid to date
                publicKey.setValidToDate(Response.getTextContent(childPublicKeyNode));
                publicKey.setValidToDateFormat(Response.getAttribute(childPublicKeyNode, "format"));
            }
        }
    }

    // / Parse the result.
    private void parseResult(final Element documentElement)
    {
        // Get the list of result elements
        final NodeList resultElement = documentElement.getElementsByTagName("Result");
        if ((resultElement == null) || (resultElement.getLength() == 0))
        {
            // There are no result elements
            return;
        }

        // Get the duplicate attribute, if it exists set the indicator
        final String duplicate = Response.getAttribute(resultElement.item(0), "duplicate");
        if (duplicate != null)
        {
            // Any value other than "true", in any case, sets the flag to false.
            m_duplicate = Boolean.valueOf(duplicate);
        }

        // Get the result node
        final NodeList resultNodes = resultElement.item(0).getChildNodes();
        if ((resultNodes == null) || (resultNodes.getLength() == 0))
        {
            return;
        }

        // Scan the result nodes
        for (int i = 0; i < resultNodes.getLength(); i++)
        {
            final Node resultNode = resultNodes.item(i);
            final String resultNodeName = resultNode.getNodeName().toUpperCase();
            // Test for the Local Result element
            if (resultNodeName.equals("LOCALRESULT"))
            {
                // Parse the result code
                m_resultCode = ResultCode.parse(Response.getTextContent(resultNode));
            }
            // Test for the Authorisation Entity element
            else if (resultNodeName.equals("AUTHORISATIONENTITY"))
            {
                // Set the authorisation entity
                m_authorisationEntity = AuthorisationEntity.parse(Response.getTextContent(resultNode));
            }
            // Test for the Amount Online Approved element
            else if (resultNodeName.equals("AMOUNTONLINEAPPROVED"))
            {
                // Set the amount authorised
                m_amountOnlineApproved = Response.getTextContent(resultNode);
            }
            // Test for the Authorisation Code element
            else if (resultNodeName.equals("AUTHCODE"))
            {
                // Set the authorisation code
                m_authCode = Response.getTextContent(resultNode);
            }
            // Test for the Referral Telephone Number element
            else if (resultNodeName.equals("REFERRALTELEPHONENUMBER"))
            {
                // Set the voice referral number
                m_voiceReferralTelephoneNumber = Response.getTextContent(resultNode);
            }
            // Test for the Errors element
            else if (resultNodeName.equals("ERRORS"))
            {
                // Get the error children
                final NodeList errorNodes = resultNode.getChildNodes();
                if ((errorNodes == null) || (errorNodes.getLength() == 0))
                {
                    // An empty Errors element adds nothing and moves on to the next result node.
                    continue;
                }

                // Scan the error nodes
                for (int j = 0; j < errorNodes.getLength(); j++)
                {
                    final Node errorNode = errorNodes.item(j);
                    // Get the error code
                    final String code = Response.getAttribute(errorNode, "code");
                    final String description = Response.getTextContent(errorNode);
                    // A missing "code" attribute passes null to ErrorCode.parse.
                    m_errors.add(new Error(ErrorCode.parse(code), description));
                }
            }
            // Test for the Acquirer Response Code element
            else if (resultNodeName.equals("ACQUIRERRESPONSECODE"))
            {
                // Set the acquirer response code
                m_acquirerResponseCode = Response.getTextContent(resultNode);
            }
            // Test for the Payment Provider Error element
            else if (resultNodeName.equals("PAYMENTPROVIDERERROR"))
            {
                // Set the payment provider error code and description
                m_paymentProviderErrorCode = Response.getAttribute(resultNode, "code");
                // The code comes from an attribute and the description from the element text;
                // either can be null independently.
                m_paymentProviderErrorDescription = Response.getTextContent(resultNode);
            }
        }
    }

    // / Parse the transaction details.
    private void parseTransactionDetails(final Element documentElement)
    {
        // Get the list of transaction detail elements
        final NodeList transactionDetails = documentElement.getElementsByTagName("TransactionDetails");
        if ((transactionDetails == null) || (transactionDetails.getLength() == 0))
        {
            // There are no transaction details
            return;
        }

        // Get the transaction details child nodes
        final NodeList transactionDetailNodes = transactionDetails.item(0).getChildNodes();
        if ((transactionDetailNodes == null) || (transactionDetailNodes.getLength() == 0))
        {
            return;
        }

        // Scan the transaction detail nodes
        for (int i = 0; i < transactionDetailNodes.getLength(); i++)
        {
            final Node transactionDetailNode = transactionDetailNodes.item(i);
            final String transactionDetailNodeName = transactionDetailNode.getNodeName().toUpperCase();

            // Test for the User Reference
            if (transactionDetailNodeName.equals("REFERENCE"))
            {
                // Set the user reference
                m_userReference = Response.getTextContent(transactionDetailNode);
            }
            // Test for the CardEase Reference
            else if (transactionDetailNodeName.equals("CARDEASEREFERENCE"))
            {
                // Set the CardEase reference
                m_cardEaseReference = Response.getTextContent(transactionDetailNode);
            }
            // Test for the Local Date Time element
            else if (transactionDetailNodeName.equals("LOCALDATETIME"))
            {
                // Set the local date-time
                m_localDateTimeFormat = Response.getAttribute(transactionDetailNode, "format");
                // The format attribute and the text are read separately; a missing attribute
                // leaves the format null.
                m_localDateTime = Response.getTextContent(transactionDetailNode);
            }
            // Test for the universal coordinated time
            else if (transactionDetailNodeName.equals("UTC"))
            {
                // Set the universal coordinated time
                m_utcFormat = Response.getAttribute(transactionDetailNode, "format");
                m_utc = Response.getTextContent(transactionDetailNode);
            }
            // Test for an extended property list
            else if (transactionDetailNodeName.equals("EXTENDEDPROPERTYLIST"))
            {
                // Parse the extended property list node
                parseExtendedPropertyList(transactionDetailNode);
            }
            // Test for GEO IP information
            else if (transactionDetailNodeName.equals("GEOIP"))
            {

                // Unlike the other sections, there is no empty check here. DOM returns an empty
                // list rather than null for a node without children, so the loop simply does not
                // run.
                final NodeList geoIPNodes = transactionDetailNode.getChildNodes();

                // Boolean.valueOf treats a missing attribute as false and accepts "true" in any
                // letter case. Any other text is also false.
                m_originatingIPAddressIsBlackListed = Boolean.valueOf(Response.getAttribute(transactionDetailNode,
                                "IsBlackListed"));
                m_originatingIPAddressIsKnownProxy = Boolean.valueOf(Response.getAttribute(transactionDetailNode,
                                "IsKnownProxy"));
                for (int j = 0; j < geoIPNodes.getLength(); j++)
                {
                    final Node geoIPNode = geoIPNodes.item(j);
                    final String nodeName = geoIPNode.getNodeName().toUpperCase();

                    if (nodeName.equals("CITY"))
                    {
                        m_originatingIPAddressCity = Response.getTextContent(geoIPNode);
                    }
                    else if (nodeName.equals("CONTINENT"))
                    {
                        m_originatingIPAddressContinent = Response.getTextContent(geoIPNode);
                        m_originatingIPAddressContinentAlpha2 = Response.getAttribute(geoIPNode, "alpha2");
                    }
                    else if (nodeName.equals("COUNTRY"))
                    {
                        m_originatingIPAddressCountry = Response.getTextContent(geoIPNode);
                        m_originatingIPAddressCountryAlpha2 = Response.getAttribute(geoIPNode, "alpha2");
                        m_originatingIPAddressCountryCode = Response.getAttribute(geoIPNode, "code");
                    }
                    else if (nodeName.equals("REGION"))
                    {
                        m_originatingIPAddressRegion = Response.getTextContent(geoIPNode);
                        m_originatingIPAddressRegionCode = Response.getAttribute(geoIPNode, "code");
                    }
                    else if (nodeName.equals("ZIPCODE"))
                    {
                        m_originatingIPAddressZipCode = Response.getTextContent(geoIPNode);
                    }
                }
            }
            // Test for currency data
            else if (transactionDetailNodeName.equals("CURRENCYDATA"))
            {
                String currencyCode = Response.getAttribute(transactionDetailNode, "currencyCode");
                String currencySymbol = Response.getAttribute(transactionDetailNode, "currencySymbol");
                String currencyAlpha = Response.getAttribute(transactionDetailNode, "currencyAlpha");
                // currencyExponent is required. If the attribute is missing or not an integer,
                // Integer.valueOf throws NumberFormatException, and it leaves parseResponseXML
                // unwrapped rather than as a CardEaseXMLResponseException.
                int currencyExponent = Integer.valueOf(Response.getAttribute(transactionDetailNode, "currencyExponent"));

                m_currencyData = new CurrencyData(currencyCode, currencySymbol, currencyAlpha, currencyExponent);
            }
        }
    }

    /**
     * @return the m_acquirerResponseCode
     */
    public String getAcquirerResponseCode()
    {
        return m_acquirerResponseCode;
    }

    /**
     * Returns the address response data returned from the payment provider.
     * @return The address response data returned from the payment provider.
     */
    public String getAddressResponseData()
    {
        return m_addressResponseData;
    }

    /**
     * Returns the result from the address verification returned from the payment provider.
     * @return The result from the address verification returned from the payment provider.
     */
    public VerificationResult getAddressResult()
    {
        return m_addressResult;
    }

    /**
     * Returns the amount approved for authorisation.
     * @return The amount approved for authorisation.
     */
    public String getAmountOnlineApproved()
    {
        return m_amountOnlineApproved;
    }

    /**
     * Returns the authorisation code.
     * @return The authorisation code.
     */
    public String getAuthCode()
    {
        return m_authCode;
    }

    /**
     * Returns the authorisation entity.
     * @return The authorisation entity.
     */
    public AuthorisationEntity getAuthorisationEntity()
    {
        return m_authorisationEntity;
    }

    /**
     * Returns the raw CSC response data returned from the payment provider.
     * @return The raw CSC response data returned from the payment provider.
     */
    public String getCSCResponseData()
    {
        return m_cscResponseData;
    }

    /**
     * Returns the CSC Verification result returned from the payment provider.
     * @return The CSC Verification result returned from the payment provider.
     */
    public VerificationResult getCSCResult()
    {
        return m_cscResult;
    }

    /**
     * Returns the CardEase reference code.
     * @return The CardEase reference code.
     */
    public String getCardEaseReference()
    {
        return m_cardEaseReference;
    }

    /**
     * Returns the card hash.
     * @return The card hash.
     */
    public String getCardHash()
    {
        return m_cardHash;
    }

    /**
     * Returns the card reference code of the card in the transaction, or null if none was returned.
     * @return The card reference code of the card in the transaction.
     */
    public String getCardReference()
    {
        return m_cardReference;
    }

    /**
     * Returns the card scheme description.
     * @return The card scheme description.
     */
    public String getCardScheme()
    {
        return m_cardScheme;
    }

    /**
     * Returns the card scheme ID.
     * @return The card scheme ID.
     */
    public String getCardSchemeId()
    {
        return m_cardSchemeId;
    }

    /**
     * Returns the currency data returned from the payment provider.
     * @return The currency data returned from the payment provider.
     */
    public CurrencyData getCurrencyData()
    {
        return m_currencyData;
    }

    /**
     * Returns true if the transaction has been submitted previously (is a duplicate) or false otherwise.
     * @return True if the transaction has been submitted previously (is a duplicate) or false otherwise.
     */
    public boolean getDuplicate()
    {
        return m_duplicate;
    }

    /**
     * Returns a collection of errors (fail codes with reasons) returned.
     * @return A collection of errors (fail codes with reasons) returned.
     */
    public List<Error> getErrors()
    {
        // This returns the internal list itself, so changes made by callers are visible in this
        // response.
        return m_errors;
    }

    /**
     * Returns the expiry date of the card.
     * @return The expiry date of the card.
     */
    public String getExpiryDate()
    {
        return m_expiryDate;
    }

    /**
     * Returns the expiry date format.
     * @return The expiry date format.
     */
    public String getExpiryDateFormat()
    {
        return m_expiryDateFormat;
    }

    /**
     * @return the m_extendedProperties
     */
    public List<ExtendedProperty> getExtendedProperties()
    {
        return m_extendedProperties;
    }

    /**
     * Returns the certification authority associated with the integrated circuit card.
     * @return The certification authority associated with the integrated circuit card.
     */
    public List<CertificationAuthority> getICCCertificationAuthorities()
    {
        return m_iccCertificationAuthorities;
    }

    /**
     * Returns whether any existing ICC public key should be cleared when updating the ICC public key.
     * @return True if any existing ICC public key should be cleared when updating the ICC public key.
     */
    public boolean getICCPublicKeyClearExisting()
    {
        return m_iccPublicKeyClearExisting;
    }

    /**
     * Returns the ICC public key content type.
     * @return The ICC public key content type.
     */
    public String getICCPublicKeyContent()
    {
        return m_iccPublicKeyContent;
    }

    /**
     * Returns whether the provided ICC public key should replace any existing ICC public key.
     * @return True if the provided ICC public key should replace any existing ICC public key, false otherwise.
     */
    public boolean getICCPublicKeyReplaceExisting()
    {
        return m_iccPublicKeyReplaceExisting;
    }

    /**
     * Returns the ICC public key type.
     * @return The ICC public key type.
     */
    public String getICCPublicKeyType()
    {
        return m_iccPublicKeyType;
    }

    /**
     * Returns a collection of zero or more ICC tags.
     * @return A collection of zero or more ICC tags.
     */
    public List<ICCTag> getICCTags()
    {
        return m_iccTags;
    }

    /**
     * Returns the ICC type.
     * @return The ICC type.
     */
    public String getICCType()
    {
        return m_iccType;
    }

    /**
     * Returns the issue number of the card in the transaction.
     * @return The issue number of the card in the transaction.
     */
    public String getIssueNumber()
    {
        return m_issueNumber;
    }

    /**
     * Returns the local date and time of the transaction.
     * @return The local date and time of the transaction.
     */
    public String getLocalDateTime()
    {
        return m_localDateTime;
    }

    /**
     * Returns the format of the local date and time of the transaction.
     * @return The format of the local date and time of the transaction.
     */
    public String getLocalDateTimeFormat()
    {
        return m_localDateTimeFormat;
    }

    /**
     * Returns the name of the city where the originating IP address is located.
     * @return The name of the city where the originating IP address is located.
     */
    public String getOriginatingIPAddressCity()
    {
        return m_originatingIPAddressCity;
    }

    /**
     * Returns the name of the continent where the originating IP address is located.
     * @return The name of the continent where the originating IP address is located.
     */
    public String getOriginatingIPAddressContinent()
    {
        return m_originatingIPAddressContinent;
    }

    /**
     * Returns the alpha-2 continent code where the originating IP address is located.
     * @return The alpha-2 continent code where the originating IP address is located.
     */
    public String getOriginatingIPAddressContinentAlpha2()
    {
        return m_originatingIPAddressContinentAlpha2;
    }

    /**
     * Returns the name of the country where the originating IP address is located.
     * @return The name of the country where the originating IP address is located.
     */
    public String getOriginatingIPAddressCountry()
    {
        return m_originatingIPAddressCountry;
    }

    /**
     * Returns the alpha-2 code of the country where the originating IP address is located.
     * @return The alpha-2 code of the country where the originating IP address is located.
     */
    public String getOriginatingIPAddressCountryAlpha2()
    {
        return m_originatingIPAddressCountryAlpha2;
    }

    /**
     * Returns the country code of the country where the originating IP address is located.
     * @return The country code of the country where the originating IP address is located.
     */
    public String getOriginatingIPAddressCountryCode()
    {
        return m_originatingIPAddressCountryCode;
    }

    /**
     * Returns true if this originating IP address is blacklisted, otherwise false.
     * @return True if this originating IP address is blacklisted, otherwise false.
     */
    public boolean getOriginatingIPAddressIsBlackListed()
    {
        return m_originatingIPAddressIsBlackListed;
    }

    /**
     * Returns true if the originating IP address is a known proxy, otherwise false.
     * @return True if the originating IP address is a known proxy, otherwise false.
     */
    public boolean getOriginatingIPAddressIsKnownProxy()
    {
        return m_originatingIPAddressIsKnownProxy;
    }

    /**
     * Returns the name of the region where the originating IP address is located.
     * @return The name of the region where the originating IP address is located.
     */
    public String getOriginatingIPAddressRegion()
    {
        return m_originatingIPAddressRegion;
    }

    /**
     * Returns the region code where the originating IP address is located.
     * @return The region code where the originating IP address is located.
     */
    public String getOriginatingIPAddressRegionCode()
    {
        return m_originatingIPAddressRegionCode;
    }

    /**
     * Returns the zip code where the originating IP address is located.
     * @return The zip code where the originating IP address is located.
     */
    public String getOriginatingIPAddressZipCode()
    {
        return m_originatingIPAddressZipCode;
    }

    /**
     * @return the m_pan
     */
    public String getPAN()
    {
        return m_pan;
    }

    public String getPaymentProviderErrorCode()
    {
        return m_paymentProviderErrorCode;
    }

    public String getPaymentProviderErrorDescription()
    {
        return m_paymentProviderErrorDescription;
    }

    /**
     * @return the m_resultCode
     */
    public ResultCode getResultCode()
    {
        return m_resultCode;
    }

    /**
     * Returns the start date of the card.
     * @return The start date of the card.
     */
    public String getStartDate()
    {
        return m_startDate;
    }

    /**
     * Returns the start date format.
     * @return The start date format.
     */
    public String getStartDateFormat()
    {
        return m_startDateFormat;
    }

    /**
     * Returns the universal coordinated time the transaction was processed.
     * @return The universal coordinated time the transaction was processed.
     */
    public String getUTC()
    {
        return m_utc;
    }

    /**
     * Returns the universal coordinated time format.
     * @return The universal coordinated time format.
     */
    public String getUTCFormat()
    {
        return m_utcFormat;
    }

    /**
     * Returns the user String that was submitted with the request.
     * @return The user String that was submitted with the request.
     */
    public String getUserReference()
    {
        return m_userReference;
    }

    /**
     * Returns the telephone number as returned by the web service call.
     * @return The telephone number as returned by the web service call.
     */
    public String getVoiceReferralTelephoneNumber()
    {
        return m_voiceReferralTelephoneNumber;
    }

    /**
     * Returns the raw ZIP code response data returned from the payment provider.
     * @return The raw ZIP code response data returned from the payment provider.
     */
    public String getZipCodeResponseData()
    {
        return m_zipCodeResponseData;
    }

    /**
     * Returns the ZIP code result returned from the payment provider.
     * @return The ZIP code result returned from the payment provider.
     */
    public VerificationResult getZipCodeResult()
    {
        return m_zipCodeResult;
    }

    protected void parseResponseXML(String responseXML) throws CardEaseXMLResponseException
    {
        // The stream the XML is read from
        InputStream inputStream = null;

        // build a regex to recognise the XML declaration, if it exists get the encoding property value.
        // -> i.e. <?xml version="1.0" encoding="Shift_JIS"?>
        final Pattern declaration = Pattern.compile("<[?]xml version=\"1.0\" encoding=\"(.*?)\".*[?]>",
                        Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
        Matcher declarationMatcher = declaration.matcher(responseXML);

        if (declarationMatcher.lookingAt())
        {
            try
            {
                // The string is re-encoded in the charset it declares, so the bytes the parser
                // decodes agree with the declaration it reads. If the string were encoded in any
                // other charset, the parser would misread non-ASCII text.
                inputStream = new ByteArrayInputStream(responseXML.getBytes(declarationMatcher.group(1)));
            }
            catch (final UnsupportedEncodingException e)
            {
                // handle unknown encoding type.
                throw new CardEaseXMLResponseException("Unsupported encoding found in XML", e);
            }
        }
        else
        {
            // With no matching declaration, the platform default charset is used both here and, in
            // effect, by the parser's own default. Non-ASCII content may then decode differently
            // on different machines.
            inputStream = new ByteArrayInputStream(responseXML.getBytes());
        }

        // Get a document builder factory
        final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // Do not resolve external entities where the parser allows switching them off
        documentBuilderFactory.setExpandEntityReferences(false);
        // The features are set one at a time in one try block. If the first one is unsupported,
        // the second is never attempted and parsing goes on with the parser's defaults.
        try
        {
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (final ParserConfigurationException ignored)
        {
            // The parser does not support these features
        }
        DocumentBuilder documentBuilder;
        try
        {
            // Get a document builder
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
        }
        catch (final ParserConfigurationException ex)
        {
            throw new CardEaseXMLResponseException("Unable to parse XML due to configuration problem", ex);
        }

        // Parse the XML into a DOM document
        Document document;
        try
        {
            document = documentBuilder.parse(inputStream);
        }
        catch (final SAXException ex)
        {
            throw new CardEaseXMLResponseException("Unable to parse XML", ex);
        }
        catch (final IOException ex)
        {
            throw new CardEaseXMLResponseException("Unable to read XML", ex);
        }

        // Get the root element
        final Element documentElement = document.getDocumentElement();
        // This is a guard against a document with no root element; parse normally throws before
        // returning such a document.
        if (documentElement == null)
        {
            throw new CardEaseXMLResponseException("Response not found");
        }
        // Parse the XML sections
        parseTransactionDetails(documentElement);
        parseResult(documentElement);
        parseCardDetails(documentElement);
        parseAdditionalVerfication(documentElement);
        parseICCPublicKeys(documentElement);
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // The line separator
        final String lineSeparator = System.getProperty("line.separator");
        // The string builder
        final StringBuilder objectAsString = new StringBuilder();

        // Append the object name
        objectAsString.append("RESPONSE:");
        objectAsString.append(lineSeparator);
        // Append the object values
        objectAsString.append("AddressResponseData"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_addressResponseData);
        objectAsString.append(lineSeparator);
        objectAsString.append("AddressResult"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_addressResult);
        objectAsString.append(lineSeparator);
        objectAsString.append("AmountOnlineApproved"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_amountOnlineApproved);
        objectAsString.append(lineSeparator);
        objectAsString.append("AuthCode"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_authCode);
        objectAsString.append(lineSeparator);
        objectAsString.append("AuthorisationEntity"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_authorisationEntity);
        objectAsString.append(lineSeparator);
        objectAsString.append("CardEaseReference"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_cardEaseReference);
        objectAsString.append(lineSeparator);
        objectAsString.append("CardHash"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_cardHash);
        objectAsString.append(lineSeparator);
        objectAsString.append("CardReference"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_cardReference);
        objectAsString.append(lineSeparator);
        objectAsString.append("CardScheme"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_cardScheme);
        objectAsString.append(lineSeparator);
        objectAsString.append("CSCResponseData"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_cscResponseData);
        objectAsString.append(lineSeparator);
        objectAsString.append("CSCResult"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_cscResult);
        objectAsString.append(lineSeparator);
        // Currency data is printed only when present, unlike the other fields, which print "null"
        // when absent.
        if (m_currencyData != null)
        {
            objectAsString.append("CurrencyData"); //$NON-NLS-1$
            objectAsString.append(": "); //$NON-NLS-1$
            objectAsString.append(m_currencyData);
            objectAsString.append(lineSeparator);
        }

        objectAsString.append("Duplicate"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_duplicate);
        objectAsString.append(lineSeparator);
        objectAsString.append("Errors"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_errors);
        objectAsString.append(lineSeparator);
        objectAsString.append("ExpiryDate"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_expiryDate);
        objectAsString.append(lineSeparator);
        objectAsString.append("ExpiryDateFormat"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_expiryDateFormat);
        objectAsString.append(lineSeparator);
        objectAsString.append("ExtendedProperties"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_extendedProperties);
        objectAsString.append(lineSeparator);
        objectAsString.append("ICCCertificationAuthorities"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_iccCertificationAuthorities);
        objectAsString.append(lineSeparator);
        objectAsString.append("ICCPublicKeyClearExisting"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_iccPublicKeyClearExisting);
        objectAsString.append(lineSeparator);
        objectAsString.append("ICCPublicKeyContent"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_iccPublicKeyContent);
        objectAsString.append(lineSeparator);
        objectAsString.append("ICCPublicKeyReplaceExisting"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_iccPublicKeyReplaceExisting);
        objectAsString.append(lineSeparator);
        objectAsString.append("ICCPublicKeyType"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_iccPublicKeyType);
        objectAsString.append(lineSeparator);
        objectAsString.append("ICCTags"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_iccTags);
        objectAsString.append(lineSeparator);
        objectAsString.append("ICCType"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_iccType);
        objectAsString.append(lineSeparator);
        objectAsString.append("IssueNumber"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_issueNumber);
        objectAsString.append(lineSeparator);
        objectAsString.append("LocalDateTime"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_localDateTime);
        objectAsString.append(lineSeparator);
        objectAsString.append("LocalDateTimeFormat"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_localDateTimeFormat);
        objectAsString.append(lineSeparator);
        
        objectAsString.append("OriginatingIPAddressCity"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_originatingIPAddressCity);
        objectAsString.append(lineSeparator);
        objectAsString.append("OriginatingIPAddressContinent"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_originatingIPAddressContinent);
        objectAsString.append(lineSeparator);
        objectAsString.append("OriginatingIPAddressContinentAlpha2"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_originatingIPAddressContinentAlpha2);
        objectAsString.append(lineSeparator);
        objectAsString.append("OriginatingIPAddressCountry"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_originatingIPAddressCountry);
        objectAsString.append(lineSeparator);
        objectAsString.append("OriginatingIPAddressCountryAlpha2"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_originatingIPAddressCountryAlpha2);
        objectAsString.append(lineSeparator);
        objectAsString.append("OriginatingIPAddressCountryCode"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_originatingIPAddressCountryCode);
        objectAsString.append(lineSeparator);
        objectAsString.append("OriginatingIPAddressIsBlackListed"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_originatingIPAddressIsBlackListed);
        objectAsString.append(lineSeparator);
        objectAsString.append("OriginatingIPAddressIsKnownProxy"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_originatingIPAddressIsKnownProxy);
        objectAsString.append(lineSeparator);
        objectAsString.append("OriginatingIPAddressRegion"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_originatingIPAddressRegion);
        objectAsString.append(lineSeparator);
        objectAsString.append("OriginatingIPAddressRegionCode"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_originatingIPAddressRegionCode);
        objectAsString.append(lineSeparator);
        objectAsString.append("OriginatingIPAddressZipCode"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_originatingIPAddressZipCode);
        objectAsString.append(lineSeparator);
        
        objectAsString.append("PAN"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        // The primary account number is printed as stored.
        objectAsString.append(m_pan);
        objectAsString.append(lineSeparator);
        objectAsString.append("ResultCode"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_resultCode);
        objectAsString.append(lineSeparator);
        objectAsString.append("StartDate"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_startDate);
        objectAsString.append(lineSeparator);
        objectAsString.append("StartDateFormat"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_startDateFormat);
        objectAsString.append(lineSeparator);
        objectAsString.append("UserReference"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_userReference);
        objectAsString.append(lineSeparator);
        objectAsString.append("UTC"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_utc);
        objectAsString.append(lineSeparator);
        objectAsString.append("UTCFormat"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_utcFormat);
        objectAsString.append(lineSeparator);
        objectAsString.append("VoiceReferralTelephoneNumber"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_voiceReferralTelephoneNumber);
        objectAsString.append(lineSeparator);
        objectAsString.append("ZipCodeResponseData"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_zipCodeResponseData);
        objectAsString.append(lineSeparator);
        objectAsString.append("ZipCodeResult"); //$NON-NLS-1$
        objectAsString.append(": "); //$NON-NLS-1$
        objectAsString.append(m_zipCodeResult);
        objectAsString.append(lineSeparator);
        // Return a string representation of this class
        return objectAsString.toString();
    }
}
