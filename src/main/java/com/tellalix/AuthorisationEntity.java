package com.tellalix;

/**
 * Purpose: The entity that authorised a transaction.
 */
public enum AuthorisationEntity {
    /**
     * Not a valid value.
     */
    Empty("-1"),
    
    /**
     * AuthorisationEntity - The Acquirer.
     */
    Acquirer("Acquirer"),

    /**
     * AuthorisationEntity - Card Acceptor.
     */
    CardAcceptor("CardAcceptor"),

    /**
     * AuthorisationEntity - Card Issuer.
     */
    CardIssuer("CardIssuer"),

    /**
     * AuthorisationEntity - Card Scheme.
     */
    CardScheme("CardScheme"),

    /**
     * AuthorisationEntity - Unknown.
     */
    Unknown("Unknown");

    private final String m_code;

    /**
     * Create an instance of this class with specified data.
     * 
     * 
     * @param code
     *            - The code to be set
     */
    private AuthorisationEntity(String code) {
        this.m_code = code;
    }

    /**
     * Parse the code for authorization entity.
     * 
     * Returns AuthorisationEntity instance.
     * 
     * @param code
     *            - The authorization code string
     * @return AuthorisationEntity - An AuthorisationEntity instance.
     */
    protected static AuthorisationEntity parse(String code) {
        // Matching ignores case; a null code throws NullPointerException.
        for (AuthorisationEntity authorisationEntity : AuthorisationEntity.values()) {
            if (code.equalsIgnoreCase(authorisationEntity.m_code))
                return authorisationEntity;
        }

        // Unrecognised codes throw instead of mapping to Unknown.
        throw new IllegalArgumentException("Unknown code: " + code);
    }

    @Override
    public String toString() {
        return m_code;
    }
}
