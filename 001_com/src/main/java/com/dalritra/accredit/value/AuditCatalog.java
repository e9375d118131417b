/*
 * Holds one audit catalog entry as a serializable value: its id, name, parent id, URL, visibility
 * flag, icon and three further string attributes. An entry refers to its parent only through
 * catalogParentId, and no child list is kept here. Instances are built either empty with the
 * declared defaults or through the nine-argument constructor. clone() returns an independent copy,
 * field by field.
 */
package com.dalritra.accredit.value;

import java.io.Serializable;

/** 
 * @ClassName: AuditCatalog 
 * @Description: 审计目录
 */
public class AuditCatalog implements Serializable {
	/**
	 * Starts at 0 until an id is assigned; catalogParentId below uses the same 0 default.
	 */
	private long catalogId = 0; //审计目录ID
	    private String catalogName = "";  //审计目录名称
	    /**
	     * Stores only the parent's catalogId, not a reference to the parent object, so entries
	     * never hold one another.
	     */
	    private long catalogParentId = 0; //父目录ID
	    private String catalogUrl = "";  //审计目录URL
	    /**
	     * Kept as text, so checks must compare against "1" or "0" rather than test a boolean; the
	     * "1" default makes a new entry visible.
	     */
	    private String projectShow = "1"; //0表示隐藏，1显示

	    private String image = ""; //菜单图标
	    /**
	     * Like every String field here, these start as empty strings, so getters on a
	     * default-built entry return "" rather than null.
	     */
	    private String responseUrl = "";
	    private String isComplex = "";
	    private String provideSubscription = "";
	    
	    
	    /**
	     * Builds the copy with the no-argument constructor and setters instead of super.clone(),
	     * so the class needs no Cloneable marker. Every field is a long or a String, so the copy
	     * shares nothing mutable with the original. Callers get an Object back and must cast it.
	     */
	    @Override
	    public Object clone() {
	        AuditCatalog o = null;
	        // Each of the nine fields is overwritten below. A field added later must also be
	        // copied here, or the clone will carry its default instead.
	        o= new AuditCatalog();
	        o.setCatalogId(catalogId);
	        o.setCatalogName(catalogName);
	        o.setCatalogParentId(catalogParentId);
	        o.setCatalogUrl(catalogUrl);
	        o.setImage(image);
	        o.setIsComplex(isComplex);
	        o.setProjectShow(projectShow);
	        o.setProvideSubscription(provideSubscription);
	        o.setResponseUrl(responseUrl);
	        return o;
	    }
	    /**
	     * Leaves every field at its declared default; clone() relies on this before copying values
	     * in.
	     */
	    public AuditCatalog() {
	    }
	    /**
	     * Assigns all nine values as given, with no null checks. A null argument replaces the
	     * empty-string default, and its getter then returns null.
	     */
	    public AuditCatalog(long catalogId, String catalogName, long catalogParentId,
	                      String catalogUrl, String projectShow,
	                      String image, String responseUrl, String isComplex,
	                      String provideSubscription
	                      ) {
	        this.catalogId = catalogId;
	        this.catalogName = catalogName;
	        this.catalogParentId = catalogParentId;
	        this.catalogUrl = catalogUrl;
	        this.projectShow = projectShow;
	        this.image = image;
	        this.responseUrl = responseUrl;
	        this.isComplex = isComplex;
	        this.provideSubscription = provideSubscription;
	    }
	    public long getCatalogId() {
	        return catalogId;
	    }
	    public void setCatalogId(long catalogId) {
	        this.catalogId = catalogId;
	    }
	    public String getCatalogName() {
	        return catalogName;
	    }
	    public void setCatalogName(String catalogName) {
	        this.catalogName = catalogName;
	    }
	    public long getCatalogParentId() {
	        return catalogParentId;
	    }
	    public void setCatalogParentId(long catalogParentId) {
	        this.catalogParentId = catalogParentId;
	    }
	    public String getCatalogUrl() {
	        return catalogUrl;
	    }
	    public void setCatalogUrl(String catalogUrl) {
	        this.catalogUrl = catalogUrl;
	    }

	    public String getProjectShow() {
	        return projectShow;
	    }
	    public void setProjectShow(String projectShow) {
	        this.projectShow = projectShow;
	    }

	    public String getImage() {
	        return image;
	    }
	    public void setImage(String image) {
	        this.image = image;
	    }

	    public String getResponseUrl() {
	        return responseUrl;
	    }
	    public void setResponseUrl(String responseUrl) {
	        this.responseUrl = responseUrl;
	    }

	    public String getIsComplex() {
	        return isComplex;
	    }

	    public void setIsComplex(String isComplex) {
	        this.isComplex = isComplex;
	    }

	    public String getProvideSubscription() {
	        return provideSubscription;
	    }

	    public void setProvideSubscription(String provideSubscription) {
	        this.provideSubscription = provideSubscription;
	    }


}
