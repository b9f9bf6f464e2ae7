/*
 * Plain holder for one general-information record, filled through setters and read through
 * getters, with no logic of its own. Every String property starts as "", so a getter returns null
 * only if null was set, while the two lists start null until their setters supply them.
 * GeneralCategory.parseJson fills ten of these properties from matching JSON keys; the rest keep
 * their defaults in that path.
 */
package com.ralbevan.oakdaleapp.generalinformation;

import java.util.ArrayList;

public class GeneralData {

	/**
	 * Generic item fields; GeneralCategory neither sets nor reads them.
	 */
	private String id = "";
	private String pcatID = "";
	private String name = "";
	private String code = "";
	private String image = "";
	private String description = "";

	/**
	 * Category fields shown in a GeneralCategory row; cat_id is sent onward as "gencatID".
	 */
	private String cat_name = "";
	private String cat_desc = "";
	private String cat_text = "";
	private String cat_image = "";
	private String sub_cat_name = "";
	private String cat_id = "";

	
	/**
	 * GI-prefixed fields; GeneralCategory neither sets nor reads them.
	 */
	private String GIheader_img = "";
	private String GIheading = "";
	private String GIsubHeading = "";
	private String GIhamCode = "";
	private String GIsubHeaderImg = "";
	private String GIdesc = "";
	private String GIspecificTips = "";
	private String GIhamdetail = "";
	private String GIcutHeading = "";
	private String GIstatus = "";
	private String GIimages = "";

	/**
	 * Further GI values, kept as text; nothing here parses them into numbers.
	 */
	private String GIcarcase = "";
	private String GI160 = "";
	private String GI180 = "";
	private String GI220 = "";
	private String GI260 = "";

	private String genInfoCatID = "";
	
	private String generalID = "";
	private String subcategory = "";
	private String cat_product_detail = "";
	private String pdffile = "";
	private String non_product_layout = "";
	private String cat_pdffile = "";
	private String cat_product_layout = "";
	private String group_id = "";
	private String cat_grouping = "";
	private String tag = "";
	private String cat_grouping_mtehod = "";
	
	/**
	 * The getters return these references directly, so changes a caller makes to a returned list
	 * show in this object.
	 */
	ArrayList<String> imagesList;
	ArrayList<GroupList> groupList;

	
	
	/**
	 * GeneralCategory opens GeneralList only when this equals "1" exactly, so values such as "01"
	 * or " 1" count as no subcategory.
	 */
	public String getSubcategory() {
		return subcategory;
	}

	public void setSubcategory(String subcategory) {
		this.subcategory = subcategory;
	}
	
	public ArrayList<String> getImagesList() {
		return imagesList;
	}

	public void setImagesList(ArrayList<String> imagesList) {
		this.imagesList = imagesList;
	}

	public String getGenInfoCatID() {
		return genInfoCatID;
	}

	public void setGenInfoCatID(String genInfoCatID) {
		this.genInfoCatID = genInfoCatID;
	}

	public String getGeneralID() {
		return generalID;
	}

	public void setGeneralID(String generalID) {
		this.generalID = generalID;
	}

	public String getGI260() {
		return GI260;
	}

	/**
	 * The parameter name differs from the field only by case, so the bare assignment targets the
	 * field without needing this.
	 */
	public void setGI260(String gI260) {
		GI260 = gI260;
	}

	public String getGI160() {
		return GI160;
	}

	public void setGI160(String gI160) {
		GI160 = gI160;
	}

	public String getGI180() {
		return GI180;
	}

	public void setGI180(String gI180) {
		GI180 = gI180;
	}

	public String getGI220() {
		return GI220;
	}

	public void setGI220(String gI220) {
		GI220 = gI220;
	}

	public String getGIheader_img() {
		return GIheader_img;
	}

	public void setGIheader_img(String gIheader_img) {
		GIheader_img = gIheader_img;
	}

	public String getGIheading() {
		return GIheading;
	}

	public void setGIheading(String gIheading) {
		GIheading = gIheading;
	}

	public String getGIsubHeading() {
		return GIsubHeading;
	}

	public void setGIsubHeading(String gIsubHeading) {
		GIsubHeading = gIsubHeading;
	}

