/*
 * Maps one branch entry of the branch response to plain string fields. Each field is read from an
 * optional child element and exposed through a getter and setter. The XML deserializer creates
 * instances as items of the branch list in the response data. Every value stays a raw string, with
 * no parsing or checking of numbers, coordinates or dates.
 */
package com.mirera.model.branches.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root name matches the entry name of the inline list that holds these objects. strict=false
 * lets an entry carry child elements with no matching field without failing the parse.
 */
@Root(name="brList",strict=false)
public class Branches {

    /**
     * Every element here is optional, so a branch missing a child element deserializes with that
     * field left null rather than raising an error. Callers must handle null for any of them.
     */
    @Element(name = "address",required=false)
    private String address;

    /**
     * Each _ar element is a separate field with its own element name, filled independently of its
     * unsuffixed counterpart, so one can be present while the other is null.
     */
    @Element(name = "address_ar",required=false)
    private String address_ar;

    @Element(name = "area",required=false)
    private String area;

    @Element(name = "area_ar",required=false)
    private String area_ar;

    @Element(name = "branchnumber",required=false)
    private String branchnumber;

    @Element(name = "city",required=false)
    private String city;

    @Element(name = "city_ar",required=false)
    private String city_ar;

    @Element(name = "dateForCache",required=false)
    private String dateForCache;

    @Element(name = "email",required=false)
    private String email;

    @Element(name = "fax",required=false)
    private String fax;

    /**
     * The combined coordinate text is kept exactly as received; nothing in this class splits it
     * into the separate latitude and longitude fields.
     */
    @Element(name = "latitudelongitude",required=false)
    private String latitudelongitude;

    @Element(name = "mobilenumber",required=false)
    private String mobilenumber;

    @Element(name = "name",required=false)
    private String name;

    @Element(name = "name_ar",required=false)
    private String name_ar;

    @Element(name = "workhours",required=false)
    private String workhours;

    @Element(name = "workhours_ar",required=false)
    private String workhours_ar;

    @Element(name = "type",required=false)
    private String type;

    /**
     * Without an annotation this field is not read from the XML, so it stays null until
     * setLatitude is called.
     */
    private String latitude;

    /**
     * Likewise not mapped from XML; only setLongitude fills it.
     */
    private String longitude;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setWorkhours_ar(String workhours_ar) {
        this.workhours_ar = workhours_ar;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_ar(String address_ar) {
        this.address_ar = address_ar;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setArea_ar(String area_ar) {
        this.area_ar = area_ar;
    }

    public void setBranchnumber(String branchnumber) {
        this.branchnumber = branchnumber;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_ar(String city_ar) {
        this.city_ar = city_ar;
    }

    public void setDateForCache(String dateForCache) {
        this.dateForCache = dateForCache;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setLatitudelongitude(String latitudelongitude) {
        this.latitudelongitude = latitudelongitude;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_ar(String name_ar) {
        this.name_ar = name_ar;
    }

    public void setWorkhours(String workhours) {
        this.workhours = workhours;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_ar() {
        return address_ar;
    }

    public String getArea() {
        return area;
    }

    public String getArea_ar() {
        return area_ar;
    }

    public String getBranchnumber() {
        return branchnumber;
    }

    public String getCity() {
        return city;
    }

    public String getCity_ar() {
        return city_ar;
    }

    public String getDateForCache() {
        return dateForCache;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getLatitudelongitude() {
        return latitudelongitude;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public String getName() {
        return name;
    }

    public String getName_ar() {
        return name_ar;
    }

    public String getWorkhours() {
        return workhours;
    }

    public String getWorkhours_ar() {
        return workhours_ar;
    }
}
