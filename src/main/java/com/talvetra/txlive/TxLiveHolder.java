/*
 * Empty public class in this package; it declares no fields or methods.
 */
package com.talvetra.txlive;

public class TxLiveHolder {

}
