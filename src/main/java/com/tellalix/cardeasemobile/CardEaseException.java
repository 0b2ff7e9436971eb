/*
 * Checked exception with either no cause or a wrapped exception as its cause.
 */
package com.tellalix.cardeasemobile;

class CardEaseException extends Exception{

    CardEaseException(){
        super();
    }

    CardEaseException(Exception e){
        super(e);
    }
}
