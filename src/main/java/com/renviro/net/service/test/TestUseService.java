/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.renviro.net.service.test;

public class TestUseService {


}
