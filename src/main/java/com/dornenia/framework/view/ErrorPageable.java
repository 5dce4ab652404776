/*
 * Declares an empty marker interface with no methods; the error page layout implements it.
 */
package com.dornenia.framework.view;

public interface ErrorPageable {

}
