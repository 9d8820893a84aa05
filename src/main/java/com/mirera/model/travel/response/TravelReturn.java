/*
 * Empty common type for the payload classes read into TravelResponseInnerBody.
 */
package com.mirera.model.travel.response;

public class TravelReturn {

}
