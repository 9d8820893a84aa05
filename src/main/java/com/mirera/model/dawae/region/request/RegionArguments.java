/*
 * Adds nothing to LoginArguments, so a region request sends only the inherited arguments.
 */
package com.mirera.model.dawae.region.request;

import com.mirera.model.login.request.LoginArguments;

public class RegionArguments extends LoginArguments {

   
}
