/*
 * Holds one category's id, discription, image, name and status as strings, each starting as ""
 * rather than null, and read and written through plain getters and setters.
 */
package com.ralbevan.oakdaleapp;

public class MainCategoryData {

	/**
	 * The fields are package-private, so code in this package can also set them without the
	 * setters.
	 */
	String id="";
	String discription="";
	String image="";
	String name="";
	String status="";

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDiscription() {
		return discription;
	}
	public void setDiscription(String discription) {
		this.discription = discription;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
