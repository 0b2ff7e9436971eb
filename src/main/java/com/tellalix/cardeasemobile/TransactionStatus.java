/*
 * A fixed set of six status constants, compared by reference. Each constant takes the next ordinal
 * as it is created, in declaration order. readResolve swaps a deserialized copy for the constant
 * at that ordinal, so == still works after deserialization.
 */
package com.tellalix.cardeasemobile;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Values are compared by reference with ==; readResolve maps a deserialized instance back to the
 * matching constant.
 */
class TransactionStatus implements Serializable {

  private static int nextOrdinal = 0;

  private final int ordinal = nextOrdinal++;

  static final TransactionStatus SERVER_ERROR = new TransactionStatus();
  static final TransactionStatus DECLINED = new TransactionStatus();
  static final TransactionStatus APPROVED = new TransactionStatus();
  static final TransactionStatus COMPLETED = new TransactionStatus();
  static final TransactionStatus PENDING = new TransactionStatus();
  static final TransactionStatus OFFLINE = new TransactionStatus();

  /**
   * Must list the constants in declaration order, because each one's ordinal indexes this array.
   */
  private static final TransactionStatus[] VALUES = {
      SERVER_ERROR, DECLINED, APPROVED, COMPLETED, PENDING, OFFLINE
  };

  private static final long serialVersionUID = 5075277208261324531L;

  private TransactionStatus() {
  }

  /**
   * Without this, deserializing would create a new instance that fails every == check against the
   * constants.
   */
  private Object readResolve() throws ObjectStreamException {
    return VALUES[ordinal];
  }
}
