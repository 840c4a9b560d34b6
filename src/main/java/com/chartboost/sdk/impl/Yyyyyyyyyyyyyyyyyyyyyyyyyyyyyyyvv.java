/*
 * Declares an empty public class with no fields, constructors or methods beyond those every Java
 * class inherits.
 */
package com.chartboost.sdk.impl;

public class Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyvv {
}
