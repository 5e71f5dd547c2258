/*
 * Holds one postal address of a customer as thirteen text fields, including markers for default
 * shipping and billing and an entity id. Each setter overwrites one field and each getter returns
 * it as stored; nothing here formats, validates or combines the parts.
 */
package com.lannelix.model;

public class CustomerAddress {
	private String firstName;
	private String lastName;
	private String city;
	private String countryId;
	private String postcode;
	private String telephone;
	private String fax;
	/**
	 * Street is one string, so any multi-line street must be joined or split by the caller.
	 */
	private String street;
	/**
	 * The default markers are strings rather than booleans, so callers compare text; this class
	 * fixes no accepted values for them.
	 */
	private String defaultShipping;
	private String defaultBilling;
	private String entityId;
	private String company;
	/**
	 * Region is free text beside the countryId code, and nothing checks that the two agree.
	 */
	private String region;

    public CustomerAddress() {
    }

    public String getCity() {
        return city;
	}

	public String getCompany() {
        return company;
	}

	public String getCountryId() {
        return countryId;
	}

	public String getDefaultBilling() {
        return defaultBilling;
	}

	public String getDefaultShipping() {
        return defaultShipping;
	}

	public String getEntityId() {
        return entityId;
	}

	public String getFax() {
        return fax;
	}

	public String getPostcode() {
        return postcode;
	}

	public String getRegion() {
        return region;
	}

	public String getStreet() {
        return street;
	}

	public String getTelephone() {
        return telephone;
	}

	public void setCity(String city) {
        this.city = city;
	}

	public void setCompany(String company) {
        this.company = company;
	}

	public void setCountryId(String countryId) {
        this.countryId = countryId;
	}

	public void setDefaultBilling(String defaultBilling) {
        this.defaultBilling = defaultBilling;
	}

	public void setDefaultShipping(String defaultShipping) {
        this.defaultShipping = defaultShipping;
	}

	public void setEntityId(String entityId) {
        this.entityId = entityId;
	}

	public void setFax(String fax) {
        this.fax = fax;
	}

	public void setFirstName(String firstName) {
        this.firstName = firstName;
	}

	public void setLastName(String lastName) {
        this.lastName = lastName;
	}

	public void setPostcode(String postcode) {
        this.postcode = postcode;
	}

	public void setRegion(String region) {
        this.region = region;
	}

	public void setStreet(String street) {
        this.street = street;
	}

	public void setTelephone(String telephone) {
        this.telephone = telephone;
	}
}
