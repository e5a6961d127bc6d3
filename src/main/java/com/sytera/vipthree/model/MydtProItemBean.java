/*
 * Holds one product item: an int color_depth plus string fields for id, image, product type,
 * settlement standard and cycle, reward and product tags, name and information. Each accessor
 * stores or returns its value unchanged. The class is Serializable without declaring a
 * serialVersionUID, so the runtime derives one from the class shape. Changing the fields therefore
 * breaks reading instances serialized earlier.
 */
package com.sytera.vipthree.model;

import java.io.Serializable;

public class MydtProItemBean implements Serializable {
    /**
     * The only int field. It reads 0 when never set, while the string fields read null.
     */
    private int color_depth;
    private String id;
    private String image;
    /**
     * Kept as a string, matching the product_type fields of MydtTypeItemBean and ProItemBean,
     * which are also strings.
     */
    private String product_type;
    private String settlement_standard;
    private String settlement_cycle;
    private String reward_tag;
    private String name;
    private String product_tag;
    private String information;

    public int getColor_depth() {
        return color_depth;
    }

    public void setColor_depth(int color_depth) {
        this.color_depth = color_depth;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getSettlement_standard() {
        return settlement_standard;
    }

    public void setSettlement_standard(String settlement_standard) {
        this.settlement_standard = settlement_standard;
    }

    public String getSettlement_cycle() {
        return settlement_cycle;
    }

    public void setSettlement_cycle(String settlement_cycle) {
        this.settlement_cycle = settlement_cycle;
    }

    public String getReward_tag() {
        return reward_tag;
    }

    public void setReward_tag(String reward_tag) {
        this.reward_tag = reward_tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProduct_tag() {
        return product_tag;
    }

    public void setProduct_tag(String product_tag) {
        this.product_tag = product_tag;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }
}
