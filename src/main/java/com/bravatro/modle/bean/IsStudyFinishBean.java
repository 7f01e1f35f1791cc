/*
 * returnDate is a private list of unspecified element type, read and written only through its
 * accessors.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class IsStudyFinishBean extends BaseBean implements Serializable{

    private List<?> returnDate;

    /**
     * The wildcard type means callers must cast elements to use them.
     */
    public List<?> getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(List<?> returnDate) {
        this.returnDate = returnDate;
    }
}
