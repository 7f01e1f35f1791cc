/*
 * List reply of companies, each entry with a name, a type and an Id, all held as Strings.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class GetGongSiLieBiaoBean extends BaseBean implements Serializable {
    public List<ReturnDateBean> returnDate;


    public static class ReturnDateBean implements Serializable {

        public String CompanyName;
        public String CompanyType;
        public String Id;

    }
}
