/*
 * Wraps a reply whose list of login records sits in the public lonInData field, with anything else
 * inherited from BaseBean.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class LoginBean extends BaseBean implements Serializable
{
    public List<LonIndData> lonInData;


    /**
     * An inner, non-static class, so each record keeps a reference to its enclosing LoginBean and
     * is serialized along with it; all its fields are private Strings with no accessors declared
     * here.
     */
    public class LonIndData implements Serializable
    {
        private String Id;
        private String StuName;
        private String IdCard;
        private String Phone;
        private String Sex;
        private String Birthday;
        /**
         * 住址
         */
        private String Address;
        private String ArchiveNo;
        private String PhotoImage;

        private String ProfessionId;
        private String ProfessionName;

        private String CompanyName;
        private String Company;

        private String DrivingType;

        private String LearningCycle;
        private String LearningCycleId;
        private String Certificate; // 证书编码
        private String ValidityDate; // 有效期
        private String IsPay;

    }
}
