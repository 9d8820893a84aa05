/*
 * Declares an empty class with no fields, methods or XML mapping.
 */
package com.mirera.model.reimburse.track.response;

public class CombinedGroupProductPage {
}
