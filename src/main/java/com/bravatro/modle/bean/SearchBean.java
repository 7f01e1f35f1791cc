/*
 * Models a BaseBean reply whose returnDate lists person records, each a flat set of public String
 * fields covering identity, company, certificate, profession and payment data.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class SearchBean extends BaseBean implements Serializable {

    public List<ReturnDateBean> returnDate;

    /**
     * Every field, including flags such as IsDel and IsPay, is a String, so callers compare text
     * rather than booleans or numbers.
     */
    public static class ReturnDateBean implements Serializable {
        public String Id;
        public String StuName;
        public String IdCard;
        public String Company;
        public String Phone;
        public String Sex;
        public String Birthday;
        public String Address;
        public String RegisterDate;
        public String Certificate;
        public String CertificateDate;
        public String ScanningPhoto;
        public String CertificateNo;
        public String Type;
        public String ArchiveNo;
        public String Status;
        public String PhotoImage;
        public String IsDel;
        public String LoginName;
        public String PassWord;
        public String StuSource;
        public String HandingUnit;
        public String ProfessionId;
        public String CompanyId;
        public String IsUploadImg;
        public String ValidityDate;
        public String CompanyName;
        public String ProfessionName;
        public String CertiDepartment;
        public String IsPay;
        public String PayRecordId;
        /**
         * DrivingType and DriveType are separate fields; each holds only the value assigned under
         * its own name.
         */
        public String DrivingType;
        public String DriveType;
        public String CycleLength;
    }
}
