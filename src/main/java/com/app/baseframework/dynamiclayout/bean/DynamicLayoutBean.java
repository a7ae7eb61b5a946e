/*
 * Carries one layout record as plain fields: two identifiers, a change marker, a version string,
 * an integer type and a list of content items, each read and written through its own getter and
 * setter with no checks or conversion.
 */
package com.app.baseframework.dynamiclayout.bean;

import java.util.List;

public class DynamicLayoutBean{
    private String fitId;
    private String userId;
    private String  dataChange;
    private String version;
    private int type; 
    private List<DynamicLayoutContentBean> items;
    
    public String getFitId() {
        return fitId;
    }
    
    public void setFitId(String fitId) {
        this.fitId = fitId;
    }
    
    public String getUserId() {
        return userId;
    }
    
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    public String getDataChange() {
        return dataChange;
    }
    
    public void setDataChange(String dataChange) {
        this.dataChange = dataChange;
    }
    
    public String getVersion() {
        return version;
    }
    
    public void setVersion(String version) {
        this.version = version;
    }
    
    public int getType() {
        return type;
    }

    
    public void setType(int type) {
        this.type = type;
    }

    public List<DynamicLayoutContentBean> getItems() {
        return items;
    }
    
    /**
     * Keeps the caller's list reference, so later changes to that list show through getItems.
     */
    public void setItems(List<DynamicLayoutContentBean> items) {
        this.items = items;
    }
    
}
