/*
 * Holds one product from the catalog response as plain strings, filled by
 * ProductRangeActivity.parseJson through its setters and read back by the list adapter and row
 * clicks. Every field starts as "", so a field the parser never reaches, or one the response
 * lacks, reads as an empty string rather than null.
 */
package com.ralbevan.oakdaleapp;

public class ProductsData {

	/**
	 * Product id as sent by the service; row clicks collect these per category for
	 * ProductCategoryActivity.
	 */
	String id="";
	String pcatID="";
	/**
	 * Filled from "subheading"; a product whose name is empty is not counted among its category's
	 * ids.
	 */
	String name="";                   
	String code="";                   
	/**
	 * Full image URL: the parser prepends the images base path to the file name.
	 */
	String image="";                  
	String description="";            
	String cooking_method="";         
	String fat_range="";              
	String wt_range="";               
	String piece_per_carton="";       
	String piece_per_bag="";          
	String shelf_life="";             
	String ingredient="";             
	String allergen_status="";        
	String country_origin="";  
	/**
	 * Groups products: the list shows one row per distinct cat_name, compared exactly.
	 */
	String cat_name="";
	String cat_desc="";
	String cat_text="";
	/**
	 * Also a full URL; spaces are replaced with %20 only when the image is displayed.
	 */
	String cat_image="";
	String sub_cat_name = "";
	/**
	 * Compared ignoring case with "Template", "PDF" and "PDFLayout" to choose the screen a row
	 * opens; other values open the product category list.
	 */
	String category_layout="";
	/**
	 * PDF path passed on to SpecialActivity with spaces encoded as %20.
	 */
	String category_pdf="";
	String geninfo_id="";

	public String getcategory_layout() {
		return category_layout;
	}
	public void setcategory_layout(String category_layout) {
		this.category_layout = category_layout;
	}
	/**
	 * getGen and setGen read and write geninfo_id, which the Template layout passes on as
	 * "gencatID".
	 */
	public String getGen() {
		return geninfo_id;
	}
	public void setGen(String gen_id) {
		this.geninfo_id = gen_id;
	}
	public String getcategory_pdf() {
		return category_pdf;
	}
	public void setcategory_pdf(String category_pdf) {
		this.category_pdf = category_pdf;
	}
	public String getSub_cat_name() {
		return sub_cat_name;
	}
	public void setSub_cat_name(String sub_cat_name) {
		this.sub_cat_name = sub_cat_name;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPcatID() {
		return pcatID;
	}
	public void setPcatID(String pcatID) {
		this.pcatID = pcatID;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCooking_method() {
		return cooking_method;
	}
	public void setCooking_method(String cooking_method) {
		this.cooking_method = cooking_method;
	}
	public String getFat_range() {
		return fat_range;
	}
	public void setFat_range(String fat_range) {
		this.fat_range = fat_range;
	}
	public String getWt_range() {
		return wt_range;
	}
	public void setWt_range(String wt_range) {
		this.wt_range = wt_range;
	}
	public String getPiece_per_carton() {
		return piece_per_carton;
	}
	public void setPiece_per_carton(String piece_per_carton) {
		this.piece_per_carton = piece_per_carton;
	}
	public String getPiece_per_bag() {
		return piece_per_bag;
	}
	public void setPiece_per_bag(String piece_per_bag) {
		this.piece_per_bag = piece_per_bag;
	}
	public String getShelf_life() {
		return shelf_life;
	}
	public void setShelf_life(String shelf_life) {
		this.shelf_life = shelf_life;
	}
	public String getIngredient() {
		return ingredient;
	}
	public void setIngredient(String ingredient) {
		this.ingredient = ingredient;
	}
	public String getAllergen_status() {
		return allergen_status;
	}
	public void setAllergen_status(String allergen_status) {
		this.allergen_status = allergen_status;
	}
	public String getCountry_origin() {
		return country_origin;
	}
	public void setCountry_origin(String country_origin) {
		this.country_origin = country_origin;
	}
	public String getCat_name() {
		return cat_name;
	}
	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}
	public String getCat_desc() {
		return cat_desc;
	}
	public void setCat_desc(String cat_desc) {
		this.cat_desc = cat_desc;
	}
	public String getCat_text() {
		return cat_text;
	}
	public void setCat_text(String cat_text) {
		this.cat_text = cat_text;
	}
	public String getCat_image() {
		return cat_image;
	}
	public void setCat_image(String cat_image) {
		this.cat_image = cat_image;
	}
}
