/*
 * Empty Simple XML mapping for a soapenv:Header element, declaring no header values.
 */
package com.mirera.model.base;

import org.simpleframework.xml.Root;

@Root(name = "soapenv:Header",strict = false)
public class SoapHeader
{
}
