/*
 * List reply of person records with identity, company, profession, payment and status fields.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class LogBean1 extends  BaseBean implements Serializable{

    public List<ReturnDateBean> returnDate;


public static class ReturnDateBean implements Serializable{

       public String Address;
       public String ArchiveNo;
       public String Birthday;
       public String Certificate;
       public String CertificateNo;
       /**
        * Company and CompanyName, like Name and StuName, are independent fields.
        */
       public String Company;
       public String CompanyId;
       public String CompanyName;
       public String DrivingType;
       /**
        * ID and Id are separate fields because Java names are case-sensitive; a value set on one
        * never appears in the other.
        */
       public String ID;
       public String Id;
       public String IdCard;
       public String IsPay;
       public String IsUpload;
       public String Name;
       public String Phone;
       public String PhotoImage;
       public String ProfessionId;
       public String ProfessionName;
       /**
        * Role is the only int field; every other value stays a String and defaults to null.
        */
       public int Role;
       public String Sex;
       public String Status;
       public String StuName;
       public String StuType;
       public String UserType;
       public String ValidityDate;
}
}