	public String getGIhamCode() {
		return GIhamCode;
	}

	public void setGIhamCode(String gIhamCode) {
		GIhamCode = gIhamCode;
	}

	public String getGIsubHeaderImg() {
		return GIsubHeaderImg;
	}

	public void setGIsubHeaderImg(String gIsubHeaderImg) {
		GIsubHeaderImg = gIsubHeaderImg;
	}

	public String getGIdesc() {
		return GIdesc;
	}

	public void setGIdesc(String gIdesc) {
		GIdesc = gIdesc;
	}

	public String getGIspecificTips() {
		return GIspecificTips;
	}

	public void setGIspecificTips(String gIspecificTips) {
		GIspecificTips = gIspecificTips;
	}

	public String getGIhamdetail() {
		return GIhamdetail;
	}

	public void setGIhamdetail(String gIhamdetail) {
		GIhamdetail = gIhamdetail;
	}

	public String getGIcarcase() {
		return GIcarcase;
	}

	public void setGIcarcase(String gIcarcase) {
		GIcarcase = gIcarcase;
	}

	public String getGIcutHeading() {
		return GIcutHeading;
	}

	public void setGIcutHeading(String gIcutHeading) {
		GIcutHeading = gIcutHeading;
	}

	public String getGIstatus() {
		return GIstatus;
	}

	public void setGIstatus(String gIstatus) {
		GIstatus = gIstatus;
	}

	public String getGIimages() {
		return GIimages;
	}

	public void setGIimages(String gIimages) {
		GIimages = gIimages;
	}

	/**
	 * Sent as the "gencatID" extra when a row opens GeneralList.
	 */
	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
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

	/**
	 * Shown as the row and detail title and passed as the "title" extra; it is compared ignoring
	 * case to decide whether the logo shows.
	 */
	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	/**
	 * Must not be null when a row is bound, since its length is checked for the 80-character cut.
	 */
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

	/**
	 * Holds a full URL when set by parseJson.
	 */
	public String getCat_image() {
		return cat_image;
	}

	public void setCat_image(String cat_image) {
		this.cat_image = cat_image;
	}

	/**
	 * Row taps compare this with "P" and "N" exactly, case included; any other value makes a tap
	 * do nothing.
	 */
	public String getCat_product_detail() {
		return cat_product_detail;
	}

	public void setCat_product_detail(String cat_product_detail) {
		this.cat_product_detail = cat_product_detail;
	}

	public String getPdffile() {
		return pdffile;
	}

	public void setPdffile(String pdffile) {
		this.pdffile = pdffile;
	}

	public String getNon_product_layout() {
		return non_product_layout;
	}

	public void setNon_product_layout(String non_product_layout) {
		this.non_product_layout = non_product_layout;
	}

	/**
	 * Passed to SpecialActivity as the "pdf" extra.
	 */
	public String getCat_pdffile() {
		return cat_pdffile;
	}

	public void setCat_pdffile(String cat_pdffile) {
		this.cat_pdffile = cat_pdffile;
	}

	/**
	 * Checked only when detail is "N": "Template" and "PDF" lead to another screen, and anything
	 * else shows "No Record".
	 */
	public String getCat_product_layout() {
		return cat_product_layout;
	}

	public void setCat_product_layout(String cat_product_layout) {
		this.cat_product_layout = cat_product_layout;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	/**
	 * Stays "" when filled by parseJson, whose "cat_grouping" value is stored by
	 * setCat_grouping_mtehod instead.
	 */
	public String getCat_grouping() {
		return cat_grouping;
	}

	public void setCat_grouping(String cat_grouping) {
		this.cat_grouping = cat_grouping;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Sent as the "cat_group_id" extra when a row opens GeneralList.
	 */
	public String getCat_grouping_mtehod() {
		return cat_grouping_mtehod;
	}

	public void setCat_grouping_mtehod(String cat_grouping_mtehod) {
		this.cat_grouping_mtehod = cat_grouping_mtehod;
	}

	/**
	 * Returns the stored list reference, or null if setGroupList was never called.
	 */
	public ArrayList<GroupList> getGroupList() {
		return groupList;
	}

	public void setGroupList(ArrayList<GroupList> groupList) {
		this.groupList = groupList;
	}

}
