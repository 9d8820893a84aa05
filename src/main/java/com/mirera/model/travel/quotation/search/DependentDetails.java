/*
 * Binds each DependentDetails XML element to the fields inherited from DependentsDetails, ignoring
 * child elements that have no matching field.
 */
package com.mirera.model.travel.quotation.search;

import com.mirera.model.travel.quotation.DependentsDetails;

import org.simpleframework.xml.Root;

@Root(name = "DependentDetails", strict = false)
public class DependentDetails extends DependentsDetails {
}
