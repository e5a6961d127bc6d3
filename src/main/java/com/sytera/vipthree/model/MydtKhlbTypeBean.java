/*
 * Groups product items into two categories, credit_card and loan. Each category is an UpDownBean
 * holding two lists of ProItemBean, online and downline. Every list starts null until it is set.
 * ProItemBean carries string id, name, xianshi and product_type fields plus a check flag. The
 * nested classes are static, so they can be created without an outer instance.
 */
package com.sytera.vipthree.model;

import java.util.List;

public class MydtKhlbTypeBean {

    private UpDownBean credit_card;
    private UpDownBean loan;

    public UpDownBean getCredit_card() {
        return credit_card;
    }

    public void setCredit_card(UpDownBean credit_card) {
        this.credit_card = credit_card;
    }

    public UpDownBean getLoan() {
        return loan;
    }

    public void setLoan(UpDownBean loan) {
        this.loan = loan;
    }

    /**
     * Both lists start null and are returned as stored, not copied. A caller reading them before
     * they are set gets null, and edits made through the returned lists go straight into this
     * bean.
     */
    public static class UpDownBean {
        private List<ProItemBean> downline;
        private List<ProItemBean> online;

        public List<ProItemBean> getOnline() {
            return online;
        }

        public void setOnline(List<ProItemBean> online) {
            this.online = online;
        }

        public List<ProItemBean> getDownline() {
            return downline;
        }

        public void setDownline(List<ProItemBean> downline) {
            this.downline = downline;
        }
    }


    public static class ProItemBean {

        private String id;
        private String name;
        private String xianshi;
        private String product_type;
        /**
         * Defaults to false. It is plain mutable state with no link to the other fields, and its
         * getter uses the isCheck boolean naming form.
         */
        private boolean check;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getXianshi() {
            return xianshi;
        }

        public void setXianshi(String xianshi) {
            this.xianshi = xianshi;
        }

        public String getProduct_type() {
            return product_type;
        }

        public void setProduct_type(String product_type) {
            this.product_type = product_type;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
