/*
 * Holds the applicant's national address as separate string elements that Simple XML writes under
 * an AddressDetails element. Callers only fill it through the setters, as the class has no
 * getters, and the serializer reads the annotated private fields directly. Because strict is
 * false, reading this element back also accepts child elements that have no matching field.
 */
package com.mirera.model.travel.quotation;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The applicant's national address sent with a quotation. Every element is optional, so a field
 * left null is omitted from the request.
 */
@Root(name = "AddressDetails", strict = false)
public class AddressDetails {

    @Element(name = "addressRegion", required = false)
    private String addressRegion;
    @Element(name = "addressCity", required = false)
    private String addressCity;
    /**
     * Sent as its own element beside postalCode; setting one does not fill the other.
     */
    @Element(name = "waselPostalCode", required = false)
    private String waselPostalCode;
    /**
     * Numbers such as the building, additional and unit numbers are held as strings, so they are
     * sent exactly as set, with any leading zeros kept.
     */
    @Element(name = "buildingNumber", required = false)
    private String buildingNumber;
    @Element(name = "additionalNumber", required = false)
    private String additionalNumber;
    @Element(name = "unitNumber", required = false)
    private String unitNumber;
    @Element(name = "street", required = false)
    private String street;
    @Element(name = "district", required = false)
    private String district;
    @Element(name = "mailingAddress", required = false)
    private String mailingAddress;
    @Element(name = "poBox", required = false)
    private String poBox;
    @Element(name = "postalCode", required = false)
    private String postalCode;

    /**
     * Each setter stores its value as given, with no trimming, format check or length check. Any
     * validation has to happen before the value reaches this object.
     */
    public void setAddressRegion(String addressRegion) {
        this.addressRegion = addressRegion;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public void setWaselPostalCode(String waselPostalCode) {
        this.waselPostalCode = waselPostalCode;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public void setAdditionalNumber(String additionalNumber) {
        this.additionalNumber = additionalNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setMailingAddress(String mailingAddress) {
        this.mailingAddress = mailingAddress;
    }

    public void setPoBox(String poBox) {
        this.poBox = poBox;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
