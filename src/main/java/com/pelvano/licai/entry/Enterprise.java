/*
 * Serializable holder for a user's company profile, images string and advice items, keyed by
 * userId, with a toString for logging.
 */
package com.pelvano.licai.entry;

import java.io.Serializable;

public class Enterprise implements Serializable {
    private Long userId;
    /**
     * The string fields start as "" so their getters give an empty value rather than null unless
     * null is set later. userId has no default and stays null until setUserId is called.
     */
    private String companyProfile = "";
    /**
     * Kept as a single string. Nothing here splits or checks its contents.
     */
    private String onlineProductsImages = "";
    private String adviceItems = "";

    @Override
    public String toString() {
        // Prints every field. A null userId shows as "null".
        return "Enterprise{" +
                "userId=" + userId +
                ", companyProfile='" + companyProfile + '\'' +
                ", onlineProductsImages='" + onlineProductsImages + '\'' +
                ", adviceItems='" + adviceItems + '\'' +
                '}';
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getCompanyProfile() {
        return companyProfile;
    }

    public void setCompanyProfile(String companyProfile) {
        this.companyProfile = companyProfile;
    }

    public String getOnlineProductsImages() {
        return onlineProductsImages;
    }

    public void setOnlineProductsImages(String onlineProductsImages) {
        this.onlineProductsImages = onlineProductsImages;
    }

    public String getAdviceItems() {
        return adviceItems;
    }

    public void setAdviceItems(String adviceItems) {
        this.adviceItems = adviceItems;
    }
}
