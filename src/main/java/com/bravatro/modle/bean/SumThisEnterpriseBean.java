/*
 * Holds a BaseBean reply whose returnDate lists SumThisEntEntity rows naming a company and its
 * ranking.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class SumThisEnterpriseBean extends BaseBean implements Serializable{

    public List<SumThisEntEntity> returnDate;

    /**
     * Non-static, so each row refers to its enclosing bean.
     */
    public class SumThisEntEntity implements Serializable{
        public String CompanyName;
        public String Id = null;
        public String CompanyId = null;
        public String CompanyType = null;
        public String ranking = null;
    }

}
