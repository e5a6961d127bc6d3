/*
 * Holds one loan product record. Almost every value is a String; the exceptions are a people count
 * kept as an int and a list of label strings. Each accessor stores or returns its field unchanged,
 * with no validation, trimming or defaults. The class implements Serializable without declaring a
 * serialVersionUID, so the runtime computes one from the class shape. Adding, removing or retyping
 * a field therefore changes that id, and data serialized by the earlier shape can no longer be
 * read. Serialization also succeeds only if the List stored in label_arr is itself a serializable
 * implementation.
 */
package com.sytera.vipthree.model;

import java.io.Serializable;
import java.util.List;

public class LoanListBean implements Serializable {

    private String id;
    private String sort;
    private String name;
    /**
     * Numeric-looking values such as rate and limit are kept as strings, so any parsing,
     * comparison or formatting is left to the caller.
     */
    private String rate;
    private String limit;
    private String area;
    private String need_time;
    private String image;
    private String intro;
    /**
     * label holds a single string while label_arr holds a list. The class never derives one from
     * the other, so each must be filled separately.
     */
    private String label;
    private String detail;
    private String information;
    private String award_type;
    /**
     * Twelve price fields follow the pattern yongjin_<a>_<b>_price, with a in 1 to 3 and b in 0,
     * 2, 3 or 4. No field uses 1 in the second slot. Each has its own getter and setter, and there
     * is no shared lookup by index, so code that picks a field from numbers must name it
     * explicitly.
     */
    private String yongjin_1_0_price;
    private String yongjin_1_2_price;
    private String yongjin_1_3_price;
    private String yongjin_1_4_price;
    private String yongjin_2_0_price;
    private String yongjin_2_2_price;
    private String yongjin_2_3_price;
    private String yongjin_2_4_price;
    private String yongjin_3_0_price;
    private String yongjin_3_2_price;
    private String yongjin_3_3_price;
    private String yongjin_3_4_price;
    private String link;
    private String gl_link;
    private String md5_id;
    private String status;
    /**
     * Kept as a raw string, so no date parsing or time-zone handling happens here.
     */
    private String cdate;
    private String qrcode_image;
    private String shengdai;
    private String shidai;
    private String type_str;
    private String xianshi;
    /**
     * The only primitive field. It reads 0 when never set, unlike the String fields, which read
     * null.
     */
    private int pepole_num;
    private List<String> label_arr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getNeed_time() {
        return need_time;
    }

    public void setNeed_time(String need_time) {
        this.need_time = need_time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAward_type() {
        return award_type;
    }

    public void setAward_type(String award_type) {
        this.award_type = award_type;
    }

    public String getYongjin_1_0_price() {
        return yongjin_1_0_price;
    }

    public void setYongjin_1_0_price(String yongjin_1_0_price) {
        this.yongjin_1_0_price = yongjin_1_0_price;
    }

    public String getYongjin_1_2_price() {
        return yongjin_1_2_price;
    }

    public void setYongjin_1_2_price(String yongjin_1_2_price) {
        this.yongjin_1_2_price = yongjin_1_2_price;
    }

    public String getYongjin_1_3_price() {
        return yongjin_1_3_price;
    }

    public void setYongjin_1_3_price(String yongjin_1_3_price) {
        this.yongjin_1_3_price = yongjin_1_3_price;
    }

    public String getYongjin_1_4_price() {
        return yongjin_1_4_price;
    }

    public void setYongjin_1_4_price(String yongjin_1_4_price) {
        this.yongjin_1_4_price = yongjin_1_4_price;
    }

    public String getYongjin_2_0_price() {
        return yongjin_2_0_price;
    }

    public void setYongjin_2_0_price(String yongjin_2_0_price) {
        this.yongjin_2_0_price = yongjin_2_0_price;
    }

    public String getYongjin_2_2_price() {
        return yongjin_2_2_price;
    }

    public void setYongjin_2_2_price(String yongjin_2_2_price) {
        this.yongjin_2_2_price = yongjin_2_2_price;
    }

    public String getYongjin_2_3_price() {
        return yongjin_2_3_price;
    }

    public void setYongjin_2_3_price(String yongjin_2_3_price) {
        this.yongjin_2_3_price = yongjin_2_3_price;
    }

    public String getYongjin_2_4_price() {
        return yongjin_2_4_price;
    }

    public void setYongjin_2_4_price(String yongjin_2_4_price) {
        this.yongjin_2_4_price = yongjin_2_4_price;
    }

    public String getYongjin_3_0_price() {
        return yongjin_3_0_price;
    }

    public void setYongjin_3_0_price(String yongjin_3_0_price) {
        this.yongjin_3_0_price = yongjin_3_0_price;
    }

    public String getYongjin_3_2_price() {
        return yongjin_3_2_price;
    }

    public void setYongjin_3_2_price(String yongjin_3_2_price) {
        this.yongjin_3_2_price = yongjin_3_2_price;
    }

    public String getYongjin_3_3_price() {
        return yongjin_3_3_price;
    }

    public void setYongjin_3_3_price(String yongjin_3_3_price) {
        this.yongjin_3_3_price = yongjin_3_3_price;
    }

    public String getYongjin_3_4_price() {
        return yongjin_3_4_price;
    }

    public void setYongjin_3_4_price(String yongjin_3_4_price) {
        this.yongjin_3_4_price = yongjin_3_4_price;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getGl_link() {
        return gl_link;
    }

    public void setGl_link(String gl_link) {
        this.gl_link = gl_link;
    }

    public String getMd5_id() {
        return md5_id;
    }

    public void setMd5_id(String md5_id) {
        this.md5_id = md5_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getQrcode_image() {
        return qrcode_image;
    }

    public void setQrcode_image(String qrcode_image) {
        this.qrcode_image = qrcode_image;
    }

    public String getShengdai() {
        return shengdai;
    }

    public void setShengdai(String shengdai) {
        this.shengdai = shengdai;
    }

    public String getShidai() {
        return shidai;
    }

    public void setShidai(String shidai) {
        this.shidai = shidai;
    }

    public String getType_str() {
        return type_str;
    }

    public void setType_str(String type_str) {
        this.type_str = type_str;
    }

    public String getXianshi() {
        return xianshi;
    }

    public void setXianshi(String xianshi) {
        this.xianshi = xianshi;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public int getPepole_num() {
        return pepole_num;
    }

    public void setPepole_num(int pepole_num) {
        this.pepole_num = pepole_num;
    }

    /**
     * Returns the stored list itself, so any change made through the returned list changes this
     * bean. The result is null if the list was never set.
     */
    public List<String> getLabel_arr() {
        return label_arr;
    }

    /**
     * Stores the caller's list reference as is, so later edits the caller makes to that list show
     * up here.
     */
    public void setLabel_arr(List<String> label_arr) {
        this.label_arr = label_arr;
    }

}
