package com.elvevo.core.admin.rest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;

/**
 * Base of the REST models. Each model appends its fields, in a fixed order, to a hash text in
 * calcHash(); the text is not serialised.
 */
public class WNObject {

    private transient StringBuilder hashText = new StringBuilder();

    public String calcHash() {
        String text = hashText.toString();
        hashText = new StringBuilder();
        return text;
    }

    protected void appendStringToHash(String value) {
        if (value != null) {
            hashText.append(value);
        }
    }

    protected void appendIntegerToHash(Integer value) {
        if (value != null) {
            hashText.append(value.intValue());
        }
    }

    protected void appendBooleanToHash(Boolean value) {
        if (value != null) {
            hashText.append(value.booleanValue());
        }
    }

    protected void appendNumberToHash(BigDecimal value, int scale) {
        if (value != null) {
            hashText.append(value.setScale(scale, RoundingMode.HALF_EVEN).toPlainString());
        }
    }

    protected void appendObjectToHash(Object value) {
        if (value instanceof WNObject) {
            hashText.append(((WNObject) value).calcHash());
        } else if (value instanceof Enum) {
            hashText.append(((Enum<?>) value).name());
        } else if (value != null) {
            hashText.append(value);
        }
    }

    protected void appendArrayToHash(Collection<?> values) {
        if (values != null) {
            for (Object value : values) {
                appendObjectToHash(value);
            }
        }
    }
}
