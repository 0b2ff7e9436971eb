package com.tellalix.cardeasemobile;

import java.io.Serializable;

/**
 * Values are compared by reference with ==; after deserialization a new instance would not equal
 * these constants, because no readResolve is present.
 */
class TransactionStatus implements Serializable {

  static final TransactionStatus SERVER_ERROR = new TransactionStatus();
  static final TransactionStatus DECLINED = new TransactionStatus();
  static final TransactionStatus APPROVED = new TransactionStatus();
  static final TransactionStatus COMPLETED = new TransactionStatus();
  static final TransactionStatus PENDING = new TransactionStatus();
  static final TransactionStatus OFFLINE = new TransactionStatus();

  private static final long serialVersionUID = 5075277208261324531L;

  private TransactionStatus() {
  }
}
