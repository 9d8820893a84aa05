/*
 * Empty common type for the argument objects that a function element carries as arg0.
 */
package com.mirera.model.base.request;

public class BaseArguments {

    
}
