/*
 * Holds one group's id, name and image as strings, each defaulting to "" so the getters return
 * null only if a setter was given null.
 */
package com.ralbevan.oakdaleapp.generalinformation;

public class GroupList {

	private String groupId = "";
	private String groupName = "";
	private String group_image = "";

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroup_image() {
		return group_image;
	}

	public void setGroup_image(String group_image) {
		this.group_image = group_image;
	}
}
